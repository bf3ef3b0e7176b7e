/*
 * Dagger factory that builds a new ScheduleDAO on every get() from the context and database-helper
 * providers, read at each call. create() is the only way to obtain a factory, and the asserts
 * check the providers only when assertions are enabled.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleDAO_Factory implements Factory<ScheduleDAO> {
  private final Provider<Context> contextProvider;
  private final Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider;

  @Override
  public ScheduleDAO get() {
    // The argument order follows the ScheduleDAO constructor: context first, then helper.
    return new ScheduleDAO(contextProvider.get(), mainSqliteOpenHelperProvider.get());
  }

  private ScheduleDAO_Factory(Provider<Context> contextProvider, Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert mainSqliteOpenHelperProvider != null;
    this.mainSqliteOpenHelperProvider = mainSqliteOpenHelperProvider;
  }

  public static Factory<ScheduleDAO> create(Provider<Context> contextProvider, Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider) {
    return new ScheduleDAO_Factory(contextProvider, mainSqliteOpenHelperProvider);
  }
}
