/*
 * Dagger factory that builds ReservationsManagerImpl instances: it holds one Provider per
 * constructor dependency and, on each get(), pulls a value from every provider and constructs a
 * new manager. Nothing is cached here, so whether two managers share a dependency depends wholly
 * on how the providers behave. Instances of the factory come only from create, since its
 * constructor is private.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanHelper;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationsManagerImpl_Factory implements Factory<ReservationsManagerImpl> {
  /**
   * Fields are kept in the order of ReservationsManagerImpl's constructor parameters, which is the
   * order get() passes their values in.
   */
  private final Provider<ReservationApiClient> reservationApiClientProvider;
  private final Provider<MyPlanApiClient> myPlanApiClientProvider;
  private final Provider<FriendApiClient> friendApiClientProvider;
  private final Provider<MyPlanHelper> myPlanHelperProvider;
  private final Provider<MdxSession> sessionProvider;
  private final Provider<FacilityManager> facilityManagerProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<Time> timeProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<DiningApiClient> diningApiClientProvider;

  private ReservationsManagerImpl_Factory(Provider<ReservationApiClient> reservationApiClientProvider, Provider<MyPlanApiClient> myPlanApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<MyPlanHelper> myPlanHelperProvider, Provider<MdxSession> sessionProvider, Provider<FacilityManager> facilityManagerProvider, Provider<UserApiClient> userApiClientProvider, Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<DiningApiClient> diningApiClientProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // and only fails later, with NullPointerException, when get() is called.
    assert reservationApiClientProvider != null;
    this.reservationApiClientProvider = reservationApiClientProvider;
    assert myPlanApiClientProvider != null;
    this.myPlanApiClientProvider = myPlanApiClientProvider;
    assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
    assert myPlanHelperProvider != null;
    this.myPlanHelperProvider = myPlanHelperProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert facilityManagerProvider != null;
    this.facilityManagerProvider = facilityManagerProvider;
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert diningApiClientProvider != null;
    this.diningApiClientProvider = diningApiClientProvider;
  }

  @Override
  public ReservationsManagerImpl get() {
    // Each call creates a new manager and calls get() on all ten providers in the constructor's
    // parameter order, so adding or reordering a constructor parameter means changing this call,
    // the fields and create together.
    return new ReservationsManagerImpl(reservationApiClientProvider.get(), myPlanApiClientProvider.get(), friendApiClientProvider.get(), myPlanHelperProvider.get(), sessionProvider.get(), facilityManagerProvider.get(), userApiClientProvider.get(), timeProvider.get(), facilityDAOProvider.get(), diningApiClientProvider.get());
  }

  /**
   * Static entry point standing in for the private constructor; it does no work beyond wrapping
   * the given providers.
   */
  public static Factory<ReservationsManagerImpl> create(Provider<ReservationApiClient> reservationApiClientProvider, Provider<MyPlanApiClient> myPlanApiClientProvider, Provider<FriendApiClient> friendApiClientProvider, Provider<MyPlanHelper> myPlanHelperProvider, Provider<MdxSession> sessionProvider, Provider<FacilityManager> facilityManagerProvider, Provider<UserApiClient> userApiClientProvider, Provider<Time> timeProvider, Provider<FacilityDAO> facilityDAOProvider, Provider<DiningApiClient> diningApiClientProvider) {  
    return new ReservationsManagerImpl_Factory(reservationApiClientProvider, myPlanApiClientProvider, friendApiClientProvider, myPlanHelperProvider, sessionProvider, facilityManagerProvider, userApiClientProvider, timeProvider, facilityDAOProvider, diningApiClientProvider);
  }
}
