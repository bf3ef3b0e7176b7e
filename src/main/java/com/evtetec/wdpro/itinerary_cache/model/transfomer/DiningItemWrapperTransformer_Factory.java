/*
 * Supplies DiningItemWrapperTransformer instances to Dagger. Each get() constructs a new
 * transformer with a GuestWrapperTransformer from the provider, then hands it to the members
 * injector before returning it. Instances of the factory are obtained only through create().
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiningItemWrapperTransformer_Factory implements Factory<DiningItemWrapperTransformer> {
  /**
   * Applied to every new instance in get(); MembersInjectors.injectMembers returns the same object
   * it injected.
   */
  private final MembersInjector<DiningItemWrapperTransformer> diningItemWrapperTransformerMembersInjector;
  private final Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;

  @Override
  @SuppressWarnings(value = "unchecked")
  public DiningItemWrapperTransformer get() {
    return MembersInjectors.injectMembers(
        diningItemWrapperTransformerMembersInjector,
        new DiningItemWrapperTransformer(guestWrapperTransformerProvider.get()));
  }

  private DiningItemWrapperTransformer_Factory(MembersInjector<DiningItemWrapperTransformer> diningItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    // Both null checks take effect only with Java assertions enabled; otherwise a null argument is
    // stored as is.
    assert diningItemWrapperTransformerMembersInjector != null; this.diningItemWrapperTransformerMembersInjector = diningItemWrapperTransformerMembersInjector;
    assert guestWrapperTransformerProvider != null; this.guestWrapperTransformerProvider = guestWrapperTransformerProvider;
  }

  public static Factory<DiningItemWrapperTransformer> create(MembersInjector<DiningItemWrapperTransformer> diningItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    return new DiningItemWrapperTransformer_Factory(diningItemWrapperTransformerMembersInjector, guestWrapperTransformerProvider);
  }
}
