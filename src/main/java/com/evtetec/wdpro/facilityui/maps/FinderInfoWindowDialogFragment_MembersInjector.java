/*
 * create takes one provider for each injected field of FinderInfoWindowDialogFragment and keeps
 * all eight. injectMembers later copies a value from each provider into the matching field of the
 * fragment it is given. The injector holds no state besides the providers, so one instance can
 * fill any number of fragments.
 */
package com.evtetec.wdpro.facilityui.maps;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.facilityui.model.Property;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * Fills the injected fields of FinderInfoWindowDialogFragment from their providers.
 */
public final class FinderInfoWindowDialogFragment_MembersInjector implements MembersInjector<FinderInfoWindowDialogFragment> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;
  private final Provider<List<Property>> propertiesProvider;
  private final Provider<FinderItemSorter> finderItemSorterProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in
   * injectMembers.
   */
  private FinderInfoWindowDialogFragment_MembersInjector(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<List<Property>> propertiesProvider, Provider<FinderItemSorter> finderItemSorterProvider, Provider<FacilityConfig> facilityConfigProvider) {
    // Every parameter has its own type, so an argument swapped in create fails to compile rather
    // than filling the wrong field.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facetCategoryConfigProvider != null;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    assert facilityLocationRuleProvider != null;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert finderItemSorterProvider != null;
    this.finderItemSorterProvider = finderItemSorterProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public void injectMembers(FinderInfoWindowDialogFragment instance) {
    // This check runs before any provider is read, so a null instance never triggers a provider
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads a fresh value from every provider.
    instance.analyticsHelper = analyticsHelperProvider.get();
    // Fields are written one by one; if a provider throws, the fields before it are already set
    // and the ones after it keep their old values.
    instance.time = timeProvider.get();
    instance.facetCategoryConfig = facetCategoryConfigProvider.get();
    instance.facilityLocationRule = facilityLocationRuleProvider.get();
    instance.facilityStatusRule = facilityStatusRuleProvider.get();
    instance.properties = propertiesProvider.get();
    instance.finderItemSorter = finderItemSorterProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static MembersInjector<FinderInfoWindowDialogFragment> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<Time> timeProvider, Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<List<Property>> propertiesProvider, Provider<FinderItemSorter> finderItemSorterProvider, Provider<FacilityConfig> facilityConfigProvider) {
    // Nothing is checked here beyond what the constructor asserts; callers see the result only as
    // a MembersInjector.
    return new FinderInfoWindowDialogFragment_MembersInjector(analyticsHelperProvider, timeProvider, facetCategoryConfigProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, propertiesProvider, finderItemSorterProvider, facilityConfigProvider);
  }
}
