/*
 * Dagger Factory that produces a new RequiredPinsAdapter on each get() call, using the Context the
 * provider supplies at that moment.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequiredPinsAdapter_Factory implements Factory<RequiredPinsAdapter> {
  private final Provider<Context> contextProvider;

  private RequiredPinsAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequiredPinsAdapter get() {
    return new RequiredPinsAdapter(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to obtain the factory.
   */
  public static Factory<RequiredPinsAdapter> create(Provider<Context> contextProvider) {
    return new RequiredPinsAdapter_Factory(contextProvider);
  }
}
