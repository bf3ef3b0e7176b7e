/*
 * Flattens a ResortItem tree into cache rows: one resort row, then for each accommodation a row
 * keyed by its own id and the resort id. For each guest it writes a guest record through the base
 * class, an accommodation-guest link and one row per role. All of this runs inside a single
 * database transaction, which is marked successful only after the last insert returns, and ended
 * in every case. Ids, confirmation, reservation and travel plan numbers, facility ids and room
 * data are wrapped with the inherited encryption helper before they are stored.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.ResortItemEntity;
import com.evtetec.wdpro.itinerary_cache.security.SecurityRoomWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Resort Item Entity Inserter.
 */
@Singleton
public final class ResortItemEntityInserter extends BaseItineraryEntityInserter {

	private final ResortItemDao resortItemDao;
	private final ItineraryDatabase database;

	@Override
	final void insertItineraryItem(String userSwid, final ItineraryItem itineraryItem, EntityStatus entityStatus) {
		// Throws ClassCastException before the transaction starts if the item is not a ResortItem.
		final ResortItem resortItem = (ResortItem) itineraryItem;

		try {
			database.beginTransaction();
			ResortItemEntity entity = new ResortItemEntity(new SecurityStringWrapper(encryptionHelper, resortItem
					.getId()));
			entity.confirmationNumber = new SecurityStringWrapper(encryptionHelper, resortItem.getConfirmationNumber());
			entity.reservationNumber = new SecurityStringWrapper(encryptionHelper, resortItem.getReservationNumber());
            entity.travelPlanId = new SecurityStringWrapper(encryptionHelper, resortItem.getTravelPlanId());
            entity.status = resortItem.getStatus();
            entity.olciEligibility = resortItem.getOlciEligibility();

			// The resort row goes in first; each accommodation row below carries the same resort
			// id.
			resortItemDao.insertResorts(entity);

			// A null accommodations list stores only the resort row. Example: 2 accommodations
			// with 3 guests each, every guest holding 2 roles, gives 1 resort, 2 accommodation, 6
			// link and 12 role inserts, plus 6 insertGuest calls.
			if (resortItem.getAccommodations() != null) {
				for (Accommodation accommodation : resortItem.getAccommodations()) {
					AccommodationEntity accommodationEntity = new AccommodationEntity(new SecurityStringWrapper(
							encryptionHelper, accommodation.getId()), new SecurityStringWrapper(encryptionHelper,
									resortItem.getId()));

					accommodationEntity.name = accommodation.getName();
					accommodationEntity.status = accommodation.getStatus();
					accommodationEntity.resortCheckInTime = accommodation.getResortCheckInTime();
					accommodationEntity.resortCheckOutTime = accommodation.getResortCheckOutTime();
					accommodationEntity.arrivalDateTime = accommodation.getArrivalDateTime();
					accommodationEntity.departureDateTime = accommodation.getDepartureDateTime();
					accommodationEntity.facilityId = new SecurityStringWrapper(encryptionHelper, accommodation
							.getFacilityId());
					accommodationEntity.resortArea = accommodation.getResortArea();
					// Room data uses its own SecurityRoomWrapper rather than the string wrapper.
					accommodationEntity.room = new SecurityRoomWrapper(encryptionHelper, accommodation.getRoom());
					accommodationEntity.partyMix = accommodation.getPartyMix();
					accommodationEntity.packageEntitlement = accommodation.getPackageEntitlement();

					resortItemDao.insertAccommodations(accommodationEntity);

					if (accommodation.getGuests() != null) {
						for (Guest guest : accommodation.getGuests()) {

							// The guest record is written before the link that references its xid.
							// A guest listed in several accommodations is passed to insertGuest
							// once per accommodation.
							this.insertGuest(guest, userSwid);

							AccommodationGuestEntity accommodationGuestEntity = new AccommodationGuestEntity(
									new SecurityStringWrapper(encryptionHelper, accommodation.getId()),
									new SecurityStringWrapper(encryptionHelper, guest.getXid()));
							// The returned long is kept so that every role row for this guest
							// points at this link.
							long accommodationGuestId = resortItemDao.insertAccommodationGuest(accommodationGuestEntity);

							if (guest.getRoles() != null) {
								for (String role : guest.getRoles()) {
									resortItemDao.insertAccommodationGuestRoles(new AccommodationGuestRoleEntity(
											accommodationGuestId, role));
								}
							}
						}
					}

				}
			}
			// Reached only if every insert above returned normally; an exception skips this line
			// and propagates to the caller.
			database.setTransactionSuccessful();
		} finally {
			// Runs on success and failure alike, so the transaction is ended whether or not it was
			// marked successful.
			database.endTransaction();
		}

	}

	@Inject
	ResortItemEntityInserter(ItineraryDatabase database, GuestDao guestDao, ResortItemDao resortItemDao) {
		super(guestDao);
		this.database = database;
		this.resortItemDao = resortItemDao;
	}
}
