/*
 * Stand-in for Marker of the Maps for Business SDK (com.google.android.m4b.maps.model): a marker
 * that GoogleMap.addMarker put on a map; the map supplies its info window and removal.
 */
package com.google.android.m4b.maps.model;

public abstract class Marker {

    private final LatLng position;
    private final String snippet;

    protected Marker(MarkerOptions options) {
        this.position = options.b_3;
        this.snippet = options.d;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Opens this marker's info window (closing any other), asking the map's adapter for its view. */
    public abstract void showInfoWindow();

    public abstract boolean isInfoWindowShown();

    /** Takes this marker off its map. */
    public abstract void remove();
}
