/*
 * Caches itinerary items in the local database. For each item it writes the shared
 * ItineraryItemEntity row and the guests with their itinerary-guest links and roles. It then hands
 * the item to a type-specific inserter, looked up by its exact class in itemTransformerMap.
 * insertItineraryItems wraps a whole collection in one transaction and each insertItineraryItem
 * opens a nested one, so an exception at any step skips the outer setTransactionSuccessful and
 * nothing from the batch is committed.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This {@link BaseItineraryEntityInserter} implementation handles the whole itinerary item transformation into DB
 * classes and persists it within a database transaction. All the items must be persisted atomically to guarantee
 * that, if the whole data transactional process does not complete successfully, no partial db data is left.
 * <p>
 * This class delegates to a specific {@link BaseItineraryEntityInserter} implementation based on the itinerary
 * {@link ItineraryItem} class. The DB transaction is opened here and not in each specific delegate.
 */
@Singleton
public final class ItineraryItemEntityInserter extends BaseItineraryEntityInserter<ItineraryItem> {
    private final ItineraryCacheDao itineraryCacheDao;
    private final ItineraryDatabase database;
    /**
     * Keys are concrete item classes and values are the inserters for each type's extra table; an
     * item whose class has no key gets only the shared rows.
     */
    private final Map<Class<? extends ItineraryItem>, BaseItineraryEntityInserter> itemTransformerMap;

    @Inject
    ItineraryItemEntityInserter(final ItineraryDatabase database, final ItineraryCacheDao itineraryCacheDao,
            final GuestDao guestDao,
            final Map<Class<? extends ItineraryItem>, BaseItineraryEntityInserter> itemTransformerMap) {
        super(guestDao);
        this.itineraryCacheDao = itineraryCacheDao;
        this.database = database;
        this.itemTransformerMap = itemTransformerMap;
    }

    /**
     * A null or empty collection still opens and commits an empty transaction.
     */
    final void insertItineraryItems(final String userSWID, final Collection<ItineraryItem> itineraryItemBaseList, final EntityStatus cacheStatus) {
        try {
            database.beginTransaction();
            if (itineraryItemBaseList != null) {
                for (ItineraryItem itineraryItemBase : itineraryItemBaseList) {
                    insertItineraryItem(userSWID, itineraryItemBase, cacheStatus);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final void insertItineraryItem(final String userSWID, final ItineraryItem itineraryItemBase, final EntityStatus cacheStatus) {
        try {
            database.beginTransaction();

            // The row is keyed by the item id and userSWID, both wrapped with the inherited
            // encryptionHelper, and carries cacheStatus and the current time as lastUpdate.
            final ItineraryItemEntity entity = new ItineraryItemEntity(
                    new SecurityStringWrapper(encryptionHelper, itineraryItemBase.getId()),
                    new SecurityStringWrapper(encryptionHelper, userSWID));
            entity.entityStatus = cacheStatus;
            entity.lastUpdate = new Date();
            entity.endDateTime = itineraryItemBase.getEndDateTime();
            entity.startDateTime = itineraryItemBase.getStartDateTime();
            entity.manageable = itineraryItemBase.isManageable();
            entity.ownerId = new SecurityStringWrapper(encryptionHelper, itineraryItemBase.getOwnerId());
            entity.type = itineraryItemBase.getType();
            entity.links = itineraryItemBase.getLinks();
            entity.partyMix = itineraryItemBase.getPartyMix();

            // The shared row, the guest rows and the typed row are all written before
            // setTransactionSuccessful, so they commit or roll back together.
            itineraryCacheDao.insertItems(entity);
            addAllGuests(itineraryItemBase, userSWID);

            // The lookup uses getClass(), so the match is exact. A subclass of a mapped class
            // finds no entry unless it has its own key, and then only the shared row and guests
            // are stored.
            final BaseItineraryEntityInserter entityTransformer = itemTransformerMap.get(itineraryItemBase.getClass());

            if (entityTransformer != null) {
                entityTransformer.insertItineraryItem(userSWID, itineraryItemBase, cacheStatus);
            }

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Example: an item with two guests, the first holding roles A and B and the second having null
     * roles, yields two insertGuest calls, two itinerary-guest links, and two role rows that both
     * carry the first link's returned id.
     */
    private void addAllGuests(final ItineraryItem itineraryItemBase, final String userSWID) {
        // both guests and itinerary_guest table must be populated
        if (itineraryItemBase.getGuests() != null) {
            for (Guest guest : itineraryItemBase.getGuests()) {
                insertGuest(guest, userSWID);

                ItineraryGuestEntity itineraryGuestEntity = new ItineraryGuestEntity(
                        new SecurityStringWrapper(encryptionHelper, guest.getXid()),
                        new SecurityStringWrapper(encryptionHelper, itineraryItemBase.getId()));

                // The row id returned by this insert is the key that each of this guest's role
                // rows points back to, so the roles must be inserted after it.
                final long id = itineraryCacheDao.insertItineraryGuest(itineraryGuestEntity);

                if (guest.getRoles() != null) {
                    for (String role : guest.getRoles()) {
                        final ItineraryGuestRoleEntity itineraryGuestRoleEntity = new ItineraryGuestRoleEntity(
                                id, new SecurityStringWrapper(encryptionHelper, role));
                        itineraryCacheDao.insertItineraryGuestRoles(itineraryGuestRoleEntity);
                    }
                }
            }
        }
    }
}
