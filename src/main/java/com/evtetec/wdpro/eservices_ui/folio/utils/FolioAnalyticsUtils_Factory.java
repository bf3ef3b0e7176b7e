/*
 * Dagger factory for FolioAnalyticsUtils. create stores three providers. Each get() call pulls one
 * value from each provider, in constructor-argument order, and passes them to the package-private
 * constructor, so every call returns a new object.
 */
package com.evtetec.wdpro.eservices_ui.folio.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolioAnalyticsUtils_Factory implements Factory<FolioAnalyticsUtils> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  private final Provider<DateTimeUtils> dateTimeUtilsProvider;
  private final Provider<Time> timeProvider;

  private FolioAnalyticsUtils_Factory(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DateTimeUtils> dateTimeUtilsProvider, Provider<Time> timeProvider) {
    // Each assert guards one provider but fires only when assertions are enabled; otherwise a null
    // provider shows up later as a NullPointerException in get().
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public FolioAnalyticsUtils get() {
    return new FolioAnalyticsUtils(analyticsHelperProvider.get(), dateTimeUtilsProvider.get(), timeProvider.get());
  }

  public static Factory<FolioAnalyticsUtils> create(Provider<AnalyticsHelper> analyticsHelperProvider, Provider<DateTimeUtils> dateTimeUtilsProvider, Provider<Time> timeProvider) {
    return new FolioAnalyticsUtils_Factory(analyticsHelperProvider, dateTimeUtilsProvider, timeProvider);
  }
}
