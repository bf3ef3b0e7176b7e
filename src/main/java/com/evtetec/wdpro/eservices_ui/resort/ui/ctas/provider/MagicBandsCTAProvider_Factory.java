/*
 * Creates MagicBandsCTAProvider objects for the injector, pulling a ResortAnalyticsUtils from the
 * stored provider on each get call, so every call yields a new MagicBandsCTAProvider.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MagicBandsCTAProvider_Factory implements Factory<MagicBandsCTAProvider> {
  private final Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider;

  @Override
  public MagicBandsCTAProvider get() {
    return new MagicBandsCTAProvider(resortAnalyticsUtilsProvider.get());
  }

  public static Factory<MagicBandsCTAProvider> create(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider) {
    return new MagicBandsCTAProvider_Factory(resortAnalyticsUtilsProvider);
  }

  /**
   * Reached only through create; the null check on the provider runs only when assertions are
   * enabled.
   */
  private MagicBandsCTAProvider_Factory(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider) { 
    assert resortAnalyticsUtilsProvider != null;
    this.resortAnalyticsUtilsProvider = resortAnalyticsUtilsProvider;
  }
}
