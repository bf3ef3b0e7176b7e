/*
 * Fills the fragment's injected fields with values from five Providers. create builds the injector
 * from those providers, and the constructor keeps them in fields. injectMembers then calls get on
 * each provider and writes the result into the matching field of the given fragment. It asks for
 * new values on every call, so whether an instance is shared depends on how each provider is
 * bound.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FastPassModifyReviewAndConfirmFragment_MembersInjector implements
		MembersInjector<FastPassModifyReviewAndConfirmFragment> {
	private final Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider;
	private final Provider<FastPassManager> fastPassManagerProvider;

	private final Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider;
	private final Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider;
	private final Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider;

	private FastPassModifyReviewAndConfirmFragment_MembersInjector(
			Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider,
			Provider<FastPassManager> fastPassManagerProvider,
			Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider,
			Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider,
			Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider) {
		// Java assert statements run only when assertions are enabled. Otherwise a null provider
		// is accepted here and fails later in injectMembers with a NullPointerException.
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
	 * The only way to build the injector, since the constructor is private; the argument order
	 * must match the constructor's.
	 */
	public static MembersInjector<FastPassModifyReviewAndConfirmFragment> create(
			Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider,
			Provider<FastPassManager> fastPassManagerProvider,
			Provider<FastPassReviewAndConfirmAnalyticsHelper> fastPassReviewAndConfirmAnalyticsHelperProvider,
			Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider,
			Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider) {
		return new FastPassModifyReviewAndConfirmFragment_MembersInjector(insertItineraryItemsInteractorProvider,
				fastPassManagerProvider, fastPassReviewAndConfirmAnalyticsHelperProvider,
				softDeleteItineraryItemInteractorProvider, updateItineraryItemInteractorProvider);
	}

	@Override
	public void injectMembers(FastPassModifyReviewAndConfirmFragment instance) {
		// A null fragment is rejected before any provider is called, so no dependency is created
		// for it.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each field gets its own get call, one per provider, in declaration order. Calling the
		// injector twice on one fragment replaces the earlier values.
		instance.insertItineraryItemsInteractor = insertItineraryItemsInteractorProvider.get();
		instance.fastPassManager = fastPassManagerProvider.get();
		instance.fastPassReviewAndConfirmAnalyticsHelper = fastPassReviewAndConfirmAnalyticsHelperProvider.get();
		instance.softDeleteItineraryItemInteractor = softDeleteItineraryItemInteractorProvider.get();
		instance.updateItineraryItemInteractor = updateItineraryItemInteractorProvider.get();

	}
}
