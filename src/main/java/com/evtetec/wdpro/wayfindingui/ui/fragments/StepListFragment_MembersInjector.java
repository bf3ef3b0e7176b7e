/*
 * Sets the injected facilityTypes field of a StepListFragment from a Provider, fetching a value on
 * each injectMembers call; create is the only way to build one, since the constructor is private.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import com.evtetec.wdpro.facilityui.model.FacilityType;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class StepListFragment_MembersInjector implements MembersInjector<StepListFragment> {
  private final Provider<List<FacilityType>> facilityTypesProvider;

  private StepListFragment_MembersInjector(Provider<List<FacilityType>> facilityTypesProvider) {
    assert facilityTypesProvider != null;
    this.facilityTypesProvider = facilityTypesProvider;
  }

  @Override
  public void injectMembers(StepListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    // Direct field assignment works because facilityTypes is protected and this class is in the
    // same package.
    instance.facilityTypes = facilityTypesProvider.get();
  }

  public static MembersInjector<StepListFragment> create(Provider<List<FacilityType>> facilityTypesProvider) {  
      return new StepListFragment_MembersInjector(facilityTypesProvider);
  }
}
