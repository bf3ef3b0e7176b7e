/*
 * Supplies TimesGuideStatusStrategy objects to the dependency graph in two steps: the constructor
 * receives a Context, a Time and a DiningFacetStrategy, and the stored members injector then fills
 * the object's injected members. The constructor is private, so create is the only way to build
 * the factory; the four dependencies it captures are reused by every later get().
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new TimesGuideStatusStrategy on every get(), from the current values of its providers.
 */
public final class TimesGuideStatusStrategy_Factory implements Factory<TimesGuideStatusStrategy> {
  /**
   * Runs only after the TimesGuideStatusStrategy constructor returns, so code in that constructor
   * cannot rely on members this injector sets.
   */
  private final MembersInjector<TimesGuideStatusStrategy> timesGuideStatusStrategyMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;
  private final Provider<DiningFacetStrategy> diningFacetStrategyProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private TimesGuideStatusStrategy_Factory(MembersInjector<TimesGuideStatusStrategy> timesGuideStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    assert timesGuideStatusStrategyMembersInjector != null;
    this.timesGuideStatusStrategyMembersInjector = timesGuideStatusStrategyMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert diningFacetStrategyProvider != null;
    this.diningFacetStrategyProvider = diningFacetStrategyProvider;
  }

  @Override
  public TimesGuideStatusStrategy get() {
    // Arguments are evaluated left to right, so the Context is fetched before the Time and then
    // the DiningFacetStrategy; injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(timesGuideStatusStrategyMembersInjector, new TimesGuideStatusStrategy(contextProvider.get(), timeProvider.get(), diningFacetStrategyProvider.get()));
  }

  public static Factory<TimesGuideStatusStrategy> create(MembersInjector<TimesGuideStatusStrategy> timesGuideStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    return new TimesGuideStatusStrategy_Factory(timesGuideStatusStrategyMembersInjector, contextProvider, timeProvider, diningFacetStrategyProvider);
  }
}
