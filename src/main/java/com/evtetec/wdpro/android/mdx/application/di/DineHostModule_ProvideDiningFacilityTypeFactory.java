/*
 * Dagger factory that returns the dining facility type from the static
 * DineHostModule.provideDiningFacilityType. It can be created only through create, since the
 * constructor is private.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.model.FacilityType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DineHostModule_ProvideDiningFacilityTypeFactory implements
    Factory<FacilityType> {
  private final DineHostModule module;

  @Override
  public final FacilityType get() {  
    // Fails with NullPointerException and this message if the provider ever returns null.
    return Preconditions.checkNotNull(
        DineHostModule.provideDiningFacilityType(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private DineHostModule_ProvideDiningFacilityTypeFactory(DineHostModule module) {  
    assert module != null;
    this.module = module;
  }

  public static Factory<FacilityType> create(DineHostModule module) {  
    return new DineHostModule_ProvideDiningFacilityTypeFactory(module);
  }
}
