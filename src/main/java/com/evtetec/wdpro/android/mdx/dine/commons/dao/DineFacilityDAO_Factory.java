/*
 * Supplies DineFacilityDAO instances to Dagger. create stores the two providers, and each get call
 * asks them for a helper and a FacilityDAO and builds a new DAO.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.dao;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DineFacilityDAO_Factory implements Factory<DineFacilityDAO> {
  private final Provider<DisneySqliteOpenHelper> helperProvider;
  private final Provider<FacilityDAO> facilityDAOProvider;

  private DineFacilityDAO_Factory(
      Provider<DisneySqliteOpenHelper> helperProvider, Provider<FacilityDAO> facilityDAOProvider) {
    // Null providers are rejected here only when Java assertions are enabled.
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
  }

  @Override
  public DineFacilityDAO get() {
    return new DineFacilityDAO(helperProvider.get(), facilityDAOProvider.get());
  }

  public static Factory<DineFacilityDAO> create(
      Provider<DisneySqliteOpenHelper> helperProvider, Provider<FacilityDAO> facilityDAOProvider) {
    return new DineFacilityDAO_Factory(helperProvider, facilityDAOProvider);
  }
}
