/*
 * Dagger factory for RequiredArrivalAdapter that builds a new adapter on each get().
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequiredArrivalAdapter_Factory implements Factory<RequiredArrivalAdapter> {
  private final Provider<Context> contextProvider;

  @Override
  public RequiredArrivalAdapter get() {
    // The Context is fetched from the provider on every call rather than stored once.
    return new RequiredArrivalAdapter(contextProvider.get());
  }

  private RequiredArrivalAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Static entry point; it only wraps the given provider.
   */
  public static Factory<RequiredArrivalAdapter> create(Provider<Context> contextProvider) {  return new RequiredArrivalAdapter_Factory(contextProvider);}
}
