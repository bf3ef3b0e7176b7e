/*
 * Builds a MealPeriodDAO for injection from a database helper and a time source, read from the two
 * providers in that order each time get() is called; the factory caches nothing. Only create() can
 * make the factory, since the constructor is private.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new MealPeriodDAO from the providers' current values.
 */
public final class MealPeriodDAO_Factory implements Factory<MealPeriodDAO> {
  private final Provider<DisneySqliteOpenHelper> databaseHelperProvider;
  private final Provider<Time> timeProvider;

  private MealPeriodDAO_Factory(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeProvider) {
    // Runs only with assertions enabled; otherwise a null provider surfaces at get().
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public MealPeriodDAO get() {
    return new MealPeriodDAO(databaseHelperProvider.get(), timeProvider.get());
  }

  public static Factory<MealPeriodDAO> create(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeProvider) {
    return new MealPeriodDAO_Factory(databaseHelperProvider, timeProvider);
  }
}
