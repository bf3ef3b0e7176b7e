/*
 * Stand-in for CameraPosition of the Maps for Business SDK (com.google.android.m4b.maps.model):
 * where the camera looks (target) and its zoom level.
 */
package com.google.android.m4b.maps.model;

public final class CameraPosition {

    /**
     * Only target and zoom exist; the SDK's CameraPosition also has tilt and bearing, which equals
     * compares.
     */
    public final LatLng target;
    public final float zoom;

    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && Float.compare(zoom, other.zoom) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * target.hashCode() + Float.floatToIntBits(zoom);
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
