/*
 * Tracks device location through the Google Play services fused provider and reports results to a
 * LocationMonitorListener. The constructor starts connecting a GoogleApiClient. Requests made
 * before the connection completes are kept in a map keyed by tag and sent from onConnected, which
 * also refreshes the cached location on each connection. Each request owns a wrapper whose
 * listener replaces lastLocation when a fix is better and reports an update or an unchanged
 * location. A one-off request uses a reserved tag that is dropped from the map once sent, so
 * another one can be scheduled later.
 */
package com.evtetec.wdpro.commons.monitor;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;

import com.evtetec.wdpro.commons.permissions.PermissionsHelper;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.commons.utils.LocationUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LocationServicesMonitor implements LocationMonitor, GoogleApiClient.ConnectionCallbacks {

    /**
     * Lower bound for repeating intervals, and also the fastest interval set on every request.
     */
    private static final int MIN_TIME_MILLIS = 5000;
    private static final int DEFAULT_EXPIRATION_TIME = 15000;
    private static final float MIN_DISTANCE_METERS = 2f;
    private static final int SINGLE_REQUEST_INTERVAL = 2000;
    private static final int SINGLE_REQUEST_UPDATE = 1;
    /**
     * Map key reserved for one-off requests; a repeating request that uses the same tag would
     * collide with it.
     */
    private static final String SINGLE_LOCATION_UPDATE_TAG = "scheduleSingleLocationUpdate_TAG";
    LocationMonitor.LocationMonitorListener listener;
    /**
     * Best fix so far, shared by onConnected, the refresh helper and every wrapper listener. It
     * stays null until a fix arrives.
     */
    Location lastLocation;
    private Context context;
    /**
     * Holds both queued requests and active repeating ones. An entry here blocks any new request
     * with the same tag.
     */
    private Map<String, LocationListenerWrapper> locationListeners;
    private boolean initialized;
    private GoogleApiClient googleApiClient;

    @Inject
    public LocationServicesMonitor(final Context context, final LocationMonitor.LocationMonitorListener locationListener) {
        this.listener = locationListener;
        this.locationListeners = Maps.newHashMap();
        this.context = context;

        googleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        // Connecting is asynchronous. onConnected runs later, and until then requests are only
        // stored.
        googleApiClient.connect();
    }

    @Override
    public void onConnected(final Bundle bundle) {
        if (PermissionsHelper.checkLocationPermission(context)) {
            // This is suppose to be execute only once
            // First run
            if (!initialized) {
                getBestLastKnownLocation();
                // to perform the scheduleSingleLocationUpdate
                if (lastLocation == null) {
                    scheduleSingleLocationUpdate(true);
                } else {
                    // verify if the lastLocation is recent
                    final long oneDayRefreshInMillis = 1000 * 60 * 60 * 24;
                    long currentTime = System.currentTimeMillis();
                    long rateRefresh = currentTime - oneDayRefreshInMillis;

                    // Example: a fix two days old is earlier than now minus 86,400,000 ms, so a
                    // low-power single update is requested, as it is when no fix exists. If a
                    // single request was already queued, that call reports already listening, and
                    // the loop below sends the queued request.
                    if (lastLocation.getTime() < rateRefresh) {
                        scheduleSingleLocationUpdate(true);
                    }
                }
                initialized = true;
            }

            // This runs on every connection and reports an update only when LocationUtils judges
            // the fused last location better than the cache.
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (LocationUtils.isBetterLocation(location, lastLocation)) {
                lastLocation = location;
                listener.onLocationUpdate(lastLocation);
            }

            // Every stored request is sent again on each connection, including after a suspension.
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // sent single request is dropped.
            for (final Iterator<String> iterator = locationListeners.keySet().iterator(); iterator.hasNext();) {
                final String tag = iterator.next();
                final LocationListenerWrapper locationListenerWrapper = locationListeners.get(tag);
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                        locationListenerWrapper.getLocationRequest(), locationListenerWrapper.getLocationListener());

                // to remove the single request
                if (SINGLE_LOCATION_UPDATE_TAG.equals(tag)) {
                    iterator.remove();
                }

            }

        }
    }

    /**
     * A suspension is reported to the listener as if no location provider existed.
     */
    @Override
    public void onConnectionSuspended(final int cause) {
        // same as no location provider exists
        listener.onNoLocationProvider();
    }

    /**
     * Returns true only when permission is granted, the tag is new and the client is connected.
     * Without permission, nothing is stored. A duplicate tag calls onLocationAlreadyListening and
     * keeps the old request. A new tag while disconnected is stored and later sent from
     * onConnected. The wrapper is built before the tag check, so a negative displacement throws
     * even when the tag is a duplicate.
     */
    private boolean requestLocationUpdates(final boolean lowPower, final String uniqueTag, final long minTimeInMillis,
            final float minDistanceInMeters, final Integer numOfUpdates) {

        boolean requestSuccess = false;

        if (PermissionsHelper.checkLocationPermission(context)) {

            int priority = lowPower ? LocationRequest.PRIORITY_LOW_POWER : LocationRequest.PRIORITY_HIGH_ACCURACY;
            LocationListenerWrapper locationListenerWrapper =
                    new LocationListenerWrapper(minTimeInMillis, priority, minDistanceInMeters, numOfUpdates);

            if (locationListeners.containsKey(uniqueTag)) {
                listener.onLocationAlreadyListening();
            } else {
                locationListeners.put(uniqueTag, locationListenerWrapper);
                if (googleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                            locationListenerWrapper.getLocationRequest(),
                            locationListenerWrapper.getLocationListener());
                    requestSuccess = true;
                }
            }
        }

        return requestSuccess;
    }

    @Override
    public void scheduleSingleLocationUpdate(final boolean lowPower) {
        // Requests a 2000 ms interval, no minimum displacement and one update. If the request went
        // out at once, its entry is removed to free the tag. If it was only queued, onConnected
        // removes the entry after sending it.
        if (requestLocationUpdates(lowPower, SINGLE_LOCATION_UPDATE_TAG, SINGLE_REQUEST_INTERVAL, 0,
                SINGLE_REQUEST_UPDATE)) {
            this.locationListeners.remove(SINGLE_LOCATION_UPDATE_TAG);
        }
    }

    @Override
    public void scheduleRepeatingLocationUpdates(final long millis, final float displacement, final String tag) {
        // Example: millis of 4000 or a displacement of 1 throws IllegalArgumentException, and a
        // null tag throws NullPointerException. Repeating requests are always low power with no
        // update limit. The boolean result is dropped, so a queued or duplicate request looks the
        // same to the caller.
        Preconditions.checkNotNull(tag, "tag is required");
        Preconditions.checkArgument(millis >= MIN_TIME_MILLIS, "min time millis must be at least "
                + MIN_TIME_MILLIS);
        Preconditions.checkArgument(displacement >= MIN_DISTANCE_METERS, "min distance meters must be at least "
                + MIN_DISTANCE_METERS);
        requestLocationUpdates(true, tag, millis, displacement, null);
    }

    @Override
    public void removeRepeatingLocationUpdates(final String tag) {

        Preconditions.checkNotNull(tag, "tag is required");

        // Unknown tags are ignored. While disconnected, dropping the map entry is enough, because
        // onConnected sends only what the map holds.
        final LocationListenerWrapper locationListener = this.locationListeners.get(tag);
        if (locationListener != null) {
            if (googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient,
                        locationListener.getLocationListener());
            }
            this.locationListeners.remove(tag);
        }

    }

    /**
     * true refreshes the cache when permission is granted and the client is connected. false
     * returns the cached fix as is, which may be null.
     */
    @Override
    public Location getLastKnownLocation(final boolean disableListener) {

        if (disableListener) {
            getBestLastKnownLocation();
        }
        return lastLocation;
    }

    /**
     * Always refreshes first; with no fix at all, the result is false.
     */
    @Override
    public boolean isLastKnownLocationInBounds(LatitudeLongitudeBounds latitudeLongitudeBounds) {
        getBestLastKnownLocation();
        return lastLocation != null ? latitudeLongitudeBounds.contains(new LatitudeLongitude(
                lastLocation.getLatitude(), lastLocation.getLongitude())) : false;
    }

    /**
     * Replaces the cache only with a fix that LocationUtils judges better. Without permission or a
     * connection, the cache is left unchanged.
     */
    private void getBestLastKnownLocation() {
        if (PermissionsHelper.checkLocationPermission(context) && googleApiClient.isConnected()) {
            Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (LocationUtils.isBetterLocation(location, lastLocation)) {
                lastLocation = location;
            }
        }
    }

    /**
     * Pairs one request with its own listener object, which is the key removeLocationUpdates uses
     * to stop that request.
     */
    final class LocationListenerWrapper {

        private final static long EXPIRATION = 15000L;
        protected LocationRequest locationRequest;
        protected LocationListener locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                // A better fix updates the shared cache and is reported as an update. Otherwise
                // the cached fix is reported as unchanged.
                if (LocationUtils.isBetterLocation(location, lastLocation)) {
                    lastLocation = location;
                    listener.onLocationUpdate(lastLocation);
                } else {
                    listener.onLocationUnchanged(lastLocation);
                }
            }
        };

        public LocationListenerWrapper(final long millis, int priority, final float displacement,
                final Integer numberUpdates) {
            // initialize the locationRequest
            LocationRequest request = new LocationRequest();
            request.setInterval(millis);
            request.setFastestInterval(MIN_TIME_MILLIS);

            // Set the priority of the request
            request.setPriority(priority);
            // Set the displacement for the location request
            if (displacement < 0.0F) {
                // A negative displacement throws here, before any request is stored.
                throw new IllegalArgumentException("invalid displacement: " + displacement);
            } else {
                request.setSmallestDisplacement(displacement);
            }

            // check if the NumUpdates was provided
            if (numberUpdates != null) {
                // Limited requests expire after a fixed time, capped to avoid overflow
                long now = SystemClock.elapsedRealtime();
                // Only requests with an update count get an expiration. The value is a point on
                // the elapsedRealtime clock, and the middle branch caps it at Long.MAX_VALUE
                // instead of letting it overflow. Example: an elapsedRealtime of 100000 gives
                // 115000.
                request.setExpirationTime(
                        DEFAULT_EXPIRATION_TIME <= 0L ? 0L : DEFAULT_EXPIRATION_TIME > Long.MAX_VALUE - now ? Long.MAX_VALUE
                                : now + EXPIRATION);
                if (request.getExpirationTime() < 0L) {
                    request.setExpirationTime(0L);
                }
                // Set the number of updates
                request.setNumUpdates(numberUpdates);
            }
            this.locationRequest = request;
        }

        public LocationListener getLocationListener() {
            return locationListener;
        }

        public LocationRequest getLocationRequest() {
            return locationRequest;
        }

    }
}
