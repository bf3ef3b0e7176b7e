/*
 * Dagger MembersInjector that fills a lock-offer fragment's injected fields, the availability
 * analytics helper and the FastPassManager, from the providers it holds. Both fields belong to
 * FastPassCheckAvailabilityFragment, so it calls that class's static inject helpers.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import com.evtetec.wdpro.android.mdx.features.fastpass.check_availability.FastPassCheckAvailabilityFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassLockOfferCheckAvailabilityFragment_MembersInjector implements MembersInjector<FastPassLockOfferCheckAvailabilityFragment> {
  private final Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider;
  private final Provider<FastPassManager> fastPassManagerProvider;

  private FastPassLockOfferCheckAvailabilityFragment_MembersInjector(
      Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider,
      Provider<FastPassManager> fastPassManagerProvider) {  
    // These assert checks only run when the JVM has assertions enabled.
    assert availabilityAnalyticsHelperProvider != null;
    this.availabilityAnalyticsHelperProvider = availabilityAnalyticsHelperProvider;  
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
  }

  /**
   * Factory and the only way to build this injector, since the constructor is private.
   */
  public static MembersInjector<FastPassLockOfferCheckAvailabilityFragment> create(
      Provider<FastPassCheckAvailabilityAnalyticsHelper> availabilityAnalyticsHelperProvider, 
      Provider<FastPassManager> fastPassManagerProvider) {  
    return new FastPassLockOfferCheckAvailabilityFragment_MembersInjector(availabilityAnalyticsHelperProvider, fastPassManagerProvider);
  }

  @Override
  public void injectMembers(FastPassLockOfferCheckAvailabilityFragment instance) {  
    // A null instance is rejected before any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fragment declares no injected fields of its own, so only the two parent fields are set
    // here.
    FastPassCheckAvailabilityFragment_MembersInjector.injectAvailabilityAnalyticsHelper(instance, availabilityAnalyticsHelperProvider);  
    FastPassCheckAvailabilityFragment_MembersInjector.injectFastPassManager(instance, fastPassManagerProvider);
  }
}
