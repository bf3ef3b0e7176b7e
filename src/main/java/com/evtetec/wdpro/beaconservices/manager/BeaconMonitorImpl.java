/*
 * Turns geofence transitions, notifier registrations and scan config updates into the binding,
 * monitoring and ranging of the application-wide altbeacon BeaconManager. Each of these inputs
 * ends in updateScanning, which creates and binds the manager when scanning should run and unbinds
 * it when it should not. Once the service connects, syncMonitoredRegions brings the monitored set
 * in line with the notifiers. Monitor and range callbacks from the manager are passed to notifiers
 * through notifiersFor, which copies the list under the lock so that notifiers run outside it.
 * Delayed stop-ranging tasks run on the main looper.
 */
package com.evtetec.wdpro.beaconservices.manager;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.evtetec.wdpro.beaconservices.model.BeaconGeofence;
import com.evtetec.wdpro.beaconservices.model.ScanConfig;
import com.evtetec.wdpro.beaconservices.service.BeaconGeofenceTransitionService;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.location.Geofence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.json.JSONObject;

/**
 * Looks for beacons only while the device is inside the beacon geofence and someone has registered
 * a notifier. It monitors the union of the notifiers' regions; entering a region ranges it for the
 * longest ranging duration its notifiers ask for, and each event goes to the notifiers that list
 * the region.
 */
@Singleton
public final class BeaconMonitorImpl implements BeaconMonitor, BeaconConsumer, MonitorNotifier, RangeNotifier,
        BeaconGeofenceTransitionService.TransitionHandler, BeaconConfig.Listener {

    /**
     * Beacon config property holding the {@link ScanConfig} values.
     */
    static final String SCAN_CONFIG = "scanConfig";
    /**
     * Layout of the iBeacon advertisement: proximity uuid, major, minor and calibrated power.
     */
    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    private final Context context;
    private final GeofenceManager geofenceManager;
    /**
     * Keyed by reporter, in insertion order; registering an existing reporter replaces its
     * notifier.
     */
    private final Map<String, Notifier> notifiers = new LinkedHashMap<>();
    /**
     * Regions whose monitoring was started successfully, so that syncMonitoredRegions and the
     * unbind path know what to stop.
     */
    private final Set<Region> monitoredRegions = new HashSet<>();
    /**
     * Posts the delayed stop-ranging tasks; all of them are dropped when scanning stops.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created the first time scanning should run and kept afterwards, even after unbinding, so the
     * parser and notifier setup happens once.
     */
    private BeaconManager beaconManager;
    private ScanConfig scanConfig = new ScanConfig();
    /**
     * Starts false, so nothing scans until an enter or dwell transition for the beacon geofence
     * arrives.
     */
    private boolean insideBeaconGeofence;
    /**
     * Set only by onBeaconServiceConnect and cleared on unbind; region calls to the manager need
     * the service connected.
     */
    private boolean serviceConnected;

    @Inject
    public BeaconMonitorImpl(final Context context, final BeaconConfig beaconConfig, final GeofenceManager geofenceManager) {
        // The application context is held because this singleton outlives any activity and hands
        // the context to BeaconManager for binding.
        this.context = context.getApplicationContext();
        this.geofenceManager = geofenceManager;
        beaconConfig.registerListener(SCAN_CONFIG, this);
    }

    @Override
    public synchronized Notifier registerNotifier(final String reporter, final Notifier notifier) {
        // A new or replaced notifier can change the wanted regions, so scanning and the monitored
        // set are re-evaluated on every register and unregister.
        final Notifier previous = notifiers.put(reporter, notifier);
        updateScanning();
        return previous;
    }

    @Override
    public synchronized Notifier unregisterNotifier(final String reporter) {
        final Notifier previous = notifiers.remove(reporter);
        updateScanning();
        return previous;
    }

    @Override
    public synchronized void onBeaconGeofenceTransition(final String requestId, final int transition) {
        if (BeaconGeofence.REQUEST_ID.equals(requestId)) {
            // Both enter and dwell count as inside, and only exit clears the flag; transitions of
            // other geofences are ignored.
            insideBeaconGeofence = transition != Geofence.GEOFENCE_TRANSITION_EXIT;
            updateScanning();
        }
    }

    @Override
    public synchronized void onHandleConfig(final Object value) {
        // Starts from the ScanConfig defaults, not from the current values, so each key missing
        // from the JSON falls back to its default, and every key does when value is not a
        // JSONObject. For example {"foregroundScanPeriod":2000} sets that period to 2000 and
        // resets the other three.
        final ScanConfig config = new ScanConfig();
        if (value instanceof JSONObject) {
            final JSONObject json = (JSONObject) value;
            config.foregroundScanPeriod = json.optLong("foregroundScanPeriod", config.foregroundScanPeriod);
            config.foregroundBetweenScanPeriod = json.optLong("foregroundBetweenScanPeriod", config.foregroundBetweenScanPeriod);
            config.backgroundScanPeriod = json.optLong("backgroundScanPeriod", config.backgroundScanPeriod);
            config.backgroundBetweenScanPeriod = json.optLong("backgroundBetweenScanPeriod", config.backgroundBetweenScanPeriod);
        }
        scanConfig = config;
        // Without a manager the values are only stored, and updateScanning applies them when it
        // creates one; updateScanPeriods pushes them to the running service only while connected.
        if (beaconManager != null) {
            applyScanConfig();
            if (serviceConnected) {
                try {
                    beaconManager.updateScanPeriods();
                } catch (RemoteException e) {
                    DLog.e(e, "Unable to update beacon scan periods.");
                }
            }
        }
    }

    /**
     * Scanning runs while inside the beacon geofence, with at least one notifier, as long as the
     * geofence is still monitored.
     */
    private void updateScanning() {
        // The monitored geofences are checked as well, so scanning stops once the beacon geofence
        // is no longer monitored, even if no exit transition arrives.
        final boolean shouldScan = insideBeaconGeofence && !notifiers.isEmpty()
                && geofenceManager.getMonitoredGeofences().contains(BeaconGeofence.REQUEST_ID);
        if (shouldScan) {
            if (beaconManager == null) {
                beaconManager = BeaconManager.getInstanceForApplication(context);
                boolean hasIBeaconParser = false;
                // The manager is shared by the whole application, so the iBeacon parser is added
                // only if no parser with the same layout is there already.
                for (BeaconParser parser : beaconManager.getBeaconParsers()) {
                    hasIBeaconParser |= IBEACON_LAYOUT.equals(parser.getLayout());
                }
                if (!hasIBeaconParser) {
                    beaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
                }
                applyScanConfig();
                beaconManager.addMonitorNotifier(this);
                beaconManager.addRangeNotifier(this);
            }
            // Before the service connects, binding is all that happens, and onBeaconServiceConnect
            // then syncs the regions; isBound avoids binding twice while a connection is pending.
            if (serviceConnected) {
                syncMonitoredRegions();
            } else if (!beaconManager.isBound(this)) {
                beaconManager.bind(this);
            }
        } else if (beaconManager != null && beaconManager.isBound(this)) {
            // Iterates over a copy because stopMonitoring removes from monitoredRegions.
            for (Region region : new ArrayList<>(monitoredRegions)) {
                stopMonitoring(region);
            }
            // Drops the pending stop-ranging tasks, since the manager is unbound next.
            handler.removeCallbacksAndMessages(null);
            beaconManager.unbind(this);
            serviceConnected = false;
        }
    }

    private void applyScanConfig() {
        beaconManager.setForegroundScanPeriod(scanConfig.foregroundScanPeriod);
        beaconManager.setForegroundBetweenScanPeriod(scanConfig.foregroundBetweenScanPeriod);
        beaconManager.setBackgroundScanPeriod(scanConfig.backgroundScanPeriod);
        beaconManager.setBackgroundBetweenScanPeriod(scanConfig.backgroundBetweenScanPeriod);
    }

    /**
     * Monitors exactly the union of the notifiers' regions.
     */
    private void syncMonitoredRegions() {
        // The union of every notifier's regions, by Region equality; a notifier that returns null
        // adds none.
        final Set<Region> wanted = new HashSet<>();
        for (Notifier notifier : notifiers.values()) {
            final List<Region> regions = notifier.getRegions();
            if (regions != null) {
                wanted.addAll(regions);
            }
        }
        for (Region region : new ArrayList<>(monitoredRegions)) {
            if (!wanted.contains(region)) {
                stopMonitoring(region);
            }
        }
        // A region enters monitoredRegions only when starting succeeds, so one that failed with
        // RemoteException is tried again at the next sync.
        for (Region region : wanted) {
            if (!monitoredRegions.contains(region)) {
                try {
                    beaconManager.startMonitoringBeaconsInRegion(region);
                    monitoredRegions.add(region);
                } catch (RemoteException e) {
                    DLog.e(e, "Unable to monitor beacon region %s", region);
                }
            }
        }
    }

    private void stopMonitoring(final Region region) {
        // Removed from the set first, so a RemoteException still leaves it untracked; ranging is
        // stopped before monitoring.
        monitoredRegions.remove(region);
        try {
            beaconManager.stopRangingBeaconsInRegion(region);
            beaconManager.stopMonitoringBeaconsInRegion(region);
        } catch (RemoteException e) {
            DLog.e(e, "Unable to stop monitoring beacon region %s", region);
        }
    }

    /**
     * The notifiers that list region.
     */
    private synchronized List<Notifier> notifiersFor(final Region region) {
        // A new list built under the lock, so callers can call the notifiers without holding it
        // while others register or unregister.
        final List<Notifier> interested = new ArrayList<>();
        for (Notifier notifier : notifiers.values()) {
            final List<Region> regions = notifier.getRegions();
            if (regions != null && regions.contains(region)) {
                interested.add(notifier);
            }
        }
        return interested;
    }

    @Override
    public synchronized void onBeaconServiceConnect() {
        serviceConnected = true;
        syncMonitoredRegions();
    }

    @Override
    public void didEnterRegion(final Region region) {
        // The region is ranged for the longest getRangingDuration among its notifiers: durations
        // of 5000 and 10000 give 10000 ms of ranging before stopRanging runs. When every duration
        // is 0 or less, the region is not ranged at all.
        long rangingDuration = 0;
        for (Notifier notifier : notifiersFor(region)) {
            notifier.didEnterRegion(region);
            rangingDuration = Math.max(rangingDuration, notifier.getRangingDuration());
        }
        if (rangingDuration > 0 && beaconManager != null) {
            try {
                beaconManager.startRangingBeaconsInRegion(region);
                // Each enter posts its own stop, so after two enters the stop posted first ends
                // the ranging at its own deadline.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopRanging(region);
                    }
                }, rangingDuration);
            } catch (RemoteException e) {
                DLog.e(e, "Unable to range beacon region %s", region);
            }
        }
    }

    @Override
    public void didExitRegion(final Region region) {
        // Ranging ends at once on exit; the delayed stop task stays posted and calls stopRanging
        // again later.
        stopRanging(region);
        for (Notifier notifier : notifiersFor(region)) {
            notifier.didExitRegion(region);
        }
    }

    @Override
    public void didDetermineStateForRegion(final int state, final Region region) {
        // Only logged; notifiers are told of enter and exit through the other callbacks.
        DLog.d("Beacon region %s is %s", region, state == INSIDE ? "inside" : "outside");
    }

    @Override
    public void didRangeBeaconsInRegion(final Collection<Beacon> beacons, final Region region) {
        for (Notifier notifier : notifiersFor(region)) {
            notifier.didRangeBeaconsInRegion(beacons, region);
        }
    }

    private synchronized void stopRanging(final Region region) {
        // After unbinding, serviceConnected is false and the manager is not called.
        if (beaconManager != null && serviceConnected) {
            try {
                beaconManager.stopRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                DLog.e(e, "Unable to stop ranging beacon region %s", region);
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        return context;
    }

    @Override
    public void unbindService(final ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    @Override
    public boolean bindService(final Intent intent, final ServiceConnection serviceConnection, final int flags) {
        return context.bindService(intent, serviceConnection, flags);
    }
}
