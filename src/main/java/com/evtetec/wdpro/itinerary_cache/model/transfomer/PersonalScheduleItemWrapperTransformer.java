/*
 * Maps a PersonalScheduleItemWrapper, which holds cached entities, to a PersonalScheduleItem
 * service model by filling the two builder hooks of ItineraryItemWrapperTransformer. createBuilder
 * starts the builder with the item's id, owner id and type. appendInformationToBuilder adds
 * facility name, entitlement name and description from the personal schedule entity. The
 * GuestWrapperTransformer is passed straight to the base class.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.PersonalScheduleItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.PersonalScheduleItemWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PersonalScheduleItemWrapperTransformer
    extends ItineraryItemWrapperTransformer {

  @Override
  final ItineraryItem.ItineraryBuilder createBuilder(ItineraryItemWrapper wrapper) {
    // Throws ClassCastException for any other wrapper subtype, so only personal schedule wrappers
    // may reach this transformer.
    PersonalScheduleItemWrapper personalScheduleItemWrapper = (PersonalScheduleItemWrapper) wrapper;

    ItineraryItemEntity itineraryItemEntity = personalScheduleItemWrapper.itineraryItem;
    // id and ownerId are unwrapped with getValue(), so a null id or ownerId field throws
    // NullPointerException here.
    return new PersonalScheduleItem.Builder(itineraryItemEntity.id.getValue(),
        itineraryItemEntity.ownerId.getValue(), itineraryItemEntity.type);
  }

  @Override
  final ItineraryItem.ItineraryBuilder appendInformationToBuilder(ItineraryItemWrapper wrapper,
      ItineraryItem.ItineraryBuilder itineraryBuilder) {
    PersonalScheduleItemWrapper personalScheduleItemWrapper = (PersonalScheduleItemWrapper) wrapper;

    // The builder must be the one createBuilder returned; a builder of another kind fails this
    // cast.
    PersonalScheduleItem.Builder builder = (PersonalScheduleItem.Builder) itineraryBuilder;

    PersonalScheduleItemEntity scheduleItemEntity = personalScheduleItemWrapper.personalScheduleItem;

    builder.facilityName(scheduleItemEntity.facilityName)
        .entitlementName(scheduleItemEntity.entitlementName)
        .description(scheduleItemEntity.description);

    return builder;
  }

  /**
   * Package-private, so it is reached through Dagger or from this package.
   */
  @Inject
  PersonalScheduleItemWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer) {
    super(guestWrapperTransformer);
  }
}
