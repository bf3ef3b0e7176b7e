/*
 * Dagger members injector that sets DineReservationUnableActionFragment's mDiningConfiguration
 * from a provider, calling the provider's get once on each injectMembers call.
 */
package com.evtetec.wdpro.dine.fragment;

import com.evtetec.wdpro.dine.host.DiningConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineReservationUnableActionFragment_MembersInjector implements MembersInjector<DineReservationUnableActionFragment> {
  private final Provider<DiningConfiguration> mDiningConfigurationProvider;

  private DineReservationUnableActionFragment_MembersInjector(Provider<DiningConfiguration> mDiningConfigurationProvider) {  
    // This assertion runs only when JVM assertions are enabled; otherwise a null provider is
    // stored and fails later, on injection.
    assert mDiningConfigurationProvider != null;
    this.mDiningConfigurationProvider = mDiningConfigurationProvider;
  }

  @Override
  public void injectMembers(DineReservationUnableActionFragment instance) {  
    // The null check is explicit, so it applies whether or not assertions are enabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This direct write needs the field to be non-private, and the injector to be in the
    // fragment's package.
    instance.mDiningConfiguration = mDiningConfigurationProvider.get();
  }

  /**
   * Static factory, since the constructor is private.
   */
  public static MembersInjector<DineReservationUnableActionFragment> create(Provider<DiningConfiguration> mDiningConfigurationProvider) {  
      return new DineReservationUnableActionFragment_MembersInjector(mDiningConfigurationProvider);
  }
}
