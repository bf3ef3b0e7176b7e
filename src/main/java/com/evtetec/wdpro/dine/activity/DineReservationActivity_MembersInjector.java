/*
 * Dagger members injector that sets the package-visible mDiningConfiguration field of
 * DineReservationActivity from a provider. Instances come only from create, and each injectMembers
 * call fetches a value from the provider.
 */
package com.evtetec.wdpro.dine.activity;

import com.evtetec.wdpro.dine.host.DiningConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineReservationActivity_MembersInjector implements MembersInjector<DineReservationActivity> {
  private final Provider<DiningConfiguration> mDiningConfigurationProvider;

  @Override
  public final void injectMembers(final DineReservationActivity instance) {
    // A null instance fails with a message before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mDiningConfiguration = mDiningConfigurationProvider.get();
  }

  private DineReservationActivity_MembersInjector(final Provider<DiningConfiguration> mDiningConfigurationProvider) {  
    // The assert is checked only when assertions are enabled, so a null provider otherwise fails
    // later in injectMembers.
    assert mDiningConfigurationProvider != null;
    this.mDiningConfigurationProvider = mDiningConfigurationProvider;
  }

  public static MembersInjector<DineReservationActivity> create(final Provider<DiningConfiguration> mDiningConfigurationProvider) {  
      return new DineReservationActivity_MembersInjector(mDiningConfigurationProvider);
  }
}
