/*
 * Stand-in for TileOverlay of the Maps for Business SDK (com.google.android.m4b.maps.model): a tile
 * layer that GoogleMap.addTileOverlay put on a map. Nothing is drawn, so its provider is not asked.
 */
package com.google.android.m4b.maps.model;

public final class TileOverlay {

    private final TileProvider tileProvider;
    private final boolean fadeIn;

    public TileOverlay(TileOverlayOptions options) {
        this.tileProvider = options.tileProvider;
        this.fadeIn = options.f;
    }
}
