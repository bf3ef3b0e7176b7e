/*
 * Base class for turning cached itinerary rows into API itinerary items. mapWrappersToItems drives
 * each conversion in a fixed order: the subclass's createBuilder makes a builder with its required
 * values, and the common item fields and guests are set here. The subclass's
 * appendInformationToBuilder then adds type-specific fields before build(). Guests are converted
 * through the shared GuestWrapperTransformer.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link ItineraryItemWrapper} transformer.
 */
public abstract class ItineraryItemWrapperTransformer<E extends ItineraryItemWrapper, I extends ItineraryItem, B extends ItineraryItem.ItineraryBuilder> {

  final GuestWrapperTransformer guestWrapperTransformer;

  ItineraryItemWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer) {
    this.guestWrapperTransformer = guestWrapperTransformer;
  }

  /**
   * Returns a new mutable list in input order; an empty input gives an empty list.
   */
  public final List<I> mapWrappersToItems(List<E> itemWrappers) {
    List<I> items = new ArrayList<>();
    for (E itemWrapper : itemWrappers) {
      ItineraryItemEntity itineraryItem = itemWrapper.itineraryItem;
      B builder = createBuilder(itemWrapper);
      builder.manageable(itineraryItem.manageable)
          .startDateTime(itineraryItem.startDateTime)
          .endDateTime(itineraryItem.endDateTime)
          .partyMix(itineraryItem.partyMix)
          .guests(ImmutableList.copyOf(FluentIterable.from(itemWrapper.guests).transform(new Function<ItineraryGuestWrapper, Guest>() {
            @Override
            public Guest apply(ItineraryGuestWrapper from) {
              // Uses only the first guest of each guest link; an empty guests collection makes
              // next() throw NoSuchElementException and aborts the whole mapping.
              Guest.Builder guestBuilder = guestWrapperTransformer.fillInformationOnGuestBuilder(new Guest.Builder(), from.guests.iterator().next());
              guestBuilder.roles(ImmutableList.copyOf(FluentIterable.from(from.roles).transform(new Function<ItineraryGuestRoleEntity, String>() {
                @Override
                public String apply(ItineraryGuestRoleEntity from) {
                  // Unlike accommodation roles, item roles are unwrapped with getValue().
                  return from.role.getValue();
                }
              })));
              return guestBuilder.build();
            }
          })))
          .links(itineraryItem.links);
      items.add((I) appendInformationToBuilder(itemWrapper, builder).build());
    }
    return items;
  }

  abstract B appendInformationToBuilder(E itineraryWrapper, B builder);

  abstract B createBuilder(E itineraryWrapper);
}
