/*
 * Keeps one shared Facility that stands for the user's current position. It is held in static
 * fields, so every caller sees the same object. getObject(Context) lazily builds a placeholder
 * that carries only the localized name. getObject(Context, Location) and changeLocation replace it
 * with a facility that has coordinates, or clear it when the location is null.
 * getLatitudeLongitude reads whatever facility is held at that moment, so its result depends on
 * which of these calls ran last.
 */
package com.evtetec.wdpro.wayfindingui.dataModels;

import android.content.Context;
import android.location.Location;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.utils.LocationUtils;
import com.evtetec.wdpro.wayfindingui.utils.WayFindingLatitudeLongitudeUtil;
import com.google.common.base.Optional;

/**
 * Object to hold the 'My Current Location' location.
 */
public final class CurrentLocation {

    /**
     * Public and static, so any code can read or replace it; while it is null, the next
     * getObject(Context) builds the placeholder again.
     */
    public static Facility facility;
    private static String facilityName;

    public static Facility getObject(final Context context) {
        if (facility == null) {
            // Builder calls run left to right, so setName stores facilityName inside .id(...)
            // before .name(facilityName) reads it; this placeholder carries no coordinates.
            facility = new Facility.Builder()
                    .id(setName(context))
                    .name(facilityName)
                    .type(Facility.FacilityDataType.DESTINATION)
                    .build();
        }
        return facility;
    }

    public static Facility getObject(final Context context, final Location location) {
        changeLocation(context, location);
        return facility;
    }

    public static void changeLocation(final Context context, final Location location) {
        if (location != null) {
            facility = new Facility.Builder()
                    .name(setName(context))
                    .latitude(location.getLatitude())
                    .type(Facility.FacilityDataType.DESTINATION)
                    .longitude(location.getLongitude())
                    .build();
        } else {
            // Once cleared, getObject(context, null) returns null, and a later getObject(context)
            // rebuilds the placeholder without coordinates.
            facility = null;
        }
    }

    public static Optional<LatitudeLongitude> getLatitudeLongitude() {
        Optional<LatitudeLongitude> latitudeLongitude = Optional.absent();
        // Stays absent whenever LocationUtils.isLocationValid rejects the facility currently held.
        if (LocationUtils.isLocationValid(facility)) {
            latitudeLongitude = Optional.of(WayFindingLatitudeLongitudeUtil.getFacilityLatLng(facility));
        }
        return latitudeLongitude;
    }

    public static String setName(final Context context) {
        // Reads the localized string on every call, so each facility that is built gets the string
        // for the current configuration.
        facilityName = context.getResources().getString(R.string.current_location);
        return facilityName;
    }
}
