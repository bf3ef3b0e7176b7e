/*
 * Dagger factory that builds a new ResortAccessibilityUtils on each get call, asking the provider
 * for the Context every time. Instances come only through create, since the constructor is
 * private.
 */
package com.evtetec.wdpro.eservices_ui.resort.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortAccessibilityUtils_Factory implements Factory<ResortAccessibilityUtils> {
  private final Provider<Context> contextProvider;

  private ResortAccessibilityUtils_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResortAccessibilityUtils get() {
    return new ResortAccessibilityUtils(contextProvider.get());
  }

  public static Factory<ResortAccessibilityUtils> create(Provider<Context> contextProvider) {
    return new ResortAccessibilityUtils_Factory(contextProvider);
  }
}
