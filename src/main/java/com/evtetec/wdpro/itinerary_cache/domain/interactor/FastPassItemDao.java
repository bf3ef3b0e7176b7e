/*
 * Storage contract used by FastPassItemEntityInserter to write one FastPassItemEntity per call,
 * plus a query returning FastPassItemWrapper rows matching a wrapped xid and an EntityStatus.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.FastPassItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.FastPassItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import java.util.List;

interface FastPassItemDao {
	void insertFastPassItemEntity(final FastPassItemEntity fastPassItemEntity);

	List<FastPassItemWrapper> getAllFastPassItems(final SecurityStringWrapper xid, final EntityStatus entityStatus);
}
