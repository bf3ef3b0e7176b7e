package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that fetches a Context from its provider on each get call and builds a new
 * ReviewNotificationsAdapter with it; the provider is checked by assert only when assertions are
 * enabled.
 */
public final class ReviewNotificationsAdapter_Factory implements Factory<ReviewNotificationsAdapter> {
  private final Provider<Context> contextProvider;

  private ReviewNotificationsAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReviewNotificationsAdapter get() {
    return new ReviewNotificationsAdapter(contextProvider.get());
  }

  public static Factory<ReviewNotificationsAdapter> create(Provider<Context> contextProvider) {
    return new ReviewNotificationsAdapter_Factory(contextProvider);
  }
}
