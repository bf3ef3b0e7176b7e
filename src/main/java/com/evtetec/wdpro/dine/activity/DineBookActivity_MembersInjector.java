/*
 * Fills the three injected fields of a DineBookActivity from stored Providers. create builds the
 * injector from one provider per field. injectMembers asks each provider for a value on every call
 * and assigns it directly to the activity's fields.
 */
package com.evtetec.wdpro.dine.activity;

import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.FacilityType;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineBookActivity_MembersInjector implements MembersInjector<DineBookActivity> {
  private final Provider<DiningConfiguration> mDiningConfigurationProvider;
  private final Provider<FacilityConfig> facilityConfigProvider;
  private final Provider<FacilityType> mDiningFacilityTypeProvider;

  private DineBookActivity_MembersInjector(
      Provider<DiningConfiguration> mDiningConfigurationProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacilityType> mDiningFacilityTypeProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null provider surfaces
    // as a NullPointerException in injectMembers.
    assert mDiningConfigurationProvider != null;
    this.mDiningConfigurationProvider = mDiningConfigurationProvider;
    assert facilityConfigProvider != null;
    this.facilityConfigProvider = facilityConfigProvider;
    assert mDiningFacilityTypeProvider != null;
    this.mDiningFacilityTypeProvider = mDiningFacilityTypeProvider;
  }

  public static MembersInjector<DineBookActivity> create(
      Provider<DiningConfiguration> mDiningConfigurationProvider,
      Provider<FacilityConfig> facilityConfigProvider,
      Provider<FacilityType> mDiningFacilityTypeProvider) {
    return new DineBookActivity_MembersInjector(
        mDiningConfigurationProvider, facilityConfigProvider, mDiningFacilityTypeProvider);
  }

  @Override
  public final void injectMembers(DineBookActivity instance) {
    // A null activity fails fast with a descriptive NullPointerException, before any provider is
    // asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection. Whether two activities share one instance depends on how
    // each provider is scoped.
    instance.mDiningConfiguration = mDiningConfigurationProvider.get();
    instance.facilityConfig = facilityConfigProvider.get();
    instance.mDiningFacilityType = mDiningFacilityTypeProvider.get();
  }

}
