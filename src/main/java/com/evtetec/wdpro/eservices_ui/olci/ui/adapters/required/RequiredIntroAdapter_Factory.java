package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RequiredIntroAdapter that builds a new adapter on each get().
 */
public final class RequiredIntroAdapter_Factory implements Factory<RequiredIntroAdapter> {
  private final Provider<Context> contextProvider;

  @Override
  public RequiredIntroAdapter get() {
    // The Context is read from the provider on every call.
    return new RequiredIntroAdapter(contextProvider.get());
  }

  private RequiredIntroAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Static entry point; it only wraps the provider.
   */
  public static Factory<RequiredIntroAdapter> create(Provider<Context> contextProvider) {  return new RequiredIntroAdapter_Factory(contextProvider);}
}
