package com.evtetec.messaging.mobile.android.lib.config;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.manager.Callback;
import com.evtetec.messaging.mobile.android.lib.model.errors.InvalidSettingError;
import com.evtetec.messaging.mobile.android.lib.util.LocationErrorInjector;
import com.evtetec.messaging.mobile.android.lib.util.ParseUtils;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Filled once from the last known location, possibly shifted, and then replaced by each update
     * from onLocationChanged as received; once set, notifySuccess skips the last-location read.
     */
    protected Location                     mCurrentLocation;
    GoogleApiClient                        mGoogleApiClient;
    protected LocationRequest              mLocationRequest;
    protected LocationSettingsRequest      mLocationSettingsRequest;
    /**
     * Set true only after updates are requested in the SUCCESS branch and cleared by stop, so each
     * connected notifySuccess re-checks settings until that happens.
     */
    protected boolean                      mRequestingLocationUpdates;

    /**
     * Callers waiting for a result, added by waitForLocation and waitForQueue and emptied by
     * notifyLocation and notifyFailure.
     */
    private List<Callback<Location>>       callbacks;
    private ContextProvider                contextProvider;
    private LocationErrorInjector          errorInjector;
    private SettingsProvider               settingsProvider;

    public LocationProvider(ContextProvider contextProvider, SettingsProvider settingsProvider, LocationErrorInjector errorInjector) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.errorInjector = errorInjector;

        // The client is built from the static application context and not connected here;
        // waitForLocation starts the connection.
        Context ctx = ContextProvider.getApplicationContext();
        this.mGoogleApiClient = new GoogleApiClient.Builder(ctx).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API).build();

        this.mLocationRequest = new LocationRequest();
        // Intervals are in milliseconds: an update about every 10 s, never more often than every 5
        // s, at high accuracy.
        this.mLocationRequest.setInterval(10000);
        this.mLocationRequest.setFastestInterval(5000);
        this.mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        if (this.mLocationRequest != null)
            builder.addLocationRequest(this.mLocationRequest);
        this.mLocationSettingsRequest = builder.build();

        this.callbacks = new ArrayList<>();

        this.mRequestingLocationUpdates = false;
    }

    public synchronized final void waitForLocation(Callback<Location> callback) {
        // Queued before the checks so that the notify called by any branch, or by a later
        // connection callback, reaches this caller too; when the client is already connecting, the
        // caller simply waits in the queue.
        this.callbacks.add(callback);

        // Only a case-insensitive "true" enables the service; any other defined value answers
        // every queued caller with a null location.
        if (!"true".equalsIgnoreCase(SettingsProvider.getResourceByKey(settingsProvider.KEY_LOCATION_SERVICE_ENABLED))) {
            UmLog.status("Location service disabled");
            notifyLocation(null);
            return;
        } else if (this.mGoogleApiClient.isConnected()) {
            UmLog.status("Location Client already connected");
            notifySuccess();
            return;
        } else if (!this.mGoogleApiClient.isConnecting()) {
            UmLog.status("Connecting Location Client");
            this.mGoogleApiClient.connect();
        }
    }

    /**
     * Lets a caller wait until pending location requests finish: with none pending it is answered
     * at once with null, otherwise it is answered by the same notify as those requests, with their
     * location or failure.
     */
    public synchronized final void waitForQueue(Callback<Location> callback) {
        if (this.callbacks.isEmpty()) {
            callback.onSuccess(null);
        } else {
            this.callbacks.add(callback);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        UmLog.status("Location client connected");
        this.notifySuccess();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Only logged; queued callers stay waiting until the next connection or failure.
        UmLog.status("Location client suspended, cause: %d", cause);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        UmLog.warning("Location client connection failed");
        // Each queued caller gets onFailure with a null argument.
        this.notifyFailure();
    }

    private void notifySuccess() {
        // Runs from onConnected and from waitForLocation on a connected client, reading the last
        // known location only while none is stored.
        if (this.mCurrentLocation == null) {
            int obfuscationMeters = ParseUtils.stringToInt(SettingsProvider.getResourceByKey(settingsProvider.KEY_LOCATION_OBFUSCATION_METERS), -1);
            // A value below zero, such as the -1 passed as fallback, throws before any caller is
            // answered, leaving them queued.
            if (obfuscationMeters < 0) {
                throw new InvalidSettingError("Location Obfuscation Meters");
            }

            Location fusedLocationApiLastLoc = LocationServices.FusedLocationApi.getLastLocation(this.mGoogleApiClient);
            Log.v("UMLocationProvider", "fusedLocationApi lastLoc = " + fusedLocationApiLastLoc);
            // Zero meters keeps the location unshifted, and a null last location (none known yet)
            // stays null, so callers can receive null.
            this.mCurrentLocation = obfuscationMeters > 0 && fusedLocationApiLastLoc != null ? addError(obfuscationMeters, fusedLocationApiLastLoc) : fusedLocationApiLastLoc;
        }

        if (!this.mRequestingLocationUpdates) {
            // The check is asynchronous: notifyLocation below answers the current callers with the
            // value held now, and the updates this starts only benefit later calls.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(this.mGoogleApiClient, this.mLocationSettingsRequest);

            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public final void
                onResult(LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();

                    switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // Connection is checked again because stop may have disconnected the
                        // client before this result arrived.
                        if (LocationProvider.this.mGoogleApiClient.isConnected()) {
                            UmLog.status("Location Client already connected");
                            Log.i("UMLocationProvider", "All location settings are satisfied.");
                            LocationServices.FusedLocationApi.requestLocationUpdates(LocationProvider.this.mGoogleApiClient, LocationProvider.this.mLocationRequest, LocationProvider.this);
                            LocationProvider.this.mRequestingLocationUpdates = true;
                        }
                        break;

                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("UMLocationProvider", "Location settings are not satisfied. Attempting to upgrade location settings ");
                        // Only logged, so the flag stays false and the next notifySuccess checks
                        // the settings again.
                        break;

                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.e("UMLocationProvider", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                        LocationProvider.this.mRequestingLocationUpdates = false;
                    }
                }
            });
        }

        Log.v("UMLocationProvider", "LocationProvider: most recent location = " + this.mCurrentLocation);
        this.notifyLocation(this.mCurrentLocation);
    }

    // Moves the location by a random distance of at most the given meters in a random direction.
    private Location addError(int meters, Location location) {
        // Example with 100 meters: an angle of pi/2 and a distance of 50 give a latitude offset of
        // 50, that is 50 / 111111 ≈ 0.00045 degrees, and no longitude change; an angle of 0 at
        // latitude 0 gives 50 / (78630 + 1) ≈ 0.00064 degrees of longitude.
        double distance = 0.0;
        float radius = meters;
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        // Angle is uniform in [0, 2π) and distance uniform in [0, meters), both drawn from the
        // injector's random source.
        double angle = errorInjector.random.nextDouble() * 2.0 * Math.PI;
        double maxDistance = radius;
        if (!(maxDistance <= 0.0)) {
            distance = errorInjector.random.nextDouble() * maxDistance;
        }
        double latitudeOffset = Math.sin(angle) * distance;
        double longitudeOffset = distance * Math.cos(angle) / (78630.0 + Math.cos(Math.toRadians(latitude)));
        // The copy keeps the other fields of the original, and accuracy is set to the full radius
        // in meters.
        Location shifted = new Location(location);
        shifted.setLatitude(latitudeOffset / 111111.0 + latitude);
        shifted.setLongitude(longitude + longitudeOffset);
        shifted.setAccuracy(radius);
        return shifted;
    }

    private synchronized void notifyLocation(Location location) {
        // Every queued caller is answered once, then the queue is emptied so the next wait starts
        // fresh.
        for (Callback<Location> callback : callbacks) {
            callback.onSuccess(location);
        }
        this.callbacks.clear();
    }

    private synchronized void notifyFailure() {
        for (Callback<Location> callback : callbacks) {
            callback.onFailure(null);
        }
        this.callbacks.clear();
    }

    public final void stop() {
        // Cleared at once so that a later notifySuccess checks settings and subscribes again;
        // callers still queued are not answered here.
        this.mRequestingLocationUpdates = false;

        // Updates are removed while the client is still connected, as a client that is not
        // connected refuses the call; such a client has none to remove and is only disconnected.
        if (!this.mGoogleApiClient.isConnected()) {
            this.mGoogleApiClient.disconnect();
            return;
        }
        PendingResult<Status> statusPendingResult = LocationServices.FusedLocationApi.removeLocationUpdates(this.mGoogleApiClient, this);
        // The removal result only logs and clears the flag again on success.
        class MyResultCallback implements ResultCallback<Status> {
            @Override
            public void onResult(Status status) {
                Log.i("UMLocationProvider", "stopLocationUpdatesResult: status=" + status);
                if (status.isSuccess()) {
                    LocationProvider.this.mRequestingLocationUpdates = false;
                    Log.i("UMLocationProvider", "Stopped location updates");
                } else {
                    Log.i("UMLocationProvider", "Could not stop location updates");
                }
            }
        }
        statusPendingResult.setResultCallback(new MyResultCallback());
        this.mGoogleApiClient.disconnect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stores the raw update; the next notifySuccess hands it to callers without reading the
        // last known location.
        this.mCurrentLocation = location;
    }
}
