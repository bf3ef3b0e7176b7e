/*
 * Factory for OppBeaconManager that returns the OppBeaconManagerImpl supplied by its provider,
 * passed through the module's static method. The factory holds no instance of its own, so any
 * sharing comes from the scope the component applies.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManager;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppBeaconManagerFactory
  implements Factory<OppBeaconManager> {
  private final OppDineModule module;
  private final Provider<OppBeaconManagerImpl> implProvider;
  
  public OppBeaconManager get()
  {
    return Preconditions.checkNotNull(
      OppDineModule.provideOppBeaconManager(this.implProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private OppDineModule_ProvideOppBeaconManagerFactory(OppDineModule module, Provider<OppBeaconManagerImpl> implProvider)
  {
    // Both asserts are skipped unless assertions are enabled, so they catch wiring mistakes only
    // in such runs.
    assert (module != null);
    this.module = module;
    assert (implProvider != null);
    this.implProvider = implProvider;
  }
  
  public static Factory<OppBeaconManager> create(OppDineModule module, Provider<OppBeaconManagerImpl> implProvider)
  {
    return new OppDineModule_ProvideOppBeaconManagerFactory(module, implProvider);
  }
}
