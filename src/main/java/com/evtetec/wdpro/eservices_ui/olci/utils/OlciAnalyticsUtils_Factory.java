/*
 * Builds OlciAnalyticsUtils for Dagger from two stored providers, one for the AnalyticsHelper and
 * one for DateTimeUtils. Both providers are called on every get(), so each instance receives the
 * objects they yield at that call.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OlciAnalyticsUtils_Factory implements Factory<OlciAnalyticsUtils> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<DateTimeUtils> dateTimeUtilsProvider;

  /**
   * Private, so instances come only from create(). Each assert rejects a null provider only when
   * Java assertions are enabled.
   */
  private OlciAnalyticsUtils_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<DateTimeUtils> dateTimeUtilsProvider) {  
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert dateTimeUtilsProvider != null;
    this.dateTimeUtilsProvider = dateTimeUtilsProvider;
  }

  @Override
  public OlciAnalyticsUtils get() {  
    // The arguments follow the constructor's parameter order: the analytics helper first, then the
    // date-time utility.
    return new OlciAnalyticsUtils(analyticsHelperProvider.get(), dateTimeUtilsProvider.get());  }

  public static Factory<OlciAnalyticsUtils> create(
      Provider<AnalyticsHelper> analyticsHelperProvider, 
      Provider<DateTimeUtils> dateTimeUtilsProvider) {    
    return new OlciAnalyticsUtils_Factory(analyticsHelperProvider, dateTimeUtilsProvider);
  }
}
