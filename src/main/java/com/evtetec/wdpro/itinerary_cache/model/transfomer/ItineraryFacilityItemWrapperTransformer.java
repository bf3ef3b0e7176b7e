/*
 * Adds the facility fields shared by dining, FastPass and non-bookable items to their builders.
 * Subclasses implement createBuilder and either inherit this appendInformationToBuilder or call it
 * last from their own override. It therefore runs after the type-specific fields and returns the
 * same builder for build().
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryFacilityItemWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

/**
 * {@link ItineraryFacilityItemWrapper} transformer.
 */
abstract class ItineraryFacilityItemWrapperTransformer<E extends ItineraryFacilityItemWrapper, I extends ItineraryItem, B extends
    ItineraryFacilityItem.Builder> extends ItineraryItemWrapperTransformer<E, I, B> {
  ItineraryFacilityItemWrapperTransformer(
        GuestWrapperTransformer guestWrapperTransformer) {
    super(guestWrapperTransformer);
  }

  @Override
  B appendInformationToBuilder(E itineraryWrapper, B builder) {
    ItineraryFacilityItemEntity itineraryFacilityItem = itineraryWrapper.itineraryFacilityItem;
    // facilityId is set again from the same entity field that createBuilder passed to the builder
    // constructor, so the value matches; all other fields are copied as stored.
    builder.facilityName(itineraryFacilityItem.facilityName)
        .facilityId(itineraryFacilityItem.facilityId.getValue())
        .setFacilityAvatarUrl(itineraryFacilityItem.facilityAvatarUrl)
        .land(itineraryFacilityItem.land)
        .location(itineraryFacilityItem.location)
        .resortArea(itineraryFacilityItem.resortArea)
        .resortCheckInTime(itineraryFacilityItem.resortCheckInTime)
        .resortCheckOutTime(itineraryFacilityItem.resortCheckOutTime);
    return builder;
  }

}
