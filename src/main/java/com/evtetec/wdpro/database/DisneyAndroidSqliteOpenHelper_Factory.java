/*
 * Supplies DisneyAndroidSqliteOpenHelper to Dagger. get() takes a DisneySqliteOpenHelper from the
 * provider and passes it to the constructor, so each call yields a new wrapper. create() is the
 * static entry point that builds the factory.
 */
package com.evtetec.wdpro.database;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisneyAndroidSqliteOpenHelper_Factory implements Factory<DisneyAndroidSqliteOpenHelper> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;

  public DisneyAndroidSqliteOpenHelper_Factory(Provider<DisneySqliteOpenHelper> helperProvider) {
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public DisneyAndroidSqliteOpenHelper get() {
    return new DisneyAndroidSqliteOpenHelper(helperProvider.get());
  }

  public static Factory<DisneyAndroidSqliteOpenHelper> create(Provider<DisneySqliteOpenHelper> helperProvider) {
    return new DisneyAndroidSqliteOpenHelper_Factory(helperProvider);
  }
}
