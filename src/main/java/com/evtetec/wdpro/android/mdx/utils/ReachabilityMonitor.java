/*
 * Polls the service base URL on a background thread and posts each result as a
 * NetworkReachabilityEvent to the Otto bus on the main thread. startMonitor seeds the connectivity
 * flag, registers for network-change events and starts the loop. stopMonitor clears the running
 * flag and the thread reference and unregisters. While no network is reported, the loop skips the
 * host check and reports the host as unreachable.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.broadcastreceiver.NetworkBroadcastReceiver;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * Class to start a thread which periodically checks whether the service base URL is reachable.
 * The time interval is read from MdxConfig.
 */
public class ReachabilityMonitor {

    private Bus mBus;
    private String mHostname;
    /**
     * The loop exits once this field no longer refers to its own thread, so after a stop followed
     * by a quick restart only the newest thread keeps polling.
     */
    private volatile Thread mThread;
    private long mTimeInterval;
    private volatile boolean isRunning;
    private volatile boolean isConnected;
    private final MdxConfig mdxConfig;

    public ReachabilityMonitor(Bus bus, MdxConfig mdxConfig) {
        mBus = bus;
        this.mdxConfig = mdxConfig;
        mHostname = mdxConfig.getServiceBaseUrl();
    }

    public void startMonitor() {
        if (!isRunning) {
            isConnected = NetworkUtils.isAnyNetworkAvailable();
            mBus.register(this);

            isRunning = true;
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isRunning && mThread == Thread.currentThread()) {
                        boolean isReachable = false;
                        if (isConnected) {
                            isReachable = NetworkUtils.isHostReachable(mHostname);
                        }
                        emitEvent(mHostname, isReachable);

                        /** Read the time interval to send next network connectivity ping **/
                        mTimeInterval = mdxConfig.getNetworkMonitorInterval();

                        // The interval is read again from config on each pass, so a changed value
                        // takes effect after the current sleep; SystemClock.sleep ignores
                        // interrupts.
                        SystemClock.sleep(mTimeInterval);
                    }
                }
            });

            mThread.start();
        }
    }

    public void stopMonitor() {
        isRunning = false;
        mThread = null;
        mBus.unregister(this);
    }

    @Subscribe
    public void onNetworkChangedEvent(NetworkBroadcastReceiver.NetworkChangedEvent event) {
        isConnected = event.hasConnection();
    }

    private void emitEvent(final String hostname, final boolean isReachable) {
        // Posting through a main-looper Handler delivers each event to bus subscribers on the UI
        // thread, even though the polling thread produces it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mBus.post(new NetworkReachabilityEvent(hostname, isReachable));
            }
        });
    }

    public static class NetworkReachabilityEvent {
        private String mHostname;
        private boolean mIsReachable;

        public NetworkReachabilityEvent(String hostname, boolean isReachable) {
            this.mHostname = hostname;
            this.mIsReachable = isReachable;
        }

        public String getHostname() {
            return mHostname;
        }

        public boolean isReachable() {
            return mIsReachable;
        }
    }
}
