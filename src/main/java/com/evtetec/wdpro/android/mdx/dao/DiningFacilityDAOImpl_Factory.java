/*
 * Supplies DiningFacilityDAOImpl instances for Dagger; each get call wraps whatever FacilityDAO
 * the provider returns at that moment in a new instance, so nothing is cached here.
 */
package com.evtetec.wdpro.android.mdx.dao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningFacilityDAOImpl_Factory implements Factory<DiningFacilityDAOImpl> {
  private final Provider<FacilityDAO> facilityDAOProvider;

  private DiningFacilityDAOImpl_Factory(Provider<FacilityDAO> facilityDAOProvider) {  
    // Checked only when assertions are enabled.
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
  }

  @Override
  public DiningFacilityDAOImpl get() {  
    return new DiningFacilityDAOImpl(facilityDAOProvider.get());
  }

  public static Factory<DiningFacilityDAOImpl> create(Provider<FacilityDAO> facilityDAOProvider) {   
    return new DiningFacilityDAOImpl_Factory(facilityDAOProvider);
  }
}
