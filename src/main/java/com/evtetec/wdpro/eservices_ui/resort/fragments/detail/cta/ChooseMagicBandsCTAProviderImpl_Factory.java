/*
 * Dagger factory for ChooseMagicBandsCTAProviderImpl. create wraps a provider of
 * ResortAnalyticsUtils, and each get() asks that provider for the utility and builds a new
 * instance, so no instance is shared between calls.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseMagicBandsCTAProviderImpl_Factory implements Factory<ChooseMagicBandsCTAProviderImpl> {
  private final Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider;

  @Override
  public ChooseMagicBandsCTAProviderImpl get() {
    return new ChooseMagicBandsCTAProviderImpl(resortAnalyticsUtilsProvider.get());
  }

  private ChooseMagicBandsCTAProviderImpl_Factory(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider) {
    // This null check takes effect only when JVM assertions are enabled.
    assert resortAnalyticsUtilsProvider != null;
    this.resortAnalyticsUtilsProvider = resortAnalyticsUtilsProvider;
  }

  public static Factory<ChooseMagicBandsCTAProviderImpl> create(Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider) {
    return new ChooseMagicBandsCTAProviderImpl_Factory(resortAnalyticsUtilsProvider);
  }
}
