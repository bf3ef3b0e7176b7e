/*
 * Turns a cached non-bookable row set into a NonBookableItem. Only createBuilder is overridden.
 * After the base class sets the common fields, the inherited facility step supplies the facility
 * details, and no other non-bookable fields are added.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.NonBookableItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.NonBookableItemWrapper;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link NonBookableItemWrapper} transformer
 */
@Singleton
public final class NonBookableItemWrapperTransformer extends ItineraryFacilityItemWrapperTransformer<NonBookableItemWrapper, NonBookableItem, NonBookableItem.Builder> {

  @Inject
  NonBookableItemWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer) {
    super(guestWrapperTransformer);
  }

  @Override
  NonBookableItem.Builder createBuilder(NonBookableItemWrapper itineraryWrapper) {
    ItineraryItemEntity itineraryItem = itineraryWrapper.itineraryItem;
    ItineraryFacilityItemEntity itineraryFacilityItem = itineraryWrapper.itineraryFacilityItem;
    NonBookableItemEntity nonBookableItem = itineraryWrapper.nonBookableItem;
    // entitlementName is the only non-bookable field used; it goes to the builder constructor as
    // stored, alongside the unwrapped ids and facility id.
    return new NonBookableItem.Builder(itineraryItem.id.getValue(), itineraryItem.ownerId.getValue(), itineraryItem.type,
        itineraryFacilityItem.facilityId.getValue(), nonBookableItem.entitlementName);
  }
}
