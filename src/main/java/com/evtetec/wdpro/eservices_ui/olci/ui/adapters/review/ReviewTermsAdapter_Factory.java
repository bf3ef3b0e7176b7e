/*
 * Stateless Dagger factory held as a single enum instance; create always returns INSTANCE, and
 * each get builds a new ReviewTermsAdapter.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import dagger.internal.Factory;

public enum ReviewTermsAdapter_Factory implements Factory<ReviewTermsAdapter> {
  INSTANCE;

  @Override
  public ReviewTermsAdapter get() {  
    return new ReviewTermsAdapter();
  }

  public static Factory<ReviewTermsAdapter> create() {  
    return INSTANCE;
  }
}
