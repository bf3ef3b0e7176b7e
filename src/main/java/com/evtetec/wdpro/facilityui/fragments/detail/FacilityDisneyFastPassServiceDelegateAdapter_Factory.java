package com.evtetec.wdpro.facilityui.fragments.detail;

import dagger.internal.Factory;

/**
 * Singleton factory with no dependencies; every get() builds a new instance.
 */
public enum FacilityDisneyFastPassServiceDelegateAdapter_Factory implements Factory<FacilityDisneyFastPassServiceDelegateAdapter> {
  INSTANCE;

  @Override
  public FacilityDisneyFastPassServiceDelegateAdapter get() {
    return new FacilityDisneyFastPassServiceDelegateAdapter();
  }

  public static Factory<FacilityDisneyFastPassServiceDelegateAdapter> create() {
    return INSTANCE;
  }
}
