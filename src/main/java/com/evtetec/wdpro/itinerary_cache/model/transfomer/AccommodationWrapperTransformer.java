/*
 * Rebuilds an Accommodation from its cached entity row and its guest links. Scalar fields are
 * copied straight from the entity, with id, facilityId and room unwrapped through getValue(). Each
 * guest link is turned into a Guest by AccommodationGuestWrapperFunction, which reads
 * guestWrapperTransformer back through this instance.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.AccommodationWrapper;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.google.common.collect.FluentIterable;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link AccommodationWrapper} transformer.
 */
@Singleton
public final class AccommodationWrapperTransformer {
  /**
   * Read by AccommodationGuestWrapperFunction to fill the per-guest fields.
   */
  final GuestWrapperTransformer guestWrapperTransformer;

  @Inject
  AccommodationWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer) {
    this.guestWrapperTransformer = guestWrapperTransformer;
  }

  /**
   * Rebuilds the accommodation from its cached row, with one guest per accommodation guest link.
   */
  final Accommodation transform(AccommodationWrapper wrapper) {
    AccommodationEntity entity = wrapper.accommodationEntity;
    // Id, status and facility id go to the Builder constructor and the rest go to setters.
    // toList() builds the guest list eagerly, in the same order as wrapper.guests.
    return new Accommodation.Builder(entity.id.getValue(), entity.status, entity.facilityId.getValue())
        .name(entity.name)
        .arrivalDateTime(entity.arrivalDateTime)
        .departureDateTime(entity.departureDateTime)
        .resortArea(entity.resortArea)
        .resortCheckInTime(entity.resortCheckInTime)
        .resortCheckOutTime(entity.resortCheckOutTime)
        .room(entity.room.getValue())
        .packageEntitlement(entity.packageEntitlement)
        .partyMix(entity.partyMix)
        .guests(FluentIterable.from(wrapper.guests).transform(new AccommodationGuestWrapperFunction(this)).toList())
        .build();
  }
}
