/*
 * Builds AccommodationWrapperTransformer instances for Dagger, pulling a GuestWrapperTransformer
 * from the held provider on every get() call. Because the constructor is private, create() is the
 * only way to obtain the factory.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccommodationWrapperTransformer_Factory implements Factory<AccommodationWrapperTransformer> {
  private final Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;

  @Override
  @SuppressWarnings(value = "unchecked")
  public AccommodationWrapperTransformer get() {
    return new AccommodationWrapperTransformer(
        guestWrapperTransformerProvider.get());
  }

  private AccommodationWrapperTransformer_Factory(Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    // The null check runs only when Java assertions are enabled; otherwise a null provider is
    // stored as is.
    assert guestWrapperTransformerProvider != null; this.guestWrapperTransformerProvider = guestWrapperTransformerProvider;
  }

  public static Factory<AccommodationWrapperTransformer> create(Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    return new AccommodationWrapperTransformer_Factory(guestWrapperTransformerProvider);
  }
}
