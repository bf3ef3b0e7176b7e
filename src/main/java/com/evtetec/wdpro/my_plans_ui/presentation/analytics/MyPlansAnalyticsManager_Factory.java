/*
 * Supplies MyPlansAnalyticsManager for dependency injection. Each get reads both providers and
 * builds a new manager, with no caching. The constructor is private, so create is the only way to
 * obtain the factory.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPlansAnalyticsManager_Factory implements Factory<MyPlansAnalyticsManager> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<MyPlansAnalytics> myPlansAnalyticsProvider;

  @Override
  public MyPlansAnalyticsManager get() {
    return new MyPlansAnalyticsManager(analyticsHelperProvider.get(), myPlansAnalyticsProvider.get()
        );
  }

  private MyPlansAnalyticsManager_Factory(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<MyPlansAnalytics> myPlansAnalyticsProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider surfaces
    // later as a NullPointerException inside get.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert myPlansAnalyticsProvider != null;
    this.myPlansAnalyticsProvider = myPlansAnalyticsProvider;
  }

  public static Factory<MyPlansAnalyticsManager> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<MyPlansAnalytics> myPlansAnalyticsProvider) {
    return new MyPlansAnalyticsManager_Factory(analyticsHelperProvider, myPlansAnalyticsProvider);
  }
}
