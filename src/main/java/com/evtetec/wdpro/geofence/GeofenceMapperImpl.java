/*
 * Converts geofence wrappers into location service Geofence objects one by one. The list form
 * skips null entries and returns an empty list for null input.
 */
package com.evtetec.wdpro.geofence;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The wrapper id becomes the request id, which is what transitions report back.
 */
@Singleton
public final class GeofenceMapperImpl implements GeofenceMapper {

    @Inject
    public GeofenceMapperImpl() {
    }

    @Override
    public Geofence map(final GeofenceWrapper geofenceWrapper) {
        // A negative expiration keeps the geofence until it is removed.
        final long expiration = geofenceWrapper.expiration < 0 ? Geofence.NEVER_EXPIRE : geofenceWrapper.expiration;
        return new Geofence.Builder()
                .setRequestId(geofenceWrapper.id)
                .setCircularRegion(geofenceWrapper.lat, geofenceWrapper.lng, geofenceWrapper.radius)
                .setExpirationDuration(expiration)
                .setTransitionTypes(geofenceWrapper.transition)
                .build();
    }

    @Override
    public List<Geofence> map(final List<GeofenceWrapper> geofenceWrappers) {
        // A fresh list is always returned, and it is shorter than the input when the input held
        // nulls.
        final List<Geofence> geofences = new ArrayList<>();
        if (geofenceWrappers != null) {
            for (GeofenceWrapper geofenceWrapper : geofenceWrappers) {
                if (geofenceWrapper != null) {
                    geofences.add(map(geofenceWrapper));
                }
            }
        }
        return geofences;
    }
}
