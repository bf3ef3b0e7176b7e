package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.HotelAddressDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the adapter of the section as a DelegateAdapter; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideHotelAddressAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<HotelAddressDelegateAdapter> hotelAddressDelegateAdapterProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideHotelAddressAdapterFactory(FacilityDetailModule module, Provider<HotelAddressDelegateAdapter> hotelAddressDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert hotelAddressDelegateAdapterProvider != null;
    this.hotelAddressDelegateAdapterProvider = hotelAddressDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return Preconditions.checkNotNull(hotelAddressDelegateAdapterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DelegateAdapter> create(FacilityDetailModule module, Provider<HotelAddressDelegateAdapter> hotelAddressDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideHotelAddressAdapterFactory(module, hotelAddressDelegateAdapterProvider);
  }
}
