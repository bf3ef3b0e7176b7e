/*
 * Builds DiningAnalyticsUtils by pulling an AnalyticsHelper and a DateTimeUtils from two providers
 * and passing them to its injected constructor. Callers obtain the factory through create.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DiningAnalyticsUtils_Factory implements Factory<DiningAnalyticsUtils> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private DiningAnalyticsUtils_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
    // These asserts run only when assertions are enabled.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  @Override
  public DiningAnalyticsUtils get() {
    // Each call asks both providers again and creates a new instance, so this factory caches
    // nothing.
    return new DiningAnalyticsUtils(analyticsHelperProvider.get(), dateTimeUtilsProvider.get());
  }

  public static Factory<DiningAnalyticsUtils> create(
        Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DateTimeUtils> dateTimeUtilsProvider) {
    return new DiningAnalyticsUtils_Factory(analyticsHelperProvider, dateTimeUtilsProvider);
  }
}
