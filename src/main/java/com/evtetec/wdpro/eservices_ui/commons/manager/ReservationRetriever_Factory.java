/*
 * Builds ReservationRetriever objects for Dagger's dependency injection by keeping one Provider
 * for each of the seven constructor arguments and asking every one of them for a value whenever an
 * instance is requested. Callers obtain the factory through the static create method and then call
 * get as often as they need. Because get always constructs a new ReservationRetriever, every
 * instance it hands out starts with forceRefresh set to true, so its first reservation lookup goes
 * to the server rather than the itinerary cache.
 */
package com.evtetec.wdpro.eservices_ui.commons.manager;

import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationRetriever_Factory implements Factory<ReservationRetriever> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<ItineraryApiClient> itineraryApiClientProvider;
  private final Provider<FriendApiClient> friendApiClientProvider;
  private final Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider;
  private final Provider<MergeDataInteractor> mergeDataInteractorProvider;
  private final Provider<ResortConfiguration> resortConfigurationProvider;
  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  /**
   * The constructor is private, so create is the only way to build this factory from outside the
   * class. The assert checks reject a null provider only when the JVM runs with assertions
   * enabled; otherwise the null is stored and the failure appears later, when get calls through
   * it.
   */
  private ReservationRetriever_Factory(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ItineraryApiClient> itineraryApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider, Provider<MergeDataInteractor> mergeDataInteractorProvider, Provider<ResortConfiguration> resortConfigurationProvider, Provider<DateTimeUtils> dateTimeUtilsProvider)  {  
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert itineraryApiClientProvider != null;
    this.itineraryApiClientProvider = itineraryApiClientProvider;
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert loadItineraryItemsInteractorProvider != null;
    this.loadItineraryItemsInteractorProvider = loadItineraryItemsInteractorProvider;
    assert mergeDataInteractorProvider != null;
    this.mergeDataInteractorProvider = mergeDataInteractorProvider;
    assert resortConfigurationProvider != null;
    this.resortConfigurationProvider = resortConfigurationProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  @Override public ReservationRetriever get() {  
    // Each provider is asked again on every call, so whether the arguments are shared or freshly
    // made depends on how each provider is bound, not on this factory.
    return new ReservationRetriever(authenticationManagerProvider.get(), itineraryApiClientProvider.get(), friendApiClientProvider.get(), loadItineraryItemsInteractorProvider.get(), mergeDataInteractorProvider.get(), resortConfigurationProvider.get(), dateTimeUtilsProvider.get());
  }

  /**
   * The factory is returned as the Factory interface type, so callers depend only on get and never
   * on this class.
   */
  public static Factory<ReservationRetriever> create(Provider<AuthenticationManager> authenticationManagerProvider, Provider<ItineraryApiClient> itineraryApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider, Provider<MergeDataInteractor> mergeDataInteractorProvider, Provider<ResortConfiguration> resortConfigurationProvider, Provider<DateTimeUtils> dateTimeUtilsProvider)  {  
    return new ReservationRetriever_Factory(authenticationManagerProvider, itineraryApiClientProvider, friendApiClientProvider, loadItineraryItemsInteractorProvider, mergeDataInteractorProvider, resortConfigurationProvider, dateTimeUtilsProvider);
  }
}
