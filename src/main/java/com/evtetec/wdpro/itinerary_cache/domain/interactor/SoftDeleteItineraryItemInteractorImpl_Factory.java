/*
 * Dagger factory for SoftDeleteItineraryItemInteractorImpl. Unlike the inserter factories, it has
 * no members injector: get() simply builds a new instance from the ItineraryCacheDao its provider
 * returns at that moment.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Auto-generated file.
 */
public final class SoftDeleteItineraryItemInteractorImpl_Factory implements Factory<SoftDeleteItineraryItemInteractorImpl> {
    private final Provider<ItineraryCacheDao> itineraryCacheDaoProvider;

    @Override
    public SoftDeleteItineraryItemInteractorImpl get() {
        return new SoftDeleteItineraryItemInteractorImpl(itineraryCacheDaoProvider.get());
    }

    private SoftDeleteItineraryItemInteractorImpl_Factory(Provider<ItineraryCacheDao> itineraryCacheDaoProvider) {
        // Checked only when assertions are enabled.
        assert itineraryCacheDaoProvider != null;
        this.itineraryCacheDaoProvider = itineraryCacheDaoProvider;
    }

    public static Factory<SoftDeleteItineraryItemInteractorImpl> create(
            Provider<ItineraryCacheDao> itineraryCacheDaoProvider) {
        return new SoftDeleteItineraryItemInteractorImpl_Factory(itineraryCacheDaoProvider);
    }
}
