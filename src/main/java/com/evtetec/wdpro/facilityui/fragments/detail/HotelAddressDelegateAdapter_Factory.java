package com.evtetec.wdpro.facilityui.fragments.detail;

import dagger.internal.Factory;

/**
 * Singleton factory with no dependencies; every get() builds a new instance.
 */
public enum HotelAddressDelegateAdapter_Factory implements Factory<HotelAddressDelegateAdapter> {
  INSTANCE;

  @Override
  public HotelAddressDelegateAdapter get() {
    return new HotelAddressDelegateAdapter();
  }

  public static Factory<HotelAddressDelegateAdapter> create() {
    return INSTANCE;
  }
}
