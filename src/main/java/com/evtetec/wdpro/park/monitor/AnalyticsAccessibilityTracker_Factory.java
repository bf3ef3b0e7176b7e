/*
 * Builds AnalyticsAccessibilityTracker instances for Dagger. create() stores providers for the
 * Context, the AccessibilityManager and the AnalyticsHelper, and each get() asks all three for a
 * value and passes them to the tracker's constructor in that order. Nothing is cached here, so
 * every get() yields a new tracker.
 */
package com.evtetec.wdpro.park.monitor;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsAccessibilityTracker_Factory implements Factory<AnalyticsAccessibilityTracker> {

  private final Provider<Context> contextProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  /**
   * With assertions off, a null provider is stored as is and only fails at get().
   */
  private AnalyticsAccessibilityTracker_Factory(Provider<Context> contextProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert accessibilityManagerProvider != null;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public AnalyticsAccessibilityTracker get() {
    // All three providers are asked again on every call, so a provider that creates objects
    // creates them again for each tracker.
    return new AnalyticsAccessibilityTracker(contextProvider.get(), accessibilityManagerProvider.get(), analyticsHelperProvider.get());
  }

  public static Factory<AnalyticsAccessibilityTracker> create(Provider<Context> contextProvider, Provider<AccessibilityManager> accessibilityManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new AnalyticsAccessibilityTracker_Factory(contextProvider, accessibilityManagerProvider, analyticsHelperProvider);
  }
}
