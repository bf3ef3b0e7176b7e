/*
 * Gathers the user's cached itinerary items of five kinds (resort, FastPass, dining, non-bookable
 * and personal schedule) into one list and drops those whose date has already passed. For each
 * kind, a DAO reads wrappers keyed by the user's swid wrapped with the encryption helper, and the
 * matching transformer turns them into ItineraryItem objects. Both public entry points go through
 * getPlansFromCache: execute wraps the result in a LoadItineraryItemsEvent, while executeSync
 * returns the list itself, optionally narrowed by ItineraryCacheUtils. No state is kept between
 * calls apart from the collaborators set in the constructor.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.model.LoadItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.util.ItineraryCacheUtils;
import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * LoadItineraryItemsInteractor implementation.
 */
@Singleton
public final class LoadItineraryItemsInteractorImpl implements LoadItineraryItemsInteractor {

	/**
	 * The swid is asked for on every load, not at construction, so each call reads it afresh.
	 */
	private final AuthenticationManager authenticationManager;

    private final PersonalScheduleItemDao personalScheduleItemDao;

    private final NonBookableItemDao nonBookableItemDao;

    private final DiningItemDao diningItemDao;

    private final FastPassItemDao fastPassItemDao;

    private final ResortItemDao resortItemDao;

	private final PersonalScheduleItemWrapperTransformer personalScheduleItemWrapperTransformer;

    private final NonBookableItemWrapperTransformer nonBookableItemWrapperTransformer;

    private final DiningItemWrapperTransformer diningItemWrapperTransformer;

    private final FastPassItemWrapperTransformer fastPassItemWrapperTransformer;

    private final ResortItemWrapperTransformer resortItemWrapperTransformer;

	/**
	 * Supplies the reference date and trims item dates for the past-item filter. The anonymous
	 * Predicate in getPlansFromCache also reads it.
	 */
	final Time time;

	/**
	 * This is not a constructor parameter. It comes from EncryptionHelper.getInstance(), so the
	 * factory supplies only the other twelve collaborators.
	 */
	private final EncryptionHelper encryptionHelper;

	@Inject
	public LoadItineraryItemsInteractorImpl(
            final AuthenticationManager authenticationManager,
            final ResortItemWrapperTransformer resortItemWrapperTransformer,
            final FastPassItemWrapperTransformer fastPassItemWrapperTransformer,
            final DiningItemWrapperTransformer diningItemWrapperTransformer,
            final NonBookableItemWrapperTransformer nonBookableItemWrapperTransformer,
            final PersonalScheduleItemWrapperTransformer personalScheduleItemWrapperTransformer,
            final ResortItemDao resortItemDao,
            final FastPassItemDao fastPassItemDao,
            final DiningItemDao diningItemDao,
            final NonBookableItemDao nonBookableItemDao,
            final PersonalScheduleItemDao personalScheduleItemDao,
            final Time time) {
		this.authenticationManager = authenticationManager;
        this.nonBookableItemWrapperTransformer = nonBookableItemWrapperTransformer;
        this.personalScheduleItemWrapperTransformer = personalScheduleItemWrapperTransformer;
        this.resortItemDao = resortItemDao;
        this.fastPassItemWrapperTransformer = fastPassItemWrapperTransformer;
        this.diningItemWrapperTransformer = diningItemWrapperTransformer;
        this.fastPassItemDao = fastPassItemDao;
        this.diningItemDao = diningItemDao;
        this.nonBookableItemDao = nonBookableItemDao;
        this.personalScheduleItemDao = personalScheduleItemDao;
        this.resortItemWrapperTransformer = resortItemWrapperTransformer;
		this.time = time;
		this.encryptionHelper = EncryptionHelper.getInstance();
	}

	@Override
	public LoadItineraryItemsEvent execute(final boolean needRefresh) {
		// The load runs synchronously on the calling thread. needRefresh is only carried on the
		// event and does not change what is read here.
		final LoadItineraryItemsEvent event = new LoadItineraryItemsEvent(needRefresh);

        List<ItineraryItem> items = this.getPlansFromCache();

        // The event receives a FluentIterable view over the immutable list built by
        // getPlansFromCache.
        event.setResult(FluentIterable.from(items));

		return event;
	}

    @Override
    public List<ItineraryItem> executeSync(final boolean loggedGuestAndFamilyPlansOnly) {
        List<ItineraryItem> items = getPlansFromCache();

        // When the flag is false, the date-filtered list is returned as is and stays immutable.
        if (loggedGuestAndFamilyPlansOnly) {
            items = ItineraryCacheUtils.filterPlansWithoutFamilyMembers(items);
        }

        return items;
    }

    /**
     * The same wrapped swid is passed to all five DAO reads. Items are appended in a fixed kind
     * order (resort, FastPass, dining, non-bookable, personal schedule), and the filter below
     * keeps that order.
     */
    private List<ItineraryItem> getPlansFromCache() {
        final SecurityStringWrapper secureSwid = new SecurityStringWrapper(this.encryptionHelper,
                authenticationManager.getUserSwid());

        final List<ItineraryItem> itineraryItems = new ArrayList<ItineraryItem>();

        // Each DAO call passes EntityStatus.LOCALLY_DELETED together with the swid. A new item
        // kind needs the same DAO-plus-transformer pair added in this sequence.
        itineraryItems.addAll(resortItemWrapperTransformer.mapWrappersToItems(
                resortItemDao.getAllResortItems(secureSwid, EntityStatus.LOCALLY_DELETED)));

        itineraryItems.addAll(fastPassItemWrapperTransformer.mapWrappersToItems(
                fastPassItemDao.getAllFastPassItems(secureSwid, EntityStatus.LOCALLY_DELETED)));

        itineraryItems.addAll(diningItemWrapperTransformer.mapWrappersToItems(
                diningItemDao.getAllDiningItems(secureSwid, EntityStatus.LOCALLY_DELETED)));

        itineraryItems.addAll(nonBookableItemWrapperTransformer.mapWrappersToItems(
                nonBookableItemDao.getAllNonBookableItems(secureSwid, EntityStatus.LOCALLY_DELETED)));

        itineraryItems.addAll(personalScheduleItemWrapperTransformer.mapWrappersToItems(
                personalScheduleItemDao.getAllPersonalSchedules(secureSwid, EntityStatus.LOCALLY_DELETED)));

        // Keep only the plans that end (or, lacking an end, start) today or later
        final Date now = this.time.getNowTrimedCalendar().getTime();
        // FluentIterable.filter is lazy, so the predicate runs once per item inside
        // ImmutableList.copyOf. Example: when now is today's trimmed date, an item ending
        // yesterday trims to yesterday and compares below zero, so it is dropped. An item ending
        // today at any hour trims to today, compares equal and is kept.
        return ImmutableList.copyOf(FluentIterable.from(itineraryItems).filter(new Predicate<ItineraryItem>() {
            @Override
            public boolean apply(final ItineraryItem input) {
                // The end date is used when present. Otherwise the start date decides, so an item
                // with only a start is kept through its whole start day.
                final Date dateTime = input.getEndDateTime() != null ? input.getEndDateTime() : input.getStartDateTime();
                return (time.trimTime(dateTime).compareTo(now) >= 0);
            }
        }));
    }
}
