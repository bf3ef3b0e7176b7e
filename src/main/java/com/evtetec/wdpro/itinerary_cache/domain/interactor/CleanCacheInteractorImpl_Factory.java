/*
 * Builds CleanCacheInteractorImpl for Dagger. It holds one Provider per constructor argument, and
 * on each get() it asks every provider for a value and passes the four results to the constructor
 * in the same order.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CleanCacheInteractorImpl_Factory implements Factory<CleanCacheInteractorImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ItineraryDatabase> databaseProvider;

  private final Provider<ItineraryCacheDao> itineraryCacheDaoProvider;

  private final Provider<GuestDao> guestDaoProvider;

  /**
   * Creates a new instance on every call; this method itself caches nothing.
   */
  @Override
  public CleanCacheInteractorImpl get() {
    return new CleanCacheInteractorImpl(
        authenticationManagerProvider.get(),
        databaseProvider.get(),
        itineraryCacheDaoProvider.get(),
        guestDaoProvider.get());
  }

  private CleanCacheInteractorImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ItineraryDatabase> databaseProvider,
      Provider<ItineraryCacheDao> itineraryCacheDaoProvider,
      Provider<GuestDao> guestDaoProvider) {  
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails with NullPointerException at the first get().
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert itineraryCacheDaoProvider != null;
    this.itineraryCacheDaoProvider = itineraryCacheDaoProvider;
    assert guestDaoProvider != null;
    this.guestDaoProvider = guestDaoProvider;
  }

  /**
   * The only way to obtain this factory, since the constructor is private.
   */
  public static Factory<CleanCacheInteractorImpl> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ItineraryDatabase> databaseProvider,
      Provider<ItineraryCacheDao> itineraryCacheDaoProvider,
      Provider<GuestDao> guestDaoProvider) {  
    return new CleanCacheInteractorImpl_Factory(
        authenticationManagerProvider,
        databaseProvider,
        itineraryCacheDaoProvider,
        guestDaoProvider);
  }
}
