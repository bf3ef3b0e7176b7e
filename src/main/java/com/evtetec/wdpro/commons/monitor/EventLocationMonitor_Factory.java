/*
 * Dagger factory that builds an EventLocationMonitor on request: create stores the members
 * injector and the bus and location manager providers, and each get call asks both providers for a
 * value, constructs a new monitor and passes it through the injector before returning it.
 */
package com.evtetec.wdpro.commons.monitor;

import android.location.LocationManager;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A {@link Factory} implementation for {@link EventLocationMonitor}.
 *
 * @see EventLocationMonitor
 */
public final class EventLocationMonitor_Factory implements Factory<EventLocationMonitor> {
  private final MembersInjector<EventLocationMonitor> eventLocationMonitorMembersInjector;
  private final Provider<Bus> busProvider;
  private final Provider<LocationManager> mgrProvider;

  @Override
  public EventLocationMonitor get() {
    // No instance is cached here, so every call yields a separate monitor unless an outer scope
    // wraps this factory.
    return MembersInjectors.injectMembers(
        eventLocationMonitorMembersInjector,
        new EventLocationMonitor(
            busProvider.get(),
            mgrProvider.get()));
  }

  private EventLocationMonitor_Factory(
      MembersInjector<EventLocationMonitor> eventLocationMonitorMembersInjector,
      Provider<Bus> busProvider,
      Provider<LocationManager> mgrProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null is stored and
    // only surfaces when get is called.
    assert eventLocationMonitorMembersInjector != null;
    this.eventLocationMonitorMembersInjector = eventLocationMonitorMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert mgrProvider != null;
    this.mgrProvider = mgrProvider;
  }

  public static Factory<EventLocationMonitor> create(
      MembersInjector<EventLocationMonitor> eventLocationMonitorMembersInjector,
      Provider<Bus> busProvider,
      Provider<LocationManager> mgrProvider) {
    return new EventLocationMonitor_Factory(
        eventLocationMonitorMembersInjector, busProvider, mgrProvider);
  }
}
