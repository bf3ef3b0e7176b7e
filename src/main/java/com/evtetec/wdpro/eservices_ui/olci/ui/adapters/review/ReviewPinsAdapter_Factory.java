package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import dagger.internal.Factory;

/**
 * Stateless Dagger factory: the single enum instance creates a new ReviewPinsAdapter on every get
 * call.
 */
public enum ReviewPinsAdapter_Factory implements Factory<ReviewPinsAdapter> {
  INSTANCE;

  @Override
  public ReviewPinsAdapter get() {
    return new ReviewPinsAdapter();
  }

  public static Factory<ReviewPinsAdapter> create() {
    return INSTANCE;
  }
}
