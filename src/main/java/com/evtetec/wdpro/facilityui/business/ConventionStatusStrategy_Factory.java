/*
 * Assembles a ConventionStatusStrategy from a context and a time source, then completes it with
 * member injection before handing it out. The graph keeps one factory from create() and calls
 * get() on demand, and each call constructs a separate strategy.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ConventionStatusStrategy on every get(), from the current values of its providers.
 */
public final class ConventionStatusStrategy_Factory implements Factory<ConventionStatusStrategy> {
  private final MembersInjector<ConventionStatusStrategy> conventionStatusStrategyMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private ConventionStatusStrategy_Factory(MembersInjector<ConventionStatusStrategy> conventionStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    assert conventionStatusStrategyMembersInjector != null;
    this.conventionStatusStrategyMembersInjector = conventionStatusStrategyMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public ConventionStatusStrategy get() {
    // The context is drawn before the time, then the constructor runs, then the members injector
    // fills the new object's injectable members. injectMembers returns that same object, so
    // anything injected this way is not yet set while the constructor executes.
    return MembersInjectors.injectMembers(conventionStatusStrategyMembersInjector, new ConventionStatusStrategy(contextProvider.get(), timeProvider.get()));
  }

  public static Factory<ConventionStatusStrategy> create(MembersInjector<ConventionStatusStrategy> conventionStatusStrategyMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new ConventionStatusStrategy_Factory(conventionStatusStrategyMembersInjector, contextProvider, timeProvider);
  }
}
