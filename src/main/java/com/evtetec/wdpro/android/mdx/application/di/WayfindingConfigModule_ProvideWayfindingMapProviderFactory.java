/*
 * Dagger Factory that exposes the Google map provider under the WayfindingMapProvider interface.
 * get() delegates to the GoogleWayfindingMapProvider provider and returns its object unchanged,
 * typed as the interface.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WayfindingConfigModule_ProvideWayfindingMapProviderFactory
    implements Factory<WayfindingMapProvider> {
  private final WayfindingConfigModule module;

  private final Provider<GoogleWayfindingMapProvider> mapProvider;

  /**
   * Each assert rejects a null argument only when the JVM runs with assertions enabled.
   */
  private WayfindingConfigModule_ProvideWayfindingMapProviderFactory(
      WayfindingConfigModule module, Provider<GoogleWayfindingMapProvider> mapProvider) {
    assert module != null;
    this.module = module;
    assert mapProvider != null;
    this.mapProvider = mapProvider;
  }

  @Override
  public WayfindingMapProvider get() {
    // The provider is asked again on each call, so whether the same object comes back depends on
    // how that provider is bound. A null result throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        mapProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WayfindingMapProvider> create(
      WayfindingConfigModule module, Provider<GoogleWayfindingMapProvider> mapProvider) {
    return new WayfindingConfigModule_ProvideWayfindingMapProviderFactory(module, mapProvider);
  }
}
