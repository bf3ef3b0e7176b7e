/*
 * Replaces a cached itinerary item with an edited version. Inside one database transaction, it
 * marks the old item LOCALLY_DELETED by its wrapped id and the current time. It then inserts the
 * new item for the current user with status LOCALLY_MODIFIED through ItineraryItemEntityInserter.
 * The transaction is marked successful only after both steps return, and it is ended in every
 * case.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.model.UpdateItineraryItemEvent;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Updates an itinerary item in the local cache database.
 */
@Singleton
public final class UpdateItineraryItemInteractorImpl implements UpdateItineraryItemInteractor {

	private final AuthenticationManager authenticationManager;
	private final ItineraryDatabase database;
	private final ItineraryCacheDao itineraryCacheDao;
	private final ItineraryItemEntityInserter itineraryItemEntityInserter;
	private final EncryptionHelper encryptionHelper;

	@Override
	public final UpdateItineraryItemEvent execute(ItineraryItem itemToDelete, ItineraryItem itemToInsert) {
        UpdateItineraryItemEvent event = new UpdateItineraryItemEvent();

		// Only the id of itemToDelete is used; a null item throws here, before any transaction is
		// opened.
		SecurityStringWrapper secureId = new SecurityStringWrapper(encryptionHelper, itemToDelete.getId());

		// wrap the operations in the database in a single transaction
		try {
			database.beginTransaction();
			itineraryCacheDao.updateEntityStatus(secureId, EntityStatus.LOCALLY_DELETED, new Date());
			// The user swid is read from AuthenticationManager at call time, so the new row
			// belongs to whoever is signed in when execute runs.
			itineraryItemEntityInserter.insertItineraryItem(authenticationManager.getUserSwid(), itemToInsert, EntityStatus.LOCALLY_MODIFIED);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		// Set only when the transaction block completes without throwing; on failure the exception
		// propagates and no event is returned.
		event.success = true;

        return event;
	}

	@Inject
	public UpdateItineraryItemInteractorImpl(AuthenticationManager authenticationManager, ItineraryCacheDao itineraryCacheDao, ItineraryDatabase database, ItineraryItemEntityInserter itineraryItemEntityInserter) {
		this.authenticationManager = authenticationManager;
		this.database = database;
		this.itineraryCacheDao = itineraryCacheDao;
		this.itineraryItemEntityInserter = itineraryItemEntityInserter;
		this.encryptionHelper = EncryptionHelper.getInstance();
	}
}
