/*
 * Data-access contract for personal schedule items: one method writes a single entity, the other
 * reads back wrappers for a user filtered by entity status.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.PersonalScheduleItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.PersonalScheduleItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import java.util.List;

interface PersonalScheduleItemDao {
	
	/**
	 * PersonalScheduleItemEntityInserter calls this once per item, with no transaction of its own
	 * around it.
	 */
	void insertPersonalScheduleItemEntity(PersonalScheduleItemEntity personalScheduleItemEntity);
	
	List<PersonalScheduleItemWrapper> getAllPersonalSchedules(SecurityStringWrapper userId, EntityStatus entityStatus);

}
