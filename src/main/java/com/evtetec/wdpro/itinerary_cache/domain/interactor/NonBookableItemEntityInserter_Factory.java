/*
 * Dagger factory that builds a NonBookableItemEntityInserter. Each get() call pulls a guest DAO,
 * an itinerary facility item DAO and a non-bookable item DAO from their providers, constructs a
 * new inserter with them, and then runs the members injector on it before returning it. The
 * constructor is private, so the static create method is the only way to get this factory.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Auto-generated file.
 */
public final class NonBookableItemEntityInserter_Factory implements Factory<NonBookableItemEntityInserter> {
    /**
     * Runs field and method injection on each inserter after its constructor has run.
     */
    private final MembersInjector<NonBookableItemEntityInserter> nonBookableItemEntityInserterMembersInjector;

    private final Provider<GuestDao> guestDaoProvider;

    private final Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider;

    private final Provider<NonBookableItemDao> nonBookableItemDaoProvider;

    @Override
    public NonBookableItemEntityInserter get() {
        // Providers are read in the order of the inserter constructor's parameters, so any change
        // to that signature must be mirrored here. This method does no caching; whether callers
        // share one result depends on how the graph scopes this factory.
        return (NonBookableItemEntityInserter) MembersInjectors.injectMembers(nonBookableItemEntityInserterMembersInjector, new NonBookableItemEntityInserter(guestDaoProvider.get(), itineraryFacilityItemDaoProvider.get(), nonBookableItemDaoProvider.get()));
    }

    private NonBookableItemEntityInserter_Factory(
            MembersInjector<NonBookableItemEntityInserter> nonBookableItemEntityInserterMembersInjector,
            Provider<GuestDao> guestDaoProvider, Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider,
            Provider<NonBookableItemDao> nonBookableItemDaoProvider) {
        // These checks run only when JVM assertions are enabled; with them off, a null provider is
        // stored as is and throws a NullPointerException on the first get().
        assert nonBookableItemEntityInserterMembersInjector != null;
        this.nonBookableItemEntityInserterMembersInjector = nonBookableItemEntityInserterMembersInjector;
        assert guestDaoProvider != null;
        this.guestDaoProvider = guestDaoProvider;
        assert itineraryFacilityItemDaoProvider != null;
        this.itineraryFacilityItemDaoProvider = itineraryFacilityItemDaoProvider;
        assert nonBookableItemDaoProvider != null;
        this.nonBookableItemDaoProvider = nonBookableItemDaoProvider;
    }

    public static Factory<NonBookableItemEntityInserter> create(
            MembersInjector<NonBookableItemEntityInserter> nonBookableItemEntityInserterMembersInjector,
            Provider<GuestDao> guestDaoProvider, Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider,
            Provider<NonBookableItemDao> nonBookableItemDaoProvider) {
        return new NonBookableItemEntityInserter_Factory(nonBookableItemEntityInserterMembersInjector, guestDaoProvider, itineraryFacilityItemDaoProvider, nonBookableItemDaoProvider);
    }
}
