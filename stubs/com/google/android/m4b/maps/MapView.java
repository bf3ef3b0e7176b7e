/*
 * Stand-in for MapView of the Maps for Business SDK (com.google.android.m4b.maps): a plain
 * FrameLayout holding a GoogleMap. It draws no map; it keeps the camera across saved state and
 * tells the map when it has been laid out.
 */
package com.google.android.m4b.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String CAMERA_TARGET = "m4b.MapView.cameraTarget";
    private static final String CAMERA_ZOOM = "m4b.MapView.cameraZoom";

    private final GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new GoogleMap(this);
    }

    /** Brings back the camera that onSaveInstanceState stored, if the bundle holds one. */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(CAMERA_TARGET)) {
            savedInstanceState.setClassLoader(LatLng.class.getClassLoader());
            LatLng target = savedInstanceState.getParcelable(CAMERA_TARGET);
            float zoom = savedInstanceState.getFloat(CAMERA_ZOOM);
            map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(target, zoom)));
        }
    }

    public GoogleMap getMap() {
        return map;
    }

    public void onResume() {
        // Nothing is drawn, so there is no rendering to start.
    }

    public void onPause() {
        // Nothing is drawn, so there is no rendering to stop.
    }

    public void onLowMemory() {
        // No tiles or images are cached, so there is nothing to free.
    }

    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putParcelable(CAMERA_TARGET, camera.target);
        outState.putFloat(CAMERA_ZOOM, camera.zoom);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            map.onLaidOut();
        }
    }
}
