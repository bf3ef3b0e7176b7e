package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that asks its Context provider for a Context on each get call and builds a new
 * ReviewArrivalAdapter with it; the provider is checked by assert only when assertions are
 * enabled.
 */
public final class ReviewArrivalAdapter_Factory implements Factory<ReviewArrivalAdapter> {
  private final Provider<Context> contextProvider;

  private ReviewArrivalAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewArrivalAdapter get() {
    return new ReviewArrivalAdapter(contextProvider.get());
  }

  public static Factory<ReviewArrivalAdapter> create(Provider<Context> contextProvider) {
    return new ReviewArrivalAdapter_Factory(contextProvider);
  }
}
