/*
 * Builds MyPlansAnalytics instances for Dagger. Each get() pulls a fresh Time, Context and
 * AnalyticsHelper from the providers and calls the constructor directly, with no members
 * injection.
 */
package com.evtetec.wdpro.my_plans_ui.util;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlansAnalytics_Factory implements Factory<MyPlansAnalytics> {
  private final Provider<Time> timeProvider;
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public MyPlansAnalytics get() {
    // Each call makes a new instance; any single-instance guarantee depends on how this factory is
    // scoped where it is used.
    return new MyPlansAnalytics(timeProvider.get(), contextProvider.get(), analyticsHelperProvider.get());
  }

  private MyPlansAnalytics_Factory(
      Provider<Time> timeProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts run only with Java assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<MyPlansAnalytics> create(
      Provider<Time> timeProvider,
      Provider<Context> contextProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new MyPlansAnalytics_Factory(timeProvider, contextProvider, analyticsHelperProvider);
  }
}
