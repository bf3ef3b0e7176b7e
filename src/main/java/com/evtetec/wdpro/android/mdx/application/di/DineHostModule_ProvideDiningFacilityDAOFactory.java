/*
 * Supplies a DiningFacilityDAO by fetching a DiningFacilityDAOImpl from its one provider on each
 * get(). It passes that object to the static DineHostModule.provideDiningFacilityDAO and returns
 * the result once it is known to be non-null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dao.DiningFacilityDAOImpl;
import com.evtetec.wdpro.dine.ui.commons.dao.DiningFacilityDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvideDiningFacilityDAOFactory implements Factory
{
  private final DineHostModule module;
  private final Provider<DiningFacilityDAOImpl> facilityDAOProvider;

  /**
   * No ProxyFactory takes part here, unlike the other DineHostModule factories. A null from the
   * module method ends in NullPointerException.
   */
  @Override
  public final Object get()
  {
    return (DiningFacilityDAO)Preconditions.checkNotNull(DineHostModule.provideDiningFacilityDAO(facilityDAOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private DineHostModule_ProvideDiningFacilityDAOFactory(DineHostModule module, Provider<DiningFacilityDAOImpl> facilityDAOProvider)
  {
    assert (module != null);
    this.module = module;
    assert (facilityDAOProvider != null);
    this.facilityDAOProvider = facilityDAOProvider;
  }

  /**
   * This is the only public way in, since the constructor is private.
   */
  public static Factory<DiningFacilityDAO> create(DineHostModule module, Provider<DiningFacilityDAOImpl> facilityDAOProvider)
  {
    return new DineHostModule_ProvideDiningFacilityDAOFactory(module, facilityDAOProvider);
  }
}
