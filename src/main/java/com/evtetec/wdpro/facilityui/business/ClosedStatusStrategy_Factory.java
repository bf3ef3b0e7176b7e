/*
 * Assembles a ClosedStatusStrategy in two steps. First, constructor injection supplies a context,
 * a time source and a dining facet strategy. Second, the supplied MembersInjector completes the
 * finished object. The graph creates the factory once via create() and calls get() per request, so
 * each call draws its dependencies again and constructs a distinct strategy.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ClosedStatusStrategy on every get(), from the current values of its providers.
 */
public final class ClosedStatusStrategy_Factory implements Factory<ClosedStatusStrategy> {
  /**
   * Applied to each instance after its constructor returns.
   */
  private final MembersInjector<ClosedStatusStrategy> closedStatusStrategyMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;
  private final Provider<DiningFacetStrategy> diningFacetStrategyProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private ClosedStatusStrategy_Factory(MembersInjector<ClosedStatusStrategy> closedStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    assert closedStatusStrategyMembersInjector != null;
    this.closedStatusStrategyMembersInjector = closedStatusStrategyMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert diningFacetStrategyProvider != null;
    this.diningFacetStrategyProvider = diningFacetStrategyProvider;
  }

  @Override
  public ClosedStatusStrategy get() {
    // The providers are queried left to right before the constructor runs, and member injection
    // happens only after it returns. Anything the injector sets is therefore still unset inside
    // the constructor. injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(closedStatusStrategyMembersInjector, new ClosedStatusStrategy(contextProvider.get(), timeProvider.get(), diningFacetStrategyProvider.get()));
  }

  public static Factory<ClosedStatusStrategy> create(MembersInjector<ClosedStatusStrategy> closedStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    return new ClosedStatusStrategy_Factory(closedStatusStrategyMembersInjector, contextProvider, timeProvider, diningFacetStrategyProvider);
  }
}
