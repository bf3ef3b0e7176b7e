/*
 * Supplies the BeaconConfig binding by asking a BeaconConfigImpl provider for an instance and
 * returning it as the interface type. create stores the module and provider. get throws a
 * NullPointerException through Preconditions.checkNotNull if the provider yields null, so callers
 * never receive null.
 */
package com.evtetec.wdpro.beaconservices.di;

import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfigImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeaconServicesModule_ProvideBeaconConfigFactory implements Factory<BeaconConfig> {
  private final BeaconServicesModule module;
  private final Provider<BeaconConfigImpl> beaconConfigProvider;

  private BeaconServicesModule_ProvideBeaconConfigFactory(BeaconServicesModule module, Provider<BeaconConfigImpl> beaconConfigProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException in get.
    assert module != null;
    this.module = module;
    assert beaconConfigProvider != null;
    this.beaconConfigProvider = beaconConfigProvider;
  }

  @Override
  public BeaconConfig get() {  
    return Preconditions.checkNotNull(beaconConfigProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconConfig> create(BeaconServicesModule module, Provider<BeaconConfigImpl> beaconConfigProvider) {  
      return new BeaconServicesModule_ProvideBeaconConfigFactory(module, beaconConfigProvider);
  }
}
