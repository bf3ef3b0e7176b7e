/*
 * Wraps the analytics helper provider in a factory for the analytics manager. create only stores
 * the provider, and each get asks it for a helper and builds a new manager around it.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new NotificationPreferencesAnalyticsManager.
 */
public final class NotificationPreferencesAnalyticsManager_Factory
    implements Factory<NotificationPreferencesAnalyticsManager> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private NotificationPreferencesAnalyticsManager_Factory(Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @Override
  public NotificationPreferencesAnalyticsManager get() {
    // The helper is fetched at call time, so a provider that returns a fresh helper gives each
    // manager its own.
    return new NotificationPreferencesAnalyticsManager(analyticsHelperProvider.get());
  }

  public static Factory<NotificationPreferencesAnalyticsManager> create(
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new NotificationPreferencesAnalyticsManager_Factory(analyticsHelperProvider);
  }
}
