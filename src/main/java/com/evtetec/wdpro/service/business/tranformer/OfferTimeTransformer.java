/*
 * Supplies a stateless Guava function that ExperienceOfferSetsTransformer applies to each offer
 * set; only the first offer of a set is read, and any later offers are ignored.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.business.model.OfferResponse;
import com.evtetec.wdpro.service.business.model.OfferSetResponse;
import com.evtetec.wdpro.service.model.OfferTime;
import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns an offer set into the {@link OfferTime} of its first offer.
 */
public final class OfferTimeTransformer {

  public static Function<OfferSetResponse, OfferTime> getTransformOfferTimeFunction() {
    return new Function<OfferSetResponse, OfferTime>() {
      @Override
      public OfferTime apply(OfferSetResponse offerResponse) {
        // Needs at least one offer: an empty list throws IndexOutOfBoundsException.
        OfferResponse offerResult = offerResponse.offers.get(0);
        // Null conflict and schedule lists become empty lists, so OfferTime never receives null
        // for them.
        List guestConflicts = 
            (offerResult.guestConflicts != null ? offerResult.guestConflicts
                : new ArrayList());
        List impactedScheduleItems = 
            (offerResult.impactedScheduleItems != null ? offerResult.impactedScheduleItems
                : new ArrayList());
        // A null locked flag counts as locked, and only an explicit false yields unlocked.
        Boolean locked = offerResponse.locked;
        // These ids come from the offer's own facility and location, so they
        // can differ per offer set.
        String facilityDbid = ExperienceTransformer.createDbId(offerResult.facilityId,
            offerResult.facilityType);
        // A location equal to the facility id reuses the facility db id; any other location
        // becomes locationId;entityType=viewing-area.
        String viewingAreaDbid = ExperienceTransformer.createLocationDbId(
            offerResult.facilityId, offerResult.locationId, facilityDbid);
        return new OfferTime(offerResponse.offerSetId, offerResult.getStartDateTime(),
            offerResult.getEndDateTime(), (offerResult.showStartTime != null
                ? new Date(offerResult.showStartTime.getTime()) : null),
            (offerResult.showEndTime != null
                ? new Date(offerResult.showEndTime.getTime()) : null), 
            locked == null || locked, guestConflicts, impactedScheduleItems, 
            viewingAreaDbid);
      }
    };
  }
}
