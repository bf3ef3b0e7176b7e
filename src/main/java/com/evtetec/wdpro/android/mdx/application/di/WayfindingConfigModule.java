package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;

/**
 * the Dagger module for the Wayfinding Config.
 */
public final class WayfindingConfigModule {

  static final class MdxWayfindingConfig implements WayfindingConfig {
    final WayfindingConfigModule module;

    MdxWayfindingConfig(WayfindingConfigModule module) {
      this.module = module;
    }

    /**
     * This value is the same for every instance; the module field plays no part in it.
     */
    @Override
    public final String getDestination() {
      return "80007798;entityType=destination";
    }
  }
}
