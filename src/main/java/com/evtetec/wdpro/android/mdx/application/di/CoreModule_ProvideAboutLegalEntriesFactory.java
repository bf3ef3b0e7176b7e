/*
 * Dagger factory whose get() returns the list from the static CoreModule.provideAboutLegalEntries,
 * throwing a NullPointerException if that method yields null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.model.LegalEntry;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the List<LegalEntry> of CoreModule.provideAboutLegalEntries.
 */
public final class CoreModule_ProvideAboutLegalEntriesFactory implements Factory<List<LegalEntry>> {
  private final CoreModule module;

  private CoreModule_ProvideAboutLegalEntriesFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public List<LegalEntry> get() {
    // The method is called again on every get(); no list is cached here.
    return Preconditions.checkNotNull(CoreModule.provideAboutLegalEntries(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No other dependencies exist, so only the module is passed.
   */
  public static Factory<List<LegalEntry>> create(CoreModule module) {
    return new CoreModule_ProvideAboutLegalEntriesFactory(module);
  }
}
