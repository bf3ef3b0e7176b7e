/*
 * Supplies the wait-times and return-times section adapter to the injection graph. Callers obtain
 * the factory through create(), which keeps the three providers. Each get() then pulls a context,
 * a status rule and a time from them and passes all three to the adapter's constructor, so nothing
 * built is reused between calls.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter on every get(), from the current values of its providers.
 */
public final class FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory implements Factory<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> {
  /**
   * Asked once per get(), before the other two providers, because Java evaluates constructor
   * arguments left to right.
   */
  private final Provider<Context> contextProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;
  private final Provider<Time> timeProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory(Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<Time> timeProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter get() {
    // The argument order must match the adapter constructor's parameters: context, status rule,
    // then time.
    return new FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter(contextProvider.get(), facilityStatusRuleProvider.get(), timeProvider.get());
  }

  public static Factory<FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> create(Provider<Context> contextProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<Time> timeProvider) {
    return new FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory(contextProvider, facilityStatusRuleProvider, timeProvider);
  }
}
