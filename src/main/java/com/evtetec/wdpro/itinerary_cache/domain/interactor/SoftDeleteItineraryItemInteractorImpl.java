/*
 * Soft-deletes cached itinerary items. Rather than removing rows, each call wraps the given id or
 * ids with the encryption helper and asks ItineraryCacheDao to set their status to
 * LOCALLY_DELETED, stamped with the current time. The returned event reports success once the DAO
 * call returns; if the DAO throws, the exception propagates and no event is returned.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.util.SecurityUtils;
import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Soft deletes an itinerary item from the local cache.
 */
@Singleton
public final class SoftDeleteItineraryItemInteractorImpl implements SoftDeleteItineraryItemInteractor {

	private final ItineraryCacheDao itineraryCacheDao;
	private final EncryptionHelper encryptionHelper;

	@Override
	public final SoftDeleteItineraryItemEvent execute(String itemId) {

        SoftDeleteItineraryItemEvent event = new SoftDeleteItineraryItemEvent();

		SecurityStringWrapper id = new SecurityStringWrapper(encryptionHelper, itemId);
		itineraryCacheDao.updateEntityStatus(id, EntityStatus.LOCALLY_DELETED, new Date());
		event.success = true;

        return event;
	}

	@Override
	public final SoftDeleteItineraryItemEvent execute(List<String> itemsId) {

        SoftDeleteItineraryItemEvent event = new SoftDeleteItineraryItemEvent();

        // SecurityUtils.getSecureIds converts the whole list, and the DAO updates all of the ids
        // in one call with a single shared timestamp.
        List<SecurityStringWrapper> ids = SecurityUtils.getSecureIds(itemsId, encryptionHelper);
		itineraryCacheDao.updateEntityStatus(ids, EntityStatus.LOCALLY_DELETED, new Date());
		event.success = true;

        return event;
	}

	@Inject
	public SoftDeleteItineraryItemInteractorImpl(ItineraryCacheDao itineraryCacheDao) {
		this.itineraryCacheDao = itineraryCacheDao;
		// The helper comes from a singleton accessor, not from injection.
		this.encryptionHelper = EncryptionHelper.getInstance();
	}
}
