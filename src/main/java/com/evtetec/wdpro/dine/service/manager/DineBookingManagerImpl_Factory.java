/*
 * Builds DineBookingManagerImpl instances through Dagger's Factory contract. The static create
 * method takes ten javax.inject Providers and the private constructor stores them. Each get() call
 * then pulls one value from every provider and passes them to the DineBookingManagerImpl
 * constructor in a fixed order. The factory holds no state besides these providers, so whether two
 * get() calls share a dependency depends only on how each provider is scoped.
 */
package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineBookingManagerImpl_Factory implements Factory<DineBookingManagerImpl> {
  /**
   * There is one provider per constructor parameter of DineBookingManagerImpl, each final and set
   * once in the constructor.
   */
  private final Provider<DiningFacilityDAO> mDineFacilityDAOProvider;

  private final Provider<FacilityDAO> mFacilityDAOProvider;

  private final Provider<AuthenticationManager> mAuthenticationManagerProvider;

  private final Provider<OAuthApiClient> oAuthApiClientProvider;

  private final Provider<FacilityType> facilityTypeProvider;

  private final Provider<DineSearchCalendarManager> dineResortReservationManagerProvider;

  private final Provider<DiningApiClient> mDiningApiClientProvider;

  private final Provider<DestinationCode> mDestinationCodeProvider;

  private final Provider<Time> timeProvider;

  private final Provider<MealPeriodRepository> mMealPeriodRepositoryProvider;

  private DineBookingManagerImpl_Factory(Provider<DiningFacilityDAO> mDineFacilityDAOProvider, Provider<FacilityDAO> mFacilityDAOProvider,
      Provider<AuthenticationManager> mAuthenticationManagerProvider, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<FacilityType> facilityTypeProvider,
      Provider<DineSearchCalendarManager> dineResortReservationManagerProvider, Provider<DiningApiClient> mDiningApiClientProvider,
      Provider<DestinationCode> mDestinationCodeProvider, Provider<Time> timeProvider,
      Provider<MealPeriodRepository> mMealPeriodRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored silently and only fails, with a NullPointerException, when get() calls it.
    assert mDineFacilityDAOProvider != null;
    this.mDineFacilityDAOProvider = mDineFacilityDAOProvider;
    assert mFacilityDAOProvider != null;
    this.mFacilityDAOProvider = mFacilityDAOProvider;
    assert mAuthenticationManagerProvider != null;
    this.mAuthenticationManagerProvider = mAuthenticationManagerProvider;
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert facilityTypeProvider != null;
    this.facilityTypeProvider = facilityTypeProvider;
    assert dineResortReservationManagerProvider != null;
    this.dineResortReservationManagerProvider = dineResortReservationManagerProvider;
    assert mDiningApiClientProvider != null;
    this.mDiningApiClientProvider = mDiningApiClientProvider;
    assert mDestinationCodeProvider != null;
    this.mDestinationCodeProvider = mDestinationCodeProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert mMealPeriodRepositoryProvider != null;
    this.mMealPeriodRepositoryProvider = mMealPeriodRepositoryProvider;
  }

  @Override
  public DineBookingManagerImpl get() {
    // Each call builds a new DineBookingManagerImpl and calls get() on all ten providers. The
    // argument order follows the constructor's parameter order, so a change to that constructor's
    // parameters must be mirrored here and in create.
    return new DineBookingManagerImpl(
        mDineFacilityDAOProvider.get(), 
        mFacilityDAOProvider.get(), 
        mAuthenticationManagerProvider.get(), 
        oAuthApiClientProvider.get(), 
        facilityTypeProvider.get(), 
        dineResortReservationManagerProvider.get(), 
        mDiningApiClientProvider.get(), 
        mDestinationCodeProvider.get(), 
        timeProvider.get(), 
        mMealPeriodRepositoryProvider.get());
  }

  /**
   * This is the only way to obtain the factory from outside, since the constructor is private. It
   * returns the factory typed as Factory, so callers see only get().
   */
  public static Factory<DineBookingManagerImpl> create(Provider<DiningFacilityDAO> mDineFacilityDAOProvider, Provider<FacilityDAO> mFacilityDAOProvider,
      Provider<AuthenticationManager> mAuthenticationManagerProvider, Provider<OAuthApiClient> oAuthApiClientProvider, Provider<FacilityType> facilityTypeProvider,
      Provider<DineSearchCalendarManager> dineResortReservationManagerProvider, Provider<DiningApiClient> mDiningApiClientProvider,
      Provider<DestinationCode> mDestinationCodeProvider, Provider<Time> timeProvider,
      Provider<MealPeriodRepository> mMealPeriodRepositoryProvider) {  
    return new DineBookingManagerImpl_Factory(
        mDineFacilityDAOProvider, 
        mFacilityDAOProvider, 
        mAuthenticationManagerProvider, 
        oAuthApiClientProvider, 
        facilityTypeProvider, 
        dineResortReservationManagerProvider, 
        mDiningApiClientProvider, 
        mDestinationCodeProvider, 
        timeProvider, 
        mMealPeriodRepositoryProvider);
  }
  
}
