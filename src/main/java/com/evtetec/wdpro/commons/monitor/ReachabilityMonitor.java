package com.evtetec.wdpro.commons.monitor;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.broadcastreceiver.NetworkBroadcastReceiver;
import com.squareup.otto.Bus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class will notify you about when the network navigator to a server is up or down.
 */
@Singleton
public final class ReachabilityMonitor implements NetworkBroadcastReceiver.NetworkBroadcastListener {

    final Bus bus;
    private final Context context;
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private final NetworkBroadcastReceiver networkBroadcastReceiver;
    /**
     * Starts true so the first timer run probes the host before any connectivity broadcast has
     * arrived.
     */
    final AtomicBoolean isConnected = new AtomicBoolean(true);
    final CommonsEnvironment environment;

    public Timer timer;
    private static final long TIME_INTERVAL = 30000;
    public boolean forceRefreshed;
    public volatile NetworkReachabilityEvent previousEvent;
    NetworkBroadcastReceiver.NetworkChangedEvent lastNevNetworkChangedEvent;


    /**
     * Posted on the bus when the reachability of the service host changes.
     */
    public final class NetworkReachabilityEvent {

        public final boolean reachable;

        final NetworkBroadcastReceiver.NetworkChangedEvent networkChangedEvent;

        public final long lastEventTime;

        NetworkReachabilityEvent(final boolean reachable, final NetworkBroadcastReceiver.NetworkChangedEvent networkChangedEvent) {
            this.lastEventTime = SystemClock.elapsedRealtime();
            this.reachable = reachable;
            this.networkChangedEvent = networkChangedEvent;
        }
    }

    public final class EmitTask extends TimerTask {

        @Override
        public final void run() {
            boolean isReachable = false;
            // While disconnected, reachable stays false and no host probe is made.
            if (isConnected.get()) {
                // this make sure we only use the heavy api of isReachable when connected
                isReachable = NetworkUtils.isHostReachable(environment.getServiceBaseUrl());
            }
            final boolean reachable = isReachable;
            // The probe runs on the Timer thread. Posting to the main looper keeps previousEvent
            // and forceRefreshed access, and bus delivery, on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    NetworkReachabilityEvent event = new NetworkReachabilityEvent(reachable,
                            lastNevNetworkChangedEvent);
                    // Emits only the first result, a change in reachability, or a forced refresh.
                    // Identical results every 30 s are dropped, and forceRefreshed is cleared
                    // after one emit.
                    if (forceRefreshed || previousEvent == null
                            || previousEvent.reachable != event.reachable) {
                        previousEvent = event;
                        forceRefreshed = false;
                        bus.post(event);
                    }
                }
            });
        }
    }

    @Inject
    public ReachabilityMonitor(final Context context,
                               final Bus bus, CommonsEnvironment environment) {
        this.bus = bus;
        this.context = context;
        this.environment = environment;
        this.networkBroadcastReceiver = new NetworkBroadcastReceiver(this);
    }

    /**
     * You must call this in order for the ReachabilityMonitor to start
     */
    public final void startMonitor() {
        // getAndSet makes repeated start calls register the receiver and schedule the timer only
        // once.
        if (!isRunning.getAndSet(true)) {
            context.registerReceiver(networkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            if (timer == null) {
                timer = new Timer();
                // First run is immediate (delay 0), then every 30000 ms = 30 s at a fixed rate.
                timer.scheduleAtFixedRate(new EmitTask(), 0, TIME_INTERVAL);
            }
        }
    }


    /**
     * This will stop the monitor. This should be paired with startMonitor.
     */
    public final void stopMonitor() {
        // Unregisters only while running, since unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        if (isRunning.getAndSet(false)) {
            context.unregisterReceiver(networkBroadcastReceiver);
            if (timer != null) {
                timer.cancel();
                // Cleared so a later startMonitor builds a new Timer, because a cancelled Timer
                // cannot be scheduled again.
                timer = null;
            }
        }
    }


    /**
     * This will listen to when the network changes
     */
    @Override
    public final void onNetworkChangedEvent(final NetworkBroadcastReceiver.NetworkChangedEvent event) {
        // This flag gates the host probe in EmitTask.
        isConnected.set(event.hasConnection());
        this.lastNevNetworkChangedEvent = event;
    }

    /**
     * The last network changed event.
     *
     * @return by default will force an update (required to access directly this objects if first run of none monitor)
     */
    public final NetworkBroadcastReceiver.NetworkChangedEvent getLastNetworkChangedEvent() {
        if (lastNevNetworkChangedEvent == null) {
            // Invokes the receiver directly, with no intent, when no broadcast has arrived yet,
            // such as when the monitor was never started.
            networkBroadcastReceiver.onReceive(context, null);
        }
        return lastNevNetworkChangedEvent;
    }
}
