/*
 * Produces a LocationMonitor from a LocationServicesMonitor. get() fetches the services monitor
 * from its provider and passes it to CoreModule.provideLocationMonitor, which decides which
 * LocationMonitor to return. A null result throws NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.LocationServicesMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideLocationMonitorFactory implements Factory<LocationMonitor> {
  private final CoreModule module;

  private final Provider<LocationServicesMonitor> locationServicesMonitorProvider;

  @Override
  public LocationMonitor get() {
    // Both the provider lookup and the module call happen on each get(). Callers therefore share
    // one monitor only if the LocationServicesMonitor binding or the module method returns the
    // same object.
    return Preconditions.checkNotNull(
        CoreModule.provideLocationMonitor(locationServicesMonitorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideLocationMonitorFactory(
      CoreModule module,
      Provider<LocationServicesMonitor> locationServicesMonitorProvider) {
    assert module != null;
    this.module = module;
    assert locationServicesMonitorProvider != null;
    this.locationServicesMonitorProvider = locationServicesMonitorProvider;
  }

  public static Factory<LocationMonitor> create(
      CoreModule module,
      Provider<LocationServicesMonitor> locationServicesMonitorProvider) {
    return new CoreModule_ProvideLocationMonitorFactory(module, locationServicesMonitorProvider);
  }
}
