/*
 * Reconciles the signed-in user's cached itinerary with a list of items from the server, then
 * reads the merged plans back out of the cache. mergeItemsOnCache sorts both sides by id and walks
 * them together, sorting each item into added, updated or removed, and applies all three inside
 * one database transaction. getPlansFromCache then gathers the five item types through their DAOs
 * and transformers. execute reports the three lists through a MergeDataEvent, while executeSync
 * skips the event and can restrict both steps to the dashboard view. Both public methods merge
 * before they read, so the returned plans reflect the server list.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.model.MergeDataEvent;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.util.ItineraryCacheUtils;
import com.evtetec.wdpro.itinerary_cache.model.util.SecurityUtils;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Default {@link MergeDataInteractor} class.
 * 
 */
@Singleton
public final class MergeDataInteractorImpl implements MergeDataInteractor {
	
	/**
	 * Age limit for local changes: a LOCALLY_MODIFIED or LOCALLY_DELETED cache entry whose
	 * lastUpdate is at most this many milliseconds old wins over the server copy, and an older one
	 * is overwritten or removed.
	 */
	private static final long SERVER_DELAY_MILLISECONDS = 60000L;

	private final AuthenticationManager authenticationManager;
	private final ItineraryDatabase database;
	private final ItineraryCacheDao itineraryCacheDao;
	private final ResortItemDao resortItemDao;
	private final FastPassItemDao fastPassItemDao;
	private final DiningItemDao diningItemDao;
	private final NonBookableItemDao nonBookableItemDao;
	private final PersonalScheduleItemDao personalScheduleItemDao;
	private final GuestDao guestDao;
	private final ItineraryItemEntityInserter itineraryItemEntityInserter;
	private final ResortItemWrapperTransformer resortItemWrapperTransformer;
	private final FastPassItemWrapperTransformer fastPassItemWrapperTransformer;
	private final DiningItemWrapperTransformer diningItemWrapperTransformer;
	private final NonBookableItemWrapperTransformer nonBookableItemWrapperTransformer;
	private final PersonalScheduleItemWrapperTransformer personalScheduleItemWrapperTransformer;
	/**
	 * Not injected: the constructor takes it from EncryptionHelper.getInstance(), and it wraps the
	 * user swid and item ids before they reach the DAOs.
	 */
	private final EncryptionHelper encryptionHelper;

	@Inject
	public MergeDataInteractorImpl(final AuthenticationManager authenticationManager, final ItineraryDatabase database,
			final ItineraryCacheDao itineraryCacheDao, final ResortItemDao resortItemDao,
			final FastPassItemDao fastPassItemDao, final DiningItemDao diningItemDao,
			final NonBookableItemDao nonBookableItemDao, final PersonalScheduleItemDao personalScheduleItemDao,
			final GuestDao guestDao, final ItineraryItemEntityInserter itineraryItemEntityInserter,
			final ResortItemWrapperTransformer resortItemWrapperTransformer,
			final FastPassItemWrapperTransformer fastPassItemWrapperTransformer,
			final DiningItemWrapperTransformer diningItemWrapperTransformer,
			final NonBookableItemWrapperTransformer nonBookableItemWrapperTransformer,
			final PersonalScheduleItemWrapperTransformer personalScheduleItemWrapperTransformer) {

		this.authenticationManager = authenticationManager;
		this.database = database;
		this.itineraryCacheDao = itineraryCacheDao;
		this.resortItemDao = resortItemDao;
		this.fastPassItemDao = fastPassItemDao;
		this.diningItemDao = diningItemDao;
		this.nonBookableItemDao = nonBookableItemDao;
		this.personalScheduleItemDao = personalScheduleItemDao;
		this.guestDao = guestDao;
		this.itineraryItemEntityInserter = itineraryItemEntityInserter;
		this.resortItemWrapperTransformer = resortItemWrapperTransformer;
		this.fastPassItemWrapperTransformer = fastPassItemWrapperTransformer;
		this.diningItemWrapperTransformer = diningItemWrapperTransformer;
		this.nonBookableItemWrapperTransformer = nonBookableItemWrapperTransformer;
		this.personalScheduleItemWrapperTransformer = personalScheduleItemWrapperTransformer;
		this.encryptionHelper = EncryptionHelper.getInstance();
	}

	/**
	 * Merges, then fills the event's result with every cached plan, without the dashboard filter;
	 * the merge sets the added, removed and updated lists on the same event.
	 */
	@Override
	public final MergeDataEvent execute(final List<ItineraryItem> itineraryItems) {
		final MergeDataEvent mergeDataEvent = new MergeDataEvent();
		mergeItemsOnCache(itineraryItems, false, mergeDataEvent);
		mergeDataEvent.setResult(getPlansFromCache(false));
		return mergeDataEvent;
	}

	/**
	 * Same merge-then-read as execute but returns only the plans; with isDashboard true, both the
	 * cached side of the merge and the returned list are filtered.
	 */
	@Override
	public final List<ItineraryItem> executeSync(final List<ItineraryItem> itineraryItems, boolean isDashboard) {
		mergeItemsOnCache(itineraryItems, isDashboard, null);
		return getPlansFromCache(isDashboard);
	}

	/**
	 * mergeDataEvent may be null; it is then left untouched and the three lists are dropped when
	 * the method returns.
	 */
	private void mergeItemsOnCache(final List<ItineraryItem> itineraryItems, boolean isDashboard,
			final MergeDataEvent mergeDataEvent) {
		final List<ItineraryItem> addedItems = new ArrayList<>();
		final List<String> removedItems = new ArrayList<>();
		final List<ItineraryItem> updatedItems = new ArrayList<>();
		// One timestamp for the whole pass, so every age check against SERVER_DELAY_MILLISECONDS
		// uses the same now.
		final long nowMilliseconds = new Date().getTime();
		final String userSwid = authenticationManager.getUserSwid();
		final SecurityStringWrapper userSecureSwid = new SecurityStringWrapper(encryptionHelper, userSwid);

		try {
			// Reading, inserting, deleting and guest cleanup all happen inside this transaction;
			// setTransactionSuccessful is reached only if none of them throws, so on an exception
			// the finally block ends the transaction without marking it successful.
			database.beginTransaction();
			List<ItineraryItemWrapper> itemsOnCache = itineraryCacheDao.getAllItineraryItems(userSecureSwid);

			if (isDashboard) {
				// Only cached items matching PartyParticipantItemPredicate take part; the others
				// are never compared and so never removed, and a server item whose only cached
				// match was filtered out lands in addedItems. The result is copied into a mutable
				// ArrayList because it is sorted in place below.
				itemsOnCache = Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(itemsOnCache)
						.filter(new ItineraryCacheUtils.PartyParticipantItemPredicate())));
			}

			// Copied so that sorting does not reorder the caller's list.
			final List<ItineraryItem> itemsToMerge = Lists.newArrayList(itineraryItems);
			Collections.sort(itemsToMerge, new Comparator<ItineraryItem>() {
				@Override
				public int compare(final ItineraryItem itineraryItem1, final ItineraryItem itineraryItem2) {
					return itineraryItem1.getId().compareTo(itineraryItem2.getId());
				}
			});

			// Both lists must be in the same ascending id order for the two-iterator walk below;
			// compareStrings agrees with String.compareTo for non-null ids and puts a null id
			// before any other.
			Collections.sort(itemsOnCache, new Comparator<ItineraryItemWrapper>() {
				@Override
				public int compare(ItineraryItemWrapper wrapper1, ItineraryItemWrapper wrapper2) {
					return compareStrings(wrapper1.itineraryItem.id.getValue(), wrapper2.itineraryItem.id.getValue());
				}
			});

			final Iterator<ItineraryItemWrapper> itemsOnCacheIterator = itemsOnCache.iterator();
			final Iterator<ItineraryItem> itemsToMergeIterator = itemsToMerge.iterator();

			ItineraryItemEntity itineraryItemOnCache = itemsOnCacheIterator.hasNext() ? itemsOnCacheIterator.next().itineraryItem : null;
			ItineraryItem itineraryItemToMerge = itemsToMergeIterator.hasNext() ? itemsToMergeIterator.next() : null;

			// Two-pointer merge by id. Example: cache ids [a, c], server ids [b, c]: a vs b is
			// negative, so a goes to the removal check and the cache side moves to c; c vs b is
			// positive, so b is added; c vs c matches, both sides advance, and c's status decides
			// whether the server copy is written.
			while (itineraryItemOnCache != null && itineraryItemToMerge != null) {

				int idsCompared = compareStrings(itineraryItemOnCache.id.getValue(), itineraryItemToMerge.getId());
				if (idsCompared == 0) { 
					// SYNCED always takes the server copy, while a local edit or delete takes it
					// only once older than SERVER_DELAY_MILLISECONDS: with lastUpdate 30000 ms ago
					// the local entry stays, with 90000 ms ago it is overwritten. A status not
					// tested here leaves the entry untouched.
					final EntityStatus entityStatus = itineraryItemOnCache.entityStatus;
					if (EntityStatus.SYNCED.equals(entityStatus)) {
						updatedItems.add(itineraryItemToMerge);
					} else if (EntityStatus.LOCALLY_MODIFIED.equals(entityStatus) || EntityStatus.LOCALLY_DELETED.equals(entityStatus)) {
						if ((nowMilliseconds - itineraryItemOnCache.lastUpdate.getTime()) > SERVER_DELAY_MILLISECONDS) {
							updatedItems.add(itineraryItemToMerge);
						}
					} 
					itineraryItemOnCache = itemsOnCacheIterator.hasNext() ? itemsOnCacheIterator.next().itineraryItem : null;
					itineraryItemToMerge = itemsToMergeIterator.hasNext() ? itemsToMergeIterator.next() : null;
				} else {
					if (idsCompared < 0) {
						// The cached id is smaller than the current server id, so the rest of the
						// sorted server list cannot contain it.
						notPresentOnItemsToMergePresentOnCache(removedItems, nowMilliseconds, itineraryItemOnCache);
						itineraryItemOnCache = itemsOnCacheIterator.hasNext() ? itemsOnCacheIterator.next().itineraryItem : null;
					} else {
						addedItems.add(itineraryItemToMerge);
						itineraryItemToMerge = itemsToMergeIterator.hasNext() ? itemsToMergeIterator.next() : null;
					}
				}
			}

			// Server list exhausted: each remaining cached entry goes through the same removal
			// check.
			while (itineraryItemOnCache != null) {
				notPresentOnItemsToMergePresentOnCache(removedItems, nowMilliseconds, itineraryItemOnCache);
				itineraryItemOnCache = itemsOnCacheIterator.hasNext() ? itemsOnCacheIterator.next().itineraryItem : null;
			}

			// Cache list exhausted: each remaining server item is new.
			while (itineraryItemToMerge != null) {
				addedItems.add(itineraryItemToMerge);
				itineraryItemToMerge = itemsToMergeIterator.hasNext() ? itemsToMergeIterator.next() : null;
			}
			// Updated and added items are written the same way and all marked SYNCED, so a locally
			// modified entry that lost to the server also loses its local status.
			final List<ItineraryItem> itemsToInsert = Lists.newArrayList(updatedItems);
			itemsToInsert.addAll(addedItems);
			itineraryItemEntityInserter.insertItineraryItems(userSwid, itemsToInsert, EntityStatus.SYNCED);
			// Removal ids are encrypted with the same helper as the stored ids before the delete.
			final List<SecurityStringWrapper> itemsToRemove = SecurityUtils.getSecureIds(removedItems, encryptionHelper);
			itineraryCacheDao.deleteItineraryItems(itemsToRemove);
			// Called after the inserts and deletes, inside the same transaction.
			guestDao.cleanAllNotUsed(userSecureSwid);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		// Reached only when no exception escaped the transaction block.
		if (mergeDataEvent != null) {
			mergeDataEvent.addedItems = addedItems;
			mergeDataEvent.removedItems = removedItems;
			mergeDataEvent.updatedItems = updatedItems;
		}
	}

	/**
	 * Concatenates resort, fast pass, dining, non-bookable and personal schedule items in that
	 * order, unsorted; each DAO is given the user's encrypted swid and
	 * EntityStatus.LOCALLY_DELETED, and each transformer turns its wrappers back into
	 * ItineraryItem objects.
	 */
	private List<ItineraryItem> getPlansFromCache(final boolean isDashboard) {
		final String userSwid = authenticationManager.getUserSwid();
		final SecurityStringWrapper userSecureSwid = new SecurityStringWrapper(encryptionHelper, userSwid);

		List<ItineraryItem> itineraryItems = new ArrayList<>();
		itineraryItems.addAll(resortItemWrapperTransformer.mapWrappersToItems(resortItemDao.getAllResortItems(userSecureSwid,
				EntityStatus.LOCALLY_DELETED)));
		itineraryItems.addAll(fastPassItemWrapperTransformer.mapWrappersToItems(fastPassItemDao.getAllFastPassItems(userSecureSwid,
				EntityStatus.LOCALLY_DELETED)));
		itineraryItems.addAll(diningItemWrapperTransformer.mapWrappersToItems(diningItemDao.getAllDiningItems(userSecureSwid,
				EntityStatus.LOCALLY_DELETED)));
		itineraryItems.addAll(nonBookableItemWrapperTransformer.mapWrappersToItems(nonBookableItemDao.getAllNonBookableItems(userSecureSwid,
				EntityStatus.LOCALLY_DELETED)));
		itineraryItems.addAll(personalScheduleItemWrapperTransformer.mapWrappersToItems(personalScheduleItemDao.getAllPersonalSchedules(userSecureSwid,
				EntityStatus.LOCALLY_DELETED)));

		// Dashboard mode applies ItineraryCacheUtils.filterPlansWithoutFamilyMembers to the
		// combined list.
		if (isDashboard) {
			itineraryItems = ItineraryCacheUtils.filterPlansWithoutFamilyMembers(itineraryItems);
		}

		return itineraryItems;
	}

	/**
	 * Decides whether a cached entry missing from the server list is deleted: SYNCED and
	 * LOCALLY_DELETED entries always are, LOCALLY_MODIFIED ones only when older than
	 * SERVER_DELAY_MILLISECONDS, and any other status is kept.
	 */
	private static void notPresentOnItemsToMergePresentOnCache(final List<String> removedItems, final long nowMilliseconds,
			ItineraryItemEntity itineraryItemOnCache) {
		EntityStatus entityStatus = itineraryItemOnCache.entityStatus;
		if (EntityStatus.SYNCED.equals(entityStatus) || EntityStatus.LOCALLY_DELETED.equals(entityStatus) ||
				(EntityStatus.LOCALLY_MODIFIED.equals(entityStatus) && 
				(nowMilliseconds - itineraryItemOnCache.lastUpdate.getTime()) > SERVER_DELAY_MILLISECONDS)) {
			removedItems.add(itineraryItemOnCache.id.getValue());
		} 
	}

	/**
	 * Orders two ids: two Strings compare naturally; otherwise a non-null s1 gives 1, a null s1
	 * with a non-null s2 gives -1, and two nulls give 0. Example: (null, "a") gives -1, so a null
	 * id sorts first.
	 */
	public static int compareStrings(Object s1, Object s2) {
		return s1 instanceof String && s2 instanceof String ? s1.toString().compareTo(s2.toString()) : (s1 != null ? 1 : (s2 != null ? -1
				: 0));
	}
}
