/*
 * Caches a FastPass item. The inherited facility-item insertion runs first, then a
 * FastPassItemEntity keyed by the wrapped item id is filled with the FastPass-only fields and
 * written through FastPassItemDao. Both public overrides cast to FastPassItem and forward to one
 * private overload, so passing any other item type throws ClassCastException before anything is
 * stored.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.FastPassItemEntity;
import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class FastPassItemEntityInserter extends ItineraryFacilityItemEntityInserter {
	private final FastPassItemDao fastPassItemDao;

	@Inject
	FastPassItemEntityInserter(final GuestDao guestDao, final ItineraryFacilityItemDao itineraryFacilityItemDao, final FastPassItemDao fastPassItemDao) {
		super(guestDao, itineraryFacilityItemDao);
		this.fastPassItemDao = fastPassItemDao;
	}

	private void insertItineraryItem(final String userSWID, final FastPassItem itineraryItem, final EntityStatus entityStatus) {
		super.insertItineraryItem(userSWID, itineraryItem, entityStatus);

		final FastPassItemEntity  fastPassItemEntity = new FastPassItemEntity(new SecurityStringWrapper(encryptionHelper, itineraryItem.getId()));
		// Apart from the id, only guestsWithRedemptionsRemaining is wrapped; the all-day flag, the
		// multiple-experience and multiple-location flags, subType and status are copied
		// unchanged.
		fastPassItemEntity.allDay = itineraryItem.isAllDay();
		fastPassItemEntity.guestsWithRedemptionsRemaining = new SecurityIntegerWrapper(encryptionHelper, itineraryItem.getGuestsWithRedemptionsRemaining());
		fastPassItemEntity.multipleExperiences = itineraryItem.hasMultipleExperiences();
		fastPassItemEntity.multipleLocations = itineraryItem.hasMultipleLocations();
		fastPassItemEntity.subType = itineraryItem.getSubType();
		fastPassItemEntity.status = itineraryItem.getStatus();
		this.fastPassItemDao.insertFastPassItemEntity(fastPassItemEntity);
	}

	@Override
	final void insertItineraryItem(final String userSWID, final ItineraryFacilityItem itineraryItem, final EntityStatus entityStatus) {
		this.insertItineraryItem(userSWID, (FastPassItem)itineraryItem, entityStatus);
	}

	@Override
	final void insertItineraryItem(final String userSWID, final ItineraryItem itineraryItem, final EntityStatus entityStatus) {
		this.insertItineraryItem(userSWID, (FastPassItem)itineraryItem, entityStatus);
	}
}
