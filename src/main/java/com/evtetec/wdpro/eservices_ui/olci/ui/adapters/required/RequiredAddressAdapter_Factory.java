/*
 * Singleton Dagger factory for RequiredAddressAdapter, which needs no dependencies; each get()
 * returns a new adapter.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import dagger.internal.Factory;

public enum RequiredAddressAdapter_Factory implements Factory<RequiredAddressAdapter> {
  INSTANCE;

  @Override
  public RequiredAddressAdapter get() {
    return new RequiredAddressAdapter();
  }

  public static Factory<RequiredAddressAdapter> create() {
    return INSTANCE;
  }
}
