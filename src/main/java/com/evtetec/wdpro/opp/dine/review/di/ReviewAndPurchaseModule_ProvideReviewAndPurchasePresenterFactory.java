/*
 * Supplies the review presenter binding by handing out whatever the ReviewAndPurchasePresenterImpl
 * provider yields, typed as the ReviewAndPurchasePresenter interface. Callers obtain an instance
 * through create, then call get whenever a presenter is needed; each get asks the provider again,
 * so scoping is decided by that provider.
 */
package com.evtetec.wdpro.opp.dine.review.di;

import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchasePresenter;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchasePresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReviewAndPurchaseModule_ProvideReviewAndPurchasePresenterFactory implements Factory<ReviewAndPurchasePresenter> {
  private final ReviewAndPurchaseModule module;
  private final Provider<ReviewAndPurchasePresenterImpl> implProvider;

  @Override
  public ReviewAndPurchasePresenter get() {  
    // A null from the provider makes checkNotNull throw a NullPointerException carrying this
    // message instead of returning null.
    return Preconditions.checkNotNull(
        implProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  private ReviewAndPurchaseModule_ProvideReviewAndPurchasePresenterFactory(ReviewAndPurchaseModule module,
      Provider<ReviewAndPurchasePresenterImpl> implProvider) {  
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }
  
  public static Factory<ReviewAndPurchasePresenter> create(ReviewAndPurchaseModule module,
      Provider<ReviewAndPurchasePresenterImpl> implProvider) {  
    return new ReviewAndPurchaseModule_ProvideReviewAndPurchasePresenterFactory(module, implProvider);
  }
}
