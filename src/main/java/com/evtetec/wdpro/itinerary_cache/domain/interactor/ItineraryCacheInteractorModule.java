/*
 * Dagger module wiring the itinerary cache. It registers one inserter per item subclass into a map
 * keyed by that subclass, returns each DAO from the single ItineraryDatabase as a scoped
 * singleton, and exposes each interactor as the object ProxyFactory.createProxy returns for its
 * implementation. An item class with no entry here has no inserter in that map, so supporting a
 * new item type means adding a provider with its own key.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.app.Application;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import dagger.MapKey;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

import javax.inject.Singleton;

/**
 * Itinerary interactors module.
 */
@Module
public class ItineraryCacheInteractorModule {

    Application application;

    public ItineraryCacheInteractorModule(Application application) {
        this.application = application;
    }

    /**
     * Keys each inserter by the item class it writes, for {@link ItineraryItemEntityInserter}'s map.
     */
    @MapKey
    @interface ItineraryItemKey {
        /**
         * The class given in the annotation becomes the map key; Dagger reports two providers with
         * the same key as an error, so each item class can be bound only once.
         */
        Class<? extends ItineraryItem> value();
    }

    @Provides
    @IntoMap
    @ItineraryItemKey(ResortItem.class)
    public static BaseItineraryEntityInserter provideResortItemEntityInserter(
            final ResortItemEntityInserter resortItemEntityInserter){
        return resortItemEntityInserter;
    }

    @Provides
    @IntoMap
    @ItineraryItemKey(DiningItem.class)
    public static BaseItineraryEntityInserter provideDiningItemEntityInserter(
            final DiningItemEntityInserter diningItemEntityInserter){
        return diningItemEntityInserter;
    }

    /**
     * FastPassItemEntityInserter comes from its factory, which passes in the three DAOs and then
     * injects members.
     */
    @Provides
    @IntoMap
    @ItineraryItemKey(FastPassItem.class)
    public static BaseItineraryEntityInserter provideFastPassItemEntityInserter(
            final FastPassItemEntityInserter fastPassItemEntityInserter){
        return fastPassItemEntityInserter;
    }

    @Provides
    @IntoMap
    @ItineraryItemKey(NonBookableItem.class)
    public static BaseItineraryEntityInserter provideNonBookableItemEntityInserter(
            final NonBookableItemEntityInserter nonBookableItemEntityInserter){
        return nonBookableItemEntityInserter;
    }

    @Provides
    @IntoMap
    @ItineraryItemKey(PersonalScheduleItem.class)
    public static BaseItineraryEntityInserter providePersonalScheduleItemEntityInserter(
            final PersonalScheduleItemEntityInserter personalScheduleItemEntityInserter){
        return personalScheduleItemEntityInserter;
    }

    @Provides
    @Singleton
    public static ItineraryCacheDao provideItineraryCacheDao(final ItineraryDatabase database){
        return database.itineraryCacheDao();
    }

    @Provides
    @Singleton
    public static ItineraryFacilityItemDao provideItineraryFacilityItemDao(final ItineraryDatabase database){
        return database.itineraryFacilityItemDao();
    }

    @Provides
    @Singleton
    public static ResortItemDao provideResortIemDao(final ItineraryDatabase database){
        return database.resortItemDao();
    }

    @Provides
    @Singleton
    public static FastPassItemDao provideFastPassItemDao(final ItineraryDatabase database){
        return database.fastPassItemDao();
    }

    @Provides
    @Singleton
    public static DiningItemDao provideDiningItemDao(final ItineraryDatabase database){
        return database.diningItemDao();
    }

    @Provides
    @Singleton
    public static NonBookableItemDao provideNonBookableItemDao(final ItineraryDatabase database){
        return database.nonBookableItemDao();
    }

    @Provides
    @Singleton
    public static PersonalScheduleItemDao providePersonalScheduleItemDao(final ItineraryDatabase database){
        return database.personalScheduleItemDao();
    }

    /**
     * The returned object implements GuestDao, the guest-table DAO whose implementation appears
     * above.
     */
    @Provides
    @Singleton
    public static GuestDao provideGuestDao(final ItineraryDatabase database){
        return database.guestDao();
    }

    @Provides
    public static InsertItineraryItemsInteractor provideInsertItineraryItemsInteractor(final ProxyFactory proxyFactory,
                                                                                final InsertItineraryItemsInteractorImpl productInteractorImpl){
        // Callers receive the proxy typed as the interface, never the Impl object directly.
        return proxyFactory.createProxy(productInteractorImpl);
    }

    @Provides
    public static LoadItineraryItemsInteractor provideLoadItineraryItemsInteractor(final ProxyFactory proxyFactory,
                                                                            final LoadItineraryItemsInteractorImpl loadItineraryItemsInteractor) {
        return proxyFactory.createProxy(loadItineraryItemsInteractor);
    }

    @Provides
    public static CleanCacheInteractor provideCleanCacheInteractor(final ProxyFactory proxyFactory,
                                                            final CleanCacheInteractorImpl cleanCacheInteractor) {
        return proxyFactory.createProxy(cleanCacheInteractor);
    }

    /**
     * Same proxy pattern as the other interactor providers, for MergeDataInteractor.
     */
    @Provides
    public static MergeDataInteractor provideMergeDataInteractor(final ProxyFactory proxyFactory,
                                                            final MergeDataInteractorImpl cleanCacheInteractor) {
        return proxyFactory.createProxy(cleanCacheInteractor);
    }

    @Provides
    public static SoftDeleteItineraryItemInteractor provideSoftDeleteItineraryItemInteractor(final ProxyFactory proxyFactory,
                                                                                      final SoftDeleteItineraryItemInteractorImpl softDeleteItineraryItemInteractor) {
        return proxyFactory.createProxy(softDeleteItineraryItemInteractor);
    }
    
    /**
     * Same proxy pattern, for UpdateItineraryItemInteractor.
     */
    @Provides
    public static UpdateItineraryItemInteractor provideUpdateItineraryItemInteractor(final ProxyFactory proxyFactory,
                                                                              final UpdateItineraryItemInteractorImpl updateItineraryItemInteractor) {
        return proxyFactory.createProxy(updateItineraryItemInteractor);
    }
}
