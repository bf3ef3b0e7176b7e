/*
 * Dagger members injector that sets the fragment's package-private mDiningConfiguration from a
 * Provider. Its constructor is private, so instances come only from create, and each injectMembers
 * call asks the provider for a value again.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import com.evtetec.wdpro.dine.ui.DiningConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineReservationUnableActionFragment_MembersInjector implements
    MembersInjector<DineReservationUnableActionFragment> {
  private final Provider<DiningConfiguration> mDiningConfigurationProvider;

  private DineReservationUnableActionFragment_MembersInjector(
      Provider<DiningConfiguration> mDiningConfigurationProvider) {
    // This check runs only when JVM assertions are enabled.
    assert mDiningConfigurationProvider != null;
    this.mDiningConfigurationProvider = mDiningConfigurationProvider;
  }

  @Override
  public void injectMembers(DineReservationUnableActionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field has package access so this class, in the same package, can assign it directly.
    instance.mDiningConfiguration = mDiningConfigurationProvider.get();
  }

  public static MembersInjector<DineReservationUnableActionFragment> create(
      Provider<DiningConfiguration> mDiningConfigurationProvider) {
    return new DineReservationUnableActionFragment_MembersInjector(mDiningConfigurationProvider);
  }
}
