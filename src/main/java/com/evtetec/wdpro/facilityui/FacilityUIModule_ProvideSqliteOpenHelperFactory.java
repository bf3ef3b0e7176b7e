/*
 * Provides the facilities database helper by passing the current context and locale to the
 * helper's own static getInstance, then failing fast if that returns null. Both inputs are read
 * from their providers on every get(), so the locale in force at that moment is the one passed.
 * What getInstance does with a changed locale is up to that method.
 */
package com.evtetec.wdpro.facilityui;

import android.content.Context;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the facilities database helper for the current locale; the helper keeps one instance.
 */
public final class FacilityUIModule_ProvideSqliteOpenHelperFactory implements Factory<DisneySqliteOpenHelper> {
  private final FacilityUIModule module;
  private final Provider<Context> contextProvider;
  private final Provider<DisneyLocale> localeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityUIModule_ProvideSqliteOpenHelperFactory(FacilityUIModule module, Provider<Context> contextProvider, Provider<DisneyLocale> localeProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert localeProvider != null;
    this.localeProvider = localeProvider;
  }

  @Override
  public DisneySqliteOpenHelper get() {
    // Java evaluates arguments left to right, so the context provider is queried before the locale
    // provider. A null helper throws NullPointerException with this message.
    return Preconditions.checkNotNull(DisneySqliteOpenHelper.getInstance(contextProvider.get(), localeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DisneySqliteOpenHelper> create(FacilityUIModule module, Provider<Context> contextProvider, Provider<DisneyLocale> localeProvider) {
    return new FacilityUIModule_ProvideSqliteOpenHelperFactory(module, contextProvider, localeProvider);
  }
}
