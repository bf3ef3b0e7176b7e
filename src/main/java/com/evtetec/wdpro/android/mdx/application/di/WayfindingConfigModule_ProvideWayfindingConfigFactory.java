/*
 * Dagger Factory for WayfindingConfig. It wraps the stored module in a new
 * WayfindingConfigModule.MdxWayfindingConfig on every get(), so no two calls return the same
 * object.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WayfindingConfigModule_ProvideWayfindingConfigFactory
    implements Factory<WayfindingConfig> {
  private final WayfindingConfigModule module;

  private WayfindingConfigModule_ProvideWayfindingConfigFactory(WayfindingConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WayfindingConfig get() {
    // checkNotNull cannot fail here, because its argument is a freshly constructed object.
    return Preconditions.checkNotNull(
        new WayfindingConfigModule.MdxWayfindingConfig(module),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WayfindingConfig> create(WayfindingConfigModule module) {
    return new WayfindingConfigModule_ProvideWayfindingConfigFactory(module);
  }
}
