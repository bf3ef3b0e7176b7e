/*
 * Supplies FastPassItemWrapperTransformer instances to Dagger the same way the dining factory
 * does. Each get() call makes a fresh transformer from the provided GuestWrapperTransformer and
 * passes it through the members injector.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassItemWrapperTransformer_Factory implements Factory<FastPassItemWrapperTransformer> {
  private final MembersInjector<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerMembersInjector;
  private final Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;

  @Override
  @SuppressWarnings(value = "unchecked")
  public FastPassItemWrapperTransformer get() {
    // The provider is queried once per call, so which guest transformer is passed in depends on
    // that provider's own scoping.
    return MembersInjectors.injectMembers(
        fastPassItemWrapperTransformerMembersInjector,
        new FastPassItemWrapperTransformer(guestWrapperTransformerProvider.get()));
  }

  private FastPassItemWrapperTransformer_Factory(MembersInjector<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    // These checks run only under Java assertions.
    assert fastPassItemWrapperTransformerMembersInjector != null; this.fastPassItemWrapperTransformerMembersInjector = fastPassItemWrapperTransformerMembersInjector;
    assert guestWrapperTransformerProvider != null; this.guestWrapperTransformerProvider = guestWrapperTransformerProvider;
  }

  /**
   * Public entry point, since the constructor is private.
   */
  public static Factory<FastPassItemWrapperTransformer> create(MembersInjector<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    return new FastPassItemWrapperTransformer_Factory(fastPassItemWrapperTransformerMembersInjector, guestWrapperTransformerProvider);
  }
}
