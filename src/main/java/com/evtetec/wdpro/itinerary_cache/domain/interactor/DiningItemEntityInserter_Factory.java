/*
 * Builds DiningItemEntityInserter for Dagger. Each get() pulls one value from each of the three
 * providers, constructs the inserter, then hands it to the members injector before returning it.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DiningItemEntityInserter_Factory implements Factory<DiningItemEntityInserter> {
  private final MembersInjector<DiningItemEntityInserter>
      diningItemEntityInserterMembersInjector;

  private final Provider<GuestDao> guestDaoProvider;

  private final Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider;

  private final Provider<DiningItemDao> diningItemDaoProvider;

  @Override
  public DiningItemEntityInserter get() {
    // A new inserter is made per call. injectMembers runs the members injector on that fresh
    // instance and returns the same instance, so any field or method injection happens after the
    // constructor.
    return MembersInjectors.injectMembers(
        diningItemEntityInserterMembersInjector,
        new DiningItemEntityInserter(
            guestDaoProvider.get(),
            itineraryFacilityItemDaoProvider.get(),
            diningItemDaoProvider.get()));
  }

  private DiningItemEntityInserter_Factory(
      MembersInjector<DiningItemEntityInserter> diningItemEntityInserterMembersInjector,
      Provider<GuestDao> guestDaoProvider,
      Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider,
      Provider<DiningItemDao> diningItemDaoProvider) {  
    // Null checks here are active only with JVM assertions enabled. With them off, a null argument
    // surfaces as a NullPointerException on the first get().
    assert diningItemEntityInserterMembersInjector != null;
    this.diningItemEntityInserterMembersInjector = diningItemEntityInserterMembersInjector;
    assert guestDaoProvider != null;
    this.guestDaoProvider = guestDaoProvider;
    assert itineraryFacilityItemDaoProvider != null;
    this.itineraryFacilityItemDaoProvider = itineraryFacilityItemDaoProvider;
    assert diningItemDaoProvider != null;
    this.diningItemDaoProvider = diningItemDaoProvider;
  }

  /**
   * Sole entry point, as the constructor is private; the arguments are stored unchanged.
   */
  public static Factory<DiningItemEntityInserter> create(
      MembersInjector<DiningItemEntityInserter> diningItemEntityInserterMembersInjector,
      Provider<GuestDao> guestDaoProvider,
      Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider,
      Provider<DiningItemDao> diningItemDaoProvider) {  
    return new DiningItemEntityInserter_Factory(
        diningItemEntityInserterMembersInjector,
        guestDaoProvider,
        itineraryFacilityItemDaoProvider,
        diningItemDaoProvider);
  }
}
