/*
 * Supplies MDXDashboardManagerImpl instances to Dagger. It holds one Provider for each constructor
 * argument plus a members injector. get() pulls a value from every provider, calls the manager's
 * constructor, and then runs members injection on the new object. The constructor is private, so
 * factories come only from the static create method. Nothing is cached here, so each get() call
 * constructs a new manager.
 */
package com.evtetec.wdpro.android.mdx.dashboard.manager;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClient;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory contract for the manager; the type parameter fixes get() to return
 * MDXDashboardManagerImpl.
 */
public final class MDXDashboardManagerImpl_Factory implements Factory<MDXDashboardManagerImpl> {
  /**
   * Applied to each new manager after construction to fill any members injected outside the
   * constructor.
   */
  private final MembersInjector<MDXDashboardManagerImpl> mDXDashboardManagerImplMembersInjector;
  /**
   * The providers themselves are stored, not their values, so each get() asks them again and
   * passes whatever they supply at that moment.
   */
  private final Provider<Context> contextProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<Time> timeProvider;
  private final Provider<ItineraryApiClient> itineraryApiClientProvider;
  private final Provider<MyPlansConfiguration> myPlansConfigurationProvider;
  private final Provider<OppDataStorageManager> oppDataStorageManagerProvider;
  private final Provider<Vendomatic> vendomaticProvider;
  private final Provider<MediaServiceApiClient> photoPassMediaServiceClientProvider;
  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Called only from create, with arguments in the same order as the manager's constructor
   * parameters.
   */
  private MDXDashboardManagerImpl_Factory(
      MembersInjector<MDXDashboardManagerImpl> mDXDashboardManagerImplMembersInjector,
      Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<MyPlansConfiguration> myPlansConfigurationProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MediaServiceApiClient> photoPassMediaServiceClientProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {  
    // These null checks run only when Java assertions are enabled. Without assertions, a null
    // provider is accepted here and fails only when get() calls it.
    assert mDXDashboardManagerImplMembersInjector != null;
    this.mDXDashboardManagerImplMembersInjector = mDXDashboardManagerImplMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert itineraryApiClientProvider != null;
    this.itineraryApiClientProvider = itineraryApiClientProvider;
    assert myPlansConfigurationProvider != null;
    this.myPlansConfigurationProvider = myPlansConfigurationProvider;
    assert oppDataStorageManagerProvider != null;
    this.oppDataStorageManagerProvider = oppDataStorageManagerProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert photoPassMediaServiceClientProvider != null;
    this.photoPassMediaServiceClientProvider = photoPassMediaServiceClientProvider;
    assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Arguments must follow the exact parameter order of MDXDashboardManagerImpl's constructor:
   * context, facility DAO, analytics, time, itinerary client, plans configuration, order storage,
   * vendomatic, media client, facility types, authentication.
   */
  @Override
  public MDXDashboardManagerImpl get() {
    // injectMembers runs the members injector on the freshly built manager and returns that same
    // instance. Every provider is called once per get(), so a provider that builds new objects
    // gives each manager its own instance.
    return MembersInjectors.injectMembers(mDXDashboardManagerImplMembersInjector, new MDXDashboardManagerImpl(
        contextProvider.get(), 
        facilityDAOProvider.get(), 
        analyticsHelperProvider.get(), 
        timeProvider.get(), 
        itineraryApiClientProvider.get(), 
        myPlansConfigurationProvider.get(), 
        oppDataStorageManagerProvider.get(), 
        vendomaticProvider.get(), 
        photoPassMediaServiceClientProvider.get(), 
        facilityTypeContainerProvider.get(), 
        authenticationManagerProvider.get()));
  }

  /**
   * Static entry point that takes the same arguments in the same order as the private constructor.
   * It returns the result typed as Factory, so callers see only the interface.
   */
  public static Factory<MDXDashboardManagerImpl> create(
      MembersInjector<MDXDashboardManagerImpl> mDXDashboardManagerImplMembersInjector,
      Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Time> timeProvider,
      Provider<ItineraryApiClient> itineraryApiClientProvider,
      Provider<MyPlansConfiguration> myPlansConfigurationProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<MediaServiceApiClient> photoPassMediaServiceClientProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {  
    return new MDXDashboardManagerImpl_Factory(mDXDashboardManagerImplMembersInjector, contextProvider, facilityDAOProvider, analyticsHelperProvider, timeProvider, itineraryApiClientProvider, myPlansConfigurationProvider, oppDataStorageManagerProvider, vendomaticProvider, photoPassMediaServiceClientProvider, facilityTypeContainerProvider, authenticationManagerProvider);
  }
}
