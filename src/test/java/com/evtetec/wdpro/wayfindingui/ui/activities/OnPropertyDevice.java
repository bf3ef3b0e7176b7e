/*
 * Robolectric shadows that give the device a working location from Play services. Client replaces
 * GoogleApiClient.Builder, so that build() returns a Connection sharing the callbacks added to the
 * builder. FusedProvider replaces the fused provider class, so its last location and its updates
 * are always the fix from location(). Connection.connect and requestLocationUpdates only post to
 * the main looper, so callbacks and updates arrive when the test lets that looper run, not during
 * the call itself. Each request for updates posts exactly one update. requestLocationUpdates,
 * removeLocationUpdates and clearDefaultAccountAndReconnect return a null PendingResult.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A device standing on the property, at Comet Coaster, whose Play services' fused location
 * provider reports that place; Robolectric's device has no Play services. Given to a test with
 * {@code @Config(shadows = {PlayServicesDevice.Installed.class, OnPropertyDevice.Client.class,
 * OnPropertyDevice.FusedProvider.class})}.
 */
public final class OnPropertyDevice {

    private OnPropertyDevice() {
    }

    /** The fix that the fused provider gives: Comet Coaster, as the facilities' data places it. */
    static Location location() {
        // A new Location on each call, stamped with the current time, so callers never share one
        // instance.
        Location location = new Location("fused");
        location.setLatitude(28.419);
        location.setLongitude(-81.585);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** A client of Play services that connects (on the main thread, as Play services answer). */
    @Implements(GoogleApiClient.Builder.class)
    public static class Client {

        /**
         * The builder being shadowed, returned from addConnectionCallbacks so that calls on the
         * builder can still be chained.
         */
        @RealObject
        private GoogleApiClient.Builder builder;

        /**
         * The same list is handed to the Connection, so callbacks added or removed after build()
         * change what connect() notifies.
         */
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks callback) {
            callbacks.add(callback);
            return builder;
        }

        @Implementation
        protected GoogleApiClient build() {
            // The list is shared, not copied.
            return new Connection(callbacks);
        }
    }

    /** The fused location provider: its last location and its updates are the device's place. */
    @Implements(className = "com.google.android.gms.internal.location.zzq")
    public static class FusedProvider {

        @Implementation
        protected Location getLastLocation(GoogleApiClient client) {
            // Returned whether or not the client is connected.
            return location();
        }

        @Implementation
        protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                final LocationListener listener) {
            // One update, delivered when the main looper runs, after requestLocationUpdates has
            // returned; no further updates follow.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(location()));
            return null;
        }

        @Implementation
        protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            // Nothing to cancel, since no repeated updates were scheduled.
            return null;
        }
    }

    /**
     * A minimal client whose state is two flags: connecting while a posted connect is pending, and
     * connected after it has run.
     */
    private static final class Connection extends GoogleApiClient {

        private final List<ConnectionCallbacks> callbacks;
        private boolean connecting;
        private boolean connected;

        Connection(List<ConnectionCallbacks> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void connect() {
            // A repeated connect while one is pending or done is ignored, so each callback gets
            // onConnected once per connection.
            if (connecting || connected) {
                return;
            }
            connecting = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                connecting = false;
                connected = true;
                // Iterates over a copy, so a callback that registers or unregisters inside
                // onConnected doesn't break the loop.
                for (ConnectionCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            // Only clears the flag; no callback is told.
            connected = false;
        }

        @Override
        public void reconnect() {
            disconnect();
            // After disconnect, this connects again unless an earlier connect is still pending.
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            // Once connected, this reports every API as connected.
            return connected;
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect() {
            // Connects at once, with no callbacks and nothing posted.
            connected = true;
            return ConnectionResult.RESULT_SUCCESS;
        }

        @Override
        public ConnectionResult blockingConnect(long time, TimeUnit unit) {
            // The timeout is ignored, since blockingConnect never waits.
            return blockingConnect();
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            return null;
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callback) {
            return callbacks.contains(callback);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.remove(callback);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            // Failure listeners are never kept.
            return false;
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }
    }
}
