/*
 * Dagger members injector for ParkInfoTodayFragment: it holds one Provider for each of the six
 * @Inject fields and assigns them on request. Instances come only from the static create factory.
 * injectMembers is the step behind the component's inject(this) call in the fragment's onCreate,
 * so the fields are set before that method reads facilityConfig. Each injectMembers call calls
 * get() once on every provider.
 */
package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class ParkInfoTodayFragment_MembersInjector implements MembersInjector<ParkInfoTodayFragment> {
  private final Provider<Time> timeProvider;

  private final Provider<FacilityUIManager> facilityManagerProvider;

  private final Provider<ParkHoursManager> parkHoursManagerProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<List<ParkHourEntry>> parkHoursProvider;

  private final Provider<SchedulesRepository> schedulesRepositoryProvider;

  private ParkInfoTodayFragment_MembersInjector(Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<ParkHoursManager> parkHoursManagerProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<List<ParkHourEntry>> parkHoursProvider,
      Provider<SchedulesRepository> schedulesRepositoryProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later on get().
    assert timeProvider != null;
    this.timeProvider = timeProvider;  
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;  
    assert parkHoursManagerProvider != null;
    this.parkHoursManagerProvider = parkHoursManagerProvider;  
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;  
    assert parkHoursProvider != null;
    this.parkHoursProvider = parkHoursProvider;  
    assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
  }

  @Override
  public void injectMembers(ParkInfoTodayFragment instance) {
    // A null target is rejected before any provider is used, so no provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because the target fields are protected and this class is in the
    // same package.
    instance.time = timeProvider.get();
    instance.facilityManager = facilityManagerProvider.get();
    instance.parkHoursManager = parkHoursManagerProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
    instance.parkHours = parkHoursProvider.get();
    instance.schedulesRepository = schedulesRepositoryProvider.get();
  }

  /**
   * The only way to get an instance, since the constructor is private; the arguments must be in
   * the same order as the constructor's parameters.
   */
  public static MembersInjector<ParkInfoTodayFragment> create(
      Provider<Time> timeProvider,
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<ParkHoursManager> parkHoursManagerProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<List<ParkHourEntry>> parkHoursProvider,
      Provider<SchedulesRepository> schedulesRepositoryProvider) {  
      return new ParkInfoTodayFragment_MembersInjector(
      timeProvider, facilityManagerProvider, parkHoursManagerProvider, facilityConfigProvider, parkHoursProvider, schedulesRepositoryProvider);
  }
}
