/*
 * Builds FastPassItemEntityInserter objects for Dagger in two steps: create() stores a members
 * injector and providers for the guest, facility-item and fast-pass DAOs, and each get() asks
 * those providers for values, passes them to the constructor and then runs the members injector on
 * the new object. Nothing is cached here, so every get() call constructs a new inserter and
 * queries each provider again.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FastPassItemEntityInserter_Factory implements Factory<FastPassItemEntityInserter> {
  private final MembersInjector<FastPassItemEntityInserter> fastPassItemEntityInserterMembersInjector;
  private final Provider<GuestDao> guestDaoProvider;
  private final Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider;
  private final Provider<FastPassItemDao> fastPassItemDaoProvider;

  @SuppressWarnings("unchecked")
  public FastPassItemEntityInserter get() {
    // Arguments must follow the inserter constructor's parameter order: GuestDao, then
    // ItineraryFacilityItemDao, then FastPassItemDao.
    FastPassItemEntityInserter instance =
        new FastPassItemEntityInserter(
            guestDaoProvider.get(),
            itineraryFacilityItemDaoProvider.get(),
            fastPassItemDaoProvider.get());
    // Member injection runs only after construction, so anything it fills in is not yet set while
    // the constructor body runs.
    MembersInjectors.<FastPassItemEntityInserter>injectMembers(
        fastPassItemEntityInserterMembersInjector, instance);
    return instance;
  }

  /**
   * The only way to obtain this factory, since the constructor below is private.
   */
  public static Factory<FastPassItemEntityInserter> create(
      MembersInjector<FastPassItemEntityInserter> fastPassItemEntityInserterMembersInjector,
      Provider<GuestDao> guestDaoProvider,
      Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider,
      Provider<FastPassItemDao> fastPassItemDaoProvider) {
    return new FastPassItemEntityInserter_Factory(
        fastPassItemEntityInserterMembersInjector,
        guestDaoProvider,
        itineraryFacilityItemDaoProvider,
        fastPassItemDaoProvider);
  }

  private FastPassItemEntityInserter_Factory(
      MembersInjector<FastPassItemEntityInserter> fastPassItemEntityInserterMembersInjector,
      Provider<GuestDao> guestDaoProvider,
      Provider<ItineraryFacilityItemDao> itineraryFacilityItemDaoProvider,
      Provider<FastPassItemDao> fastPassItemDaoProvider) {
    // These are assert statements, so they check nothing unless assertions are enabled; without
    // them a null provider would surface as a NullPointerException the first time get() calls it.
    assert fastPassItemEntityInserterMembersInjector != null;
    this.fastPassItemEntityInserterMembersInjector = fastPassItemEntityInserterMembersInjector;
    assert guestDaoProvider != null;
    this.guestDaoProvider = guestDaoProvider;
    assert itineraryFacilityItemDaoProvider != null;
    this.itineraryFacilityItemDaoProvider = itineraryFacilityItemDaoProvider;
    assert fastPassItemDaoProvider != null;
    this.fastPassItemDaoProvider = fastPassItemDaoProvider;
  }
}
