/*
 * Builds a FacilityLocationDAO for injection from its single database helper provider, which is
 * queried anew on every get() call. No DAO is cached, and create() is the only way in because the
 * constructor is private.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FacilityLocationDAO from the providers' current values.
 */
public final class FacilityLocationDAO_Factory implements Factory<FacilityLocationDAO> {
  private final Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider;

  private FacilityLocationDAO_Factory(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    // A null provider passes silently unless assertions are enabled.
    assert sqliteOpenHelperProvider != null;
    this.sqliteOpenHelperProvider = sqliteOpenHelperProvider;
  }

  @Override
  public FacilityLocationDAO get() {
    return new FacilityLocationDAO(sqliteOpenHelperProvider.get());
  }

  public static Factory<FacilityLocationDAO> create(Provider<DisneySqliteOpenHelper> sqliteOpenHelperProvider) {
    return new FacilityLocationDAO_Factory(sqliteOpenHelperProvider);
  }
}
