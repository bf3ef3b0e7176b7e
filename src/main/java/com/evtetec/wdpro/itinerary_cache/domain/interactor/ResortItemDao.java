/*
 * Data-access contract for resort reservations and their nested data. It has separate insert
 * methods for the resort row, each accommodation, each accommodation-guest link and each guest
 * role, plus a query that returns resort wrappers for a user and entity status.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.ResortItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ResortItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import java.util.List;

interface ResortItemDao {

    void insertResorts(ResortItemEntity resortItemEntity);

	void insertAccommodations(AccommodationEntity accommodationEntity);

	/**
	 * Returns a long that ResortItemEntityInserter passes into each AccommodationGuestRoleEntity,
	 * which ties the role rows to the link row just inserted.
	 */
	long insertAccommodationGuest(AccommodationGuestEntity accommodationGuestEntity);

	void insertAccommodationGuestRoles(AccommodationGuestRoleEntity accommodationGuestRoleEntity);

	List<ResortItemWrapper> getAllResortItems(SecurityStringWrapper userId, EntityStatus entityStatus);
}
