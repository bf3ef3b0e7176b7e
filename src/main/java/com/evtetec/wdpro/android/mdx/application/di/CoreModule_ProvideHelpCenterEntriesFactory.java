/*
 * Supplies the help center entry list from the static CoreModule.provideHelpCenterEntries, which
 * takes no inputs, calling it again on every get().
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.parklib.model.HelpCenterEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class CoreModule_ProvideHelpCenterEntriesFactory implements Factory<List<HelpCenterEntry>> {
  private final CoreModule module;

  private CoreModule_ProvideHelpCenterEntriesFactory(CoreModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public List<HelpCenterEntry> get() {  
    // A null list throws NullPointerException; an empty list passes through.
    return Preconditions.checkNotNull(
        CoreModule.provideHelpCenterEntries(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<HelpCenterEntry>> create(CoreModule module) {  
    return new CoreModule_ProvideHelpCenterEntriesFactory(module);
  }
}
