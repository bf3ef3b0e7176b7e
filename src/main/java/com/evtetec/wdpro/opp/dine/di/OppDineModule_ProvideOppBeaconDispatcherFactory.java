/*
 * Factory for OppBeaconDispatcher: get takes an OppBeaconDispatcherImpl from its provider and
 * routes it through the module's static method, which returns it unchanged, so that same object
 * fulfils the interface.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcher;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcherImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideOppBeaconDispatcherFactory
  implements Factory<OppBeaconDispatcher> {
  private final OppDineModule module;
  private final Provider<OppBeaconDispatcherImpl> implProvider;
  
  public OppBeaconDispatcher get()
  {
    // A null from the implementation provider is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
      OppDineModule.provideOppBeaconDispatcher(this.implProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private OppDineModule_ProvideOppBeaconDispatcherFactory(OppDineModule module, Provider<OppBeaconDispatcherImpl> implProvider)
  {
    assert (module != null);
    this.module = module;
    assert (implProvider != null);
    this.implProvider = implProvider;
  }
  
  public static Factory<OppBeaconDispatcher> create(OppDineModule module, Provider<OppBeaconDispatcherImpl> implProvider)
  {
    return new OppDineModule_ProvideOppBeaconDispatcherFactory(module, implProvider);
  }
}
