/*
 * Exposes the accessibility-info section adapter under the general DelegateAdapter type, so code
 * that asks for a DelegateAdapter can receive it. Each get() asks the provider for the concrete
 * adapter and returns it unchanged after a null check; no adapter is built or cached here.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityAccessibilityInfoDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the adapter of the section as a DelegateAdapter; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  /**
   * Supplies the concrete adapter; whether two calls to get() return the same one depends on that
   * binding's scope.
   */
  private final Provider<FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory(FacilityDetailModule module, Provider<FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert facilityAccessibilityInfoDelegateAdapterProvider != null;
    this.facilityAccessibilityInfoDelegateAdapterProvider = facilityAccessibilityInfoDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // checkNotNull returns its first argument when it is non-null; a null from the provider throws
    // a NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(facilityAccessibilityInfoDelegateAdapterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DelegateAdapter> create(FacilityDetailModule module, Provider<FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory(module, facilityAccessibilityInfoDelegateAdapterProvider);
  }
}
