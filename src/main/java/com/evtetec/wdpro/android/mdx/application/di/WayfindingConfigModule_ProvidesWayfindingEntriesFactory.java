/*
 * Supplies WayfindingEntries by delegating to the held module's providesWayfindingEntries().
 * Unlike the other factories here, this one actually calls its module, so a null module passed to
 * create() fails with a NullPointerException on the first get(). A null return from the module
 * triggers the Preconditions exception.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.navigation.WayfindingEntries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WayfindingConfigModule_ProvidesWayfindingEntriesFactory implements Factory<WayfindingEntries> {
  private final WayfindingConfigModule module;

  private WayfindingConfigModule_ProvidesWayfindingEntriesFactory(WayfindingConfigModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public WayfindingEntries get() {  
    return Preconditions.checkNotNull(module.providesWayfindingEntries(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WayfindingEntries> create(WayfindingConfigModule module) {  
    return new WayfindingConfigModule_ProvidesWayfindingEntriesFactory(module);
  }
}
