package com.evtetec.wdpro.android.mdx.utils;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the best known device location and posts new ones on the bus as LocationUpdateEvent.
 * Repeating listeners are tracked by a tag the caller supplies.
 */
@Singleton
public class LocationMonitor {

    /**
     * 300000 ms. Fixes more than this far apart in time are judged on age alone in
     * isBetterLocation.
     */
    private static final int FIVE_MINUTES = 1000*60*5;
    /**
     * Lower bounds checked by scheduleRepeatingLocationUpdates.
     */
    private static final int MIN_MIN_TIME_MILLIS = 5000;
    private static final float MIN_MIN_DISTANCE_METERS = 2;

    //Location update event event.
    public static class LocationUpdateEvent {

        private final Location location;

        public LocationUpdateEvent(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }
    }

    //Location no provider event.
    public static class LocationNoProviderEvent {
    }

    /**
     * Posted when repeating updates are requested with a tag that already has a listener.
     */
    public static class LocationAlreadyListeningEvent {
    }

    private Bus bus;
    private LocationManager mgr;
    private Location lastLocation;
    private Location lastAnalyticsLocation;
    /**
     * Maps each tag to its registered repeating listener. An entry exists only while that listener
     * is registered with mgr.
     */
    private Map<String, LocationListener> locationListeners;
    private AnalyticsHelper analyticsHelper;

    @Inject
    public LocationMonitor(final Bus bus, final LocationManager mgr, final AnalyticsHelper analyticsHelper) {

        DLog.d("LocationMonitor instantiating...");

        this.bus = bus;
        this.mgr = mgr;
        this.locationListeners = Maps.newHashMap();
        this.analyticsHelper = analyticsHelper;

        // init runs inside the constructor, so it can read last-known fixes and request a single
        // update before the instance is handed out.
        this.init();
    }

    /**
     * Call this method to get THE best LAST KNOWN location available from the harware.
     *
     * @param refresh whether to refresh location data by searching all available providers physically or not.
     */
    public Location getLastKnownLocation(boolean refresh) {

        DLog.d("LocationMonitor getLastKnownLocation refresh:" + refresh);

        if (refresh) {
            // A refresh rereads every provider's last fix and may replace lastLocation and send
            // analytics.
            getBestLastKnownLocation();
        }

        if (lastLocation != null) {
            DLog.d("   lastLocation:" + lastLocation.getLatitude() + " " + lastLocation.getLongitude());
        } else {
            DLog.d("   lastLocation null (consider using scheduleSingleLocationUpdate)");
        }

        return lastLocation;
    }


    /**
     * Helper method whether the last known location within WDW boundary. Please note, this triggers refresh of last
     * location as well.
     *
     * @return true if the last known location is within the WDW bounds, false otherwise.
     */
    public boolean isLastKnownLocationInWDW() {
        // Always refreshes first, so calling this can change lastLocation.
        getBestLastKnownLocation();
        if (lastLocation != null) {
            LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if(Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(latLng)) {
                return  true;
            }
        }

        return false;
    }

    /**
     * Call this method to schedule a one time location update
     *
     * @param lowPower if true, tries to use coarse location with low power.  Recommended.
     */
    public void scheduleSingleLocationUpdate(boolean lowPower) {

        DLog.d("LocationMonitor scheduleSingleLocationUpdate lowPower:" + lowPower);

        LocationListener singleShotListener = createSingleShotLocationListener();

        String providerString = getProvider(lowPower);

        if (providerString != null) {
            DLog.d("   using provider:" + providerString);
            // The single-shot listener is not stored in locationListeners, so it cannot be removed
            // by tag. A null Looper delivers callbacks on the calling thread's Looper.
            mgr.requestSingleUpdate(providerString, singleShotListener, null);
        } else {
            DLog.d("   no provider available (posting to bus)");
            bus.post(new LocationNoProviderEvent());
        }
    }

    /**
     * Call this method to schedule repeated location updates.
     *
     * @param minTimeMillis    minimal time in millis between updates (must be >= MIN_MIN_TIME_MILLIS)
     * @param minDistanceMeter minimal distance that must be traversed to update location (must be >= MIN_MIN_DISTANCE_METERS)
     * @param tag              a String representing this listener. For example you could use the class name for simplest.
     * @param lowPower         if true, tries to use coarse location with low power. Recommended.
     * @throws IllegalArgumentException if min time millis or min distance meters are too low.
     * @throws NullPointerException     if tag is null
     */
    public void scheduleRepeatingLocationUpdates(long minTimeMillis, float minDistanceMeters, String tag, boolean lowPower) {

        Preconditions.checkNotNull(tag, "tag is required");
        Preconditions.checkArgument(minTimeMillis >= MIN_MIN_TIME_MILLIS, "min time millis must be at least " + MIN_MIN_TIME_MILLIS);
        Preconditions.checkArgument(minDistanceMeters >= MIN_MIN_DISTANCE_METERS, "min distance meters must be at least " + MIN_MIN_DISTANCE_METERS);

        DLog.d("LocationMonitor scheduleRepeatingLocationUpdates minTime:" + minTimeMillis + " minDistance:" + minDistanceMeters + " tag:" + tag + " lowPower:" + lowPower);

        // For a duplicate tag, the existing listener stays and the new time, distance and power
        // arguments are ignored.
        if (locationListeners.containsKey(tag)) {
            DLog.w("   specified tag is already currently listening");
            bus.post(new LocationAlreadyListeningEvent());
        } else {

            LocationListener locationListener = createLocationListener();

            String providerString = getProvider(lowPower);

            if (providerString != null) {
                DLog.d("   using provider:" + providerString);
                // Without a Looper argument, callbacks go to the calling thread's Looper, so the
                // caller needs one.
                mgr.requestLocationUpdates(providerString, minTimeMillis, minDistanceMeters, locationListener);
                // The tag is stored only after registration succeeds. When no provider is found,
                // the tag stays free and a later call can retry.
                locationListeners.put(tag, locationListener);
            } else {
                DLog.d("   no provider available (posting to bus)");
                bus.post(new LocationNoProviderEvent());
            }
        }
    }

    /**
     * Call this method to remove a location update scheduled with the scheduleRepeatingLocationUpdates.  If a location
     * update associated with this tag is not found, nothing happens.
     *
     * @param tag the tag that was specified on scheduleLocationUpdates.
     * @throws NullPointerException if tag is null.
     */
    public void removeRepeatingLocationUpdates(String tag) {

        Preconditions.checkNotNull(tag, "tag is required");

        LocationListener locationListener = locationListeners.get(tag);

        if (locationListener != null) {
            mgr.removeUpdates(locationListener);
            // The map entry is dropped after unregistering, so the same tag can be scheduled
            // again.
            locationListeners.remove(tag);
        }
    }

    /**
     * Initializes this instance.
     */
    private void init() {

        this.getBestLastKnownLocation();

        if (lastLocation == null) {
            //no location at init, schedule a single shot location update.
            DLog.d("LocationMonitor location NULL at start, scheduling single shot location update");
            this.scheduleSingleLocationUpdate(true);
        } else {
            //we currently got a location, but lets check its age.  If older than one day, schedule a single shot
            //location update like we do with a null location.
            final long currentSystemTime = System.currentTimeMillis();
            // 86400000 ms is 24 hours. The fix time is wall-clock milliseconds, the same clock as
            // currentTimeMillis.
            final boolean isLastKnownLocationOlderThanOneDay = lastLocation.getTime() < (currentSystemTime - 86400000);
            if (isLastKnownLocationOlderThanOneDay) {
                DLog.d("LocationMonitor deviceLocation OLD at start, schedulding single location update");
                this.scheduleSingleLocationUpdate(true);
            }
        }
    }

    /**
     * Private helper method to get the best provider with an option for low power.
     */
    private String getProvider(boolean lowPower) {

        Criteria criteria = new Criteria();
        // Coarse accuracy is requested in both modes. lowPower only adds the power requirement.
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);

        if (lowPower) {
            criteria.setPowerRequirement(Criteria.POWER_LOW);
        }

        // Passing true limits the search to providers that are currently enabled.
        String providerString = mgr.getBestProvider(criteria, true);

        // The passive provider only relays fixes that other requests produce. It is treated as no
        // provider, so callers post LocationNoProviderEvent.
        if (providerString != null && providerString.equalsIgnoreCase("passive")) {
            providerString = null;
        }

        return providerString;
    }

    /**
     * Creates a SingleShot location listener.
     */
    private LocationListener createSingleShotLocationListener() {

        LocationListener listenerLocal = new LocationListener() {
            public void onLocationChanged(Location locationChanged) {

                DLog.d("LocationMonitor location CHANGE");

                if (isBetterLocation(locationChanged, lastLocation)) {
                    DLog.d("   BETTER than current, setting deviceLocation and posting to bus");
                    lastLocation = locationChanged;
                    publishLocation();
                } else {
                    DLog.d("   NOT BETTER than current, ignoring");
                }
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            public void onProviderEnabled(String provider) {
                DLog.d("Location provider enabled:" + provider);
            }

            public void onProviderDisabled(String provider) {
                DLog.d("Location provider disabled:" + provider);
            }
        };
        return listenerLocal;
    }

    /**
     * Creates a location listener.
     */
    private LocationListener createLocationListener() {

        LocationListener listenerLocal = new LocationListener() {
            public void onLocationChanged(Location locationChanged) {

                DLog.d("LocationMonitor location CHANGE");

                if (isBetterLocation(locationChanged, lastLocation)) {
                    DLog.d("   BETTER than current, setting deviceLocation and posting to bus");
                    lastLocation = locationChanged;
                    publishLocation();
                } else {
                    DLog.d("   NOT BETTER than current, ignoring");
                }
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            public void onProviderEnabled(String provider) {
                DLog.d("Location provider enabled:" + provider);
            }

            public void onProviderDisabled(String provider) {
                DLog.d("Location provider disabled:" + provider);
            }
        };
        return listenerLocal;
    }

    /**
     * Picks the most accurate last known location newer than the current one across all providers, falling back
     * to the newest older one when no newer location exists.
     */
    private void getBestLastKnownLocation() {

        // Stays 0 when there is no current fix, so any fix with a positive time counts as newer.
        long lastLocationUpdateTime = 0;
        if (lastLocation != null) {
            lastLocationUpdateTime = lastLocation.getTime();
        }

        Location bestResult = null;
        float bestAccuracy = Float.MAX_VALUE;
        long bestTime = Long.MIN_VALUE;

        List<String> matchingProviders = mgr.getAllProviders();

        for (String provider : matchingProviders) {
            Location location = mgr.getLastKnownLocation(provider);
            if (location != null) {
                float accuracy = location.getAccuracy();
                long time = location.getTime();

                // Fixes newer than the current one compete on accuracy, and the smaller radius
                // wins.
                if ((time > lastLocationUpdateTime) && (accuracy < bestAccuracy)) {
                    DLog.d("   getBestLastKnownLocation found a bestResult using provider:" + provider);
                    bestResult = location;
                    bestAccuracy = accuracy;
                    bestTime = time;
                } else if (time < lastLocationUpdateTime && bestAccuracy == Float.MAX_VALUE && time > bestTime) {
                    bestResult = location;
                    bestTime = time;
                }
            }
        }

        if (bestResult != null) {
            lastLocation = bestResult;
            DLog.d("   getBestLastKnownLocation settled on:" + lastLocation.getLatitude() + " " + lastLocation.getLongitude());
            // Analytics are sent only when a provider supplied a result.
            sendLocationAnalytics(bestResult);
        }
    }

    /**
     * Post a location update event to the bus.
     */
    private void publishLocation() {

        DLog.d("   publishing last device location update to the bus");
        bus.post(new LocationUpdateEvent(lastLocation));
        sendLocationAnalytics(lastLocation);
    }

    private boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
        if (currentBestLocation == null) return true; // First update so init

        // Check whether the new location fix is newer or older
        final long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
        // A fix 6 minutes newer than the current one wins outright. One 6 minutes older loses
        // outright.
        final boolean isSignificantlyNewer = timeDelta > FIVE_MINUTES;
        final boolean isSignificantlyOlder = timeDelta < -FIVE_MINUTES;
        final boolean isNewer = timeDelta > 0;

        // Keep the current best location if the new location is significantly
        // older.
        if (isSignificantlyNewer) return true;
        if (isSignificantlyOlder) return false;

        // Check whether the new location fix is more or less accurate
        final int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
        final boolean isLessAccurate = accuracyDelta > 0;
        final boolean isMoreAccurate = accuracyDelta < 0;
        final boolean isSignificantlyLessAccurate = accuracyDelta > 200;

        // Check if the old and new location are from the same provider
        final boolean isFromSameProvider = isSameProvider(newLocation.getProvider(), currentBestLocation.getProvider());

        // Determine location quality based on location history
        final boolean isBetterBasedOnHistory = isMoreAccurate ? true : isNewer && !isLessAccurate ? true : isNewer
                && !isSignificantlyLessAccurate && isFromSameProvider;

        return isBetterBasedOnHistory;
    }

    private boolean isSameProvider(String provider1, String provider2) {
        if (provider1 == null) {
            // Two null providers count as the same provider.
            return provider2 == null;
        }
        return provider1.equals(provider2);
    }

    private void sendLocationAnalytics(Location newLocation) {
        // Analytics are skipped when newLocation equals the last Location sent.
        if (analyticsHelper != null && newLocation != null && (lastAnalyticsLocation == null || (lastAnalyticsLocation != null && !newLocation.equals(lastAnalyticsLocation)))) {
            this.lastAnalyticsLocation = newLocation;
            final Map<String, Object> analyticsContext = this.analyticsHelper.getDefaultContext();
            this.analyticsHelper.trackLocation(newLocation, analyticsContext);
        }
    }
}
