/*
 * Dagger factory whose single INSTANCE creates a new stateless GuestWrapperTransformer on every
 * get() call.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import dagger.internal.Factory;

public enum GuestWrapperTransformer_Factory implements Factory<GuestWrapperTransformer> {
  INSTANCE;

  @Override
  public GuestWrapperTransformer get() {
    return new GuestWrapperTransformer();
  }

  public static Factory<GuestWrapperTransformer> create() {
    return INSTANCE;
  }
}
