/*
 * Stand-in for Tile of the Maps for Business SDK (com.google.android.m4b.maps.model): one image tile
 * of a tile overlay, its size in pixels and its encoded image (JPEG or PNG).
 */
package com.google.android.m4b.maps.model;

public final class Tile {

    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
