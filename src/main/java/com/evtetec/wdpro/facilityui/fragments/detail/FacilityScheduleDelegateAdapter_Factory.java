/*
 * Supplies FacilityScheduleDelegateAdapter objects to the dependency graph in two steps: get()
 * constructs the adapter from a Context and a Time, then hands it to the stored members injector,
 * which fills its injected members and returns it. The constructor is private, so create is the
 * only way to build the factory; the three dependencies it captures once are reused by every
 * get().
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new FacilityScheduleDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityScheduleDelegateAdapter_Factory implements Factory<FacilityScheduleDelegateAdapter> {
  /**
   * Shared by every adapter this factory builds; it acts on each one only after the constructor
   * has finished.
   */
  private final MembersInjector<FacilityScheduleDelegateAdapter> facilityScheduleDelegateAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityScheduleDelegateAdapter_Factory(MembersInjector<FacilityScheduleDelegateAdapter> facilityScheduleDelegateAdapterMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    assert facilityScheduleDelegateAdapterMembersInjector != null;
    this.facilityScheduleDelegateAdapterMembersInjector = facilityScheduleDelegateAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public FacilityScheduleDelegateAdapter get() {
    // Two calls to get() yield two adapters, each with its own Context and Time lookups; the
    // Context is fetched first.
    return MembersInjectors.injectMembers(facilityScheduleDelegateAdapterMembersInjector, new FacilityScheduleDelegateAdapter(contextProvider.get(), timeProvider.get()));
  }

  public static Factory<FacilityScheduleDelegateAdapter> create(MembersInjector<FacilityScheduleDelegateAdapter> facilityScheduleDelegateAdapterMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new FacilityScheduleDelegateAdapter_Factory(facilityScheduleDelegateAdapterMembersInjector, contextProvider, timeProvider);
  }
}
