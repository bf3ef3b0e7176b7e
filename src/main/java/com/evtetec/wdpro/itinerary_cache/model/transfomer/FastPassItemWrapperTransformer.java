/*
 * Turns a cached FastPass row set into a FastPassItem in two steps, like the other facility item
 * transformers. createBuilder supplies the constructor arguments, including status and subType
 * from the FastPass entity. appendInformationToBuilder then adds the remaining FastPass fields
 * before the parent class's facility step runs.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.FastPassItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.FastPassItemWrapper;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link FastPassItemWrapper} transformer
 */
@Singleton
public final class FastPassItemWrapperTransformer extends ItineraryFacilityItemWrapperTransformer<FastPassItemWrapper, FastPassItem, FastPassItem.Builder> {

  @Inject
  FastPassItemWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer) {
    super(guestWrapperTransformer);
  }

  @Override
  FastPassItem.Builder createBuilder(FastPassItemWrapper itineraryWrapper) {
    ItineraryItemEntity itineraryItem = itineraryWrapper.itineraryItem;
    ItineraryFacilityItemEntity itineraryFacilityItem = itineraryWrapper.itineraryFacilityItem;
    FastPassItemEntity fastPassItem = itineraryWrapper.fastPassItem;
    // Only id, owner id and facility id are unwrapped with getValue(); status and subType are
    // passed as stored.
    return new FastPassItem.Builder(itineraryItem.id.getValue(), itineraryItem.ownerId.getValue(), itineraryItem.type,
        itineraryFacilityItem.facilityId.getValue(), fastPassItem.status, fastPassItem.subType);

  }

  @Override
  FastPassItem.Builder appendInformationToBuilder(FastPassItemWrapper itineraryWrapper, FastPassItem.Builder builder) {
    FastPassItemEntity fastPassItem = itineraryWrapper.fastPassItem;
    // guestsWithRedemptionsRemaining is the only field here unwrapped with getValue(); the three
    // flags are copied directly.
    builder.allDay(fastPassItem.allDay)
        .multipleExperiences(fastPassItem.multipleExperiences)
        .multipleLocations(fastPassItem.multipleLocations)
        .guestsWithRedemptionsRemaining(fastPassItem.guestsWithRedemptionsRemaining.getValue());
    // Returns the same builder after the parent has added the facility fields.
    return super.appendInformationToBuilder(itineraryWrapper, builder);
  }
}
