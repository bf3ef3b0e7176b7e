/*
 * Supplies the list of LegalEntry items from CoreModule.provideLegalEntries, which takes no
 * inputs. get() only adds a null check that throws NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.model.LegalEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CoreModule_ProvideLegalEntriesFactory implements Factory<List<LegalEntry>> {
  private final CoreModule module;

  @Override
  public List<LegalEntry> get() {
    // An empty list passes this check; only a null list is rejected.
    return Preconditions.checkNotNull(
        CoreModule.provideLegalEntries(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideLegalEntriesFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<List<LegalEntry>> create(CoreModule module) {
    return new CoreModule_ProvideLegalEntriesFactory(module);
  }
}
