/*
 * Builds ScheduleUpdateDAO objects for Dagger from a single DisneySqliteOpenHelperWrapper
 * provider, calling it afresh on each get. The DAO receives only the helper and no Time.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ScheduleUpdateDAO from the providers' current values.
 */
public final class ScheduleUpdateDAO_Factory implements Factory<ScheduleUpdateDAO> {
  private final Provider<DisneySqliteOpenHelperWrapper> helperProvider;

  private ScheduleUpdateDAO_Factory(Provider<DisneySqliteOpenHelperWrapper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public ScheduleUpdateDAO get() {
    return new ScheduleUpdateDAO(helperProvider.get());
  }

  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<ScheduleUpdateDAO> create(Provider<DisneySqliteOpenHelperWrapper> helperProvider) {
    return new ScheduleUpdateDAO_Factory(helperProvider);
  }
}
