package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityTitleDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityTitleDelegateAdapter_Factory implements Factory<FacilityTitleDelegateAdapter> {
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityTitleDelegateAdapter_Factory(Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
  }

  @Override
  public FacilityTitleDelegateAdapter get() {
    return new FacilityTitleDelegateAdapter(facilityStatusRuleProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FacilityTitleDelegateAdapter> create(Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    return new FacilityTitleDelegateAdapter_Factory(facilityStatusRuleProvider);
  }
}
