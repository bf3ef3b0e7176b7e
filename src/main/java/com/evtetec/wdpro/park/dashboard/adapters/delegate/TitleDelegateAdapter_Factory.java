/*
 * Builds a TitleDelegateAdapter from a Context provider. The provider is asked again on each
 * get(), which creates a new adapter every time. Because the constructor is private, create() is
 * the only way to get the factory.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.content.Context;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class TitleDelegateAdapter_Factory implements Factory<TitleDelegateAdapter> {

  private final Provider<Context> contextProvider;

  private TitleDelegateAdapter_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TitleDelegateAdapter get() {
    return new TitleDelegateAdapter(contextProvider.get());
  }

  public static Factory<TitleDelegateAdapter> create(Provider<Context> contextProvider) {
    return new TitleDelegateAdapter_Factory(contextProvider);
  }
}
