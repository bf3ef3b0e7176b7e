/*
 * Dagger factory that hands out the injected service adapter typed as DelegateAdapter. create() is
 * the only way in, since the constructor is private, and it stores a module and a provider. Each
 * get() reads the provider again, so sharing depends on the provider's scoping, and a null result
 * raises NullPointerException with the message in get().
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityDisneyFastPassServiceDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the adapter of the section as a DelegateAdapter; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideFastPassServiceAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  /**
   * Source of every adapter returned; this factory keeps none itself.
   */
  private final Provider<FacilityDisneyFastPassServiceDelegateAdapter> facilityDisneyFastPassServiceDelegateAdapterProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideFastPassServiceAdapterFactory(FacilityDetailModule module, Provider<FacilityDisneyFastPassServiceDelegateAdapter> facilityDisneyFastPassServiceDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert facilityDisneyFastPassServiceDelegateAdapterProvider != null;
    this.facilityDisneyFastPassServiceDelegateAdapterProvider = facilityDisneyFastPassServiceDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // On a non-null result checkNotNull returns the same reference, widened to DelegateAdapter.
    return Preconditions.checkNotNull(facilityDisneyFastPassServiceDelegateAdapterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(FacilityDetailModule module, Provider<FacilityDisneyFastPassServiceDelegateAdapter> facilityDisneyFastPassServiceDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideFastPassServiceAdapterFactory(module, facilityDisneyFastPassServiceDelegateAdapterProvider);
  }
}
