/*
 * Turns an ItineraryFacilityItem, or any subtype through T, into an ItineraryFacilityItemEntity
 * and writes it with ItineraryFacilityItemDao. It is one of the per-type inserters that
 * ItineraryItemEntityInserter can delegate to after writing the shared item row, so it stores only
 * the facility-specific columns.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;

/**
 * A {@link BaseItineraryEntityInserter} implementation for {@link ItineraryFacilityItem}
 */
class ItineraryFacilityItemEntityInserter<T extends ItineraryFacilityItem> extends BaseItineraryEntityInserter<T> {
    private final ItineraryFacilityItemDao itineraryFacilityItemDao;

    ItineraryFacilityItemEntityInserter(final GuestDao guestDao, final ItineraryFacilityItemDao itineraryFacilityItemDao) {
        super(guestDao);
        this.itineraryFacilityItemDao = itineraryFacilityItemDao;
    }

    @Override
    void insertItineraryItem(final String userSWID, final T itineraryItemBase, final EntityStatus cacheStatus) {
        // The item id and facility id are wrapped with the inherited encryptionHelper before
        // storage; the remaining seven fields are copied as plain strings, nulls included.
        ItineraryFacilityItemEntity entity = new ItineraryFacilityItemEntity(new SecurityStringWrapper(encryptionHelper, itineraryItemBase.getId()),
                new SecurityStringWrapper(encryptionHelper, itineraryItemBase.getFacilityId()));
        entity.facilityAvatarUrl = itineraryItemBase.getFacilityAvatarUrl();
        entity.land = itineraryItemBase.getLand();
        entity.location = itineraryItemBase.getLocation();
        entity.facilityName = itineraryItemBase.getFacilityName();
        entity.resortArea = itineraryItemBase.getResortArea();
        entity.resortCheckInTime = itineraryItemBase.getResortCheckInTime();
        entity.resortCheckOutTime = itineraryItemBase.getResortCheckOutTime();

        // No transaction is opened here; atomicity comes from the caller's transaction and the
        // DAO's own.
        itineraryFacilityItemDao.insertItems(entity);
    }
}
