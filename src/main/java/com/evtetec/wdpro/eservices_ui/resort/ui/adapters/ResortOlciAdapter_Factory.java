/*
 * Dagger factory that creates a new ResortOlciAdapter on each get call, using a Context taken from
 * the stored provider. Because the factory sits in the same package, it can reach the adapter's
 * package-private constructor.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResortOlciAdapter_Factory implements Factory<ResortOlciAdapter> {
  private final Provider<Context> contextProvider;

  private ResortOlciAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResortOlciAdapter get() {
    return new ResortOlciAdapter(contextProvider.get());
  }

  public static Factory<ResortOlciAdapter> create(Provider<Context> contextProvider) {
    return new ResortOlciAdapter_Factory(contextProvider);
  }
}
