/*
 * Builds DineFacilityManagerImpl instances from three providers, one each for the facility,
 * schedule and meal period DAOs. Because the constructor is private, create is the only way to
 * obtain a factory. Each get call asks every provider for a DAO and constructs a fresh manager, so
 * this class holds no manager instance between calls.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import com.evtetec.wdpro.dine.ui.commons.dao.DiningFacilityDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO;
import com.evtetec.wdpro.facility.dao.ScheduleDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineFacilityManagerImpl_Factory implements Factory<DineFacilityManagerImpl> {
  private final Provider<DiningFacilityDAO> dineFacilityDAOProvider;

  private final Provider<ScheduleDAO> scheduleDAOProvider;

  private final Provider<MealPeriodDAO> mealPeriodDAOProvider;

  private DineFacilityManagerImpl_Factory(
      Provider<DiningFacilityDAO> dineFacilityDAOProvider,
      Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<MealPeriodDAO> mealPeriodDAOProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails at the first get call.
    assert dineFacilityDAOProvider != null;
    this.dineFacilityDAOProvider = dineFacilityDAOProvider;
    assert scheduleDAOProvider != null;
    this.scheduleDAOProvider = scheduleDAOProvider;
    assert mealPeriodDAOProvider != null;
    this.mealPeriodDAOProvider = mealPeriodDAOProvider;
  }

  @Override
  public DineFacilityManagerImpl get() {  
    return new DineFacilityManagerImpl(dineFacilityDAOProvider.get(), scheduleDAOProvider.get(), mealPeriodDAOProvider.get());
  }

  public static Factory<DineFacilityManagerImpl> create(
      Provider<DiningFacilityDAO> dineFacilityDAOProvider,
      Provider<ScheduleDAO> scheduleDAOProvider,
      Provider<MealPeriodDAO> mealPeriodDAOProvider) {  
    return new DineFacilityManagerImpl_Factory(dineFacilityDAOProvider, scheduleDAOProvider, mealPeriodDAOProvider);
  }
}
