package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManager;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for OppGeofenceManager: get fetches an OppGeofenceManagerImpl and returns it through the
 * module's pass-through method. It adds no caching, which matches the unscoped module binding, so
 * each get yields whatever the implementation provider yields.
 */
public final class OppDineModule_ProvideGeofenceManagerFactory
  implements Factory<OppGeofenceManager> {
  private final OppDineModule module;
  private final Provider<OppGeofenceManagerImpl> implProvider;
  
  public OppGeofenceManager get()
  {
    return Preconditions.checkNotNull(
      OppDineModule.provideGeofenceManager(this.implProvider.get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private OppDineModule_ProvideGeofenceManagerFactory(OppDineModule module, Provider<OppGeofenceManagerImpl> implProvider)
  {
    // Assertions are checked only when enabled at runtime, so without them a null implProvider
    // shows up as a NullPointerException on the first get.
    assert (module != null);
    this.module = module;
    assert (implProvider != null);
    this.implProvider = implProvider;
  }
  
  public static Factory<OppGeofenceManager> create(OppDineModule module, Provider<OppGeofenceManagerImpl> implProvider)
  {
    return new OppDineModule_ProvideGeofenceManagerFactory(module, implProvider);
  }
}
