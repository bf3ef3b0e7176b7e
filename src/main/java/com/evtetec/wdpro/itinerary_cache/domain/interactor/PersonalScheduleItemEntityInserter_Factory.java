/*
 * Dagger factory for PersonalScheduleItemEntityInserter. Each get() takes a GuestDao and a
 * PersonalScheduleItemDao from their providers and calls the package-private constructor with them
 * in that order. It then passes the new object through the members injector before returning it.
 * Instances come only from the static create method, which stores the three arguments and does
 * nothing else.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Auto-generated file.
 */
public final class PersonalScheduleItemEntityInserter_Factory implements Factory<PersonalScheduleItemEntityInserter> {
    /**
     * Applies any field or method injection to each inserter after its constructor has run.
     */
    private final MembersInjector<PersonalScheduleItemEntityInserter> personalScheduleItemEntityInserterMembersInjector;

    private final Provider<GuestDao> guestDaoProvider;

    private final Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider;

    @Override
    public PersonalScheduleItemEntityInserter get() {
        // A new inserter is built on every call, and the providers are read at call time, not when
        // the factory is created.
        return (PersonalScheduleItemEntityInserter) MembersInjectors.injectMembers(personalScheduleItemEntityInserterMembersInjector, new PersonalScheduleItemEntityInserter(guestDaoProvider.get(), personalScheduleItemDaoProvider.get()));
    }

    private PersonalScheduleItemEntityInserter_Factory(
            MembersInjector<PersonalScheduleItemEntityInserter> personalScheduleItemEntityInserterMembersInjector,
            Provider<GuestDao> guestDaoProvider, Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider) {
        // Enforced only when assertions are enabled; with them off, a null argument is stored as
        // is.
        assert personalScheduleItemEntityInserterMembersInjector != null;
        this.personalScheduleItemEntityInserterMembersInjector = personalScheduleItemEntityInserterMembersInjector;
        assert guestDaoProvider != null;
        this.guestDaoProvider = guestDaoProvider;
        assert personalScheduleItemDaoProvider != null;
        this.personalScheduleItemDaoProvider = personalScheduleItemDaoProvider;
    }

    public static Factory<PersonalScheduleItemEntityInserter> create(
            MembersInjector<PersonalScheduleItemEntityInserter> personalScheduleItemEntityInserterMembersInjector,
            Provider<GuestDao> guestDaoProvider, Provider<PersonalScheduleItemDao> personalScheduleItemDaoProvider) {
        return new PersonalScheduleItemEntityInserter_Factory(personalScheduleItemEntityInserterMembersInjector, guestDaoProvider, personalScheduleItemDaoProvider);
    }
}
