/*
 * Dagger factory that builds a new AdobeAnalyticsHelper on every get call, taking one fresh value
 * from each of its two providers, so nothing is cached. Instances come only from create, because
 * the constructor is private.
 */
package com.evtetec.wdpro.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobeAnalyticsHelper_Factory implements Factory {
  private final Provider<AnalyticsEnvironment> analyticsEnvironmentProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  @Override public final Object get() {
    return new AdobeAnalyticsHelper(this.analyticsEnvironmentProvider.get(), 
    this.crashHelperProvider.get());
  }

  private AdobeAnalyticsHelper_Factory(Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider) {
    // These null checks run only when Java assertions are enabled.
    assert analyticsEnvironmentProvider != null;
    this.analyticsEnvironmentProvider = analyticsEnvironmentProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
  }

  public static Factory<AdobeAnalyticsHelper> create(Provider<AnalyticsEnvironment> analyticsEnvironmentProvider, Provider<CrashHelper> crashHelperProvider) {
    return new AdobeAnalyticsHelper_Factory(analyticsEnvironmentProvider, crashHelperProvider);
  }
}
