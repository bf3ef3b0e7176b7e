/*
 * Dagger factory for MdxParkHoursManagerImpl. It holds one provider per constructor argument plus
 * a members injector. On each get it constructs a new manager from freshly requested dependencies,
 * then runs member injection on that instance before returning it. The factory is obtained through
 * create, because its constructor is private.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.business.ParkCalendarApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.List;

import javax.inject.Provider;

public final class MdxParkHoursManagerImpl_Factory implements Factory<MdxParkHoursManagerImpl> {
  /**
   * Applies member injection to each newly constructed manager; construction alone is not enough.
   */
  private final MembersInjector<MdxParkHoursManagerImpl> mdxParkHoursManagerImplMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<SchedulesRepository> schedulesRepositoryProvider;

  private final Provider<Time> timeProvider;

  private final Provider<List<ParkHourEntry>> themeParksProvider;

  private final Provider<ParkCalendarApiClient> parkCalendarApiClientProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  private final Provider<ParkHoursApiClient> mdxParkhourApiClientProvider;

  /**
   * Each assert runs only when Java assertions are enabled. Without them, a null argument is
   * detected only when get first uses it.
   */
  private MdxParkHoursManagerImpl_Factory(MembersInjector<MdxParkHoursManagerImpl> mdxParkHoursManagerImplMembersInjector, Provider<Context> contextProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<Time> timeProvider, Provider<List<ParkHourEntry>> themeParksProvider, Provider<ParkCalendarApiClient> parkCalendarApiClientProvider, Provider<FacilityConfig> facilityConfigProvider, Provider<ParkHoursApiClient> mdxParkhourApiClientProvider) {  
      assert mdxParkHoursManagerImplMembersInjector != null;
    this.mdxParkHoursManagerImplMembersInjector = mdxParkHoursManagerImplMembersInjector;
      assert contextProvider != null;
    this.contextProvider = contextProvider;
      assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
      assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
      assert timeProvider != null;
    this.timeProvider = timeProvider;
      assert themeParksProvider != null;
    this.themeParksProvider = themeParksProvider;
      assert parkCalendarApiClientProvider != null;
    this.parkCalendarApiClientProvider = parkCalendarApiClientProvider;
      assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
      assert mdxParkhourApiClientProvider != null;
    this.mdxParkhourApiClientProvider = mdxParkhourApiClientProvider;
  }

  @Override
  public MdxParkHoursManagerImpl get() {
    // Constructor injection runs first and member injection second. injectMembers returns the
    // instance it was given, so the caller receives the fully injected manager. Every call
    // produces a new manager.
    return MembersInjectors.injectMembers(mdxParkHoursManagerImplMembersInjector, new MdxParkHoursManagerImpl(contextProvider.get(), facilityDAOProvider.get(), schedulesRepositoryProvider.get(), timeProvider.get(), themeParksProvider.get(), parkCalendarApiClientProvider.get(), facilityConfigProvider.get(), mdxParkhourApiClientProvider.get()));
  }

  /**
   * Takes the members injector first, then the providers in the manager constructor's argument
   * order, and passes them unchanged to the private constructor.
   */
  public static Factory<MdxParkHoursManagerImpl> create(MembersInjector<MdxParkHoursManagerImpl> mdxParkHoursManagerImplMembersInjector, Provider<Context> contextProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<SchedulesRepository> schedulesRepositoryProvider, Provider<Time> timeProvider, Provider<List<ParkHourEntry>> themeParksProvider, Provider<ParkCalendarApiClient> parkCalendarApiClientProvider, Provider<FacilityConfig> facilityConfigProvider, Provider<ParkHoursApiClient> mdxParkhourApiClientProvider) {
    return new MdxParkHoursManagerImpl_Factory(mdxParkHoursManagerImplMembersInjector, contextProvider, facilityDAOProvider, schedulesRepositoryProvider, timeProvider, themeParksProvider, parkCalendarApiClientProvider, facilityConfigProvider, mdxParkhourApiClientProvider);
  }
}
