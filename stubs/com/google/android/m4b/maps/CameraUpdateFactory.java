/*
 * Stand-in for CameraUpdateFactory of the Maps for Business SDK (com.google.android.m4b.maps): makes
 * the camera moves; a bounds move fits the box into the map's size less the padding (Web Mercator).
 */
package com.google.android.m4b.maps;

import com.google.android.m4b.maps.model.CameraPosition;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return CameraPosition.fromLatLngZoom(latLng, camera.zoom);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return newCameraPosition(CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                return cameraPosition;
            }
        };
    }

    /** Needs a laid-out map: applied while the map has no size, it throws IllegalStateException. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition camera, int width, int height) {
                if (width <= 0 || height <= 0) {
                    throw new IllegalStateException("the map has no size yet; a bounds move needs a laid-out map");
                }
                double west = Projection.x(bounds.southwest.longitude);
                double east = Projection.x(bounds.northeast.longitude);
                double spanX = east >= west ? east - west : east + 1 - west;
                double north = Projection.y(bounds.northeast.latitude);
                double south = Projection.y(bounds.southwest.latitude);
                double zoom = Math.min(zoomToFit(spanX, width - 2 * padding), zoomToFit(south - north, height - 2 * padding));
                LatLng center = new LatLng(Projection.latitude((north + south) / 2), bounds.getCenter().longitude);
                return CameraPosition.fromLatLngZoom(center, (float) zoom);
            }
        };
    }

    /** The zoom at which a span (a fraction of the world) takes the given pixels. */
    private static double zoomToFit(double span, int pixels) {
        if (span <= 0) {
            return Double.POSITIVE_INFINITY;
        }
        return Math.log(Math.max(pixels, 1) / (span * Projection.TILE_SIZE)) / Math.log(2);
    }
}
