/*
 * create always returns the single INSTANCE, whose get builds a new CTADelegateAdapter on each
 * call.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public enum CTADelegateAdapter_Factory implements Factory<CTADelegateAdapter> {
  INSTANCE;

  @Override
  public CTADelegateAdapter get() {
    return new CTADelegateAdapter();
  }

  public static Factory<CTADelegateAdapter> create() {
    return INSTANCE;
  }
}
