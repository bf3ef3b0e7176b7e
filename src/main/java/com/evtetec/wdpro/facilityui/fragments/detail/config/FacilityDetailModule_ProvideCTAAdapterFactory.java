package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityCTADelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the adapter of the section as a DelegateAdapter; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideCTAAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  private final Provider<FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideCTAAdapterFactory(FacilityDetailModule module, Provider<FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert facilityCTADelegateAdapterProvider != null;
    this.facilityCTADelegateAdapterProvider = facilityCTADelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    return Preconditions.checkNotNull(facilityCTADelegateAdapterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<DelegateAdapter> create(FacilityDetailModule module, Provider<FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideCTAAdapterFactory(module, facilityCTADelegateAdapterProvider);
  }
}
