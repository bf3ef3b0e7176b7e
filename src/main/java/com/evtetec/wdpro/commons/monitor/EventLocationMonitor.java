/*
 * Bridges location callbacks onto an Otto bus: the monitor is built with an anonymous listener
 * whose four callbacks each post a freshly made event object, so subscribers react to location
 * changes by event type instead of implementing the listener.
 */
package com.evtetec.wdpro.commons.monitor;

import android.location.Location;
import android.location.LocationManager;

import com.squareup.otto.Bus;

public final class EventLocationMonitor extends LocationMonitor {

    /**
     * Carries the last known location when the monitor reports no change; it is read through a
     * getter, unlike the public field on the update event.
     */
    public static final class LocationUnchangedEvent {
        private final Location location;

        public LocationUnchangedEvent(Location location) {
            this.location = location;
        }

        public Location getLocation() {
            return location;
        }
    }

    public static final class LocationUpdateEvent {
        public final Location location;

        public LocationUpdateEvent(Location location) {
            this.location = location;
        }
    }

    /**
     * Marker events with no data; subscribers only need their type.
     */
    public static final class LocationAlreadyListeningEvent {
    }

    public static final class LocationNoProviderEvent {
    }

    public EventLocationMonitor(final Bus bus, LocationManager mgr) {
        super(new LocationMonitorListener() {
            @Override
            public void onLocationAlreadyListening() {
                bus.post(new LocationAlreadyListeningEvent());
            }

            @Override
            public void onNoLocationProvider() {
                bus.post(new LocationNoProviderEvent());
            }

            @Override
            public void onLocationUpdate(Location location) {
                bus.post(new LocationUpdateEvent(location));
            }

            @Override
            public void onLocationUnchanged(Location lastLocation) {
                bus.post(new LocationUnchangedEvent(lastLocation));
            }
        }, mgr);
    }
}
