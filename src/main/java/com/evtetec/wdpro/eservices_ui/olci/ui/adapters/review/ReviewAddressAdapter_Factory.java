/*
 * Stateless Dagger factory: a single enum instance whose get builds a new ReviewAddressAdapter on
 * every call.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import dagger.internal.Factory;

public enum ReviewAddressAdapter_Factory implements Factory<ReviewAddressAdapter> {
  INSTANCE;

  @Override
  public ReviewAddressAdapter get() {
    return new ReviewAddressAdapter();
  }

  public static Factory<ReviewAddressAdapter> create() {
    return INSTANCE;
  }
}
