/*
 * Builds DineFacilityManagerImpl instances on demand through Dagger's Factory interface. The
 * static create method stores three Providers. Each get call pulls one value from each Provider
 * and passes the dining facility DAO, the schedules repository and the meal period repository to
 * the constructor, in that order. The factory keeps no other state, so whether those dependencies
 * are shared or fresh depends on how the Providers are scoped.
 */
package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineFacilityManagerImpl_Factory implements Factory<DineFacilityManagerImpl> {
  private final Provider<DiningFacilityDAO> dineFacilityDAOProvider;

  private final Provider<SchedulesRepository> schedulesRepositoryProvider;

  private final Provider<MealPeriodRepository> mealPeriodRepositoryProvider;

  @Override
  public DineFacilityManagerImpl get() {
    // A new manager is built on every call, and the factory caches nothing itself.
    return new DineFacilityManagerImpl(
        dineFacilityDAOProvider.get(), schedulesRepositoryProvider.get(), mealPeriodRepositoryProvider.get());
  }

  private DineFacilityManagerImpl_Factory(
      Provider<DiningFacilityDAO> dineFacilityDAOProvider,
      Provider<SchedulesRepository> schedulesRepositoryProvider,
      Provider<MealPeriodRepository> mealPeriodRepositoryProvider) {
    // These null checks are Java assert statements, so they run only when assertions are enabled
    // in the JVM; otherwise a null Provider surfaces only when get calls it.
    assert dineFacilityDAOProvider != null;
    this.dineFacilityDAOProvider = dineFacilityDAOProvider;
    assert schedulesRepositoryProvider != null;
    this.schedulesRepositoryProvider = schedulesRepositoryProvider;
    assert mealPeriodRepositoryProvider != null;
    this.mealPeriodRepositoryProvider = mealPeriodRepositoryProvider;
  }

  /**
   * This is the only way to obtain the factory, since the constructor is private.
   */
  public static Factory<DineFacilityManagerImpl> create(
	      Provider<DiningFacilityDAO> dineFacilityDAOProvider,
	      Provider<SchedulesRepository> schedulesRepositoryProvider,
	      Provider<MealPeriodRepository> mealPeriodRepositoryProvider) {  
    return new DineFacilityManagerImpl_Factory(dineFacilityDAOProvider, schedulesRepositoryProvider, mealPeriodRepositoryProvider);
  }
}
