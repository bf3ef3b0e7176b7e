/*
 * Sets the fragment's injected analytics helper field using a Dagger MembersInjector. create wraps
 * a provider, and injectMembers writes provider.get() into the fragment, so each injection takes a
 * fresh value from the provider.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassReviewAndConfirmSummaryFragment_MembersInjector implements MembersInjector<FastPassReviewAndConfirmSummaryFragment> {
  private final Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider;

  @Override
  public void injectMembers(FastPassReviewAndConfirmSummaryFragment instance) {
    // Rejects a null fragment with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.fastPassReviewAndConfirmSummaryAnalyticHelper = fastPassReviewAndConfirmSummaryAnalyticHelperProvider.get();
  }

  private FastPassReviewAndConfirmSummaryFragment_MembersInjector(Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider) {  
    // A null provider is caught here only when Java assertions are enabled.
    assert fastPassReviewAndConfirmSummaryAnalyticHelperProvider != null;
    this.fastPassReviewAndConfirmSummaryAnalyticHelperProvider = fastPassReviewAndConfirmSummaryAnalyticHelperProvider;
  }

  /**
   * The only way to build the injector, since the constructor is private.
   */
  public static MembersInjector<FastPassReviewAndConfirmSummaryFragment> create(Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider) {  
      return new FastPassReviewAndConfirmSummaryFragment_MembersInjector(fastPassReviewAndConfirmSummaryAnalyticHelperProvider);
  }
}
