/*
 * Holds the registered geofences as one array under a single storage key, and works on them as an
 * id-keyed LinkedHashMap while in memory. Every public method is synchronized and reloads the
 * whole array through load(). The writers change that map and write all of it back with store(),
 * so reads and writes on this instance do not interleave. The map keeps registration order, and
 * saving an id that is already present replaces its value without moving it.
 */
package com.evtetec.wdpro.geofence.storage.state;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.storage.Storage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the registered geofences as one array in {@link Storage}, in registration order.
 */
@Singleton
public final class GeofenceStateManagerImpl implements GeofenceStateManager {

    static final String REGISTERED_GEOFENCES_KEY = "REGISTERED_GEOFENCES";

    private final Storage storage;

    @Inject
    public GeofenceStateManagerImpl(final Storage storage) {
        this.storage = storage;
    }

    @Override
    public synchronized void saveGeofences(final Collection<GeofenceWrapper> geofences) {
        final Map<String, GeofenceWrapper> registered = load();
        for (GeofenceWrapper geofence : geofences) {
            if (geofence != null) {
                registered.put(geofence.id, geofence);
            }
        }
        store(registered);
    }

    @Override
    public synchronized void removeGeofences(final Collection<String> geofenceIds) {
        final Map<String, GeofenceWrapper> registered = load();
        // Ids that are not registered are ignored, and removing a key from the key set also drops
        // its geofence.
        registered.keySet().removeAll(geofenceIds);
        store(registered);
    }

    @Override
    public synchronized GeofenceWrapper getGeofence(final String geofenceId) {
        return load().get(geofenceId);
    }

    @Override
    public synchronized List<GeofenceWrapper> getGeofencesByGroup(final String groupId) {
        final List<GeofenceWrapper> group = new ArrayList<>();
        for (GeofenceWrapper geofence : load().values()) {
            // A null groupId matches nothing, not even geofences whose groupId is null.
            if (groupId != null && groupId.equals(geofence.groupId)) {
                group.add(geofence);
            }
        }
        return group;
    }

    @Override
    public synchronized List<GeofenceWrapper> getAllGeofences() {
        return new ArrayList<>(load().values());
    }

    private Map<String, GeofenceWrapper> load() {
        final Map<String, GeofenceWrapper> registered = new LinkedHashMap<>();
        final GeofenceWrapper[] stored = storage.getItem(REGISTERED_GEOFENCES_KEY, GeofenceWrapper[].class);
        if (stored != null) {
            for (GeofenceWrapper geofence : Arrays.asList(stored)) {
                // Stored entries that are null or have no id are skipped here, so they are gone
                // after the next store().
                if (geofence != null && geofence.id != null) {
                    registered.put(geofence.id, geofence);
                }
            }
        }
        return registered;
    }

    private void store(final Map<String, GeofenceWrapper> registered) {
        // An empty map removes the key instead of writing an empty array, and load() returns an
        // empty map in both cases.
        storage.putItem(REGISTERED_GEOFENCES_KEY,
                registered.isEmpty() ? null : registered.values().toArray(new GeofenceWrapper[registered.size()]));
    }
}
