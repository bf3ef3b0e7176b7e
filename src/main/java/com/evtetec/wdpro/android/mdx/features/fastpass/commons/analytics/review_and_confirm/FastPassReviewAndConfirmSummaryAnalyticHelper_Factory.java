/*
 * Dagger factory for FastPassReviewAndConfirmSummaryAnalyticHelper, built only through the static
 * create method. get() resolves an AnalyticsHelper from its provider, passes it to the subclass
 * constructor, which forwards it to the review-and-confirm base, and then lets the members
 * injector finish the object. No instance is cached here, so each get() call returns a new one.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassReviewAndConfirmSummaryAnalyticHelper_Factory implements Factory<FastPassReviewAndConfirmSummaryAnalyticHelper> {
  /**
   * Runs member injection on each newly built summary helper.
   */
  private final MembersInjector<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private FastPassReviewAndConfirmSummaryAnalyticHelper_Factory(MembersInjector<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // Checked only when the JVM runs with assertions enabled; otherwise a null argument is stored
    // as is.
    assert fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector != null;
    this.fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector = fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;  }

  @Override
  public FastPassReviewAndConfirmSummaryAnalyticHelper get() {  
    // The provider is queried on each call, so the AnalyticsHelper used depends on that provider's
    // own scoping.
    return MembersInjectors.injectMembers(fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector, new FastPassReviewAndConfirmSummaryAnalyticHelper(analyticsHelperProvider.get()));  }

  public static Factory<FastPassReviewAndConfirmSummaryAnalyticHelper> create(MembersInjector<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new FastPassReviewAndConfirmSummaryAnalyticHelper_Factory(fastPassReviewAndConfirmSummaryAnalyticHelperMembersInjector, analyticsHelperProvider);  }
}
