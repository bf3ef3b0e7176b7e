/*
 * Dagger factory that builds a new MyPlansManagerImpl from five providers, one per constructor
 * argument.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.android.mdx.business.UserApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlansManagerImpl_Factory implements Factory<MyPlansManagerImpl> {
  private final Provider<MyPlanApiClient> myPlanApiClientProvider;

  private final Provider<FriendApiClient> friendApiClientProvider;

  private final Provider<UserApiClient> userApiClientProvider;

  private final Provider<FacilityDAO> facilityDAOProvider;

  private final Provider<FacilityTypeContainer> facilityTypeContainerProvider;

  private MyPlansManagerImpl_Factory(Provider<MyPlanApiClient> myPlanApiClientProvider,
      Provider<FriendApiClient> friendApiClientProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider) {  
      // These asserts run only when Java assertions are enabled. Otherwise a null provider
      // surfaces only when get dereferences it.
      assert myPlanApiClientProvider != null;
    this.myPlanApiClientProvider = myPlanApiClientProvider;
      assert friendApiClientProvider != null;
    this.friendApiClientProvider = friendApiClientProvider;
      assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
      assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
      assert facilityTypeContainerProvider != null;
    this.facilityTypeContainerProvider = facilityTypeContainerProvider;
  }

  @Override
  public MyPlansManagerImpl get() {
    // Each call asks every provider again and builds a new manager. Whether the dependencies are
    // shared depends on the providers.
    return new MyPlansManagerImpl(myPlanApiClientProvider.get(), friendApiClientProvider.get(), userApiClientProvider.get(), facilityDAOProvider.get(), facilityTypeContainerProvider.get());
  }

  /**
   * The only way to obtain this factory, because the constructor is private. The arguments are
   * kept in constructor order.
   */
  public static Factory<MyPlansManagerImpl> create(Provider<MyPlanApiClient> myPlanApiClientProvider,
      Provider<FriendApiClient> friendApiClientProvider,
      Provider<UserApiClient> userApiClientProvider,
      Provider<FacilityDAO> facilityDAOProvider,
      Provider<FacilityTypeContainer> facilityTypeContainerProvider) {
    return new MyPlansManagerImpl_Factory(myPlanApiClientProvider, friendApiClientProvider, userApiClientProvider, facilityDAOProvider, facilityTypeContainerProvider);
  }
}
