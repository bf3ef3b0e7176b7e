/*
 * Dagger factory that builds a fresh ReviewAdapter on each get call from the provided delegate
 * list and then runs the members injector on it. Both dependencies are stored once by create; the
 * asserts check them only when assertions are enabled.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.List;

import javax.inject.Provider;

public final class ReviewAdapter_Factory implements Factory<ReviewAdapter> {
  private final MembersInjector<ReviewAdapter> reviewAdapterMembersInjector;

  private final Provider<List<ReviewDelegateAdapter>> adaptersProvider;

  private ReviewAdapter_Factory(
      MembersInjector<ReviewAdapter> reviewAdapterMembersInjector,
      Provider<List<ReviewDelegateAdapter>> adaptersProvider) {
    assert reviewAdapterMembersInjector != null;
    this.reviewAdapterMembersInjector = reviewAdapterMembersInjector;
    assert adaptersProvider != null;
    this.adaptersProvider = adaptersProvider;
  }

  @Override
  public ReviewAdapter get() {
    // Construction comes first so the injector works on a complete instance, and the injected
    // instance is what is returned.
    return MembersInjectors.injectMembers(
        reviewAdapterMembersInjector,
        new ReviewAdapter(adaptersProvider.get()));
  }

  public static Factory<ReviewAdapter> create(
      MembersInjector<ReviewAdapter> reviewAdapterMembersInjector,
      Provider<List<ReviewDelegateAdapter>> adaptersProvider) {
    return new ReviewAdapter_Factory(reviewAdapterMembersInjector, adaptersProvider);
  }
}
