/*
 * Supplies ResortItemWrapperTransformer instances for Dagger. Each get() takes a
 * GuestWrapperTransformer and an AccommodationWrapperTransformer from their providers, constructs
 * a new transformer with them, and runs the members injector on it before returning it. All three
 * dependencies are fixed through create(), since the constructor is private.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ResortItemWrapperTransformer_Factory
    implements Factory<ResortItemWrapperTransformer> {
  /**
   * Applied to each new instance after construction.
   */
  private final MembersInjector<ResortItemWrapperTransformer>
      resortItemWrapperTransformerMembersInjector;

  /**
   * Queried on every get(); sharing depends on the provider's scope.
   */
  private final Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;

  /**
   * Also queried per get(), after the guest provider.
   */
  private final Provider<AccommodationWrapperTransformer>
      accommodationWrapperTransformerProvider;

  @Override
  public final ResortItemWrapperTransformer get() {
    // Arguments follow the constructor's order, guest transformer first, then accommodation
    // transformer; swapping the providers would not compile since the types differ.
    return MembersInjectors.injectMembers(
        resortItemWrapperTransformerMembersInjector,
        new ResortItemWrapperTransformer(
            guestWrapperTransformerProvider.get(),
            accommodationWrapperTransformerProvider.get()));
  }

  private ResortItemWrapperTransformer_Factory(
      MembersInjector<ResortItemWrapperTransformer>
          resortItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider,
      Provider<AccommodationWrapperTransformer>
          accommodationWrapperTransformerProvider) {
    // Active only with JVM assertions enabled; without them a null provider is stored and fails
    // later in get().
    assert resortItemWrapperTransformerMembersInjector != null;
    this.resortItemWrapperTransformerMembersInjector =
        resortItemWrapperTransformerMembersInjector;
    assert guestWrapperTransformerProvider != null;
    this.guestWrapperTransformerProvider = guestWrapperTransformerProvider;
    assert accommodationWrapperTransformerProvider != null;
    this.accommodationWrapperTransformerProvider =
        accommodationWrapperTransformerProvider;
  }

  /**
   * Static entry point; parameters mirror the private constructor in the same order.
   */
  public static Factory<ResortItemWrapperTransformer> create(
      MembersInjector<ResortItemWrapperTransformer>
          resortItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider,
      Provider<AccommodationWrapperTransformer>
          accommodationWrapperTransformerProvider) {
    return new ResortItemWrapperTransformer_Factory(
        resortItemWrapperTransformerMembersInjector,
        guestWrapperTransformerProvider,
        accommodationWrapperTransformerProvider);
  }
}
