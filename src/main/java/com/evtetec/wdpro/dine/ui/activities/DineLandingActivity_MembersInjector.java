/*
 * Dagger members injector for DineLandingActivity. create wraps a provider of DiningConfiguration,
 * and injectMembers copies a value obtained from it into the activity's mDiningConfiguration
 * field.
 */
package com.evtetec.wdpro.dine.ui.activities;

import com.evtetec.wdpro.dine.ui.DiningConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineLandingActivity_MembersInjector implements MembersInjector<DineLandingActivity> {
  private final Provider<DiningConfiguration> mDiningConfigurationProvider;

  private DineLandingActivity_MembersInjector(Provider<DiningConfiguration> mDiningConfigurationProvider) {  
    // The assert only runs when JVM assertions are enabled.
    assert mDiningConfigurationProvider != null;
    this.mDiningConfigurationProvider = mDiningConfigurationProvider;
  }

  @Override
  public void injectMembers(DineLandingActivity instance) {  
    // A null activity fails fast with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDiningConfiguration = mDiningConfigurationProvider.get();
  }

  public static MembersInjector<DineLandingActivity> create(Provider<DiningConfiguration> mDiningConfigurationProvider) {  
      return new DineLandingActivity_MembersInjector(mDiningConfigurationProvider);
  }
}
