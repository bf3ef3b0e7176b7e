/*
 * Builds ReviewPresenter instances for Dagger in two steps. First, get constructs the presenter
 * with a model, adapter, itinerary update interactor and cache helper, each drawn from its
 * provider at call time. It then passes the new instance to the supplied members injector for
 * field injection. With ReviewPresenter_MembersInjector, that step sets the adapter field from the
 * injector's own provider, replacing the adapter given to the constructor, so the adapter provider
 * can be asked twice per presenter. A factory can only be obtained through create, since the
 * constructor is private.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.ReviewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter;
import com.evtetec.wdpro.eservices_ui.olci.utils.ResortCacheUtils;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReviewPresenter_Factory implements Factory<ReviewPresenter> {
    private final MembersInjector<ReviewPresenter> reviewPresenterMembersInjector;

    private final Provider<ReviewModel> modelProvider;

    private final Provider<ReviewAdapter> adapterProvider;

    private final Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider;

    private final Provider<ResortCacheUtils> resortCacheUtilsProvider;

    @Override
    public final ReviewPresenter get() {
        // MembersInjectors.injectMembers runs the injector on the new instance and returns that
        // same instance, so callers always get a presenter whose fields have already been
        // injected.
        return MembersInjectors.injectMembers(
                reviewPresenterMembersInjector,
                new ReviewPresenter(
                        modelProvider.get(),
                        adapterProvider.get(),
                        updateItineraryItemInteractorProvider.get(),
                        resortCacheUtilsProvider.get()));
    }

    private ReviewPresenter_Factory(
            MembersInjector<ReviewPresenter> reviewPresenterMembersInjector,
            Provider<ReviewModel> modelProvider,
            Provider<ReviewAdapter> adapterProvider,
            Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider,
            Provider<ResortCacheUtils> resortCacheUtilsProvider) {
        // These asserts only check for null when assertions are enabled in the JVM. Otherwise a
        // null provider or injector is accepted and fails only when get is called.
        assert reviewPresenterMembersInjector != null;
        this.reviewPresenterMembersInjector = reviewPresenterMembersInjector;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
        assert updateItineraryItemInteractorProvider != null;
        this.updateItineraryItemInteractorProvider = updateItineraryItemInteractorProvider;
        assert resortCacheUtilsProvider != null;
        this.resortCacheUtilsProvider = resortCacheUtilsProvider;
    }

    public static Factory<ReviewPresenter> create(
            MembersInjector<ReviewPresenter> reviewPresenterMembersInjector,
            Provider<ReviewModel> modelProvider,
            Provider<ReviewAdapter> adapterProvider,
            Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider,
            Provider<ResortCacheUtils> resortCacheUtilsProvider) {
        return new ReviewPresenter_Factory(
                reviewPresenterMembersInjector,
                modelProvider,
                adapterProvider,
                updateItineraryItemInteractorProvider,
                resortCacheUtilsProvider);
    }
}
