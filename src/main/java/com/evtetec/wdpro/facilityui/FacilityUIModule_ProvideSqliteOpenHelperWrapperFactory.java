/*
 * Exposes the Android database helper as the wrapper interface. get() takes the helper from its
 * provider, rejects null and returns it unchanged under the wider type. The graph calls create()
 * once with the module and the helper's provider, then calls get() for each dependant that needs
 * the wrapper.
 */
package com.evtetec.wdpro.facilityui;

import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Android database helper under the wrapper interface the update DAOs use.
 */
public final class FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory implements Factory<DisneySqliteOpenHelperWrapper> {
  private final FacilityUIModule module;
  private final Provider<DisneyAndroidSqliteOpenHelper> disneyAndroidSqliteOpenHelperProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory(FacilityUIModule module, Provider<DisneyAndroidSqliteOpenHelper> disneyAndroidSqliteOpenHelperProvider) {
    assert module != null;
    this.module = module;
    assert disneyAndroidSqliteOpenHelperProvider != null;
    this.disneyAndroidSqliteOpenHelperProvider = disneyAndroidSqliteOpenHelperProvider;
  }

  @Override
  public DisneySqliteOpenHelperWrapper get() {
    // No conversion takes place, because the helper's class is itself a subtype of the wrapper
    // interface. A null from the provider throws NullPointerException with the message below.
    return Preconditions.checkNotNull(disneyAndroidSqliteOpenHelperProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DisneySqliteOpenHelperWrapper> create(FacilityUIModule module, Provider<DisneyAndroidSqliteOpenHelper> disneyAndroidSqliteOpenHelperProvider) {
    return new FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory(module, disneyAndroidSqliteOpenHelperProvider);
  }
}
