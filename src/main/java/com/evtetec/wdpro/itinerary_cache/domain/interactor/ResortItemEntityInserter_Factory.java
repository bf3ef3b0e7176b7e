/*
 * Dagger factory for ResortItemEntityInserter. Every get() call reads the database, GuestDao and
 * ResortItemDao providers, builds a new inserter with them in the constructor's order, then runs
 * the members injector on the result. The private constructor stores the four inputs, and the
 * static create method is the only way to get the factory.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Auto-generated file.
 */
public final class ResortItemEntityInserter_Factory implements Factory<ResortItemEntityInserter> {
    private final MembersInjector<ResortItemEntityInserter> resortItemEntityInserterMembersInjector;

    /**
     * Supplies the ItineraryDatabase whose transaction the inserter opens around all of its
     * inserts.
     */
    private final Provider<ItineraryDatabase> databaseProvider;

    private final Provider<GuestDao> guestDaoProvider;

    private final Provider<ResortItemDao> resortItemDaoProvider;

    @Override
    public ResortItemEntityInserter get() {
        // The argument order must follow the constructor: database, guest DAO, resort DAO.
        return (ResortItemEntityInserter) MembersInjectors.injectMembers(resortItemEntityInserterMembersInjector, new ResortItemEntityInserter(databaseProvider.get(), guestDaoProvider.get(), resortItemDaoProvider.get()));
    }

    private ResortItemEntityInserter_Factory(
            MembersInjector<ResortItemEntityInserter> resortItemEntityInserterMembersInjector,
            Provider<ItineraryDatabase> databaseProvider, Provider<GuestDao> guestDaoProvider,
            Provider<ResortItemDao> resortItemDaoProvider) {
        // Active only when JVM assertions are enabled; otherwise null inputs are stored unchecked.
        assert resortItemEntityInserterMembersInjector != null;
        this.resortItemEntityInserterMembersInjector = resortItemEntityInserterMembersInjector;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert guestDaoProvider != null;
        this.guestDaoProvider = guestDaoProvider;
        assert resortItemDaoProvider != null;
        this.resortItemDaoProvider = resortItemDaoProvider;
    }

    public static Factory<ResortItemEntityInserter> create(
            MembersInjector<ResortItemEntityInserter> resortItemEntityInserterMembersInjector,
            Provider<ItineraryDatabase> databaseProvider, Provider<GuestDao> guestDaoProvider,
            Provider<ResortItemDao> resortItemDaoProvider) {
        return new ResortItemEntityInserter_Factory(resortItemEntityInserterMembersInjector, databaseProvider, guestDaoProvider, resortItemDaoProvider);
    }
}
