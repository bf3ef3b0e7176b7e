/*
 * Builds ScheduleDAO objects for Dagger from two providers, one for a DisneySqliteOpenHelper and
 * one for a Time. No instance is cached, so whether two DAOs share a helper depends on what the
 * helper provider returns.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ScheduleDAO from the providers' current values.
 */
public final class ScheduleDAO_Factory implements Factory<ScheduleDAO> {
  private final Provider<DisneySqliteOpenHelper> databaseHelperProvider;
  private final Provider<Time> timeProvider;

  private ScheduleDAO_Factory(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public ScheduleDAO get() {
    // Both providers are queried on every call, in argument order: helper first, then time.
    return new ScheduleDAO(databaseHelperProvider.get(), timeProvider.get());
  }

  public static Factory<ScheduleDAO> create(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeProvider) {
    return new ScheduleDAO_Factory(databaseHelperProvider, timeProvider);
  }
}
