/*
 * Dagger factory for FinderListAdapter. Each get builds a new adapter through its constructor from
 * the context, location rule and status rule providers, then runs the members injector on it
 * before returning it.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;

import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new FinderListAdapter on every get(), from the current values of its providers.
 */
public final class FinderListAdapter_Factory implements Factory<FinderListAdapter> {
  /**
   * Fills the adapter's injected fields and methods once the constructor has run.
   */
  private final MembersInjector<FinderListAdapter> finderListAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in get().
   */
  private FinderListAdapter_Factory(MembersInjector<FinderListAdapter> finderListAdapterMembersInjector, Provider<Context> contextProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    assert finderListAdapterMembersInjector != null;
    this.finderListAdapterMembersInjector = finderListAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityLocationRuleProvider != null;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
  }

  @Override
  public FinderListAdapter get() {
    // Order matters: constructor arguments are supplied first and member injection runs second, so
    // injected members are still unset while the adapter's constructor runs. Each provider is
    // asked once per call.
    return MembersInjectors.injectMembers(finderListAdapterMembersInjector, new FinderListAdapter(contextProvider.get(), facilityLocationRuleProvider.get(), facilityStatusRuleProvider.get()));
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<FinderListAdapter> create(MembersInjector<FinderListAdapter> finderListAdapterMembersInjector, Provider<Context> contextProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    // The members injector comes first, followed by the three providers in constructor order.
    return new FinderListAdapter_Factory(finderListAdapterMembersInjector, contextProvider, facilityLocationRuleProvider, facilityStatusRuleProvider);
  }
}
