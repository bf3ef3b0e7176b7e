/*
 * Supplies InsertItineraryItemsInteractorImpl objects from two providers, one for the
 * authentication manager and one for the itinerary item inserter. Unlike the fast-pass inserter
 * factory it has no member injection step, and get() keeps nothing, so each call constructs a new
 * object.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsertItineraryItemsInteractorImpl_Factory
    implements Factory<InsertItineraryItemsInteractorImpl> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider;

  @SuppressWarnings("unchecked")
  public InsertItineraryItemsInteractorImpl get() {
    // Both providers are asked for values on every get(), in the order of the constructor's
    // parameters.
    return new InsertItineraryItemsInteractorImpl(
        authenticationManagerProvider.get(), itineraryItemEntityInserterProvider.get());
  }

  public static Factory<InsertItineraryItemsInteractorImpl> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider) {
    return new InsertItineraryItemsInteractorImpl_Factory(
        authenticationManagerProvider, itineraryItemEntityInserterProvider);
  }

  private InsertItineraryItemsInteractorImpl_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ItineraryItemEntityInserter> itineraryItemEntityInserterProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails at its
    // first get().
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert itineraryItemEntityInserterProvider != null;
    this.itineraryItemEntityInserterProvider = itineraryItemEntityInserterProvider;
  }
}
