/*
 * Supplies the BeaconMonitor binding by delegating to a BeaconMonitorImpl provider and returning
 * its result under the interface type. The constructor is private, so instances come only from
 * create. A null from the provider is turned into a NullPointerException by
 * Preconditions.checkNotNull rather than being handed on.
 */
package com.evtetec.wdpro.beaconservices.di;

import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeaconServicesModule_ProvideBeaconMonitorFactory implements Factory<BeaconMonitor> {
  private final BeaconServicesModule module;
  private final Provider<BeaconMonitorImpl> beaconMonitorProvider;

  private BeaconServicesModule_ProvideBeaconMonitorFactory(BeaconServicesModule module, Provider<BeaconMonitorImpl> beaconMonitorProvider) {  
    // With assertions disabled these checks are skipped and null arguments are stored unchanged.
    assert module != null;
    this.module = module;
    assert beaconMonitorProvider != null;
    this.beaconMonitorProvider = beaconMonitorProvider;
  }

  @Override
  public BeaconMonitor get() {  
    return Preconditions.checkNotNull(beaconMonitorProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconMonitor> create(BeaconServicesModule module, Provider<BeaconMonitorImpl> beaconMonitorProvider) {  
      return new BeaconServicesModule_ProvideBeaconMonitorFactory(module, beaconMonitorProvider);
  }
}
