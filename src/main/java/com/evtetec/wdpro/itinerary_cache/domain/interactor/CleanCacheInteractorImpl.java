/*
 * Deletes every cached itinerary item and every cached guest belonging to the signed-in user. It
 * reads the user SWID from AuthenticationManager, runs both deletes inside one database
 * transaction, and reports the outcome as a CleanCacheEvent.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.model.CleanCacheEvent;
import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class CleanCacheInteractorImpl implements CleanCacheInteractor {
	private final AuthenticationManager authenticationManager;
	private final ItineraryDatabase database;
	private final ItineraryCacheDao itineraryCacheDao;
	private final GuestDao guestDao;
	private final EncryptionHelper encryptionHelper;

	@Inject
	public CleanCacheInteractorImpl(final AuthenticationManager authenticationManager, final ItineraryDatabase database, final ItineraryCacheDao itineraryCacheDao, final GuestDao guestDao) {
		this.authenticationManager = authenticationManager;
		this.database = database;
		this.itineraryCacheDao = itineraryCacheDao;
		this.guestDao = guestDao;
		this.encryptionHelper = EncryptionHelper.getInstance();
	}

	@Override
	public final CleanCacheEvent execute() {
		final CleanCacheEvent event = new CleanCacheEvent();
		try {
			this.database.beginTransaction();

			final SecurityStringWrapper securedSwid = new SecurityStringWrapper(encryptionHelper, this.authenticationManager.getUserSwid());

			// Clean the cache of the Itinerary items for the User
			this.itineraryCacheDao.cleanItineraryItems(securedSwid);

			// Clean the cache of all of the Guests for the User
			this.guestDao.cleanGuests(securedSwid);

			// Reached only if both cleans return normally. endTransaction in the finally block
			// always runs, so on an exception the transaction ends without this mark and the
			// exception propagates to the caller.
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}
		// success is only ever set to true: a failure surfaces as an exception rather than as an
		// event with success false.
		event.success = true;
		return event;
	}
}
