/*
 * Dagger factory that builds an OperatingStatusStrategy from four providers and then runs its
 * members injector on the new instance. The providers are stored by create() and are asked for
 * values only in get(). Each get() builds a fresh strategy, and its dependencies are whatever the
 * providers return at that moment. create() must come first, since the constructor is private.
 * Beyond the stored providers and injector, the factory keeps no state.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new OperatingStatusStrategy on every get(), from the current values of its providers.
 */
public final class OperatingStatusStrategy_Factory implements Factory<OperatingStatusStrategy> {
  /**
   * Runs on each new instance after the constructor, so injected fields and methods are set before
   * get() returns the instance.
   */
  private final MembersInjector<OperatingStatusStrategy> operatingStatusStrategyMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;
  private final Provider<DiningFacetStrategy> diningFacetStrategyProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private OperatingStatusStrategy_Factory(MembersInjector<OperatingStatusStrategy> operatingStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider, Provider<FacilityConfig> facilityConfigProvider) {
    assert operatingStatusStrategyMembersInjector != null;
    this.operatingStatusStrategyMembersInjector = operatingStatusStrategyMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert diningFacetStrategyProvider != null;
    this.diningFacetStrategyProvider = diningFacetStrategyProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public OperatingStatusStrategy get() {
    // Order matters here. The strategy is constructed with the four provider values, its members
    // are injected, and then that same instance is returned. Nothing here checks for a null
    // provider value; a null is passed straight into the constructor.
    return MembersInjectors.injectMembers(operatingStatusStrategyMembersInjector, new OperatingStatusStrategy(contextProvider.get(), timeProvider.get(), diningFacetStrategyProvider.get(), facilityConfigProvider.get()));
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<OperatingStatusStrategy> create(MembersInjector<OperatingStatusStrategy> operatingStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider, Provider<FacilityConfig> facilityConfigProvider) {
    return new OperatingStatusStrategy_Factory(operatingStatusStrategyMembersInjector, contextProvider, timeProvider, diningFacetStrategyProvider, facilityConfigProvider);
  }
}
