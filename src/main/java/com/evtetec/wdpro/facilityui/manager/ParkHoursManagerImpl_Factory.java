/*
 * Builds ParkHoursManagerImpl for dependency injection from seven providers: a context, facility
 * and schedule DAOs, a time source, a list of park hour entries, a park calendar API client and
 * the facility config. The private constructor only stores the providers, and create is the public
 * way in. On every call, get() pulls one value from each provider and passes them on positionally,
 * so it returns a new manager each time.
 */
package com.evtetec.wdpro.facilityui.manager;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.business.ParkCalendarApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.ScheduleDAO;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class ParkHoursManagerImpl_Factory implements Factory<ParkHoursManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<ScheduleDAO> scheduleDAOProvider;

  private final Provider<Time> timeProvider;

  /**
   * Supplies the whole List<ParkHourEntry> as one dependency, so a binding must exist for that
   * exact generic type.
   */
  private final Provider<List<ParkHourEntry>> themeParksProvider;

  private final Provider<ParkCalendarApiClient> parkCalendarApiClientProvider;

  private final Provider<FacilityConfig> facilityConfigProvider;

  @Override
  public ParkHoursManagerImpl get() {
    // Arguments are positional and must match the manager constructor's order: context, facility
    // DAO, schedule DAO, time, list, API client, config.
    return new ParkHoursManagerImpl(contextProvider.get(), facilityDAOProvider.get(),
        scheduleDAOProvider.get(), timeProvider.get(),
        themeParksProvider.get(), parkCalendarApiClientProvider.get(),
        facilityConfigProvider.get());
  }

  private ParkHoursManagerImpl_Factory(Provider<Context> contextProvider, Provider<FacilityDAO> facilityDAOProvider,
      Provider<ScheduleDAO> scheduleDAOProvider, Provider<Time> timeProvider,
      Provider<List<ParkHourEntry>> themeParksProvider, Provider<ParkCalendarApiClient> parkCalendarApiClientProvider,
      Provider<FacilityConfig> facilityConfigProvider) {
    // These null checks run only when assertions are enabled; without them a null provider shows
    // up as NullPointerException on the first get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert scheduleDAOProvider != null;
    this.scheduleDAOProvider = scheduleDAOProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert themeParksProvider != null;
    this.themeParksProvider = themeParksProvider;
    assert parkCalendarApiClientProvider != null;
    this.parkCalendarApiClientProvider = parkCalendarApiClientProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
  }

  public static Factory<ParkHoursManagerImpl> create(Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider, Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<Time> timeProvider, Provider<List<ParkHourEntry>> themeParksProvider,
      Provider<ParkCalendarApiClient> parkCalendarApiClientProvider, Provider<FacilityConfig> facilityConfigProvider) {
    // No caching or scoping happens here; any reuse of the manager must come from whoever holds
    // this factory.
    return new ParkHoursManagerImpl_Factory(contextProvider, facilityDAOProvider, scheduleDAOProvider, timeProvider,
        themeParksProvider, parkCalendarApiClientProvider, facilityConfigProvider);
  }
}
