/*
 * Dagger factory that makes a new FacetManager on every get call. It pulls a Context and a Bus
 * from its providers, passes them to the constructor, then runs the members injector on the
 * instance and returns it. Nothing is cached. Instances of the factory come only from create.
 */
package com.evtetec.wdpro.android.mdx.manager;

import android.content.Context;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FacetManager_Factory implements Factory<FacetManager> {
  private final MembersInjector<FacetManager> facetManagerMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;

  private FacetManager_Factory(MembersInjector<FacetManager> facetManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // as a NullPointerException in get.
    assert facetManagerMembersInjector != null;
    this.facetManagerMembersInjector = facetManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public FacetManager get() {  
    // injectMembers returns the same instance it injected, so the manager is fully built before it
    // is returned.
    return MembersInjectors.injectMembers(
        facetManagerMembersInjector,
        new FacetManager(
            contextProvider.get(),
            busProvider.get()));
  }

  public static Factory<FacetManager> create(MembersInjector<FacetManager> facetManagerMembersInjector,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {
    return new FacetManager_Factory(facetManagerMembersInjector, contextProvider, busProvider);
  }
}
