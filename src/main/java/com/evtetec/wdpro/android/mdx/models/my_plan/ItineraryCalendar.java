/*
 * Stores itinerary items grouped by day, keyed by a yyyy-MM-dd string in a sorted map, and answers
 * per-day, per-guest and per-facility queries. Every lookup formats its Date through the injected
 * Time with the same pattern, so stored keys must use that pattern too. The per-guest-and-date
 * query also removes null items and items that started on an earlier day from the stored lists,
 * which changes what the other queries later see.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class ItineraryCalendar {

    /**
     * Because each key runs year, month, day with fixed-width digits, plain string order here is
     * also calendar order.
     */
    private TreeMap<String, List<ItineraryItem>> entries = Maps.newTreeMap();

    /**
     * Captured once, when the calendar is built.
     */
    private Date lastUpdate = Calendar.getInstance().getTime();

    private final Time time;

    public ItineraryCalendar(Time time) {
        this.time = time;
    }

    /**
     * Each date's list replaces any list already stored for that date rather than being merged
     * into it. A null map fails the check with a NullPointerException.
     */
    @Deprecated
    public void addCalendarEntries(Multimap<String, ItineraryItem> multiMap) {
        Preconditions.checkNotNull(multiMap);
        for (String date : multiMap.keySet()) {
            List<ItineraryItem> itineraryItem = Lists.newArrayList(multiMap.get(date));
            entries.put(date, itineraryItem);
        }
    }

    /**
     * Returns a new list of that day's items in which at least one of the listed guests
     * participates. A day with no entry gives an empty list.
     */
    public List<ItineraryItem> getItineraryItemsForGuestsAndDate(final List<String> guests, final Date date) {
        List<ItineraryItem> items = entries.get(time.createFormatter("yyyy-MM-dd").format(date));

        final List<ItineraryItem> filteredItems = new ArrayList<ItineraryItem>();
        if (items != null) {
            Iterator<ItineraryItem> itemsIterator = items.iterator();

            while (itemsIterator.hasNext()) {
                final ItineraryItem itineraryItem = itemsIterator.next();
                // Null items and items that started on an earlier day are taken out of the stored
                // list through the iterator, so later calls no longer see them.
                if (itineraryItem != null && !itineraryItem.isBeforeToday()) {
                    if (itineraryItem.guestsParticipatesOn(guests)) {
                        filteredItems.add(itineraryItem);
                    }
                } else {
                    itemsIterator.remove();
                }
            }
        }
        return filteredItems;
    }

    public TreeMap<String, List<ItineraryItem>> getEntries() {
        return entries;
    }

    public TreeMap<String, List<ItineraryItem>> getEntriesForUser(String userXId) {
        Preconditions.checkNotNull(userXId);
        return getEntriesForUsers(Lists.newArrayList(userXId));
    }

    /**
     * Builds a new map that keeps only the days with at least one matching item. Each kept list is
     * a fresh copy, but the items in it are the same objects. A null item in a stored list would
     * throw inside the predicate.
     */
    public TreeMap<String, List<ItineraryItem>> getEntriesForUsers(final List<String> userXIds) {
        Preconditions.checkNotNull(entries);

        final TreeMap<String, List<ItineraryItem>> filteredEntries = Maps.newTreeMap();

        for (final String key : entries.keySet()) {
            final Iterable<ItineraryItem> filteredItems = Iterables.filter(entries.get(key),
                    new Predicate<ItineraryItem>() {
                        @Override
                        public boolean apply(ItineraryItem item) {
                            return item.guestsParticipatesOn(userXIds);
                        }
                    });
            if (filteredItems.iterator().hasNext()) {
                filteredEntries.put(key, Lists.newArrayList(filteredItems));
            }
        }
        return filteredEntries;
    }

    public Date getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Returns an immutable list of that day's items at the given facility. A missing day, an empty
     * day, or a null or empty facility id each give an empty list.
     */
    public List<ItineraryItem> getFacilityItineraryItemsForDate(final String facilityId, final Date date) {
        List<ItineraryItem> items = entries.get(time.createFormatter("yyyy-MM-dd").format(date));

        List<ItineraryItem> returnList = Collections.emptyList();

        if (items != null && !items.isEmpty()) {
            Iterable<ItineraryItem> elements = Iterables.filter(items, new Predicate<ItineraryItem>() {

                @Override
                public boolean apply(ItineraryItem itineraryItem) {
                    // Rejecting null items here also keeps them out of the ImmutableList builder,
                    // which does not accept null elements.
                    return TextUtils.isEmpty(facilityId)||itineraryItem == null ? false : facilityId.equals(itineraryItem
                            .getFacilityId());
                }
            });
            returnList = new ImmutableList.Builder<ItineraryItem>().addAll(elements).build();
        }

        return returnList;
    }

}
