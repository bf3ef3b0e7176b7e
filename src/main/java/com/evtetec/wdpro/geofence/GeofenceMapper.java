package com.evtetec.wdpro.geofence;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.google.android.gms.location.Geofence;

import java.util.List;

/**
 * Turns the app's geofence descriptions into the location service's {@link Geofence} objects.
 */
public interface GeofenceMapper {

    Geofence map(GeofenceWrapper geofenceWrapper);

    /**
     * Null entries are skipped.
     */
    List<Geofence> map(List<GeofenceWrapper> geofenceWrappers);
}
