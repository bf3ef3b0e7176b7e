/*
 * Supplies PersonalScheduleItemWrapperTransformer instances for Dagger. Each get() takes a
 * GuestWrapperTransformer from its provider, constructs a new transformer with it, and runs the
 * members injector on it before returning. The private constructor means create() is the only
 * entry point.
 */
package com.evtetec.wdpro.itinerary_cache.model.transfomer;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PersonalScheduleItemWrapperTransformer_Factory
    implements Factory<PersonalScheduleItemWrapperTransformer> {
  /**
   * Runs after the constructor, so injected members are set on a finished object.
   */
  private final MembersInjector<PersonalScheduleItemWrapperTransformer>
      personalScheduleItemWrapperTransformerMembersInjector;

  /**
   * Read once per get(), not once per factory.
   */
  private final Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;

  @Override
  public final PersonalScheduleItemWrapperTransformer get() {
    // A new transformer on every call; this class keeps no instance.
    return MembersInjectors.injectMembers(
        personalScheduleItemWrapperTransformerMembersInjector,
        new PersonalScheduleItemWrapperTransformer(guestWrapperTransformerProvider.get()));
  }

  private PersonalScheduleItemWrapperTransformer_Factory(
      MembersInjector<PersonalScheduleItemWrapperTransformer>
          personalScheduleItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    // Only checked with JVM assertions enabled; a null otherwise surfaces later in get().
    assert personalScheduleItemWrapperTransformerMembersInjector != null;
    this.personalScheduleItemWrapperTransformerMembersInjector =
        personalScheduleItemWrapperTransformerMembersInjector;
    assert guestWrapperTransformerProvider != null;
    this.guestWrapperTransformerProvider = guestWrapperTransformerProvider;
  }

  /**
   * Static entry point; the argument order must match the private constructor.
   */
  public static Factory<PersonalScheduleItemWrapperTransformer> create(
      MembersInjector<PersonalScheduleItemWrapperTransformer>
          personalScheduleItemWrapperTransformerMembersInjector,
      Provider<GuestWrapperTransformer> guestWrapperTransformerProvider) {
    return new PersonalScheduleItemWrapperTransformer_Factory(
        personalScheduleItemWrapperTransformerMembersInjector,
        guestWrapperTransformerProvider);
  }
}
