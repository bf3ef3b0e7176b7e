/*
 * Stand-in for Projection of the Maps for Business SDK (com.google.android.m4b.maps): turns points
 * into screen pixels for the camera and map size it was taken at (Web Mercator, north up, no tilt).
 */
package com.google.android.m4b.maps;

import android.graphics.Point;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.VisibleRegion;

public final class Projection {

    /** Width of the whole world in pixels at zoom 0. */
    static final int TILE_SIZE = 256;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double dx = x(point.longitude) - x(camera.target.longitude);
        // the shorter way round the world
        dx -= Math.floor(dx + 0.5);
        double dy = clamp(y(point.latitude)) - clamp(y(camera.target.latitude));
        return new Point((int) Math.round(width / 2.0 + dx * scale), (int) Math.round(height / 2.0 + dy * scale));
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(0, 0);
        LatLng farRight = fromScreenLocation(width, 0);
        LatLng nearLeft = fromScreenLocation(0, height);
        LatLng nearRight = fromScreenLocation(width, height);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    private LatLng fromScreenLocation(double px, double py) {
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double x = x(camera.target.longitude) + (px - width / 2.0) / scale;
        double y = clamp(y(camera.target.latitude)) + (py - height / 2.0) / scale;
        return new LatLng(latitude(clamp(y)), x * 360.0 - 180.0);
    }

    /** A longitude as a fraction of the world's width, from its west edge. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** A latitude as a fraction of the world's height, from its north edge (Mercator). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The latitude at a fraction y of the world's height. */
    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    private static double clamp(double y) {
        return Math.max(0.0, Math.min(1.0, y));
    }
}
