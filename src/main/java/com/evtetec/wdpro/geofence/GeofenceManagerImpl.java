/*
 * Maintains a tree of registered geofences: a group's top-level geofences are replaced as a set, a
 * geofence's children are registered when it is entered, and its registered descendants are
 * removed when it is left. Each change updates the state manager, which maps ids and groups to
 * wrappers, and the location service wrapper, which receives mapped Geofence objects to add and
 * ids to remove. The changing methods are synchronized, so group updates and transitions never
 * interleave; getGeofence reads the state without the lock.
 */
package com.evtetec.wdpro.geofence;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapper;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManager;
import com.evtetec.wdpro.geofence.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the location service and the stored geofence state in step. The state is written before
 * the service is asked, so a transition that arrives right after registration finds its geofence.
 */
@Singleton
public final class GeofenceManagerImpl implements GeofenceManager {

    private final LocationServiceWrapper locationServiceWrapper;
    private final GeofenceStateManager geofenceStateManager;
    private final GeofenceMapper geofenceMapper;

    @Inject
    public GeofenceManagerImpl(final LocationServiceWrapper locationServiceWrapper,
                               final GeofenceStateManager geofenceStateManager,
                               final GeofenceMapper geofenceMapper) {
        this.locationServiceWrapper = locationServiceWrapper;
        this.geofenceStateManager = geofenceStateManager;
        this.geofenceMapper = geofenceMapper;
    }

    /**
     * Example: the group holds A with registered child A1, and B, and the new list is A with the
     * same region, and C. A and A1 are kept, B is removed, A and C are saved and only C is added.
     * Had A's radius changed, A would be re-added and A1 removed.
     */
    @Override
    public synchronized void addGeofences(final String groupId, final List<GeofenceWrapper> geofences) {
        final List<GeofenceWrapper> newGeofences = new ArrayList<>();
        // Null entries are dropped, and a null or empty list removes every registered geofence of
        // the group.
        if (geofences != null) {
            for (GeofenceWrapper geofence : geofences) {
                if (geofence != null) {
                    newGeofences.add(geofence);
                }
            }
        }

        // A geofence that stays with the same region keeps its registration and, while the device
        // is inside it, its registered children.
        final Set<String> keptIds = new HashSet<>();
        final List<GeofenceWrapper> toAdd = new ArrayList<>();
        for (GeofenceWrapper geofence : newGeofences) {
            final GeofenceWrapper registered = geofenceStateManager.getGeofence(geofence.id);
            if (registered != null && sameRegion(registered, geofence)) {
                keptIds.add(geofence.id);
                // Only children still in the new child list and still registered are kept;
                // registered children of this group missing from that list fall into the removal
                // list below.
                collectRegisteredDescendants(geofence, keptIds);
            } else {
                toAdd.add(geofence);
            }
        }

        final List<String> toRemove = new ArrayList<>();
        for (GeofenceWrapper registered : geofenceStateManager.getGeofencesByGroup(groupId)) {
            if (!keptIds.contains(registered.id)) {
                toRemove.add(registered.id);
            }
        }
        // Ids that are added again are replaced by the service, so they need no removal.
        for (GeofenceWrapper geofence : toAdd) {
            toRemove.remove(geofence.id);
        }

        // Re-added ids were taken out of this list, so removal never deletes the stored state of a
        // geofence in the new list.
        remove(toRemove);
        // The kept ones are saved as well, so that changed children reach the state.
        geofenceStateManager.saveGeofences(newGeofences);
        add(toAdd);
    }

    @Override
    public synchronized void onEnterGeofence(final String groupId, final String geofenceId) {
        // Children come from the stored parent wrapper as last saved, not from the caller; an
        // unknown id only logs a warning.
        final GeofenceWrapper geofence = geofenceStateManager.getGeofence(geofenceId);
        if (geofence == null) {
            DLog.w("Entered geofence %s of group %s is not registered.", geofenceId, groupId);
        } else if (!CollectionUtils.isNullOrEmpty(geofence.geofences)) {
            geofenceStateManager.saveGeofences(geofence.geofences);
            add(geofence.geofences);
        }
    }

    @Override
    public synchronized void onExitGeofence(final String groupId, final String geofenceId) {
        final GeofenceWrapper geofence = geofenceStateManager.getGeofence(geofenceId);
        if (geofence == null) {
            DLog.w("Exited geofence %s of group %s is not registered.", geofenceId, groupId);
        } else {
            // The exited geofence itself stays registered, so entering it again registers its
            // children anew from its stored child list.
            final Set<String> descendants = new HashSet<>();
            collectRegisteredDescendants(geofence, descendants);
            remove(new ArrayList<>(descendants));
        }
    }

    @Override
    public GeofenceWrapper getGeofence(final String geofenceId) {
        return geofenceStateManager.getGeofence(geofenceId);
    }

    @Override
    public synchronized void registerAllGeofences() {
        add(geofenceStateManager.getAllGeofences());
    }

    /**
     * Adds to ids the ids of the registered children of geofence, at every depth.
     */
    private void collectRegisteredDescendants(final GeofenceWrapper geofence, final Set<String> ids) {
        // The set also marks visited ids: a child already in it is not descended into again, so a
        // repeated child ends the recursion. Unregistered children are skipped together with their
        // whole subtree.
        if (geofence.geofences == null) {
            return;
        }
        for (GeofenceWrapper child : geofence.geofences) {
            if (child != null && geofenceStateManager.getGeofence(child.id) != null && ids.add(child.id)) {
                collectRegisteredDescendants(child, ids);
            }
        }
    }

    private void add(final List<GeofenceWrapper> geofences) {
        if (!CollectionUtils.isNullOrEmpty(geofences)) {
            locationServiceWrapper.addGeofences(geofenceMapper.map(geofences), new LogCallback("add", geofences.size()));
        }
    }

    /**
     * State entries go before the service call, so a transition still on its way for these ids
     * finds no geofence.
     */
    private void remove(final List<String> geofenceIds) {
        if (!CollectionUtils.isNullOrEmpty(geofenceIds)) {
            geofenceStateManager.removeGeofences(geofenceIds);
            locationServiceWrapper.removeGeofences(geofenceIds, new LogCallback("remove", geofenceIds.size()));
        }
    }

    private static boolean sameRegion(final GeofenceWrapper a, final GeofenceWrapper b) {
        // Exact comparison: any change in these five fields counts as a new region and
        // re-registers the geofence.
        return a.lat == b.lat && a.lng == b.lng && a.radius == b.radius && a.transition == b.transition
                && a.expiration == b.expiration;
    }

    /**
     * The location service has no way to report back to the caller here, so results are logged.
     */
    private static final class LogCallback implements LocationServiceWrapper.LocationStatusCallback {
        private final String operation;
        private final int count;

        LogCallback(final String operation, final int count) {
            this.operation = operation;
            this.count = count;
        }

        @Override
        public void onSuccess() {
            DLog.d("Geofence %s succeeded for %d geofences.", operation, count);
        }

        @Override
        public void onError() {
            DLog.e("Geofence %s failed for %d geofences.", operation, count);
        }
    }
}
