/*
 * Stand-in for GoogleMap of the Maps for Business SDK (com.google.android.m4b.maps), which no
 * registry serves. Draws nothing: it keeps the map's state (camera, markers, tile overlays, settings,
 * listeners) and calls the listeners where the map would: camera changes and "map loaded" on the
 * main looper after the fact, and marker taps that a caller simulates with clickMarker.
 */
package com.google.android.m4b.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.android.m4b.maps.model.TileOverlay;
import com.google.android.m4b.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_SATELLITE = 2;
    private static final int MAP_TYPE_NORMAL = 1;
    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 21f;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<TileOverlay> tileOverlays = new ArrayList<TileOverlay>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean indoorEnabled = true;
    private boolean loaded;
    private Marker infoWindowMarker;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMarkerClickListener markerClickListener;

    /** @param view the view the map fills, whose size the camera and projection use */
    GoogleMap(View view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new MapMarker(options);
        markers.add(marker);
        return marker;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options);
        tileOverlays.add(overlay);
        return overlay;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, view.getWidth(), view.getHeight()));
    }

    /** Moves at once (nothing is drawn to animate); listeners hear of it as after a move. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The callback is called once, when the map has been laid out (at once if it already has). */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded) {
            postMapLoaded();
        }
    }

    /**
     * A tap on a marker of this map, as a user would make it: the click listener comes first; unless
     * it consumes the tap, the marker's info window opens and the camera centres on it.
     */
    public void clickMarker(Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /** Called by MapView when it has a size: the map counts as loaded from then on. */
    void onLaidOut() {
        if (!loaded) {
            loaded = true;
            postCameraChange(camera);
            postMapLoaded();
        }
    }

    /** Called by MapView.onDestroy: drops the callbacks not yet delivered. */
    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
    }

    private void setCamera(CameraPosition next) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        next = CameraPosition.fromLatLngZoom(next.target, zoom);
        if (!next.equals(camera)) {
            camera = next;
            if (loaded) {
                postCameraChange(next);
            }
        }
    }

    private void postCameraChange(final CameraPosition position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    private void postMapLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapLoadedCallback callback = mapLoadedCallback;
                mapLoadedCallback = null;
                if (callback != null) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    private final class MapMarker extends Marker {

        MapMarker(MarkerOptions options) {
            super(options);
        }

        @Override
        public void showInfoWindow() {
            if (markers.contains(this)) {
                // The adapter's view would be drawn as the window; without one (or with null
                // from both methods) the map's own window shows.
                if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(this) == null) {
                    infoWindowAdapter.getInfoContents(this);
                }
                infoWindowMarker = this;
            }
        }

        @Override
        public boolean isInfoWindowShown() {
            return infoWindowMarker == this;
        }

        @Override
        public void remove() {
            markers.remove(this);
            if (infoWindowMarker == this) {
                infoWindowMarker = null;
            }
        }
    }
}
