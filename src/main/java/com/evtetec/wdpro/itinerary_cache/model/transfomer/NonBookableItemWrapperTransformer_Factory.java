/*
 * Supplies NonBookableItemWrapperTransformer instances for Dagger. Each get() takes a
 * GuestWrapperTransformer from its provider, builds a new transformer with it, then runs the
 * members injector over that object before returning it. Both dependencies are fixed once, through
 * create(), because the constructor is private.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NonBookableItemWrapperTransformer_Factory implements Factory<NonBookableItemWrapperTransformer> {
  /**
   * Applied after construction, so any field or method injection runs on an already built
   * transformer.
   */
  private final MembersInjector<NonBookableItemWrapperTransformer>
      nonBookableItemWrapperTransformerMembersInjector;

  /**
   * Queried again on every get(), so whether transformers share one GuestWrapperTransformer
   * depends on this provider.
   */
  private final Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;

  @Override
  public final NonBookableItemWrapperTransformer get() {
    // This factory caches nothing: each call constructs a new transformer.
    return MembersInjectors.injectMembers(
        nonBookableItemWrapperTransformerMembersInjector,
        new NonBookableItemWrapperTransformer(guestWrapperTransformerProvider.get()));
  }

  private NonBookableItemWrapperTransformer_Factory(
      MembersInjector<NonBookableItemWrapperTransformer>
          nonBookableItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    // These asserts only run when JVM assertions are enabled; otherwise a null is stored and fails
    // later inside get().
    assert nonBookableItemWrapperTransformerMembersInjector != null;
    this.nonBookableItemWrapperTransformerMembersInjector =
        nonBookableItemWrapperTransformerMembersInjector;
    assert guestWrapperTransformerProvider != null;
    this.guestWrapperTransformerProvider = guestWrapperTransformerProvider;
  }

  /**
   * The only way to obtain this factory.
   */
  public static Factory<NonBookableItemWrapperTransformer> create(
      MembersInjector<NonBookableItemWrapperTransformer>
          nonBookableItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    return new NonBookableItemWrapperTransformer_Factory(
        nonBookableItemWrapperTransformerMembersInjector, guestWrapperTransformerProvider);
  }
}
