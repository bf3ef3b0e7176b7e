package com.evtetec.wdpro.facilityui.fragments.detail;

import dagger.internal.Factory;

/**
 * Singleton factory with no dependencies; every get() builds a new instance.
 */
public enum FacilityDescriptionDelegateAdapter_Factory implements Factory<FacilityDescriptionDelegateAdapter> {
  INSTANCE;

  @Override
  public FacilityDescriptionDelegateAdapter get() {
    return new FacilityDescriptionDelegateAdapter();
  }

  public static Factory<FacilityDescriptionDelegateAdapter> create() {
    return INSTANCE;
  }
}
