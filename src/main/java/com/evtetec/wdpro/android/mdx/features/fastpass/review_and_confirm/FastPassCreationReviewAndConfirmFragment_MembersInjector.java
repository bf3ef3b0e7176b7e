/*
 * Fills a FastPassCreationReviewAndConfirmFragment's dependency fields from Dagger providers. A
 * caller obtains an injector through create, passing one provider per dependency, and then calls
 * injectMembers on each fragment instance. The providers are held for the injector's lifetime and
 * are asked for a value on every injection. Whether each call yields a shared or a fresh object
 * depends on the provider's binding.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassCreationReviewAndConfirmFragment_MembersInjector implements MembersInjector<FastPassCreationReviewAndConfirmFragment> {
  private final Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider;

  private final Provider<FastPassManager> fastPassManagerProvider;

  private final Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider;

  private final Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider;

  private final Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider;

  @Override
  public void injectMembers(FastPassCreationReviewAndConfirmFragment instance) {
    // A null fragment fails fast with a NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so they must stay visible to this package rather than
    // private; each get call runs again on every injection.
    instance.insertItineraryItemsInteractor = insertItineraryItemsInteractorProvider.get();
    instance.fastPassManager = fastPassManagerProvider.get();
    instance.fastPassReviewAndConfirmAnalyticsHelper = fastPassReviewAndConfirmAnalyticsHelperProvider.get();
    instance.softDeleteItineraryItemInteractor = softDeleteItineraryItemInteractorProvider.get();
    instance.updateItineraryItemInteractor = updateItineraryItemInteractorProvider.get();
  }

  /**
   * The constructor is private, so instances come only through create.
   */
  private FastPassCreationReviewAndConfirmFragment_MembersInjector(
      Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider,
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider,
      Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider,
      Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider) {
    // These asserts only check for null providers when Java assertions are enabled; otherwise a
    // null provider fails later, in injectMembers.
    assert insertItineraryItemsInteractorProvider != null;
    this.insertItineraryItemsInteractorProvider = insertItineraryItemsInteractorProvider;
    assert fastPassManagerProvider != null;
    this.fastPassManagerProvider = fastPassManagerProvider;
    assert fastPassReviewAndConfirmAnalyticsHelperProvider != null;
    this.fastPassReviewAndConfirmAnalyticsHelperProvider = fastPassReviewAndConfirmAnalyticsHelperProvider;
    assert softDeleteItineraryItemInteractorProvider != null;
    this.softDeleteItineraryItemInteractorProvider = softDeleteItineraryItemInteractorProvider;
    assert updateItineraryItemInteractorProvider != null;
    this.updateItineraryItemInteractorProvider = updateItineraryItemInteractorProvider;
  }

  public static MembersInjector<FastPassCreationReviewAndConfirmFragment> create(
      Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider,
      Provider<FastPassManager> fastPassManagerProvider,
      Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider,
      Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider,
      Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider) {  
      // Arguments pass through in the same order. Every provider has a different type, so swapping
      // two of them would fail to compile.
      return new FastPassCreationReviewAndConfirmFragment_MembersInjector(insertItineraryItemsInteractorProvider, fastPassManagerProvider, fastPassReviewAndConfirmAnalyticsHelperProvider, softDeleteItineraryItemInteractorProvider, updateItineraryItemInteractorProvider);
  }
}
