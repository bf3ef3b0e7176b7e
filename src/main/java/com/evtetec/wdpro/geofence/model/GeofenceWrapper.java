package com.evtetec.wdpro.geofence.model;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * A circular geofence as the app describes it: its id, the group it belongs to (which decides the
 * handler its transitions reach), and the child geofences that are registered only while the
 * device is inside this one.
 */
public final class GeofenceWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String groupId;
    public final double lat;
    public final double lng;
    /**
     * In meters.
     */
    public final float radius;
    /**
     * In milliseconds from registration; a negative value never expires.
     */
    public final long expiration;
    /**
     * Geofence.GEOFENCE_TRANSITION_* flags, combined with |.
     */
    public final int transition;
    public final List<GeofenceWrapper> geofences;

    private GeofenceWrapper(final Builder builder) {
        this.id = builder.id;
        this.groupId = builder.groupId;
        this.lat = builder.lat;
        this.lng = builder.lng;
        this.radius = builder.radius;
        this.expiration = builder.expiration;
        this.transition = builder.transition;
        this.geofences = builder.geofences != null ? new ArrayList<>(builder.geofences)
                : new ArrayList<GeofenceWrapper>();
    }

    @Override
    public String toString() {
        return "GeofenceWrapper{id='" + id + "', groupId='" + groupId + "', lat=" + lat + ", lng=" + lng
                + ", radius=" + radius + ", children=" + (geofences != null ? geofences.size() : 0) + '}';
    }

    public static final class Builder {
        public String id;
        public String groupId;
        public double lat;
        public double lng;
        public float radius;
        public long expiration = -1L;
        public int transition;
        public List<GeofenceWrapper> geofences;

        /**
         * @throws InvalidParameterException when the id or group id is empty, the radius is not
         * positive or no transition is given.
         */
        public GeofenceWrapper build() {
            if (id == null || id.isEmpty()) {
                throw new InvalidParameterException("A geofence needs an id.");
            }
            if (groupId == null || groupId.isEmpty()) {
                throw new InvalidParameterException("Geofence " + id + " needs a group id.");
            }
            if (radius <= 0) {
                throw new InvalidParameterException("Geofence " + id + " needs a positive radius.");
            }
            if (transition == 0) {
                throw new InvalidParameterException("Geofence " + id + " needs a transition type.");
            }
            return new GeofenceWrapper(this);
        }
    }
}
