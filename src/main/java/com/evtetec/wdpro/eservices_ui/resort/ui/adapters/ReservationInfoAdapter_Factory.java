/*
 * Dagger factory that builds a new ReservationInfoAdapter on each get call. It takes a
 * ResortAccessibilityUtils from the stored provider at that moment, so the provider decides
 * whether adapters share one instance.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationInfoAdapter_Factory implements Factory<ReservationInfoAdapter> {
  private final Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider;

  private ReservationInfoAdapter_Factory(
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    // This check runs only when the JVM has assertions enabled; otherwise a null provider fails
    // later, in get.
    assert resortAccessibilityUtilsProvider != null;
    this.resortAccessibilityUtilsProvider = resortAccessibilityUtilsProvider;
  }

  @Override
  public ReservationInfoAdapter get() {
    return new ReservationInfoAdapter(resortAccessibilityUtilsProvider.get());
  }

  public static Factory<ReservationInfoAdapter> create(
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    return new ReservationInfoAdapter_Factory(resortAccessibilityUtilsProvider);
  }
}
