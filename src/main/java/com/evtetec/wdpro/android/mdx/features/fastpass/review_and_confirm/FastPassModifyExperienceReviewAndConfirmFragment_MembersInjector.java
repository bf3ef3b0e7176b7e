/*
 * Dagger members injector for the modify review fragment. It holds one provider per injected
 * dependency, and injectMembers assigns each provider's current get() result to the matching field
 * of the fragment. The constructor is private, so create is the only way to build one.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassModifyExperienceReviewAndConfirmFragment_MembersInjector
        implements MembersInjector<FastPassModifyExperienceReviewAndConfirmFragment> {
    /**
     * Each provider is asked once per injectMembers call. Whether it hands back a new or a shared
     * instance depends on its binding.
     */
    private final Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider;

    private final Provider<FastPassManager> fastPassManagerProvider;

    private final Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider;

    private final Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider;

    private final Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider;

    private FastPassModifyExperienceReviewAndConfirmFragment_MembersInjector(
            Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider, Provider<FastPassManager> fastPassManagerProvider,
            Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider,
            Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider,
            Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider) {
        // These checks reject null providers only when Java assertions are enabled. Otherwise a
        // null provider is stored and throws NullPointerException when injectMembers calls get()
        // on it.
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

    /**
     * Static factory. The providers must be passed in the same order as the constructor expects
     * them.
     */
    public static MembersInjector<FastPassModifyExperienceReviewAndConfirmFragment> create(
            Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider, Provider<FastPassManager> fastPassManagerProvider,
            Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider,
            Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider,
            Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider) {
        return new FastPassModifyExperienceReviewAndConfirmFragment_MembersInjector(insertItineraryItemsInteractorProvider,
                fastPassManagerProvider, fastPassReviewAndConfirmAnalyticsHelperProvider, softDeleteItineraryItemInteractorProvider,
                updateItineraryItemInteractorProvider);
    }

    @Override
    public final void injectMembers(FastPassModifyExperienceReviewAndConfirmFragment instance) {
        // A null fragment is rejected before any provider is consulted, so no dependency is
        // created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.insertItineraryItemsInteractor = insertItineraryItemsInteractorProvider.get();
        // The fragment's sendConfirmation and tracking methods read fastPassManager and the
        // analytics helper. Injection must therefore happen before those methods run, or they will
        // find these fields unset.
        instance.fastPassManager = fastPassManagerProvider.get();
        instance.fastPassReviewAndConfirmAnalyticsHelper = fastPassReviewAndConfirmAnalyticsHelperProvider.get();
        instance.softDeleteItineraryItemInteractor = softDeleteItineraryItemInteractorProvider.get();
        instance.updateItineraryItemInteractor = updateItineraryItemInteractorProvider.get();
    }
}
