/*
 * Builds AnalyticsAccessibilityTracker instances for Dagger. create stores the two providers, and
 * each get call takes a fresh AccessibilityManager and AnalyticsHelper from them and constructs a
 * new tracker, which registers its own listener.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.view.accessibility.AccessibilityManager;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsAccessibilityTracker_Factory implements Factory<AnalyticsAccessibilityTracker> {
  private final Provider<AccessibilityManager> accessibilityManagerProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public AnalyticsAccessibilityTracker get() {
    // Nothing is cached: every get yields a new tracker and so adds another touch-exploration
    // listener on the manager.
    return new AnalyticsAccessibilityTracker(accessibilityManagerProvider.get(),
        analyticsHelperProvider.get());
  }

  private AnalyticsAccessibilityTracker_Factory(Provider<AccessibilityManager> accessibilityManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These null checks run only when assertions are enabled at run time.
    assert accessibilityManagerProvider != null;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<AnalyticsAccessibilityTracker> create(Provider<AccessibilityManager> accessibilityManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsAccessibilityTracker_Factory(accessibilityManagerProvider, analyticsHelperProvider);
  }
}
