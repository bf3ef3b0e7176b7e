package com.evtetec.wdpro.wayfindingui.monitor;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationMonitor implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Requests below 2000 ms are refused. Every request also uses 2000 ms as its fastest interval.
	 */
	private final static int MIN_TIME_MILLIS = 2000;
	/**
	 * Both values are in milliseconds: fixes more than 10 s apart are judged by age alone.
	 * MAX_DISTANCE_DELTA is in metres of reported accuracy.
	 */
	private final static int MAX_TIME_DELTA = 10000;
	private final static int MAX_DISTANCE_DELTA = 20;
	private Map<String, LocationListenerWrapper> locationListeners;
	public GoogleApiClient googleApiClient;

	public Location lastLocation;
	LocationMonitorListener listener;

	/**
	 * Receive Location information with notification via the given listener
	 * 
	 * @param context
	 * @param listener
	 */
	@Inject
	public LocationMonitor(Context context, LocationMonitorListener listener) {
		// The client connects at once. Requests made before onConnected are only stored in
		// locationListeners and are sent from onConnected.
		googleApiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(LocationServices.API).build();
		googleApiClient.connect();
		this.listener = listener;
		locationListeners = Maps.newHashMap();
	}

	/**
	 * Get the last known location immediately, else will return null.
	 */
	public final Location getLastKnownLocation() {
		DLog.d("LocationMonitor getLastKnownLocation refresh:true");
		// If the client is not connected yet, this only starts connecting. The call can then
		// return null, or a stale earlier fix.
		getBestLastKnownLocation();

		if (lastLocation != null) {
			DLog.d("   lastLocation:" + lastLocation.getLatitude() + " " + lastLocation.getLongitude());
		} else {
			DLog.d("   lastLocation null (consider using scheduleSingleLocationUpdate)");
		}

		return lastLocation;
	}

	/**
	 * Call for repetitive location updates.
	 * 
	 * @param timeMillis
	 *            Minimum time between location requests
	 * @param tag
	 *            A unique identifier to track the update
	 * @param updatePriority
	 *            Dictates accuracy and power consumption of location requests
	 */
	public final void scheduleRepeatingLocationUpdates(long timeMillis, String tag, UpdatePriority updatePriority) {
		Preconditions.checkNotNull(tag, "tag is required");
		// A null tag throws NullPointerException. An interval below 2000 ms throws
		// IllegalArgumentException.
		Preconditions.checkArgument(timeMillis >= MIN_TIME_MILLIS, "min time millis must be at least " + MIN_TIME_MILLIS);
		DLog.d("LocationMonitor scheduleRepeatingLocationUpdates minTime:" + timeMillis + " tag:" + tag
				+ " updatePriority:" + updatePriority.toString());

		LocationListenerWrapper wrapper = new LocationListenerWrapper(timeMillis, updatePriority);

		// A duplicate tag keeps its original request, and the new interval and priority are
		// discarded. The listener is told instead.
		if (locationListeners.containsKey(tag)) {
			DLog.w("   specified tag is already currently listening");
			listener.onLocationAlreadyListening();
		} else {
			locationListeners.put(tag, wrapper);
			if (googleApiClient.isConnected()) {
				DLog.w("   tag registered: " + tag);
				LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, wrapper.locationRequest,
						wrapper.locationListener);
			} else {
				// The wrapper is already in the map, so onConnected will register it once the
				// connection is up.
				googleApiClient.connect();
			}
		}
	}

	/**
	 * Stop location tracking when the tag is no longer in use.
	 * 
	 * @param tag
	 */
	public final void removeRepeatingLocationUpdates(String tag) {
		Preconditions.checkNotNull(tag, "tag is required");

		LocationListenerWrapper locationListener = locationListeners.get(tag);

		if (locationListener != null) {
			// While disconnected only the map entry is dropped. onConnected then no longer
			// re-registers the tag.
			if (googleApiClient.isConnected()) {
				LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient,
						locationListener.locationListener);
			}
			locationListeners.remove(tag);
		}

	}

	public final void getBestLastKnownLocation() {
		if (googleApiClient.isConnected()) {
			Location newLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
			if (isBetterLocation(newLocation, lastLocation)) {
				lastLocation = newLocation;
			}
		} else {
			googleApiClient.connect();
		}

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// getLastLocation may return null. isBetterLocation rejects null, so the listener never
		// receives a null fix.
		Location newLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

		if (isBetterLocation(newLocation, lastLocation)) {
			lastLocation = newLocation;
			listener.onLocationUpdate(lastLocation);
		}

		// Every stored tag is re-registered on each connection, including reconnects after a
		// suspension.
		if (!locationListeners.isEmpty()) {
			for (String tag : locationListeners.keySet()) {
				LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
						locationListeners.get(tag).locationRequest, locationListeners.get(tag).locationListener);
			}
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		listener.onNoLocationProvider();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		listener.onConnectionFailed();
	}

	/**
	 * Determines whether one Location reading is better than the current
	 * Location fix
	 * 
	 * @param newLocation
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new
	 *            one
	 */
	static boolean isBetterLocation(Location newLocation, Location currentBestLocation) {
		if (newLocation == null) {
			return false;
		}

		// A new location is always better than no location
		if (currentBestLocation == null) {
			return true;
		}

		// Check whether the new location fix is newer or older
		long timeDelta = newLocation.getTime() - currentBestLocation.getTime();
		// Example: a fix 15000 ms newer is accepted whatever its accuracy. A fix 12000 ms older is
		// rejected.
		boolean isSignificantlyNewer = timeDelta > MAX_TIME_DELTA;
		boolean isSignificantlyOlder = timeDelta < -MAX_TIME_DELTA;
		boolean isNewer = timeDelta > 0;

		// If it's been more than ten seconds since the current location, use
		// the new location
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than ten seconds older, it is
			// considered worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		int accuracyDelta = (int) (newLocation.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > MAX_DISTANCE_DELTA;

		// Check if the old and new location are from the same provider
		String newProvider = newLocation.getProvider();
		String currentProvider = currentBestLocation.getProvider();
		boolean isFromSameProvider = (newProvider == null) ? (currentProvider == null) : newProvider
				.equals(currentProvider);

		// Determine location quality using a combination of recency, and
		// accuracy
		return isMoreAccurate || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate
				&& isFromSameProvider;
	}

	final class LocationListenerWrapper {
		LocationRequest locationRequest;
		/**
		 * All wrappers share the outer lastLocation, so every tag's updates compete for one best
		 * fix and report to the one listener.
		 */
		LocationListener locationListener = new LocationListener() {

			@Override
			public void onLocationChanged(Location newLocation) {
				DLog.d("LocationMonitor location CHANGE");
				if (isBetterLocation(newLocation, lastLocation)) {
					DLog.d("   BETTER than current, setting deviceLocation and posting to bus");
					lastLocation = newLocation;
					// notify the current listener
					listener.onLocationUpdate(lastLocation);
				} else {
					DLog.d("   NOT BETTER than current, ignoring");
				}
			}

		};

		/**
		 * Wrapper for creating a listener which will use location values with a
		 * particular time and power consumption
		 * 
		 * @param minTime
		 *            Minimum time between location requests
		 * @param priority
		 *            Dictates accuracy and power consumption of location
		 *            requests
		 */
		public LocationListenerWrapper(long minTime, UpdatePriority priority) {
			locationRequest = new LocationRequest();
			locationRequest.setInterval(minTime);
			// The fastest interval stays 2000 ms whatever minTime is, so fixes may arrive more
			// often than the requested interval.
			locationRequest.setFastestInterval(MIN_TIME_MILLIS);
			locationRequest.setPriority(priority.priority);
		}

	}

	public interface LocationMonitorListener {
		public void onLocationUpdate(Location newLocation);

		public void onNoLocationProvider();

		public void onConnectionFailed();

		public void onLocationAlreadyListening();
	}

}
