/*
 * Dagger factory that makes OppAnalyticsHelper instances from a provider of AnalyticsHelper. get
 * builds a new helper on every call with whatever the provider returns then. create is the only
 * way to obtain the factory, since the constructor is private.
 */
package com.evtetec.wdpro.opp.dine.util;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OppAnalyticsHelper_Factory
    implements Factory<OppAnalyticsHelper> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private OppAnalyticsHelper_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // Checked only when Java assertions are enabled; otherwise a null provider fails later, in
    // get.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public OppAnalyticsHelper get() {
    return new OppAnalyticsHelper(analyticsHelperProvider.get());
  }

  public static Factory<OppAnalyticsHelper> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new OppAnalyticsHelper_Factory(analyticsHelperProvider);
  }
}
