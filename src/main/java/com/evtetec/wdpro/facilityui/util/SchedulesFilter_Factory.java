package com.evtetec.wdpro.facilityui.util;

import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SchedulesFilter on every get(), from the current values of its providers.
 */
public final class SchedulesFilter_Factory implements Factory<SchedulesFilter> {
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private SchedulesFilter_Factory(Provider<Time> timeProvider) {
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public SchedulesFilter get() {
    return new SchedulesFilter(timeProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<SchedulesFilter> create(Provider<Time> timeProvider) {
    return new SchedulesFilter_Factory(timeProvider);
  }
}
