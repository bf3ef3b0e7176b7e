/*
 * Supplies MealPeriodUpdateDAO instances to Dagger. create stores a database helper wrapper
 * provider and a Time provider, and get asks both providers for a value at call time and passes
 * the two values to the DAO constructor.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new MealPeriodUpdateDAO from the providers' current values.
 */
public final class MealPeriodUpdateDAO_Factory implements Factory<MealPeriodUpdateDAO> {
  private final Provider<DisneySqliteOpenHelperWrapper> databaseHelperProvider;
  private final Provider<Time> timeProvider;

  /**
   * The asserts reject a null provider only when the JVM runs with assertions enabled.
   */
  private MealPeriodUpdateDAO_Factory(Provider<DisneySqliteOpenHelperWrapper> databaseHelperProvider, Provider<Time> timeProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public MealPeriodUpdateDAO get() {
    return new MealPeriodUpdateDAO(databaseHelperProvider.get(), timeProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<MealPeriodUpdateDAO> create(Provider<DisneySqliteOpenHelperWrapper> databaseHelperProvider, Provider<Time> timeProvider) {
    return new MealPeriodUpdateDAO_Factory(databaseHelperProvider, timeProvider);
  }
}
