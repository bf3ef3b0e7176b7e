/*
 * Dagger factory for the LocationMonitor.LocationMonitorListener binding. Each get call takes a
 * LocationMonitorEventListener from its provider and passes it to the static
 * ParkLibModule.provideLocationMonitorListener, whose return value becomes the binding. No value
 * is kept between calls.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideLocationMonitorListenerFactory implements Factory<LocationMonitor.LocationMonitorListener> {
  private final ParkLibModule module;

  private final Provider<LocationMonitorEventListener> locationMonitorEventListenerProvider;

  /**
   * With assertions disabled, a null provider passes these checks and fails only when get is
   * called.
   */
  private ParkLibModule_ProvideLocationMonitorListenerFactory(ParkLibModule module, Provider<LocationMonitorEventListener> locationMonitorEventListenerProvider) {
    assert module != null;
    this.module = module;
    assert locationMonitorEventListenerProvider != null;
    this.locationMonitorEventListenerProvider = locationMonitorEventListenerProvider;
  }

  @Override
  public LocationMonitor.LocationMonitorListener get() {
    // A null listener from the module method is rejected with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        ParkLibModule.provideLocationMonitorListener(locationMonitorEventListenerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the factory; the constructor is private, so callers must go through here.
   */
  public static Factory<LocationMonitor.LocationMonitorListener> create(ParkLibModule module, Provider<LocationMonitorEventListener> locationMonitorEventListenerProvider) {
    return new ParkLibModule_ProvideLocationMonitorListenerFactory(module, locationMonitorEventListenerProvider);
  }
}
