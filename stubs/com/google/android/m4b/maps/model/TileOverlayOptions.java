/*
 * Stand-in for TileOverlayOptions of the Maps for Business SDK (com.google.android.m4b.maps.model):
 * what a tile overlay is added with. The callers set the fade-in flag straight through the field f.
 */
package com.google.android.m4b.maps.model;

public final class TileOverlayOptions {

    /** Whether tiles fade in as they arrive. */
    public boolean f = true;
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        this.tileProvider = tileProvider;
        return this;
    }
}
