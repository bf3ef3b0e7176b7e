/*
 * Supplies HotelDetailConfig by handing a freshly fetched ResortDetailConfig to the static
 * CoreModule.provideHotelDetailConfig, so the hotel detail config is derived from the resort one.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config.ResortDetailConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.config.HotelDetailConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideHotelDetailConfigFactory implements Factory<HotelDetailConfig> {
  private final CoreModule module;

  private final Provider<ResortDetailConfig> resortDetailConfigProvider;

  private CoreModule_ProvideHotelDetailConfigFactory(
      CoreModule module,
      Provider<ResortDetailConfig> resortDetailConfigProvider) {  
    assert module != null;
    this.module = module;
    assert resortDetailConfigProvider != null;
    this.resortDetailConfigProvider = resortDetailConfigProvider;
  }

  @Override
  public HotelDetailConfig get() {  
    // The resort config provider is asked on each get(), so whether the same ResortDetailConfig is
    // reused depends on that provider; a null result throws.
    return Preconditions.checkNotNull(
        CoreModule.provideHotelDetailConfig(resortDetailConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HotelDetailConfig> create(
      CoreModule module,
      Provider<ResortDetailConfig> resortDetailConfigProvider) {  
    return new CoreModule_ProvideHotelDetailConfigFactory(module, resortDetailConfigProvider);
  }
}
