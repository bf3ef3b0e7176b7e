/*
 * Stores a personal schedule item in the local cache. It casts the generic itinerary item and
 * copies its id into a SecurityStringWrapper built with the inherited encryption helper. It then
 * copies the entitlement name, facility name and description as plain strings and hands the entity
 * to the DAO in one insert call.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.PersonalScheduleItemEntity;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * PersonalScheduleItem Entity Inserter.
 */
@Singleton
public final class PersonalScheduleItemEntityInserter extends BaseItineraryEntityInserter {

	private final PersonalScheduleItemDao personalScheduleItemDao;
	@Override
	final void insertItineraryItem(String userSwid, final ItineraryItem itineraryItem, EntityStatus entityStatus) {
		// Throws ClassCastException if a caller routes any other ItineraryItem subtype here.
		final PersonalScheduleItem personalScheduleItem = (PersonalScheduleItem) itineraryItem;
		
		// Only the id is wrapped; the three text fields below are assigned as given.
		PersonalScheduleItemEntity entity = new PersonalScheduleItemEntity(new SecurityStringWrapper(
				encryptionHelper, personalScheduleItem.getId()));
		entity.entitlementName = personalScheduleItem.getEntitlementName();
		entity.facilityName=personalScheduleItem.getFacilityName();
		entity.description = personalScheduleItem.getDescription();
		
		//insert data
		personalScheduleItemDao.insertPersonalScheduleItemEntity(entity);
	}
	
	/**
	 * GuestDao is passed to the base class, and this class keeps the schedule DAO for its own
	 * insert.
	 */
	@Inject
	PersonalScheduleItemEntityInserter(GuestDao guestDao, PersonalScheduleItemDao personalScheduleItemDao) {
		super(guestDao);
		this.personalScheduleItemDao = personalScheduleItemDao;
	}
}
