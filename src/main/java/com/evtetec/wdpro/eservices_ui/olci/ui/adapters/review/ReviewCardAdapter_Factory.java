package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ReviewCardAdapter with the provided Context on each get call
 * and then runs the members injector on it before returning it.
 */
public final class ReviewCardAdapter_Factory implements Factory<ReviewCardAdapter> {
  private final MembersInjector<ReviewCardAdapter> reviewCardAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private ReviewCardAdapter_Factory(
      MembersInjector<ReviewCardAdapter> reviewCardAdapterMembersInjector,
      Provider<Context> contextProvider) {
    assert reviewCardAdapterMembersInjector != null;
    this.reviewCardAdapterMembersInjector = reviewCardAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewCardAdapter get() {
    // The constructor is package-private, so only code in this package, such as this factory, can
    // create the adapter; injection runs after construction so members it sets are present on the
    // returned instance.
    return MembersInjectors.injectMembers(
        reviewCardAdapterMembersInjector,
        new ReviewCardAdapter(contextProvider.get()));
  }

  public static Factory<ReviewCardAdapter> create(
      MembersInjector<ReviewCardAdapter> reviewCardAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new ReviewCardAdapter_Factory(reviewCardAdapterMembersInjector, contextProvider);
  }
}
