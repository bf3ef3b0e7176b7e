/*
 * Bridges location callbacks onto an Otto bus. Each of the four callbacks posts its own event
 * type, and the update and unchanged events carry the location they were given. Subscribers choose
 * outcomes by event class, as the reachability tracker does for update, no-provider and unchanged
 * events. The event classes are inner rather than static, so creating one outside this class needs
 * an instance of this listener.
 */
package com.evtetec.wdpro.commons.monitor;

import android.location.Location;

import com.squareup.otto.Bus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LocationMonitorEventListener implements LocationMonitor.LocationMonitorListener {

    private Bus bus;

    @Inject
    public LocationMonitorEventListener(final Bus bus) {
        this.bus = bus;
    }

    @Override
    public void onLocationAlreadyListening() {
        final LocationAlreadyListeningEvent event = new LocationAlreadyListeningEvent();
        bus.post(event);
    }

    @Override
    public void onNoLocationProvider() {
        final LocationNoProviderEvent event = new LocationNoProviderEvent();
        bus.post(event);
    }

    @Override
    public void onLocationUpdate(final Location location) {
        final LocationUpdateEvent event = new LocationUpdateEvent(location);
        bus.post(event);
    }

    @Override
    public void onLocationUnchanged(final Location lastlocation) {
        final LocationUnchangedEvent event = new LocationUnchangedEvent(lastlocation);
        bus.post(event);
    }

    public final class LocationAlreadyListeningEvent {
    }

    public final class LocationNoProviderEvent {
    }

    /**
     * Carries the cached location that was reported when a new fix was not better. It is read
     * through getLocation, unlike the update event's public field.
     */
    public final class LocationUnchangedEvent {

        private final Location location;

        public Location getLocation() {
            return location;
        }

        public LocationUnchangedEvent(final Location location) {
            this.location = location;
        }
    }

    public final class LocationUpdateEvent {

        public final Location location;

        public LocationUpdateEvent(final Location location) {
            this.location = location;
        }
    }
}
