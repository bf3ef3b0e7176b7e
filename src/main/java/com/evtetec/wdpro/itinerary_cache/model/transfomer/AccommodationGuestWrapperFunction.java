/*
 * Converts one accommodation guest link into an API Guest. The guest's own fields come from the
 * GuestWrapperTransformer, reached through the owning transformer, and the role list is built from
 * the link's role rows.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.AccommodationGuestWrapper;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

/**
 * transform from AccommodationGuestWrapper to Guest
 */
final class AccommodationGuestWrapperFunction implements Function<AccommodationGuestWrapper, Guest> {

  final AccommodationWrapperTransformer transformer;

  AccommodationGuestWrapperFunction(AccommodationWrapperTransformer transformer) {
    this.transformer = transformer;
  }

  @Override
  public Guest apply(AccommodationGuestWrapper from) {
    // Only the first element of guests is used and any others are ignored; an empty collection
    // makes next() throw NoSuchElementException.
    Guest.Builder guestBuilder = transformer.guestWrapperTransformer.fillInformationOnGuestBuilder(
        new Guest.Builder(), from.guests.iterator().next());
    // ImmutableList.copyOf evaluates the lazy transform at once and throws NullPointerException if
    // any role string is null.
    guestBuilder.roles(ImmutableList.copyOf(FluentIterable.from(from.roles).transform(new Function<AccommodationGuestRoleEntity, String>() {
      @Override
      public String apply(AccommodationGuestRoleEntity from) {
        return from.role;
      }
    })));
    return guestBuilder.build();
  }
}
