/*
 * Sets the injected adapter field on an already constructed ReviewPresenter from a provider given
 * to create. A null instance throws NullPointerException with a clear message instead of failing
 * on the field write.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewPresenter_MembersInjector implements MembersInjector<ReviewPresenter> {
    private final Provider<ReviewAdapter> adapterProvider;

    @Override
    public final void injectMembers(ReviewPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Overwrites whatever adapter the constructor stored, so listeners registered by an
        // earlier setView stay on the previous adapter.
        instance.adapter = adapterProvider.get();
    }

    private ReviewPresenter_MembersInjector(Provider<ReviewAdapter> adapterProvider) {
        assert adapterProvider != null;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ReviewPresenter> create(
            Provider<ReviewAdapter> adapterProvider) {
        return new ReviewPresenter_MembersInjector(adapterProvider);
    }
}
