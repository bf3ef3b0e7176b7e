/*
 * The checker needs no dependencies, so one enum constant serves as the factory: create() always
 * returns INSTANCE and get() builds a new checker on each call.
 */
package com.evtetec.wdpro.park.util;

import dagger.internal.Factory;

public enum GooglePlayServicesChecker_Factory implements Factory<GooglePlayServicesChecker> {
  INSTANCE;

  @Override
  public GooglePlayServicesChecker get() {
    return new GooglePlayServicesChecker();
  }

  public static Factory<GooglePlayServicesChecker> create() {
    return INSTANCE;
  }
}
