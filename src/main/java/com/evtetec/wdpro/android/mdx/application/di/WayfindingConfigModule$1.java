package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;

final class WayfindingConfigModule$1 implements WayfindingConfig {
  final WayfindingConfigModule module;

  WayfindingConfigModule$1(WayfindingConfigModule module) {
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
