/*
 * Creates RefMessagingLifecycleCallbacks with the analytics helper from its provider. create
 * stores the provider, and get builds one new instance per call.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds new callbacks; they count started activities in a field
 * shared by all instances.
 */
public final class RefMessagingLifecycleCallbacks_Factory implements Factory<RefMessagingLifecycleCallbacks> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public RefMessagingLifecycleCallbacks get() {
    // An instance holds only the analytics helper; the foreground count is a static field, so it
    // is read through the class rather than through the instance built here.
    return new RefMessagingLifecycleCallbacks(analyticsHelperProvider.get());
  }

  private RefMessagingLifecycleCallbacks_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<RefMessagingLifecycleCallbacks> create(Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new RefMessagingLifecycleCallbacks_Factory(analyticsHelperProvider);
  }
}
