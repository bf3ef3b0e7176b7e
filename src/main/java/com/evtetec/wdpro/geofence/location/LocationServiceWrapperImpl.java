/*
 * Runs add and remove geofence requests against the Play services location API one at a time.
 * addGeofences and removeGeofences queue a LocationAction when Play services is available, or
 * report onError at once, then call notifyExecuteAction. That method starts a single run, either
 * by connecting the client or, if it is already connected, by executing directly. executeActions
 * polls one action, sends it, and calls itself again from that request's result callback. When the
 * queue is empty it clears the running flag, unregisters its listeners and disconnects the client.
 */
package com.evtetec.wdpro.geofence.location;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.util.GooglePlayServicesUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Concrete adapter for communicating with the location services' registration APIs to add/remove Geofence lists.
 *
 */
public final class LocationServiceWrapperImpl implements LocationServiceWrapper, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final Context context;
    private final GoogleApiClient googleApiClient;
    private final PendingIntent geofencePendingIntent;
    /**
     * Concurrent queue, so adds from any caller thread need no lock; actions are sent in the order
     * they were added.
     */
    private final Queue<LocationAction> queue;

    /**
     * True from the start of a run in notifyExecuteAction until executeActions finds the queue
     * empty or the connection fails. While it is true, a further add or remove only enqueues.
     */
    private AtomicBoolean isRunning;

    @Inject
    public LocationServiceWrapperImpl(final Context context, @Named("location_api") final GoogleApiClient
            googleApiClient, @Named("location_api_geofence_intent") final PendingIntent pendingIntent) {
        this.context = context;
        this.googleApiClient = googleApiClient;
        this.geofencePendingIntent = pendingIntent;
        this.queue = new ConcurrentLinkedQueue<>();
        this.isRunning = new AtomicBoolean();
    }

    /**
     * Adds new Geofences to Google's fused location service, and sets a PendingIntent to be used for dispatching
     * geofence state-change events.
     */
    @Override
    public final void addGeofences(final List<Geofence> geofenceToAdd, LocationStatusCallback callback) {
        if (GooglePlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            // Example: two quick adds. The first sets isRunning and connects; the second only
            // enqueues and is sent after the first one's result arrives.
            queue.add(new LocationAction(geofenceToAdd, callback));
            notifyExecuteAction();
        } else if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Removes one or more Geofences from Google's fused location service.
     *
     * @param geofenceIdList ids of the Geofences to be removed from the service
     */
    @Override
    public final void removeGeofences(final List<String> geofenceIdList, final LocationStatusCallback callback) {
        if (GooglePlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            queue.add(new LocationAction(callback, geofenceIdList));
            notifyExecuteAction();
        } else if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Fires after the connect issued by notifyExecuteAction, or a reconnect from
     * onConnectionSuspended, and begins draining the queue.
     */
    @Override
    public final void onConnected(Bundle bundle) {
        executeActions();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        DLog.w("Connection suspended.");
        // Reconnects only while a run is still active; once executeActions has emptied the queue,
        // the flag is false and a suspension is just logged.
        if (isRunning.get()) {
            DLog.w("trying again...");
            googleApiClient.connect();
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        DLog.e(connectionResult.getErrorMessage());
        // Clearing the flag lets the next add or remove start a fresh connect attempt; actions
        // already queued stay in the queue until then.
        isRunning.set(false);
    }

    /**
     * synchronized together with the flag check means concurrent callers start at most one run.
     * Listeners are registered before connect so that onConnected reaches this object.
     */
    private synchronized void notifyExecuteAction() {
        if (!isRunning.get()) {
            isRunning.set(true);
            if (!googleApiClient.isConnected()) {
                googleApiClient.registerConnectionCallbacks(this);
                googleApiClient.registerConnectionFailedListener(this);
                googleApiClient.connect();
            } else {
                executeActions();
            }
        }
    }


    final synchronized void executeActions() {
        if (!queue.isEmpty()) {
            final LocationAction action = queue.poll();

            if (action != null)
                switch (action.locationActionMethod) {
                    case LocationAction.LOCATION_ACTION_ADD_GEOFENCES:
                        final LocationAction action1 = action;
                        // The next action is polled only inside onResult, after this request's
                        // status arrives, so at most one geofencing request is in flight at a
                        // time.
                        LocationServices.GeofencingApi.addGeofences(googleApiClient,
                                createGeofencingRequest(action1.geofences), geofencePendingIntent)
                                .setResultCallback(new ResultCallback<Status>() {
                                        @Override
                                        public void onResult(final Status status) {
                                        if (action1.callback != null) {
                                            if (status.isSuccess())action1.callback.onSuccess();
                                            else action1.callback.onError();
                                        }
                                        // Calling back into executeActions drains the queue on
                                        // success and on failure alike; the last call finds the
                                        // queue empty and ends the run.
                                        executeActions();
                                    }
                                });
                        break;
                    case LocationAction.LOCATION_ACTION_REMOVE_GEOFENCES:
                        final LocationAction action2 = action;
                        // Removal is by request id, so ids that were never added simply match
                        // nothing on the service side.
                        LocationServices.GeofencingApi.removeGeofences(googleApiClient, action2.ids)
                                .setResultCallback(new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        if (action2.callback != null) {
                                            if (status.isSuccess()) action2.callback.onSuccess();
                                            else action2.callback.onError();
                                        }
                                        executeActions();
                                    }
                                });
                        break;
                }
        } else {
            // The flag is cleared before disconnecting, so any add arriving afterwards starts a
            // new connection instead of relying on this one.
            isRunning.set(false);
            if (googleApiClient != null) {
                googleApiClient.unregisterConnectionCallbacks(this);
                googleApiClient.unregisterConnectionFailedListener(this);

                // A client that is still connecting is disconnected too, so a pending connect does
                // not survive the end of the run.
                if (googleApiClient.isConnected() || googleApiClient.isConnecting()) {
                    googleApiClient.disconnect();
                }
            }

        }
    }

    /**
     * Create the request for adding as-needed Geofences.
     * @param geofences list of Geofence objects to include in the request
     * @return Instance of {@link GeofencingRequest}.
     */
    private GeofencingRequest createGeofencingRequest(final List<Geofence> geofences) {
        final GeofencingRequest.Builder builder = new GeofencingRequest.Builder();

        // With INITIAL_TRIGGER_ENTER, the service reports an enter transition right away for
        // geofences the device is already inside when they are added.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);

        // A null or empty list and any null elements are skipped, so the built request may hold
        // fewer geofences than were passed in.
        if (geofences != null && !geofences.isEmpty()) {
            for (Geofence geofence : geofences) {
                if (geofence != null) {
                    builder.addGeofence(geofence);
                }
            }
        }
        return builder.build();
    }

}
