/*
 * Converts the app's own coordinate and bounds types into the Google Maps LatLng and LatLngBounds
 * types.
 */
package com.evtetec.wdpro.facilityui.util;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class LatitudeLongitudeUtil {

    /**
     * Includes both corners in a builder, so the builder derives the box from those two points
     * rather than copying the fields directly.
     */
    public static LatLngBounds toLatLngBounds(LatitudeLongitudeBounds latitudeLongitudeBounds) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(toLatLng(latitudeLongitudeBounds.northeast));
        builder.include(toLatLng(latitudeLongitudeBounds.southwest));
        return builder.build();
    }

    public static LatLng toLatLng(LatitudeLongitude latitudeLongitude) {
        return new LatLng(latitudeLongitude.latitude, latitudeLongitude.longitude);
    }
}
