/*
 * Binds the notification strings interface to ImHereCampaignNotificationStringsImpl: create wraps
 * the module and an implementation provider, and get forwards to that provider on every call and
 * returns its result under the interface type.
 */
package com.evtetec.wdpro.opp.dine.review.di;

import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStrings;
import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStringsImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewAndPurchaseModule_ProvideReviewAndPurchaseStringsFactory implements Factory<ImHereCampaignNotificationStrings> {
  private final ReviewAndPurchaseModule module;
  private final Provider<ImHereCampaignNotificationStringsImpl> implProvider;

  @Override
  public ImHereCampaignNotificationStrings get() {  
    // checkNotNull turns a null from the provider into a NullPointerException with this message,
    // so get never hands back null.
    return Preconditions.checkNotNull(
        implProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * These asserts check the arguments for null only when the JVM runs with assertions enabled.
   */
  private ReviewAndPurchaseModule_ProvideReviewAndPurchaseStringsFactory(ReviewAndPurchaseModule module,
      Provider<ImHereCampaignNotificationStringsImpl> implProvider) {  
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }
  
  public static Factory<ImHereCampaignNotificationStrings> create(ReviewAndPurchaseModule module,
      Provider<ImHereCampaignNotificationStringsImpl> implProvider) {  
    return new ReviewAndPurchaseModule_ProvideReviewAndPurchaseStringsFactory(module, implProvider);
  }
}
