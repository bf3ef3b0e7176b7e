/*
 * Supplies an AttractionDetailConfig built from the injected FacilityConfig and the default
 * facility details provider, with both FastPass sections switched off. create wraps the three
 * inputs, and get builds a new config on every call.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.config.AttractionDetailConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvideAttractionDetailConfigFactory implements Factory<AttractionDetailConfig> {
  private final FinderModule module;

  private final Provider<FacilityConfig> configProvider;

  private final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider;

  private FinderModule_ProvideAttractionDetailConfigFactory(FinderModule module,
      Provider<FacilityConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public AttractionDetailConfig get() {
    // Both providers are read on each call, so every returned config holds whatever instances
    // those providers return at that moment.
    AttractionDetailConfig attractionDetailConfig = new AttractionDetailConfig(configProvider.get(),
        providerProvider.get());
    // These flags are set after construction, so they replace whatever the constructor assigned.
    // Both FastPass sections end up hidden in every config this factory returns.
    attractionDetailConfig.displayDisneyFastPassService = false;
    attractionDetailConfig.displayHowToGetFastPass = false;
    // The object was just created with new, so this check cannot fail here.
    return Preconditions.checkNotNull(attractionDetailConfig, "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AttractionDetailConfig> create(FinderModule module,
      Provider<FacilityConfig> configProvider,
      Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider) {
    return new FinderModule_ProvideAttractionDetailConfigFactory(module, configProvider, providerProvider);
  }
}
