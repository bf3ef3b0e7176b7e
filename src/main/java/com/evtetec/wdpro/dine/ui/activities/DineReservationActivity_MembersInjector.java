/*
 * Dagger members injector for DineReservationActivity. create wraps providers for
 * DiningConfiguration and DineFeatureOptionsProvider, and injectMembers fills the activity's two
 * @Inject fields from them.
 */
package com.evtetec.wdpro.dine.ui.activities;

import com.evtetec.wdpro.dine.host.DineFeatureOptionsProvider;
import com.evtetec.wdpro.dine.ui.DiningConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineReservationActivity_MembersInjector implements MembersInjector<DineReservationActivity> {
  private final Provider<DiningConfiguration> mDiningConfigurationProvider;
  private final Provider<DineFeatureOptionsProvider> mDineFeatureOptionsProvider;

  private DineReservationActivity_MembersInjector(Provider<DiningConfiguration> mDiningConfigurationProvider, Provider<DineFeatureOptionsProvider> mDineFeatureOptionsProvider) {  
    // Each assert only runs with JVM assertions enabled; otherwise a null provider shows up later,
    // when injectMembers calls get.
    assert mDiningConfigurationProvider != null;
    this.mDiningConfigurationProvider = mDiningConfigurationProvider;
    assert mDineFeatureOptionsProvider != null;
    this.mDineFeatureOptionsProvider = mDineFeatureOptionsProvider;
  }

  @Override
  public void injectMembers(DineReservationActivity instance) {  
    // A null activity throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives the provider's get() result for this injection; whether that value is a
    // shared instance depends on the provider's binding.
    instance.mDiningConfiguration = mDiningConfigurationProvider.get();
    instance.mDineFeatureOptionsProvider = mDineFeatureOptionsProvider.get();
  }

  public static MembersInjector<DineReservationActivity> create(Provider<DiningConfiguration> mDiningConfigurationProvider, Provider<DineFeatureOptionsProvider> mDineFeatureOptionsProvider) {  
      return new DineReservationActivity_MembersInjector(mDiningConfigurationProvider, mDineFeatureOptionsProvider);
  }
}
