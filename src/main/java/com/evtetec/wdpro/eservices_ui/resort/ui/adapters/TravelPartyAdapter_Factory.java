/*
 * A Dagger factory for TravelPartyAdapter. It stores a Context provider and a
 * ResortAccessibilityUtils provider, and each get() call builds a new adapter from their current
 * values.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TravelPartyAdapter_Factory implements Factory<TravelPartyAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider;

  private TravelPartyAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    // These asserts are checked only when assertions are enabled. Otherwise a null provider is
    // accepted here and fails later in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert resortAccessibilityUtilsProvider != null;
    this.resortAccessibilityUtilsProvider = resortAccessibilityUtilsProvider;
  }

  @Override
  public TravelPartyAdapter get() {
    // Both providers are called on every get(), so each returned adapter is a separate instance.
    return new TravelPartyAdapter(contextProvider.get(), resortAccessibilityUtilsProvider.get());
  }

  public static Factory<TravelPartyAdapter> create(
      Provider<Context> contextProvider,
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    return new TravelPartyAdapter_Factory(contextProvider, resortAccessibilityUtilsProvider);
  }
}
