/*
 * Dagger factory that makes a new FacilityManager on every get call. It uses the Context-and-Bus
 * constructor rather than the no-argument one, then runs the members injector on the instance and
 * returns it. Each get asks the providers again, so the manager receives whatever Context and Bus
 * they supply at that moment. Instances of the factory come only from create.
 */
package com.evtetec.wdpro.android.mdx.manager;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FacilityManager_Factory implements Factory<FacilityManager> {
  private final MembersInjector<FacilityManager> facilityManagerMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;

  private FacilityManager_Factory(MembersInjector<FacilityManager> facilityManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // as a NullPointerException in get.
    assert facilityManagerMembersInjector != null;
    this.facilityManagerMembersInjector = facilityManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public FacilityManager get() {  
    return MembersInjectors.injectMembers(
        facilityManagerMembersInjector,
        new FacilityManager(
            contextProvider.get(),
            busProvider.get()));
  }

  public static Factory<FacilityManager> create(MembersInjector<FacilityManager> facilityManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {
    return new FacilityManager_Factory(facilityManagerMembersInjector, contextProvider, busProvider);
  }
}
