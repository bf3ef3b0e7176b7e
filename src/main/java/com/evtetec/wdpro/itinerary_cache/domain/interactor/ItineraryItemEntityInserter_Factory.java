/*
 * Builds ItineraryItemEntityInserter instances for dependency injection. Its get method takes the
 * database, ItineraryCacheDao, GuestDao and the class-to-inserter map from their providers and
 * calls the package-private constructor. It then runs the members injector on the new object
 * before returning it. Construction goes through create, since the factory's own constructor is
 * private.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.Map;

import javax.inject.Provider;

public final class ItineraryItemEntityInserter_Factory implements Factory<ItineraryItemEntityInserter> {
    /**
     * Applies member injection to the object after its constructor has run.
     */
    private final MembersInjector<ItineraryItemEntityInserter> itineraryItemEntityInserterMembersInjector;
    private final Provider<ItineraryDatabase> databaseProvider;
    private final Provider<ItineraryCacheDao> itineraryCacheDaoProvider;
    private final Provider<GuestDao> guestDaoProvider;
    private final Provider<Map<Class<? extends ItineraryItem>, BaseItineraryEntityInserter>> itemTransformerMapProvider;

    @Override
    public final ItineraryItemEntityInserter get() {
        // Each call creates a new inserter. This factory does not enforce the @Singleton scope on
        // the class, so whether one instance is shared depends on how the factory is wrapped.
        return MembersInjectors.injectMembers(this.itineraryItemEntityInserterMembersInjector, new ItineraryItemEntityInserter(this.databaseProvider.get(), this.itineraryCacheDaoProvider.get(), this.guestDaoProvider.get(), this.itemTransformerMapProvider.get()));
    }

    private ItineraryItemEntityInserter_Factory(MembersInjector<ItineraryItemEntityInserter> itineraryItemEntityInserterMembersInjector, Provider<ItineraryDatabase> databaseProvider, Provider<ItineraryCacheDao> itineraryCacheDaoProvider, Provider<GuestDao> guestDaoProvider, Provider<Map<Class<? extends ItineraryItem>, BaseItineraryEntityInserter>> itemTransformerMapProvider) {
        // These asserts are checked only when the JVM has assertions enabled; otherwise a null
        // provider would fail on the first get.
        assert itineraryItemEntityInserterMembersInjector != null;
        this.itineraryItemEntityInserterMembersInjector = itineraryItemEntityInserterMembersInjector;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert itineraryCacheDaoProvider != null;
        this.itineraryCacheDaoProvider = itineraryCacheDaoProvider;
        assert guestDaoProvider != null;
        this.guestDaoProvider = guestDaoProvider;
        assert itemTransformerMapProvider != null;
        this.itemTransformerMapProvider = itemTransformerMapProvider;
    }

    public static Factory<ItineraryItemEntityInserter> create(MembersInjector<ItineraryItemEntityInserter> itineraryItemEntityInserterMembersInjector, Provider<ItineraryDatabase> databaseProvider, Provider<ItineraryCacheDao> itineraryCacheDaoProvider, Provider<GuestDao> guestDaoProvider, Provider<Map<Class<? extends ItineraryItem>, BaseItineraryEntityInserter>> itemTransformerMapProvider) {
        return new ItineraryItemEntityInserter_Factory(itineraryItemEntityInserterMembersInjector, databaseProvider, itineraryCacheDaoProvider, guestDaoProvider, itemTransformerMapProvider);
    }
}
