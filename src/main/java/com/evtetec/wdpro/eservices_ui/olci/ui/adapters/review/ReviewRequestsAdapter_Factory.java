/*
 * Dagger factory that builds a ReviewRequestsAdapter from a Context provider; create wraps the
 * provider, and each get call builds a new adapter with the Context the provider returns at that
 * moment.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewRequestsAdapter_Factory implements Factory<ReviewRequestsAdapter> {
  private final Provider<Context> contextProvider;

  private ReviewRequestsAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewRequestsAdapter get() {
    return new ReviewRequestsAdapter(contextProvider.get());
  }

  public static Factory<ReviewRequestsAdapter> create(Provider<Context> contextProvider) {
    return new ReviewRequestsAdapter_Factory(contextProvider);
  }
}
