/*
 * Builds a new ParkNameProviderImpl on each get() call, taking the FacilityDAO from the supplied
 * provider at that moment; instances are made only through create().
 */
package com.evtetec.wdpro.park.monitor;

import com.evtetec.wdpro.facility.dao.FacilityDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkNameProviderImpl_Factory implements Factory<ParkNameProviderImpl> {
  private final Provider<FacilityDAO> facilityDAOProvider;

  @Override
  public final ParkNameProviderImpl get() {  
    return new ParkNameProviderImpl(facilityDAOProvider.get());
  }

  private ParkNameProviderImpl_Factory(Provider<FacilityDAO> facilityDAOProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, in
    // get().
    assert facilityDAOProvider != null;
    this.facilityDAOProvider = facilityDAOProvider;
  }

  public static Factory<ParkNameProviderImpl> create(Provider<FacilityDAO> facilityDAOProvider) {  
    return new ParkNameProviderImpl_Factory(facilityDAOProvider);
  }
}
