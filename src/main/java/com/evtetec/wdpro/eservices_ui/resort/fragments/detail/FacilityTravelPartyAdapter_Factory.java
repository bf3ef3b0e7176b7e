/*
 * Creates a FacilityTravelPartyAdapter for dependency injection from a context provider and an
 * accessibility utils provider. create stores both providers, and each get call asks them again
 * and builds a new adapter, so no instance is cached here.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilityTravelPartyAdapter_Factory implements Factory<FacilityTravelPartyAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider;

  private FacilityTravelPartyAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider fails
    // later inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert resortAccessibilityUtilsProvider != null;
    this.resortAccessibilityUtilsProvider = resortAccessibilityUtilsProvider;
  }

  @Override
  public FacilityTravelPartyAdapter get() {
    return new FacilityTravelPartyAdapter(contextProvider.get(), resortAccessibilityUtilsProvider.get());
  }

  public static Factory<FacilityTravelPartyAdapter> create(
      Provider<Context> contextProvider,
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    return new FacilityTravelPartyAdapter_Factory(contextProvider, resortAccessibilityUtilsProvider);
  }
}
