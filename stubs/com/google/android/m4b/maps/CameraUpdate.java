/*
 * Stand-in for CameraUpdate of the Maps for Business SDK (com.google.android.m4b.maps): a camera
 * move made by CameraUpdateFactory, applied by GoogleMap.moveCamera/animateCamera.
 */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this move, from the camera before it and the map's size in pixels. */
    abstract CameraPosition apply(CameraPosition camera, int width, int height);
}
