/*
 * Dagger factory for FastPassReviewAndConfirmAnalyticsHelper: get() takes an AnalyticsHelper from
 * the provider, constructs a new helper with it, runs the members injector on that instance and
 * returns it. Each get() call yields a fresh instance, and create is the only way to build the
 * factory since its constructor is private.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassReviewAndConfirmAnalyticsHelper_Factory implements Factory<FastPassReviewAndConfirmAnalyticsHelper> {
  /**
   * Applied to each helper after construction, before get() returns it.
   */
  private final MembersInjector<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperMembersInjector;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private FastPassReviewAndConfirmAnalyticsHelper_Factory(MembersInjector<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperMembersInjector, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    // These null checks run only when Java assertions are enabled.
    assert fastPassReviewAndConfirmAnalyticsHelperMembersInjector != null;
    this.fastPassReviewAndConfirmAnalyticsHelperMembersInjector = fastPassReviewAndConfirmAnalyticsHelperMembersInjector;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;  }

  @Override
  public FastPassReviewAndConfirmAnalyticsHelper get() {  
    // Order matters: the constructor dependency is resolved first, then member injection runs on
    // the finished object.
    return MembersInjectors.injectMembers(fastPassReviewAndConfirmAnalyticsHelperMembersInjector, new FastPassReviewAndConfirmAnalyticsHelper(analyticsHelperProvider.get()));  }

  public static Factory<FastPassReviewAndConfirmAnalyticsHelper> create(MembersInjector<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperMembersInjector, Provider<AnalyticsHelper> analyticsHelperProvider) {  
    return new FastPassReviewAndConfirmAnalyticsHelper_Factory(fastPassReviewAndConfirmAnalyticsHelperMembersInjector, analyticsHelperProvider);  }
}
