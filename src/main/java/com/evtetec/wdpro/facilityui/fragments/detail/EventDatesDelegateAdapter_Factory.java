/*
 * Supplies EventDatesDelegateAdapter objects: get() calls the adapter's @Inject constructor with a
 * Context and a Time, then passes the result through the stored members injector. The adapter uses
 * that Time to build both its yyyy-MM-dd parser and its display formatter, so the Time provider
 * decides how event dates are read and shown. The constructor is private, so reach the factory
 * through create.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new EventDatesDelegateAdapter on every get(), from the current values of its providers.
 */
public final class EventDatesDelegateAdapter_Factory implements Factory<EventDatesDelegateAdapter> {
  /**
   * Runs after construction, so members it sets are unavailable while the adapter's constructor
   * runs.
   */
  private final MembersInjector<EventDatesDelegateAdapter> eventDatesDelegateAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private EventDatesDelegateAdapter_Factory(MembersInjector<EventDatesDelegateAdapter> eventDatesDelegateAdapterMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    assert eventDatesDelegateAdapterMembersInjector != null;
    this.eventDatesDelegateAdapterMembersInjector = eventDatesDelegateAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public EventDatesDelegateAdapter get() {
    // The Context is fetched before the Time, because Java evaluates arguments left to right.
    return MembersInjectors.injectMembers(eventDatesDelegateAdapterMembersInjector, new EventDatesDelegateAdapter(contextProvider.get(), timeProvider.get()));
  }

  public static Factory<EventDatesDelegateAdapter> create(MembersInjector<EventDatesDelegateAdapter> eventDatesDelegateAdapterMembersInjector, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new EventDatesDelegateAdapter_Factory(eventDatesDelegateAdapterMembersInjector, contextProvider, timeProvider);
  }
}
