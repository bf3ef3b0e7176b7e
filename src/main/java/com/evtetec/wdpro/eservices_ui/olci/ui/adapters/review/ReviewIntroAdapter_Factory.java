package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import dagger.internal.Factory;

/**
 * Stateless Dagger factory: its single enum instance builds a new ReviewIntroAdapter each time get
 * is called.
 */
public enum ReviewIntroAdapter_Factory implements Factory<ReviewIntroAdapter> {
  INSTANCE;

  @Override
  public ReviewIntroAdapter get() {
    return new ReviewIntroAdapter();
  }

  public static Factory<ReviewIntroAdapter> create() {
    return INSTANCE;
  }
}
