/*
 * Storage contract used by DiningItemEntityInserter to write one DiningItemEntity per call, plus a
 * query returning DiningItemWrapper rows that match a wrapped xid and an EntityStatus.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.DiningItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.DiningItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import java.util.List;

interface DiningItemDao {
	void insertDiningItemEntity(final DiningItemEntity diningItemEntity);

	List<DiningItemWrapper> getAllDiningItems(final SecurityStringWrapper xid, final EntityStatus entityStatus);
}
