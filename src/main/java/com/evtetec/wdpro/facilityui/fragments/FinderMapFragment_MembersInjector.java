/*
 * Fills the seven injected fields of FinderMapFragment from Dagger providers, calling get() once
 * per field each time injectMembers runs. create is the only way to build one, since the
 * constructor is private.
 */
package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class FinderMapFragment_MembersInjector implements MembersInjector<FinderMapFragment> {
  private final Provider<FacetCategoryConfig> facetCategoryConfigProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;
  private final Provider<FacilityStatusRule> facilityStatusRuleProvider;
  private final Provider<List<ParkHourEntry>> parkHoursProvider;
  private final Provider<SchedulesRepository> schedulesRepositoryProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;

  private FinderMapFragment_MembersInjector(Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<List<ParkHourEntry>> parkHoursProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<FacilityConfig> facilityConfigProvider) {  
    // These asserts reject null providers only when the JVM runs with assertions enabled;
    // otherwise a null provider fails later, in injectMembers.
    assert facetCategoryConfigProvider != null;
    this.facetCategoryConfigProvider = facetCategoryConfigProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityLocationRuleProvider != null;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
    assert facilityStatusRuleProvider != null;
    this.facilityStatusRuleProvider = facilityStatusRuleProvider;
    assert parkHoursProvider != null;
    this.parkHoursProvider = parkHoursProvider;
    assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  @Override
  public void injectMembers(FinderMapFragment instance) {
    // A null fragment is rejected before any provider is called, so no provider work happens for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly, which works because they are protected and this class is in the
    // fragment's package; each call replaces the values from any earlier injection.
    instance.facetCategoryConfig = facetCategoryConfigProvider.get();
    instance.time = timeProvider.get();
    instance.facilityLocationRule = facilityLocationRuleProvider.get();
    instance.facilityStatusRule = facilityStatusRuleProvider.get();
    instance.parkHours = parkHoursProvider.get();
    instance.schedulesRepository = schedulesRepositoryProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
  }

  /**
   * Static factory that takes one provider for each injected field and returns the injector used
   * for this fragment's field injection.
   */
  public static MembersInjector<FinderMapFragment> create(Provider<FacetCategoryConfig> facetCategoryConfigProvider, Provider<Time> timeProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider, Provider<FacilityStatusRule> facilityStatusRuleProvider, Provider<List<ParkHourEntry>> parkHoursProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<FacilityConfig> facilityConfigProvider) {  
      return new FinderMapFragment_MembersInjector(facetCategoryConfigProvider, timeProvider, facilityLocationRuleProvider, facilityStatusRuleProvider, parkHoursProvider, schedulesRepositoryProvider, facilityConfigProvider);
  }
}
