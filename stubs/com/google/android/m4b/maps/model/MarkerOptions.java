/*
 * Stand-in for MarkerOptions of the Maps for Business SDK (com.google.android.m4b.maps.model): what
 * a marker is added with. The callers set position, title, snippet and icon straight through the
 * fields b_3, c, d and e, so the options are held under those names.
 */
package com.google.android.m4b.maps.model;

public final class MarkerOptions {

    /** The marker's position. */
    public LatLng b_3;
    /** The marker's title. */
    public String c;
    /** The marker's snippet. */
    public String d;
    /** The marker's image. */
    public BitmapDescriptor e;
    /** Where the info window stands on the image, as fractions of its width and height. */
    private float infoWindowAnchorU = 0.5f;
    private float infoWindowAnchorV = 0f;

    public MarkerOptions icon(BitmapDescriptor icon) {
        e = icon;
        return this;
    }

    public MarkerOptions infoWindowAnchor(float u, float v) {
        infoWindowAnchorU = u;
        infoWindowAnchorV = v;
        return this;
    }
}
