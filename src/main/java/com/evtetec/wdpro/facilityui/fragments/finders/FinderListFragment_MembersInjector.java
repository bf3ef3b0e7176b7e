/*
 * Sets the dependency fields of a FinderListFragment. create stores seven providers, and each
 * injectMembers call reads them and assigns the results straight to the fragment's non-private
 * fields. One provider feeds two fields, so the fragment's parkHours and themeParks both come from
 * the same source. Fields are set in the order written, so a provider that throws leaves every
 * field after it unset.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.Property;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * Fills the injected fields of FinderListFragment from their providers. The park hours and the theme parks are both the list of park hour entries.
 */
public final class FinderListFragment_MembersInjector implements MembersInjector<FinderListFragment> {
  private final Provider<FinderListAdapter> finderListAdapterProvider;
  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  /**
   * The only provider for List<ParkHourEntry>. It is read twice per injection, once for each of
   * the two fields.
   */
  private final Provider<List<ParkHourEntry>> parkHoursAndThemeParksProvider;
  private final Provider<SchedulesRepository> schedulesRepositoryProvider;
  private final Provider<Time> timeProvider;
  private final Provider<List<Property>> propertiesProvider;
  private final Provider<FacilityLocationRule> facilityLocationRuleProvider;

  /**
   * Null arguments fail here only when assertions are enabled; otherwise they fail in
   * injectMembers.
   */
  private FinderListFragment_MembersInjector(Provider<FinderListAdapter> finderListAdapterProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<List<ParkHourEntry>> parkHoursAndThemeParksProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<Time> timeProvider, Provider<List<Property>> propertiesProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider) {
    // Each provider is checked just before it is stored, and every one is kept for the injector's
    // whole life.
    assert finderListAdapterProvider != null;
    this.finderListAdapterProvider = finderListAdapterProvider;
    assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    assert parkHoursAndThemeParksProvider != null;
    this.parkHoursAndThemeParksProvider = parkHoursAndThemeParksProvider;
    assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert facilityLocationRuleProvider != null;
    this.facilityLocationRuleProvider = facilityLocationRuleProvider;
  }

  @Override
  public void injectMembers(FinderListFragment instance) {
    // This check comes first, so no provider is read for a null fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads a fresh value from every provider.
    instance.finderListAdapter = finderListAdapterProvider.get();
    instance.facilityTypeContainer = facilityTypeContainerProvider.get();
    // These are two separate get() calls. Whether parkHours and themeParks end up holding one list
    // or two equal lists depends on the provider's scope.
    instance.parkHours = parkHoursAndThemeParksProvider.get();
    instance.themeParks = parkHoursAndThemeParksProvider.get();
    instance.schedulesRepository = schedulesRepositoryProvider.get();
    // Only the injected Time object is stored here; no time is read at injection.
    instance.time = timeProvider.get();
    instance.properties = propertiesProvider.get();
    // This is the last assignment. A fragment that has its location rule has had every earlier
    // field set.
    instance.facilityLocationRule = facilityLocationRuleProvider.get();
  }

  /**
   * The constructor is private, so this is the only way to build the injector.
   */
  public static MembersInjector<FinderListFragment> create(Provider<FinderListAdapter> finderListAdapterProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<List<ParkHourEntry>> parkHoursAndThemeParksProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<Time> timeProvider, Provider<List<Property>> propertiesProvider, Provider<FacilityLocationRule> facilityLocationRuleProvider) {
    // The providers are passed on in the order the constructor expects. Swapping two of the same
    // type would still compile but would inject the wrong values.
    return new FinderListFragment_MembersInjector(finderListAdapterProvider, facilityTypeContainerProvider, parkHoursAndThemeParksProvider, schedulesRepositoryProvider, timeProvider, propertiesProvider, facilityLocationRuleProvider);
  }
}
