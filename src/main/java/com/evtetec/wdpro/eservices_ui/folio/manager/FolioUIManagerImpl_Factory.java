/*
 * Dagger factory that builds a FolioUIManagerImpl from four providers. create only stores the
 * providers; each get() then asks every provider for a value and passes the values to the
 * constructor in order: retriever, API client, date helper, analytics helper. Nothing is cached,
 * so each get() returns a new manager.
 */
package com.evtetec.wdpro.eservices_ui.folio.manager;

import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClient;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolioUIManagerImpl_Factory implements Factory<FolioUIManagerImpl> {
  private final Provider<ReservationRetriever> reservationRetrieverProvider;

  private final Provider<FolioApiClient> folioApiClientProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<FolioAnalyticsUtils> analyticsUtilsProvider;

  /**
   * Private, so instances come only through create. These null checks are Java asserts and run
   * only when assertions are enabled; otherwise a null provider shows up later as a
   * NullPointerException in get().
   */
  private FolioUIManagerImpl_Factory(
      Provider<ReservationRetriever> reservationRetrieverProvider,
      Provider<FolioApiClient> folioApiClientProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<FolioAnalyticsUtils> analyticsUtilsProvider) {  
    assert reservationRetrieverProvider != null;
    this.reservationRetrieverProvider = reservationRetrieverProvider;
    assert folioApiClientProvider != null;
    this.folioApiClientProvider = folioApiClientProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert analyticsUtilsProvider != null;
    this.analyticsUtilsProvider = analyticsUtilsProvider;    
  }

  @Override
  public FolioUIManagerImpl get() {    
    return new FolioUIManagerImpl(
        reservationRetrieverProvider.get(), 
        folioApiClientProvider.get(), 
        dateTimeUtilsProvider.get(), 
        analyticsUtilsProvider.get()
       );
  }

  /**
   * Providers are kept as given and not called until get().
   */
  public static Factory<FolioUIManagerImpl> create(
      Provider<ReservationRetriever> reservationRetrieverProvider,
      Provider<FolioApiClient> folioApiClientProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<FolioAnalyticsUtils> analyticsUtilsProvider) {  
    return new FolioUIManagerImpl_Factory(
        reservationRetrieverProvider,
        folioApiClientProvider,
        dateTimeUtilsProvider,
        analyticsUtilsProvider);
  }
}
