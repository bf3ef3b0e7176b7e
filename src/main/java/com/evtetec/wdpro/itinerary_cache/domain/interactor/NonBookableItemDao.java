/*
 * Data access for non-bookable item rows: reads the wrappers stored for an encrypted user swid and
 * an entity status, and inserts one NonBookableItemEntity at a time.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.NonBookableItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.NonBookableItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import java.util.List;

interface NonBookableItemDao {
	List<NonBookableItemWrapper> getAllNonBookableItems(final SecurityStringWrapper swid, final EntityStatus status);

	void insertNonBookableItemEntity(final NonBookableItemEntity nonBookableItemEntity);
}
