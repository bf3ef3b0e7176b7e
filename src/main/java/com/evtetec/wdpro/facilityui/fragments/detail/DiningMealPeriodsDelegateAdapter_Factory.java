package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new DiningMealPeriodsDelegateAdapter on every get(), from the current values of its providers.
 */
public final class DiningMealPeriodsDelegateAdapter_Factory implements Factory<DiningMealPeriodsDelegateAdapter> {
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private DiningMealPeriodsDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public DiningMealPeriodsDelegateAdapter get() {
    return new DiningMealPeriodsDelegateAdapter(contextProvider.get(), timeProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DiningMealPeriodsDelegateAdapter> create(Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new DiningMealPeriodsDelegateAdapter_Factory(contextProvider, timeProvider);
  }
}
