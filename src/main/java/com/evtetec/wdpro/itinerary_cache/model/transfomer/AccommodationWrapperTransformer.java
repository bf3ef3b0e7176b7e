package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * {@link AccommodationWrapper} transformer.
 */
@Singleton
public final class AccommodationWrapperTransformer {
  /**
   * Read directly by AccommodationGuestWrapperFunction to fill in guest details.
   */
  final GuestWrapperTransformer guestWrapperTransformer;

  @Inject
  AccommodationWrapperTransformer(GuestWrapperTransformer guestWrapperTransformer) {
    this.guestWrapperTransformer = guestWrapperTransformer;
  }

}
