/*
 * Dagger factory that builds DiningFacilityDAOImpl from three providers: facility DAO, meal period
 * DAO and dining facility type. Instances are made only through the static create method, because
 * the constructor is private. Each call to get() produces a new DAO, pulling its dependencies from
 * the providers at that moment.
 */
package com.evtetec.wdpro.dine.model.dao;

import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO;
import com.evtetec.wdpro.facilityui.model.FacilityType;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningFacilityDAOImpl_Factory implements Factory<DiningFacilityDAOImpl> {
  private final Provider<FacilityDAO> facilityDAOProvider;
  private final Provider<MealPeriodDAO> mealPeriodDAOProvider;
  private final Provider<FacilityType> diningFacilityTypeProvider;

  @Override
  public DiningFacilityDAOImpl get() {  
    // Providers are asked for their values on each call, not at factory creation, so scoping is
    // decided by the providers.
    return new DiningFacilityDAOImpl(facilityDAOProvider.get(), mealPeriodDAOProvider.get(), diningFacilityTypeProvider.get());
  }

  public static Factory<DiningFacilityDAOImpl> create(Provider<FacilityDAO> facilityDAOProvider, Provider<MealPeriodDAO> mealPeriodDAOProvider, Provider<FacilityType> diningFacilityTypeProvider) {
	  return new DiningFacilityDAOImpl_Factory(facilityDAOProvider, mealPeriodDAOProvider, diningFacilityTypeProvider);
  }
  
  private DiningFacilityDAOImpl_Factory(Provider<FacilityDAO> facilityDAOProvider, Provider<MealPeriodDAO> mealPeriodDAOProvider, Provider<FacilityType> diningFacilityTypeProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
    assert mealPeriodDAOProvider != null;
    this.mealPeriodDAOProvider = mealPeriodDAOProvider;
    assert diningFacilityTypeProvider != null;
    this.diningFacilityTypeProvider = diningFacilityTypeProvider;
  }
}
