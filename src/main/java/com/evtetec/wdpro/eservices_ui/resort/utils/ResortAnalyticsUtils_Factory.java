/*
 * Dagger factory that builds a new ResortAnalyticsUtils on each get call from three providers. A
 * private constructor stores the providers and is reached only through create.
 */
package com.evtetec.wdpro.eservices_ui.resort.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortAnalyticsUtils_Factory implements Factory<ResortAnalyticsUtils> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  private final Provider<AccessManager> accessManagerProvider;

  private ResortAnalyticsUtils_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<AccessManager> accessManagerProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // as given.
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert accessManagerProvider != null;
    this.accessManagerProvider = accessManagerProvider;
  }

  @Override
  public ResortAnalyticsUtils get() {
    // Each provider is asked once per call, in argument order: analytics helper, then date-time
    // utilities, then access manager.
    return new ResortAnalyticsUtils(
        analyticsHelperProvider.get(), dateTimeUtilsProvider.get(), accessManagerProvider.get());
  }

  public static Factory<ResortAnalyticsUtils> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<DateTimeUtils> dateTimeUtilsProvider,
      Provider<AccessManager> accessManagerProvider) {
    // Keeps the argument order of the ResortAnalyticsUtils constructor.
    return new ResortAnalyticsUtils_Factory(
        analyticsHelperProvider, dateTimeUtilsProvider, accessManagerProvider);
  }
}
