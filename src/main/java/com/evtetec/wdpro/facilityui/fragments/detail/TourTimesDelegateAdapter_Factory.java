/*
 * Supplies the tour-times section adapter. create() keeps a members injector and two providers.
 * get() first builds the adapter from a context and a time, then hands the new instance to the
 * members injector so its injected members are filled before it is returned.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new TourTimesDelegateAdapter on every get(), from the current values of its providers.
 */
public final class TourTimesDelegateAdapter_Factory implements Factory<TourTimesDelegateAdapter> {
  /**
   * Runs only after construction, so the adapter's constructor cannot rely on anything this
   * injector sets.
   */
  private final MembersInjector<TourTimesDelegateAdapter> tourTimesDelegateAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private TourTimesDelegateAdapter_Factory(MembersInjector<TourTimesDelegateAdapter> tourTimesDelegateAdapterMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    assert tourTimesDelegateAdapterMembersInjector != null;
    this.tourTimesDelegateAdapterMembersInjector = tourTimesDelegateAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public TourTimesDelegateAdapter get() {
    // injectMembers returns the same instance it was given, so the caller receives the adapter
    // already filled in; if the constructor throws, no injection happens.
    return MembersInjectors.injectMembers(tourTimesDelegateAdapterMembersInjector, new TourTimesDelegateAdapter(contextProvider.get(), timeProvider.get()));
  }

  public static Factory<TourTimesDelegateAdapter> create(MembersInjector<TourTimesDelegateAdapter> tourTimesDelegateAdapterMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new TourTimesDelegateAdapter_Factory(tourTimesDelegateAdapterMembersInjector, contextProvider, timeProvider);
  }
}
