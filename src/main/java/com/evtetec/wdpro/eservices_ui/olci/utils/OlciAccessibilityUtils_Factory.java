/*
 * Builds OlciAccessibilityUtils for Dagger. It stores a Context provider and calls it on every
 * get(), so each instance receives whatever Context the provider yields at that moment.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OlciAccessibilityUtils_Factory implements Factory<OlciAccessibilityUtils> {
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create(). The assert rejects a null provider only when
   * Java assertions are enabled.
   */
  private OlciAccessibilityUtils_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public OlciAccessibilityUtils get() {  
    return new OlciAccessibilityUtils(contextProvider.get());
  }

  public static Factory<OlciAccessibilityUtils> create(Provider<Context> contextProvider) {    
    return new OlciAccessibilityUtils_Factory(contextProvider);
  }
}
