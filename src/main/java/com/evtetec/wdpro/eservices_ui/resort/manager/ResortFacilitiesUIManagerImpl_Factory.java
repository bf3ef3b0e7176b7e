/*
 * Builds ResortFacilitiesUIManagerImpl instances for Dagger. It keeps one Provider for each
 * constructor dependency, and every get() call creates a new manager from fresh provider values.
 * Instances are only made through the static create method.
 */
package com.evtetec.wdpro.eservices_ui.resort.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortFacilitiesUIManagerImpl_Factory implements Factory<ResortFacilitiesUIManagerImpl> {
  private final Provider<Time> timeProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<SchedulesRepository> schedulesRepositoryProvider;
  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private final Provider<FinderItemSorter> finderItemSorterProvider;

  @Override
  public ResortFacilitiesUIManagerImpl get() {
    // The arguments must stay in constructor order: time, facility DAO, schedules repository,
    // facility type container and sorter.
    return new ResortFacilitiesUIManagerImpl(timeProvider.get(), facilityDAOProvider.get(), schedulesRepositoryProvider.get(), facilityTypeContainerProvider.get(), finderItemSorterProvider.get());
  }

  /**
   * The asserts run only when JVM assertions are enabled. Without them, a null provider surfaces
   * later, as a failure inside get().
   */
  private ResortFacilitiesUIManagerImpl_Factory(Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<FinderItemSorter> finderItemSorterProvider) {  
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
    assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    assert finderItemSorterProvider != null;
    this.finderItemSorterProvider = finderItemSorterProvider;
  }

  /**
   * Static entry point that wraps the five providers in a new factory.
   */
  public static Factory<ResortFacilitiesUIManagerImpl> create(Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<FacilityTypeContainer> facilityTypeContainerProvider, Provider<FinderItemSorter> finderItemSorterProvider) {  
    return new ResortFacilitiesUIManagerImpl_Factory(timeProvider, facilityDAOProvider, schedulesRepositoryProvider, facilityTypeContainerProvider, finderItemSorterProvider);
  }

}
