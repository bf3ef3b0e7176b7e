/*
 * Sets up beacon features from the saved remote configuration each time init runs. It loads the
 * beacon config and turns beacon analytics on or off. It adds or removes a single Adobe Analytics
 * range listener on the AltBeacon manager and asks OppRegionsSyncManager to sync beacons. Finally
 * it starts or stops a geofence around the WDW region. Keeping the listener in adobeBeaconNotifier
 * means repeated init calls register it at most once and can unregister it when analytics is
 * switched off. The geofence stays monitored while either beacon analytics or mobile order beacon
 * detection is enabled.
 */
package com.evtetec.wdpro.android.mdx.beacon;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManager;
import com.evtetec.wdpro.beaconservices.model.BeaconGeofence;
import com.evtetec.wdpro.beaconservices.model.BeaconProximity;
import com.evtetec.wdpro.beaconservices.service.BeaconGeofenceTransitionService;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.android.gms.location.Geofence;

import java.util.Collection;

import javax.inject.Inject;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Initializes beacon monitoring and beacon analytics for the app.
 */
public class MdxBeaconManagerImpl implements MdxBeaconManager {

    private final static String TAG = MdxBeaconManagerImpl.class.getSimpleName();

    private static final String APP_VERSION = "appVersion";

    /**
     * Holds the application context rather than the context passed in. It is used to get the
     * AltBeacon manager and the geofence PendingIntent.
     */
    private final Context context;
    private final GeofenceManager beaconGeofenceManager;
    private final BeaconConfig beaconConfig;
    private final BeaconAnalytics beaconAnalytics;
    private final Vendomatic vendomatic;
    private final OppRegionsSyncManager oppRegionsSyncManager;

    /**
     * Non-null exactly while this instance has the Adobe listener registered with the AltBeacon
     * manager. init sets and clears it together with the add and remove calls.
     */
    private RangeNotifier adobeBeaconNotifier; // Register ones only when enabled

    @Inject
    public MdxBeaconManagerImpl(
            final Context context,
            final GeofenceManager beaconGeofenceManager,
            final BeaconConfig beaconConfig,
            final BeaconAnalytics beaconAnalytics,
            final Vendomatic vendomatic,
            final OppRegionsSyncManager oppRegionsSyncManager) {
        // save the context for later use
        this.context = context.getApplicationContext();
        this.beaconGeofenceManager = beaconGeofenceManager;
        this.beaconConfig = beaconConfig;
        this.beaconAnalytics = beaconAnalytics;
        this.vendomatic = vendomatic;
        this.oppRegionsSyncManager = oppRegionsSyncManager;
    }

    @Override
    public void init(MdxApplication mdxApplication) {

        // load the beacon configuration from the saved remote configuration
        RemoteConfig configuration = vendomatic.getSavedConfiguration();
        // When no configuration is saved, loadFrom receives null.
        beaconConfig.loadFrom(configuration != null ? configuration.values.beaconConfig : null);

        //stop Beacon analytics if enableBeaconAnalyticsAndroid is false otherwise initialize it
        configuration = vendomatic.getSavedConfiguration();
        // Analytics is on only when a configuration exists and its Boolean flag is non-null and
        // true. Checking for null first avoids unboxing a null Boolean, which would throw
        // NullPointerException.
        boolean beaconAnalyticsEnabled = (configuration != null
                && configuration.values.enableBeaconAnalyticsAndroid != null
                && configuration.values.enableBeaconAnalyticsAndroid);
        beaconAnalytics.setEnabled(beaconAnalyticsEnabled);

        if (beaconAnalyticsEnabled) {
            // The app version is attached under the appVersion key before configure receives the
            // app instance id.
            beaconAnalytics.putExtraReportValue(APP_VERSION, mdxApplication.getVersionName());
            beaconAnalytics.configure(mdxApplication.appInstanceId);

            // configure Adobe Analytics Beacon event listener
            if (adobeBeaconNotifier == null) {
                // build a single Adobe Analytics Beacon event listener
                adobeBeaconNotifier = new RangeNotifier() {
                    @Override
                    public void didRangeBeaconsInRegion(final Collection<Beacon> beacons, final Region region) {
                        // build a beacon analytic event for each receiving beacon
                        for (final Beacon beacon : beacons) {
                            // flag Adobe Beacon Proximity type
                            Analytics.BEACON_PROXIMITY adobeBeaconProximity;
                            // The three known proximity bands map onto Adobe's matching levels.
                            // Any other value is reported as unknown.
                            switch (BeaconProximity.calculateFrom(beacon)) {
                                case IMMEDIATE:
                                    adobeBeaconProximity = Analytics.BEACON_PROXIMITY.PROXIMITY_IMMEDIATE;
                                    break;
                                case NEAR:
                                    adobeBeaconProximity = Analytics.BEACON_PROXIMITY.PROXIMITY_NEAR;
                                    break;
                                case FAR:
                                    adobeBeaconProximity = Analytics.BEACON_PROXIMITY.PROXIMITY_FAR;
                                    break;
                                default:
                                    adobeBeaconProximity = Analytics.BEACON_PROXIMITY.PROXIMITY_UNKNOWN;
                                    break;
                            }
                            // Sends one Adobe beacon event per ranged beacon, with its three
                            // identifiers as strings and null as the last argument.
                            Analytics.trackBeacon(beacon.getId1().toString(),
                                    beacon.getId2().toString(),
                                    beacon.getId3().toString(),
                                    adobeBeaconProximity, null);
                        }
                    }
                };
                // The listener is added only when it is first built, so it stays registered once
                // however often init runs with analytics enabled.
                final BeaconManager altBeaconManager = BeaconManager.getInstanceForApplication(context);
                altBeaconManager.addRangeNotifier(adobeBeaconNotifier);
            }
        } else {
            // Turning analytics off removes the listener and clears the field, so a later init
            // with analytics enabled builds and registers a new one.
            if (adobeBeaconNotifier != null) {
                final BeaconManager altBeaconManager = BeaconManager.getInstanceForApplication(context);
                altBeaconManager.removeRangeNotifier(adobeBeaconNotifier);
                adobeBeaconNotifier = null;
            }
        }

        // Runs on every init, whatever the analytics flag.
        oppRegionsSyncManager.syncBeacons();

        boolean mobileOrderingBeaconsFlow = vendomatic.isMobileOrderBeaconDetectionEnabled();

        // For example, with analytics off but mobile order detection on, the geofence still
        // starts, and with both off it stops. The geofence never expires and reports enter, dwell
        // and exit. Dwell fires after 60 * 1000 * 5 = 300000 ms inside the circle. Its request id
        // BEACON_GEOFENCE must match the id passed to stopMonitoring in the else branch.
        if (beaconAnalyticsEnabled || mobileOrderingBeaconsFlow) {
            // the beacon geofence covers the WDW region
            final BeaconGeofence.Region wdwRegion = BeaconGeofence.Region.WDW;

            // build a geofence from MDX, whom will discover beacon ibeacons
            final Geofence beaconGeofence = new Geofence.Builder()
                    .setCircularRegion(wdwRegion.latitude, wdwRegion.longitude, wdwRegion.radius)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER
                            | Geofence.GEOFENCE_TRANSITION_DWELL
                            | Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setLoiteringDelay(60 * 1000 * 5) // 5 minutes loitering delay
                    .setRequestId("BEACON_GEOFENCE")
                    .build();

            // start monitoring our Beacon interest geofence
            beaconGeofenceManager.startMonitoring(beaconGeofence,
                    BeaconGeofenceTransitionService.getPendingIntent(context));

        } else {
            // we don't need Beacon Geofence Monitoring anymore
            beaconGeofenceManager.stopMonitoring("BEACON_GEOFENCE");
        }
    }
}
