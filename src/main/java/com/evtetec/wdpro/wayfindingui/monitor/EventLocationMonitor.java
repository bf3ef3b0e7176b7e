/*
 * Turns the base location monitor's callbacks into Otto bus events. The constructor gives the
 * superclass an anonymous listener that posts one event object per callback, so subscribers tell
 * outcomes apart by event class.
 */
package com.evtetec.wdpro.wayfindingui.monitor;

import android.content.Context;
import android.location.Location;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class EventLocationMonitor extends LocationMonitor {

	@Inject
	public EventLocationMonitor(final Bus bus, final Context context) {

		super(context, new LocationMonitorListener() {
			@Override
			public void onLocationUpdate(Location newLocation) {
				// The superclass calls this only after its own better-location check, so every
				// posted update is already the new best fix.
				bus.post(new LocationUpdateEvent(newLocation));

			}

			@Override
			public void onNoLocationProvider() {
				bus.post(new LocationNoProviderEvent());
			}

			@Override
			public void onConnectionFailed() {
				bus.post(new LocationConnectionFailedEvent());
			}

			@Override
			public void onLocationAlreadyListening() {
				bus.post(new LocationAlreadyListeningEvent());
			}

		});
	}

	/**
	 * This is the only event that carries data: the location that was passed to the callback.
	 */
	public static final class LocationUpdateEvent {
		public final Location location;

		public LocationUpdateEvent(Location updatedLocation) {
			location = updatedLocation;
		}

	}

	public static final class LocationNoProviderEvent {
	}

	public static final class LocationConnectionFailedEvent {
	}

	public static final class LocationAlreadyListeningEvent {
	}

}
