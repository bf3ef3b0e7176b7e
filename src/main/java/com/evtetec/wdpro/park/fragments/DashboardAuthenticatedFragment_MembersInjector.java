/*
 * Implements Dagger's MembersInjector for DashboardAuthenticatedFragment. The static create method
 * builds it with one javax.inject Provider per injected field. Each injectMembers call then calls
 * get() on every provider once and assigns the result straight to the matching fragment field.
 * Because of that direct assignment, those fields must be reachable from this class, which sits in
 * the fragment's package. Whether fragments share instances depends on each provider: an unscoped
 * provider may return a new object on each get().
 */
package com.evtetec.wdpro.park.fragments;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.dine.host.DineFeatureOptionsProvider;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.photopasslib.host.PPFeatureOptionsProvider;
import com.evtetec.wdpro.photopasslib.util.PPCachedMediaProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashboardAuthenticatedFragment_MembersInjector implements MembersInjector<DashboardAuthenticatedFragment> {
  /**
   * Providers are kept rather than values, so each injection fetches its values at that moment.
   */
  private final Provider<FacilityUIManager> facilityManagerProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<MapConfiguration> mapConfigurationProvider;
  private final Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider;
  private final Provider<PPCachedMediaProvider> ppCachedMediaProvider;
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<PPFeatureOptionsProvider> ppFeatureOptionsProvider;
  private final Provider<DineFeatureOptionsProvider> dineFeatureOptionsProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<DineBookingManager> dineBookingManagerProvider;

  private DashboardAuthenticatedFragment_MembersInjector(
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider,
      Provider<PPCachedMediaProvider> ppCachedMediaProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<PPFeatureOptionsProvider> ppFeatureOptionsProvider,
      Provider<DineFeatureOptionsProvider> dineFeatureOptionsProvider,
      Provider<Settings> settingsProvider,
      Provider<DineBookingManager> dineBookingManagerProvider) {  
    // The asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, with NullPointerException, inside injectMembers.
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
    assert ticketSalesGeolocationConfigurationProvider != null;
    this.ticketSalesGeolocationConfigurationProvider = ticketSalesGeolocationConfigurationProvider;
    assert ppCachedMediaProvider != null;
    this.ppCachedMediaProvider = ppCachedMediaProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert ppFeatureOptionsProvider != null;
    this.ppFeatureOptionsProvider = ppFeatureOptionsProvider;
    assert dineFeatureOptionsProvider != null;
    this.dineFeatureOptionsProvider = dineFeatureOptionsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert dineBookingManagerProvider != null;
    this.dineBookingManagerProvider = dineBookingManagerProvider;
  }

  @Override
  public void injectMembers(DashboardAuthenticatedFragment instance) {
    // Fails at once with a clear message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in this order; if a get() throws, the fields before it are already set and the rest
    // keep their previous values.
    instance.facilityManager = facilityManagerProvider.get();
    instance.locationMonitor = locationMonitorProvider.get();
    instance.mapConfiguration = mapConfigurationProvider.get();
    instance.ticketSalesGeolocationConfiguration = ticketSalesGeolocationConfigurationProvider.get();
    instance.ppCachedMediaProvider = ppCachedMediaProvider.get();
    instance.vendomatic = vendomaticProvider.get();
    instance.ppFeatureOptionsProvider = ppFeatureOptionsProvider.get();
    instance.dineFeatureOptionsProvider = dineFeatureOptionsProvider.get();
    instance.settings = settingsProvider.get();
    instance.dineBookingManager = dineBookingManagerProvider.get();
  }

  /**
   * Only public entry point, since the constructor is private. Every parameter has a distinct
   * Provider type, so passing arguments in the wrong order does not compile.
   */
  public static MembersInjector<DashboardAuthenticatedFragment> create(
      Provider<FacilityUIManager> facilityManagerProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<TicketSalesGeolocationConfiguration> ticketSalesGeolocationConfigurationProvider,
      Provider<PPCachedMediaProvider> ppCachedMediaProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<PPFeatureOptionsProvider> ppFeatureOptionsProvider,
      Provider<DineFeatureOptionsProvider> dineFeatureOptionsProvider,
      Provider<Settings> settingsProvider,
      Provider<DineBookingManager> dineBookingManagerProvider) {  
    return new DashboardAuthenticatedFragment_MembersInjector(
        facilityManagerProvider, locationMonitorProvider, mapConfigurationProvider, ticketSalesGeolocationConfigurationProvider, ppCachedMediaProvider, vendomaticProvider, ppFeatureOptionsProvider, dineFeatureOptionsProvider, settingsProvider, dineBookingManagerProvider);
  }
}
