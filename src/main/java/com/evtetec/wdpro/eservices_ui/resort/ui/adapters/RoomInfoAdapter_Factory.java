/*
 * A Dagger factory that holds two providers and, on each get() call, builds a new RoomInfoAdapter
 * from whatever Context and ResortAccessibilityUtils those providers return at that moment.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomInfoAdapter_Factory implements Factory<RoomInfoAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider;

  private RoomInfoAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    // These asserts only run when the JVM has assertions enabled, so normally a null provider is
    // stored and only surfaces when get() calls it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert resortAccessibilityUtilsProvider != null;
    this.resortAccessibilityUtilsProvider = resortAccessibilityUtilsProvider;
  }

  @Override
  public RoomInfoAdapter get() {
    return new RoomInfoAdapter(contextProvider.get(), resortAccessibilityUtilsProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static Factory<RoomInfoAdapter> create(
      Provider<Context> contextProvider,
      Provider<ResortAccessibilityUtils> resortAccessibilityUtilsProvider) {
    return new RoomInfoAdapter_Factory(contextProvider, resortAccessibilityUtilsProvider);
  }
}
