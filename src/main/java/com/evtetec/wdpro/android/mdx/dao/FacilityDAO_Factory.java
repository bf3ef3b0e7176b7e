/*
 * Dagger factory that builds a new FacilityDAO on every get(), pulling the helper, context and
 * time from their providers at that moment, in constructor order. Instances come only from
 * create(), and the asserts reject null providers only when assertions are enabled.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityDAO_Factory implements Factory<FacilityDAO> {
  private final Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  @Override
  public FacilityDAO get() {
    // No caching: two get() calls give two DAOs, and each builds its own projection maps.
    return new FacilityDAO(mainSqliteOpenHelperProvider.get(), contextProvider.get(), timeProvider.get());
  }

  private FacilityDAO_Factory(Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    assert mainSqliteOpenHelperProvider != null;
    this.mainSqliteOpenHelperProvider = mainSqliteOpenHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  public static Factory<FacilityDAO> create(Provider<DisneySqliteOpenHelper> mainSqliteOpenHelperProvider, Provider<Context> contextProvider, Provider<Time> timeProvider) {
    return new FacilityDAO_Factory(mainSqliteOpenHelperProvider, contextProvider, timeProvider);
  }
}
