/*
 * Turns a cached dining row set into a DiningItem. createBuilder fills the builder's constructor
 * arguments from the itinerary, facility and dining entities. The base mapWrappersToItems then
 * adds the common item fields, and appendInformationToBuilder adds the dining flags before
 * delegating to the facility step.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.DiningItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.DiningItemWrapper;
import com.evtetec.wdpro.service.model.dining.DiningItem;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link DiningItemWrapper} transformer
 */
@Singleton
public final class DiningItemWrapperTransformer extends ItineraryFacilityItemWrapperTransformer<DiningItemWrapper, DiningItem, DiningItem.Builder> {

  @Inject
  DiningItemWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer) {
    super(guestWrapperTransformer);
  }

  @Override
  DiningItem.Builder createBuilder(DiningItemWrapper itineraryWrapper) {
    ItineraryItemEntity itineraryItem = itineraryWrapper.itineraryItem;
    ItineraryFacilityItemEntity itineraryFacilityItem = itineraryWrapper.itineraryFacilityItem;
    DiningItemEntity diningItem = itineraryWrapper.diningItem;
    // Id, owner id, facility id and confirmation number are unwrapped with getValue(); type and
    // mealPeriod pass through as stored.
    return new DiningItem.Builder(itineraryItem.id.getValue(), itineraryItem.ownerId.getValue(), itineraryItem.type,
        itineraryFacilityItem.facilityId.getValue(), diningItem.confirmationNumber.getValue(),
        diningItem.mealPeriod);
  }

  @Override
  DiningItem.Builder appendInformationToBuilder(DiningItemWrapper itineraryWrapper, DiningItem.Builder builder) {
    DiningItemEntity diningItem = itineraryWrapper.diningItem;
    // creditCardGuaranteed is passed as stored, while both flag fields are unwrapped with
    // getValue().
    builder.creditCardGuaranteed(diningItem.creditCardGuaranteed)
        .hasAllergies(diningItem.hasAllergies.getValue())
        .hasSpecialRequests(diningItem.hasSpecialRequests.getValue());
    // The parent override adds facility name, location and resort fields, so dropping this call
    // would leave them unset.
    return super.appendInformationToBuilder(itineraryWrapper, builder);
  }

}
