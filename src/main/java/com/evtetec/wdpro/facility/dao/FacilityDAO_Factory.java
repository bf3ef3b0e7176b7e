/*
 * Builds a FacilityDAO for injection from its single database helper provider, which is asked
 * again on every get() call. The constructor is private, so create() is the only way to make the
 * factory.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FacilityDAO from the providers' current values.
 */
public final class FacilityDAO_Factory implements Factory<FacilityDAO> {
  private final Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider;

  private FacilityDAO_Factory(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    // Enforced only when assertions are enabled.
    assert sqliteOpenHelperProvider != null;
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
  }

  @Override
  public FacilityDAO get() {
    return new FacilityDAO(sqliteOpenHelperProvider.get());
  }

  public static Factory<FacilityDAO> create(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    return new FacilityDAO_Factory(sqliteOpenHelperProvider);
  }
}
