/*
 * Dagger members injector that sets the facilityTypes field of a PreviewMapFragment from a single
 * provider. create wraps that provider, and each injectMembers call asks it for a value once and
 * assigns the result.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import com.evtetec.wdpro.facilityui.model.FacilityType;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class PreviewMapFragment_MembersInjector implements MembersInjector {
  private final Provider<List<FacilityType>> facilityTypesProvider;

  @Override
  public final void injectMembers(Object instance) {
    // The cast comes before the null check: a null instance casts to null and reaches the check,
    // while any object that is not a PreviewMapFragment fails here with ClassCastException.
    final PreviewMapFragment previewMapFragment = (PreviewMapFragment) instance;
    if (previewMapFragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    previewMapFragment.facilityTypes = facilityTypesProvider.get();
  }

  private PreviewMapFragment_MembersInjector(
      Provider<List<FacilityType>> facilityTypesProvider) {
    // The non-null rule is checked only when assertions are enabled at runtime; otherwise a null
    // provider fails later, in injectMembers.
    assert facilityTypesProvider != null;
    this.facilityTypesProvider = facilityTypesProvider;
  }

  public static MembersInjector<PreviewMapFragment> create(
      Provider<List<FacilityType>> facilityTypesProvider) {
    return new PreviewMapFragment_MembersInjector(facilityTypesProvider);
  }
}
