/*
 * Turns an availability response into a list of bookable time offers for one restaurant, plus any
 * reasons no time is available. The constructor reads only the first restaurant entry of the
 * response's sorted map. For each offer it parses the service time and keeps the offer's self
 * link, so callers can show the time and book through that link.
 */
package com.evtetec.wdpro.dine.model;

import android.content.Context;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.service.business.dining.DineAvailabilityOffer;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public final class DineAvailabilityPresenter implements Serializable {

    public static final String SELF = "self";
    public static final String REASON_PARTY_SIZE_TOO_LARGE = "PARTY_SIZE_TOO_LARGE";
    public static final String REASON_NO_AVAILABILITY = "NO_AVAILABILITY";

    public final List<Offer> mOffers;

    public List<DineAvailabilityOffer.Restaurant.ReasonUnavailable> reasonsUnavailable;

    /**
     * Leaves mOffers empty and reasonsUnavailable null when there are no restaurants, the first
     * entry is null, or that entry lists no offers or no reasons.
     */
    public DineAvailabilityPresenter(DineAvailabilityOffer dineAvailability) {
        TreeMap<String, DineAvailabilityOffer.Restaurant> restaurants = dineAvailability.restaurants;
        mOffers = new ArrayList<>();

        if (!CollectionsUtils.isNullOrEmpty(restaurants) &&
                restaurants.firstEntry() != null &&
                restaurants.firstEntry().getValue() != null) {
            DineAvailabilityOffer.Restaurant restaurantOffer = restaurants.firstEntry().getValue();
            if (!CollectionsUtils.isNullOrEmpty(restaurantOffer.reasonsUnavailable)) {
                reasonsUnavailable = restaurantOffer.reasonsUnavailable;
            }
            if (!CollectionsUtils.isNullOrEmpty(restaurantOffer.offers)) {
                for (DineAvailabilityOffer.Restaurant.Offer offerItem : restaurantOffer.offers) {
                    final Date date = TimeUtility
                            .parse(TimeUtility.getDiningReservationTimeFormatter(), offerItem.serviceDatetime);
                    // Offers without a self link are dropped, so mOffers can be shorter than the
                    // response's offer list; for example, three offers with one missing its link
                    // yield two.
                    if (offerItem.links.get(SELF) != null) {
                        Offer offer = new Offer(date, offerItem.links.get(SELF).href);
                        mOffers.add(offer);
                    }
                }
            }
        }
    }

    /**
     * As a non-static inner class, each Offer holds a reference to its enclosing presenter, so
     * serializing an Offer also serializes that presenter.
     */
    public final class Offer implements Serializable {
        public final Date mTime;
        public final String mLink;

        public Offer(Date time, String link) {
            mTime = time;
            mLink = link;
        }

        public String getTimeToShow(Context context) {
            final DateFormat timeFormatter = TimeUtility
                    .getShortTimeFormatterBasedOnSystemSettingsDestination(context);
            return timeFormatter.format(mTime);
        }

    }

}
