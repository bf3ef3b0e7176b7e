/*
 * Builds EventLocationMonitor instances for Dagger. Each get() call pulls a bus and a context from
 * their providers, constructs the monitor, and runs the members injector on it before returning
 * it. Instances come only from create().
 */
package com.evtetec.wdpro.wayfindingui.monitor;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EventLocationMonitor_Factory implements Factory<EventLocationMonitor> {
  private final MembersInjector<EventLocationMonitor> eventLocationMonitorMembersInjector;
  private final Provider<Bus> busProvider;
  private final Provider<Context> contextProvider;

  @Override
  public EventLocationMonitor get() {
    // Each call makes a new monitor, and that monitor builds and connects its own Google API
    // client.
    return MembersInjectors.injectMembers(
        eventLocationMonitorMembersInjector,
        new EventLocationMonitor(busProvider.get(), contextProvider.get()));
  }

  private EventLocationMonitor_Factory(
      MembersInjector<EventLocationMonitor> eventLocationMonitorMembersInjector,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider) {
    // These checks run only with Java assertions enabled; otherwise a null provider fails later in
    // get().
    assert eventLocationMonitorMembersInjector != null;
    this.eventLocationMonitorMembersInjector = eventLocationMonitorMembersInjector;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<EventLocationMonitor> create(
      MembersInjector<EventLocationMonitor> eventLocationMonitorMembersInjector,
      Provider<Bus> busProvider,
      Provider<Context> contextProvider) {
    return new EventLocationMonitor_Factory(
        eventLocationMonitorMembersInjector, busProvider, contextProvider);
  }
}
