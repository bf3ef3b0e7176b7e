/*
 * Dagger factory that builds a FriendLandingAnalyticsHelper from a provided AnalyticsHelper.
 * Because the constructor is private, instances come only from create.
 */
package com.evtetec.wdpro.family_and_friends_ui.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendLandingAnalyticsHelper_Factory implements Factory {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public final Object get() {
    // Each get builds a new helper and takes the AnalyticsHelper from the provider at call time.
    return new FriendLandingAnalyticsHelper(analyticsHelperProvider.get());
  }

  private FriendLandingAnalyticsHelper_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // The null check only runs when Java assertions are enabled.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<FriendLandingAnalyticsHelper> create(Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new FriendLandingAnalyticsHelper_Factory(analyticsHelperProvider);
  }
}
