/*
 * Dagger factory for ResortAddressAdapter, kept as a single enum constant; get returns a new
 * adapter on every call because the adapter needs no dependencies.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import dagger.internal.Factory;

public enum ResortAddressAdapter_Factory implements Factory<ResortAddressAdapter> {
  INSTANCE;

  @Override
  public ResortAddressAdapter get() {
    return new ResortAddressAdapter();
  }

  public static Factory<ResortAddressAdapter> create() {
    return INSTANCE;
  }
}
