/*
 * Builds DineItineraryCacheManagerImpl instances for dependency injection. create() wraps three
 * interactor providers: one for insert, one for update and one for soft delete. Each get() then
 * pulls one interactor from every provider and hands all three to the manager's constructor.
 */
package com.evtetec.wdpro.android.mdx.dine;

import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates a new DineItineraryCacheManagerImpl per get() call. Any singleton
 * scoping is applied by whatever wraps this factory, not here.
 */
public final class DineItineraryCacheManagerImpl_Factory implements Factory<DineItineraryCacheManagerImpl> {
    private final Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider;

    private final Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider;

    private final Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider;

    private DineItineraryCacheManagerImpl_Factory(
            Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider,
            Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider,
            Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider) {
        // These asserts only run when the JVM has assertions enabled. Without them, a null
        // provider is stored silently and only fails with a NullPointerException when get() calls
        // it.
        assert insertItineraryItemsInteractorProvider != null;
        this.insertItineraryItemsInteractorProvider = insertItineraryItemsInteractorProvider;
        assert updateItineraryItemInteractorProvider != null;
        this.updateItineraryItemInteractorProvider = updateItineraryItemInteractorProvider;
        assert softDeleteItineraryItemInteractorProvider != null;
        this.softDeleteItineraryItemInteractorProvider = softDeleteItineraryItemInteractorProvider;
    }

    @Override
    public DineItineraryCacheManagerImpl get() {
        // The providers are asked again on every call, so whether two managers share an interactor
        // is decided by those providers and not by this factory.
        return new DineItineraryCacheManagerImpl(
                insertItineraryItemsInteractorProvider.get(),
                updateItineraryItemInteractorProvider.get(),
                softDeleteItineraryItemInteractorProvider.get());
    }

    /**
     * The constructor is private, so this is the only way to obtain the factory.
     */
    public static Factory<DineItineraryCacheManagerImpl> create(
            Provider<InsertItineraryItemsInteractor> insertItineraryItemsInteractorProvider,
            Provider<UpdateItineraryItemInteractor> updateItineraryItemInteractorProvider,
            Provider<SoftDeleteItineraryItemInteractor> softDeleteItineraryItemInteractorProvider) {
        return new DineItineraryCacheManagerImpl_Factory(insertItineraryItemsInteractorProvider,
                updateItineraryItemInteractorProvider, softDeleteItineraryItemInteractorProvider);
    }
}
