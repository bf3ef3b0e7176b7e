/*
 * Supplies ProductDAO instances to Dagger. create stores a DisneySqliteOpenHelper provider and a
 * Time provider, and get reads one value from each and hands them, helper first, to the DAO
 * constructor.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new ProductDAO from the providers' current values.
 */
public final class ProductDAO_Factory implements Factory<ProductDAO> {
  private final Provider<DisneySqliteOpenHelper> databaseHelperProvider;
  private final Provider<Time> timeProvider;

  /**
   * A null provider is rejected only when assertions are enabled; otherwise it is stored as given.
   */
  private ProductDAO_Factory(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeProvider) {
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public ProductDAO get() {
    return new ProductDAO(databaseHelperProvider.get(), timeProvider.get());
  }

  public static Factory<ProductDAO> create(Provider<DisneySqliteOpenHelper> databaseHelperProvider, Provider<Time> timeProvider) {
    return new ProductDAO_Factory(databaseHelperProvider, timeProvider);
  }
}
