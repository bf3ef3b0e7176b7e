/*
 * Maps a ResortItemWrapper to a ResortItem service model through the base class's builder hooks.
 * createBuilder starts the builder with the itinerary entity's id, owner id and type, plus the
 * resort entity's reservation number, status and travel plan id. appendInformationToBuilder adds
 * the confirmation number, olciEligibility and the accommodation list, converting each
 * AccommodationWrapper with the injected AccommodationWrapperTransformer. The
 * GuestWrapperTransformer goes to the base class.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ResortItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.AccommodationWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ResortItemWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ResortItemWrapperTransformer extends ItineraryItemWrapperTransformer {

  /**
   * Set once in the constructor and read by the anonymous mapping function below.
   */
  final AccommodationWrapperTransformer accommodationWrapperTransformer;

  @Override
  final ItineraryItem.ItineraryBuilder createBuilder(ItineraryItemWrapper wrapper) {
    // Any other wrapper subtype throws ClassCastException here.
    ResortItemWrapper resortItemWrapper = (ResortItemWrapper) wrapper;
    ItineraryItemEntity itineraryItemEntity = resortItemWrapper.itineraryItem;
    ResortItemEntity resortItemEntity = resortItemWrapper.resortItem;
    // Each getValue() call needs a non-null wrapper field; a null reservationNumber, travelPlanId,
    // id or ownerId throws NullPointerException.
    return new ResortItem.Builder(
        itineraryItemEntity.id.getValue(), itineraryItemEntity.ownerId.getValue(),
        itineraryItemEntity.type, resortItemEntity.reservationNumber.getValue(),
        resortItemEntity.status, resortItemEntity.travelPlanId.getValue());
  }

  @Override
  final ItineraryItem.ItineraryBuilder appendInformationToBuilder(ItineraryItemWrapper wrapper,
      ItineraryItem.ItineraryBuilder itineraryBuilder) {
    final ResortItemWrapper resortItemWrapper = (ResortItemWrapper) wrapper;
    // The builder must be the one createBuilder produced, or this cast fails.
    ResortItem.Builder builder = (ResortItem.Builder) itineraryBuilder;
    ResortItemEntity resortItemEntity = resortItemWrapper.resortItem;

    // confirmationNumber is unwrapped too, so it must not be null.
    builder
        .confirmationNumber(resortItemEntity.confirmationNumber.getValue())
        .olciEligibility(resortItemEntity.olciEligibility)
        .accommodations(
            FluentIterable.from(resortItemWrapper.accommodations).transform(
                new Function<AccommodationWrapper, Accommodation>() {
                  @Override
                  public Accommodation apply(AccommodationWrapper input) {
                    return accommodationWrapperTransformer.transform(input);
                  }
                }).toList());
    return builder;
  }

  /**
   * Package-private constructor used by the factory.
   */
  @Inject
  ResortItemWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer,
      AccommodationWrapperTransformer accommodationWrapperTransformer) {
    super(guestWrapperTransformer);
    this.accommodationWrapperTransformer = accommodationWrapperTransformer;
  }
}
