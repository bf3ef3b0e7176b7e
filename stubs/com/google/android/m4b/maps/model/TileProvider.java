/*
 * Stand-in for TileProvider of the Maps for Business SDK (com.google.android.m4b.maps.model): gives
 * the tile at x, y, zoom; null when it can't be had now, NO_TILE when none exists there.
 */
package com.google.android.m4b.maps.model;

public interface TileProvider {

    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
