/*
 * A stateless factory: create returns the one enum constant, and every get constructs a fresh
 * FacilityCardDelegateAdapter.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.internal.Factory;

public enum FacilityCardDelegateAdapter_Factory implements Factory<FacilityCardDelegateAdapter> {
  INSTANCE;

  @Override
  public FacilityCardDelegateAdapter get() {
    return new FacilityCardDelegateAdapter();
  }

  public static Factory<FacilityCardDelegateAdapter> create() {
    return INSTANCE;
  }
}
