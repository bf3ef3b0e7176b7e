/*
 * Supplies PinsAdapter instances for injection: create wraps two providers, and each call to get
 * pulls a Context and an OlciAccessibilityUtils from them and builds a new adapter, so no instance
 * is kept between calls.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAccessibilityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinsAdapter_Factory implements Factory<PinsAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<OlciAccessibilityUtils> olciAccessibilityUtilsProvider;

  @Override
  public PinsAdapter get() {
    return new PinsAdapter(contextProvider.get(), olciAccessibilityUtilsProvider.get());
  }

  private PinsAdapter_Factory(
      Provider<Context> contextProvider, Provider<OlciAccessibilityUtils> olciAccessibilityUtilsProvider) {
    // Java assertions run only when enabled, so without them a null provider shows up later as a
    // NullPointerException inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert olciAccessibilityUtilsProvider != null;
    this.olciAccessibilityUtilsProvider = olciAccessibilityUtilsProvider;
  }

  public static Factory<PinsAdapter> create(
      Provider<Context> contextProvider, Provider<OlciAccessibilityUtils> olciAccessibilityUtilsProvider) {
    return new PinsAdapter_Factory(
        contextProvider, olciAccessibilityUtilsProvider);
  }
}
