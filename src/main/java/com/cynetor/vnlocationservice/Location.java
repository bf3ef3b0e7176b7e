/*
 * Performs a one-shot location lookup for a single caller. getLocation picks the best enabled
 * provider at high horizontal accuracy, requests one update on the main looper and starts a
 * 15-second timeout. Whichever comes first, the update or the timeout, reaches onResult, which
 * cancels the timer, unregisters this listener and reports to the stored Listener. On timeout it
 * falls back to the provider's last known location. Only one Listener is held, so a new request
 * replaces the previous caller.
 */
package com.cynetor.vnlocationservice;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class Location implements LocationListener {

    private static Location instance = null;

    /**
     * Timeout in milliseconds: 15000 ms is 15 seconds.
     */
    private final int TIMEOUT = 15000;

    private Listener m_Listener;
    private String m_Provider;
    private Timer m_Timer;
    private LocationManager m_LocationManager;

    public interface Listener {
        void onLocationFound(android.location.Location _location);
        void onLocationFailed();
    }

    protected Location() { }

    public static Location getInstance() {
        if (instance == null)
            instance = new Location();
        return instance;
    }

    public void getLocation(Listener _listener) {
        try {
            // Replaces any earlier caller's listener, so that caller gets no result from this
            // point on.
            m_Listener = _listener;

            if (m_LocationManager == null)
                m_LocationManager = (LocationManager)Environments.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);

            Criteria _criteria = new Criteria();
            _criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            // With enabledOnly set to true, a null result means no enabled provider is available.
            m_Provider = m_LocationManager.getBestProvider(_criteria, true);
            if (m_Provider != null) {
                m_LocationManager.requestSingleUpdate(m_Provider, this, Looper.getMainLooper());
                startTimeoutTimer();
            } else {
                m_Listener.onLocationFailed();
            }
        } catch (Exception ex) {
            // Any exception thrown while setting up the request is reported to the caller as a
            // failure.
            m_Listener.onLocationFailed();
        }
    }

    /**
     * A null location means the timeout fired, which triggers the last-known-location fallback.
     */
    private void onResult(android.location.Location _location) {
        stopTimeoutTimer();
        if (m_LocationManager != null)
            m_LocationManager.removeUpdates(this);

        if (m_Listener != null) {
            if (_location != null)
                m_Listener.onLocationFound(_location);
            else if (m_Provider != null) {
                _location = m_LocationManager.getLastKnownLocation(m_Provider);
                if (_location != null)
                    m_Listener.onLocationFound(_location);
                else
                    m_Listener.onLocationFailed();
            } else
                m_Listener.onLocationFailed();
        }

        // Reset so the next request chooses its provider again.
        m_Provider = null;
    }

    private void stopTimeoutTimer() {
        if (m_Timer != null) {
            m_Timer.cancel();
            m_Timer = null;
        }
    }

    private void startTimeoutTimer() {
        if (m_Timer == null) {
            m_Timer = new Timer();
            m_Timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timeout is posted to the UI thread, so onResult runs on the same thread
                    // as the update delivered through the main looper.
                    Utils.Thread.runOnUiThread(Environments.getInstance().getContext(), new Runnable() {
                        @Override
                        public void run() {
                            onResult(null);
                        }
                    });
                }
            }, TIMEOUT);
        }
    }

    @Override
    public void onLocationChanged(android.location.Location _location) {
        onResult(_location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}
