/*
 * Supplies MyPlansIDCManagerImpl instances from eight providers, one per constructor parameter.
 * create and the private constructor only store the providers. The work happens in get, which asks
 * each provider for a value and constructs a new manager. The factory keeps no instance of its
 * own, so each get call yields a separate manager.
 */
package com.evtetec.wdpro.android.mdx.dashboard.commands;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * {@link dagger.internal.Factory} implementation for {@link
 * MyPlansIDCManagerImpl}.
 */
public final class MyPlansIDCManagerImpl_Factory implements Factory<MyPlansIDCManagerImpl> {
  /**
   * The providers are stored in the manager's constructor-parameter order, which differs from the
   * order that constructor assigns its fields; get must follow the parameter order.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<Time> timeProvider;

  private final Provider<OppDataStorageManager> oppDataStorageManagerProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider;

  private final Provider<MergeDataInteractor> mergeDataInteractorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private MyPlansIDCManagerImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider,
      Provider<MergeDataInteractor> mergeDataInteractorProvider,
      Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider) {
    // Each assert guards one provider but only runs when Java assertions are enabled; with them
    // disabled, a null provider is kept and fails with a NullPointerException the first time get
    // is called.
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert oppDataStorageManagerProvider != null;
    this.oppDataStorageManagerProvider = oppDataStorageManagerProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert loadItineraryItemsInteractorProvider != null;
    this.loadItineraryItemsInteractorProvider = loadItineraryItemsInteractorProvider;
    assert mergeDataInteractorProvider != null;
    this.mergeDataInteractorProvider = mergeDataInteractorProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
  }

  @Override
  public MyPlansIDCManagerImpl get() {
    // Arguments follow the manager's parameter list: authentication, time, order storage,
    // Vendomatic, load interactor, merge interactor, context, facility DAO.
    return new MyPlansIDCManagerImpl(
        authenticationManagerProvider.get(),
        timeProvider.get(),
        oppDataStorageManagerProvider.get(),
        vendomaticProvider.get(),
        loadItineraryItemsInteractorProvider.get(),
        mergeDataInteractorProvider.get(),
        contextProvider.get(),
        facilityDAOProvider.get());
  }

  /**
   * Takes the same eight providers in the same order as the private constructor and only forwards
   * them; no provider is called until get.
   */
  public static Factory<MyPlansIDCManagerImpl> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<Time> timeProvider,
      Provider<OppDataStorageManager> oppDataStorageManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<LoadItineraryItemsInteractor> loadItineraryItemsInteractorProvider,
      Provider<MergeDataInteractor> mergeDataInteractorProvider,
      Provider<Context> contextProvider,
      Provider<FacilityDAO> facilityDAOProvider) {
    return new MyPlansIDCManagerImpl_Factory(
        authenticationManagerProvider,
        timeProvider,
        oppDataStorageManagerProvider,
        vendomaticProvider,
        loadItineraryItemsInteractorProvider,
        mergeDataInteractorProvider,
        contextProvider,
        facilityDAOProvider);
  }
}
