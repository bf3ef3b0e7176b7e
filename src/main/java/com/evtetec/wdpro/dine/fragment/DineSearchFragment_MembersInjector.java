/*
 * Dagger members injector that fills DineSearchFragment's mDiningConfiguration field, calling its
 * provider's get once on each injectMembers call.
 */
package com.evtetec.wdpro.dine.fragment;

import com.evtetec.wdpro.dine.host.DiningConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DineSearchFragment_MembersInjector implements MembersInjector<DineSearchFragment> {
  private final Provider<DiningConfiguration> mDiningConfigurationProvider;

  private DineSearchFragment_MembersInjector(Provider<DiningConfiguration> mDiningConfigurationProvider) {  
    // Enforced only when JVM assertions are enabled; without them a null provider gets through
    // until injection.
    assert mDiningConfigurationProvider != null;
    this.mDiningConfigurationProvider = mDiningConfigurationProvider;
  }

  @Override
  public void injectMembers(DineSearchFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, so it must stay visible to this package.
    instance.mDiningConfiguration = mDiningConfigurationProvider.get();
  }

  /**
   * Public entry point for building the injector, since the constructor is private.
   */
  public static MembersInjector<DineSearchFragment> create(Provider<DiningConfiguration> mDiningConfigurationProvider) {  
      return new DineSearchFragment_MembersInjector(mDiningConfigurationProvider);
  }
}
