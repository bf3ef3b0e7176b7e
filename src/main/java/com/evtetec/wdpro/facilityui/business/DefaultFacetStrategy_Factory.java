/*
 * Assembles a DefaultFacetStrategy from a context, a time source and the dining facet strategy
 * that formats restaurant lines, then completes it with member injection. The graph builds the
 * factory once through create() and calls get() on demand. Each call constructs a new strategy and
 * draws every dependency anew from its provider.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new DefaultFacetStrategy on every get(), from the current values of its providers.
 */
public final class DefaultFacetStrategy_Factory implements Factory<DefaultFacetStrategy> {
  private final MembersInjector<DefaultFacetStrategy> defaultFacetStrategyMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;
  /**
   * Queried on each get(), after the context and time providers, so the dining strategy passed in
   * is whatever this provider returns at that moment.
   */
  private final Provider<DiningFacetStrategy> diningFacetStrategyProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private DefaultFacetStrategy_Factory(MembersInjector<DefaultFacetStrategy> defaultFacetStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    assert defaultFacetStrategyMembersInjector != null;
    this.defaultFacetStrategyMembersInjector = defaultFacetStrategyMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert diningFacetStrategyProvider != null;
    this.diningFacetStrategyProvider = diningFacetStrategyProvider;
  }

  @Override
  public DefaultFacetStrategy get() {
    // Construction comes first and member injection second, so members filled by the injector are
    // unset during the constructor. injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(defaultFacetStrategyMembersInjector, new DefaultFacetStrategy(contextProvider.get(), timeProvider.get(), diningFacetStrategyProvider.get()));
  }

  public static Factory<DefaultFacetStrategy> create(MembersInjector<DefaultFacetStrategy> defaultFacetStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider, Provider<DiningFacetStrategy> diningFacetStrategyProvider) {
    return new DefaultFacetStrategy_Factory(defaultFacetStrategyMembersInjector, contextProvider, timeProvider, diningFacetStrategyProvider);
  }
}
