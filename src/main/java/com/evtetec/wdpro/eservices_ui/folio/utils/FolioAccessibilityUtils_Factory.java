/*
 * Dagger factory that builds a new FolioAccessibilityUtils on each get() call, using the Context
 * the provider returns at that moment.
 */
package com.evtetec.wdpro.eservices_ui.folio.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolioAccessibilityUtils_Factory implements Factory<FolioAccessibilityUtils> {
  private final Provider<Context> contextProvider;

  private FolioAccessibilityUtils_Factory(Provider<Context> contextProvider) {
    // The assert fires only when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FolioAccessibilityUtils get() {
    return new FolioAccessibilityUtils(contextProvider.get());
  }

  public static Factory<FolioAccessibilityUtils> create(Provider<Context> contextProvider) {
    return new FolioAccessibilityUtils_Factory(contextProvider);
  }
}
