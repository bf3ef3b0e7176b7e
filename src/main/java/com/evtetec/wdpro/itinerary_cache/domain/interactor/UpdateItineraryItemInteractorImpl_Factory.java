/*
 * Dagger factory for UpdateItineraryItemInteractorImpl. Each get() pulls an AuthenticationManager,
 * an ItineraryCacheDao, an ItineraryDatabase and an ItineraryItemEntityInserter from their
 * providers. It passes them to the public constructor in that order to build a new interactor, and
 * no members injector is applied. The static create method wraps the four providers and is the
 * only way to get this factory.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Auto-generated file.
 */
public final class UpdateItineraryItemInteractorImpl_Factory implements Factory<UpdateItineraryItemInteractorImpl> {
    private final Provider<AuthenticationManager> authenticationManagerProvider;

    private final Provider<ItineraryCacheDao> itineraryCacheDaoProvider;

    private final Provider<ItineraryDatabase> databaseProvider;

    /**
     * The inserter provider is read on every get(), so whether the inserter is shared is decided
     * by the graph's scoping, not here.
     */
    private final Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider;

    @Override
    public UpdateItineraryItemInteractorImpl get() {
        // The argument order must match the constructor signature, which differs from the order of
        // the interactor's fields.
        return new UpdateItineraryItemInteractorImpl(authenticationManagerProvider.get(), itineraryCacheDaoProvider.get(), databaseProvider.get(), itineraryItemEntityInserterProvider.get());
    }

    private UpdateItineraryItemInteractorImpl_Factory(Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<ItineraryCacheDao> itineraryCacheDaoProvider, Provider<ItineraryDatabase> databaseProvider,
            Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider) {
        // These asserts run only when JVM assertions are enabled.
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert itineraryCacheDaoProvider != null;
        this.itineraryCacheDaoProvider = itineraryCacheDaoProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert itineraryItemEntityInserterProvider != null;
        this.itineraryItemEntityInserterProvider = itineraryItemEntityInserterProvider;
    }

    public static Factory<UpdateItineraryItemInteractorImpl> create(
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<ItineraryCacheDao> itineraryCacheDaoProvider, Provider<ItineraryDatabase> databaseProvider,
            Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider) {
        return new UpdateItineraryItemInteractorImpl_Factory(authenticationManagerProvider, itineraryCacheDaoProvider, databaseProvider, itineraryItemEntityInserterProvider);
    }
}
