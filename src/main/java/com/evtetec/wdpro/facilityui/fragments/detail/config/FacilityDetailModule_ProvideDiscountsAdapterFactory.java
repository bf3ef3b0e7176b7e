/*
 * Dagger factory that binds the discounts section adapter to DelegateAdapter. create() pairs the
 * module with a provider, and get() pulls from that provider each time, rejects null and returns
 * the adapter upcast, so how many adapters exist depends on how the provider is scoped.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.config;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the adapter of the section as a DelegateAdapter; each get() asks its provider again.
 */
public final class FacilityDetailModule_ProvideDiscountsAdapterFactory implements Factory<DelegateAdapter> {
  private final FacilityDetailModule module;
  /**
   * Read on each get(); this factory keeps no instance of its own.
   */
  private final Provider<FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityDetailModule_ProvideDiscountsAdapterFactory(FacilityDetailModule module, Provider<FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider) {
    assert module != null;
    this.module = module;
    assert facilityDiscountsDelegateAdapterProvider != null;
    this.facilityDiscountsDelegateAdapterProvider = facilityDiscountsDelegateAdapterProvider;
  }

  @Override
  public DelegateAdapter get() {
    // checkNotNull returns its first argument when it is non-null and throws NullPointerException
    // with the given message otherwise.
    return Preconditions.checkNotNull(facilityDiscountsDelegateAdapterProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point; the private constructor leaves no other way to make one.
   */
  public static Factory<DelegateAdapter> create(FacilityDetailModule module, Provider<FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider) {
    return new FacilityDetailModule_ProvideDiscountsAdapterFactory(module, facilityDiscountsDelegateAdapterProvider);
  }
}
