/*
 * Turns a DineAvailabilityOffer into a list of bookable times, each paired with a link, and keeps
 * the reasons the restaurant is unavailable. Only the first entry of the restaurants TreeMap, the
 * one with the lowest key, is read. Each offer's service datetime is parsed with a
 * "yyyy-MM-dd'T'HH:mm:ss" pattern and stored together with the href of its "self" link.
 */
package com.evtetec.wdpro.dine.ui.commons.model;

import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.service.business.dining.DineAvailabilityOffer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * 
 *         Presenter for a DineAvailabilityOffer
 * 
 */
public final class DineAvailabilityPresenter implements Serializable {

	public static final String SELF = "self";

	public static final String REASON_NO_AVAILABILITY = "NO_AVAILABILITY";
	public static final String REASON_PARTY_SIZE_TOO_LARGE = "PARTY_SIZE_TOO_LARGE";

	public final List<Offer> mOffers;
	/**
	 * Stays null unless the first restaurant has a non-empty list of reasons.
	 */
	public List<DineAvailabilityOffer.Restaurant.ReasonUnavailable> reasonsUnavailable;

	public DineAvailabilityPresenter(DineAvailabilityOffer dineAvailability) {
		TreeMap<String, DineAvailabilityOffer.Restaurant> restaurant = dineAvailability.restaurants;

		mOffers = new ArrayList<>();

		// These checks guard against a null or empty map and a null first value before anything is
		// read.
		if (!CollectionsUtils.isNullOrEmpty(restaurant) && restaurant.firstEntry() != null && restaurant.firstEntry().getValue() != null) {
			DineAvailabilityOffer.Restaurant availabilityRestaurant = restaurant.firstEntry().getValue();
			if (!CollectionsUtils.isNullOrEmpty(availabilityRestaurant.reasonsUnavailable)) {
				reasonsUnavailable = availabilityRestaurant.reasonsUnavailable;
			}

			if (!CollectionsUtils.isNullOrEmpty(availabilityRestaurant.offers)) {
				for (final DineAvailabilityOffer.Restaurant.Offer offerItem : availabilityRestaurant.offers) {
					final Date date = TimeUtility.parse(
							TimeUtility.createDestinationFormatter("yyyy-MM-dd'T'HH:mm:ss"), offerItem.serviceDatetime);
					// Offers without a "self" link are skipped, so mOffers can be shorter than the
					// source list.
					if (offerItem.links.get(SELF) != null) {
						final Offer offer = new Offer(date, offerItem.links.get(SELF).href);
						mOffers.add(offer);
					}

				}
			}
		}
	}

	/**
	 * Offer is a non-static inner class, so each instance holds its enclosing presenter, and
	 * serializing an Offer also serializes that presenter.
	 */
	public final class Offer implements Serializable {

		public final Date mTime;
		public final String mLink;

		public Offer(Date time, String link) {
			this.mTime = time;
			this.mLink = link;
		}
		
		/**
		 * Returns the time of this Offer formatted as "HH:mm"
		 */
		public final String getTimeToShow() {
			// The time is shown on a 24-hour clock, for example 19:05.
			return TimeUtility.formatDate(mTime, "HH:mm");
		}
	}

}
