/*
 * Keeps the app's current device location by polling the fused location provider through a
 * GoogleApiClient. The constructor builds the client. onResume starts a repeating timer and
 * connects the client, and onPause stops the timer and disconnects. Each timer tick, and each
 * successful connection, calls requestLocation, which reads the provider's last location, stores
 * and persists it through setLocation, and notifies listeners when it differs from the previous
 * one. activate seeds the location from Settings, and initInstance keeps one shared instance in
 * g_Instance.
 */
package com.cynetor.vnlocationservice;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.cynetor.vncoredata.data.DataActivity;
import com.cynetor.vncoredata.data.Settings;
import com.cynetor.vncoredata.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class CoreLocationManager extends com.cynetor.vncoredata.data.DataActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * requestLocation passes this method's name to notifyListeners as a string, so the two names
	 * must stay the same.
	 */
	public static class Listener extends com.cynetor.vncoredata.data.DataActivity.Listener  {
		public void onLocationChanged() {}
	}	

	/**
	 * Null until initInstance runs; each initInstance call overwrites it, and clearInstance resets
	 * it to null.
	 */
	protected static CoreLocationManager g_Instance = null;
	
	protected GoogleApiClient mGoogleApiClient;
	protected android.location.Location m_LastLocation;
	protected Timer 		m_Timer = null;
	public android.location.Location getLocation() { return m_LastLocation; }
	/**
	 * Also persists the location to Settings, which is where activate reads it back on a later
	 * start.
	 */
	public void setLocation(android.location.Location location) {
		m_LastLocation = location;
		Settings.getInstance().setLastKnownLocation(m_LastLocation);
	}
	
	public CoreLocationManager(Application _context) {
		super(_context);
		
		buildGoogleApiClient();
	}
	
	/**
	 * Registers this object for the connection callbacks, so a successful connect reaches
	 * onConnected and triggers an immediate read; the constructor calls it once.
	 */
	protected synchronized void buildGoogleApiClient() {
		mGoogleApiClient = new GoogleApiClient.Builder(m_Context)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(LocationServices.API)
        .build();
	}
	
	@Override
	public void activate() {
		super.activate();
		
		android.location.Location lastKnownLocation = Settings.getInstance().getLastKnownLocation();
		// The stored location is used only when nothing has been read in memory, so a fix taken
		// this session is not replaced by an older persisted one.
		if (m_LastLocation == null)
			m_LastLocation = lastKnownLocation;
	}
	
	@Override
	public void deactivate() {
		super.deactivate();
		
		stopTimer();
	}
	
	@Override
	public void initFromStorage() {
		super.initFromStorage();
	}
	
	@Override
	public void initOnline(boolean network) {
		super.initOnline(network);
		// Polling starts only when a network is reported and the status has not passed
		// Initialized, so a later call after success does not restart it.
		if (network && getStatus() <= DataActivity.Status.Initialized) {
			startTimer();
			setStatus((m_Timer != null ? DataActivity.Status.Succeeded : DataActivity.Status.Failed));
		}
	}
	
	@Override
	public void refresh() {
		super.refresh();
	}
	
	@Override
	public void clear() {
		super.clear();
		// Clearing also cancels polling, and stopTimer resets the status to Unknown.
		stopTimer();
	}
	
	@Override
	public void reload() {
	}
	
	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		stopTimer();
		// Both polling and the connection stop while paused; the isConnected check skips
		// disconnecting a client that never connected.
		if (mGoogleApiClient.isConnected())
			mGoogleApiClient.disconnect();
	}
	
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		// The first tick comes 10 ms later and usually finds the client still connecting, so it
		// does nothing; onConnected then performs the first real read.
		startTimer();
		mGoogleApiClient.connect();
	}

	
	protected void stopTimer() {
		if (m_Timer != null) {
			m_Timer.cancel();
			m_Timer = null;
			// The status goes back to Unknown only when a timer was actually running, so a second
			// stopTimer call changes nothing.
			setStatus(DataActivity.Status.Unknown);
		}
	}

	/**
	 * 60 * 1000 * 5 = 300000 ms, so polls are five minutes apart.
	 */
	public static final int	LOCATION_CHECK_TIME = 60 * 1000 * 5;
	protected void startTimer() {

		try {
			// Repeated onResume or initOnline calls reuse the running timer instead of stacking a
			// second one.
			if (m_Timer == null) {
				m_Timer = new Timer();
				// The first poll runs after 10 ms and then every LOCATION_CHECK_TIME. Each tick is
				// moved to the UI thread, where the listeners and the location are used.
				m_Timer.schedule(new TimerTask() {
					@Override
					public void run() {
						Utils.Thread.runOnUiThread(m_Context, new Runnable() {
							@Override
							public void run() {
								CoreLocationManager.this.requestLocation();
							}
						});
					}
				}, 10, LOCATION_CHECK_TIME);
				setStatus(DataActivity.Status.Succeeded);
			}
		} catch (Exception e) {
			// A failure is only printed, so the status is not set to Succeeded.
			e.printStackTrace();
		}
	}

	/**
	 * Nothing happens while the client is disconnected. For example, with a stored (10.0, 20.0)
	 * and a read of (10.0, 20.0), no notification is sent, but the new object is still stored.
	 * With a null read, listeners are notified and the old location is kept.
	 */
	private void requestLocation() {
		if (mGoogleApiClient.isConnected()) {
			android.location.Location _l = LocationServices.FusedLocationApi
					.getLastLocation(mGoogleApiClient);
			boolean notify = false;
			if (!compareLocations(m_LastLocation, _l))
				notify = true;
			if (_l != null)
				setLocation(_l);
			if (notify)
				notifyListeners("onLocationChanged");
		}
	}

	/**
	 * Compares exact double values only, so 10.000001 and 10.0 count as different; a null on
	 * either side also counts as different, which means the first fix after none always notifies.
	 */
	public boolean compareLocations(android.location.Location a, android.location.Location b) {
		if (a == null || b == null)
			return false;
		return (a.getLatitude() == b.getLatitude()) && (a.getLongitude() == b.getLongitude());
	}
	
	@Override
	public void onConnected(Bundle connectionHint) {
		requestLocation();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects right away; once the connection is back, onConnected reads the location
		// again.
		mGoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		
	}
	
	@Override
	protected Class<Listener> getListenerClass() { return Listener.class; }

	
	/**
	 * Each call builds a fresh instance with its own client and overwrites g_Instance.
	 */
	public static CoreLocationManager initInstance(Application _context) {
		g_Instance = new CoreLocationManager(_context);
		return g_Instance;
	}
	
	public static void clearInstance() {
		g_Instance = null;
	}
	
	public static CoreLocationManager getInstance() {
		return g_Instance;
	}
	
}
