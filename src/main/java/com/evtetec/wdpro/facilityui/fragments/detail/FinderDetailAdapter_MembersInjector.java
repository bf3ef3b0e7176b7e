/*
 * Sets eight fields of a FinderDetailAdapter after it has been built, each field from its own
 * provider. create stores the providers once, and injectMembers can then be called on any number
 * of adapters. The fields are written directly, so they must be visible from this package. Nothing
 * is set until injectMembers runs, so the adapter's constructor cannot see these values.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * Fills the injected fields of FinderDetailAdapter from their providers.
 */
public final class FinderDetailAdapter_MembersInjector implements MembersInjector<FinderDetailAdapter> {
  /**
   * The providers are kept rather than their values, so values are fetched when injectMembers
   * runs, not when the injector is built.
   */
  private final Provider<List<Property>> propertiesProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;
  private final Provider<FinderDetailConfiguration> finderDetailConfigurationProvider;
  private final Provider<SchedulesFilter> schedulesFilterProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in
   * injectMembers.
   */
  private FinderDetailAdapter_MembersInjector(Provider<List<Property>> propertiesProvider, Provider<Time> timeProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FinderDetailConfiguration> finderDetailConfigurationProvider, Provider<SchedulesFilter> schedulesFilterProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    // With assertions enabled, the checks run in parameter order, so the first null provider in
    // that order raises the AssertionError.
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    assert facetCategoryConfigProvider != null;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    assert facilityLocationRuleProvider != null;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    assert finderDetailConfigurationProvider != null;
    this.finderDetailConfigurationProvider = finderDetailConfigurationProvider;
    assert schedulesFilterProvider != null;
    this.schedulesFilterProvider = schedulesFilterProvider;
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
  }

  @Override
  public void injectMembers(FinderDetailAdapter instance) {
    // A null adapter is rejected before any provider is called, so a failed call invokes no
    // provider's get().
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads a fresh value from every provider.
    instance.properties = propertiesProvider.get();
    // Fields are written in declaration order. If a provider throws, the fields before it are
    // already set and the fields after it keep their previous values.
    instance.time = timeProvider.get();
    instance.facilityTypeContainer = facilityTypeContainerProvider.get();
    instance.facetCategoryConfig = facetCategoryConfigProvider.get();
    instance.facilityLocationRule = facilityLocationRuleProvider.get();
    instance.finderDetailConfiguration = finderDetailConfigurationProvider.get();
    instance.schedulesFilter = schedulesFilterProvider.get();
    // This is the last write; once injectMembers returns, all eight fields hold values from this
    // call.
    instance.facilityStatusRule = facilityStatusRuleProvider.get();
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static MembersInjector<FinderDetailAdapter> create(Provider<List<Property>> propertiesProvider, Provider<Time> timeProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FinderDetailConfiguration> finderDetailConfigurationProvider, Provider<SchedulesFilter> schedulesFilterProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider) {
    // Arguments are passed in constructor order. Each provider has a different type argument, so
    // swapping two of them fails to compile.
    return new FinderDetailAdapter_MembersInjector(propertiesProvider, timeProvider, facilityTypeContainerProvider, facetCategoryConfigProvider, facilityLocationRuleProvider, finderDetailConfigurationProvider, schedulesFilterProvider, facilityStatusRuleProvider);
  }
}
