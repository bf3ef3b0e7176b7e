/*
 * Turns a DineAvailabilityOffer into a list of bookable times and any reasons a table is
 * unavailable. The constructor reads only the restaurant with the lowest key in the offer's
 * TreeMap. Each source offer that has both a parsed service time and a "self" link becomes one
 * Offer, in source order. Callers then use getTimeToShow on each Offer to get display text.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.model;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.service.business.dining.DineAvailabilityOffer;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * Presenter model class for the DineAvailability Offer object
 */
public final class DineAvailabilityPresenter implements Serializable {

    /**
     * Never null: it is set to an empty list before any check, so it stays empty when the input
     * has no restaurant or no usable offers.
     */
    public final List<Offer> mOffers;
    /**
     * Stays null unless the chosen restaurant has a list that passes
     * CollectionsUtils.isNullOrEmpty, so callers must null-check it before reading the REASON_
     * codes.
     */
    public List<DineAvailabilityOffer.Restaurant.ReasonUnavailable> reasonsUnavailable;

    public final class Offer implements Serializable {
        public final Date mTime;
        public final String mLink;

        public Offer(Date time, String link) {
            mTime = time;
            mLink = link;
        }

        /**
         * Builds a new Orlando formatter in DEFAULT_TIME_FORMAT on each call and formats mTime
         * with it.
         */
        public final String getTimeToShow() {
            DateFormat formatter = TimeUtility.createOrlandoFormatter(TimeUtility.DateTimeFormatterEnum.DEFAULT_TIME_FORMAT);
            return formatter.format(mTime);
        }
    }

    /**
     * Key into an offer's links map whose href becomes Offer.mLink.
     */
    public static final String SELF = "self";

    public static final String REASON_NO_AVAILABILITY = "NO_AVAILABILITY";

    public static final String REASON_PARTY_SIZE_TOO_LARGE = "PARTY_SIZE_TOO_LARGE";

    public DineAvailabilityPresenter(final DineAvailabilityOffer dineAvailability) {
        TreeMap<String, DineAvailabilityOffer.Restaurant> restaurants = dineAvailability.restaurants;
        mOffers = new ArrayList<>();

        // TreeMap.firstEntry returns the entry with the smallest key, or null when the map is
        // empty. Only that one restaurant is used, even when the map holds several.
        if (!CollectionsUtils.isNullOrEmpty(restaurants) && restaurants.firstEntry() != null && restaurants.firstEntry().getValue() != null) {
            DineAvailabilityOffer.Restaurant restaurant = restaurants.firstEntry().getValue();
            if (!CollectionsUtils.isNullOrEmpty(restaurant.reasonsUnavailable)) {
                reasonsUnavailable = restaurant.reasonsUnavailable;
            }
            if (!CollectionsUtils.isNullOrEmpty(restaurant.offers)) {
                List<DineAvailabilityOffer.Restaurant.Offer> offerList = restaurant.offers;
                Date date = null;
                for (DineAvailabilityOffer.Restaurant.Offer offerItem : offerList) {
                    if (!TextUtils.isEmpty(offerItem.serviceDatetime)) {
                        // Service times are parsed with the Orlando formatter in
                        // RESERVATION_DINING_TIME_FORMAT.
                        DateFormat formatter = TimeUtility.createOrlandoFormatter(TimeUtility.DateTimeFormatterEnum.RESERVATION_DINING_TIME_FORMAT);
                        date = TimeUtility.parse(formatter, offerItem.serviceDatetime);
                    }
                    // For example, three source offers, where one has no "self" link and two have
                    // both fields, give two Offers, kept in list order.
                    if (!CollectionsUtils.isNullOrEmpty(offerItem.links)
                            && offerItem.links.get(SELF) != null && date != null) {
                        Offer offer = new Offer(date, offerItem.links.get(SELF).href);
                        mOffers.add(offer);
                    }
                }
            }

        }
    }

}
