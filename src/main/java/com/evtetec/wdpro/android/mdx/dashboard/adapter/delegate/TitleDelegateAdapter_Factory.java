/*
 * Supplies TitleDelegateAdapter instances through dagger's Factory. On each get it takes a Context
 * from the stored provider and builds a new adapter.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TitleDelegateAdapter_Factory implements Factory<TitleDelegateAdapter> {
  private final Provider<Context> contextProvider;

  private TitleDelegateAdapter_Factory(Provider<Context> contextProvider) {  
    // Only checked when Java assertions are enabled; a null provider otherwise fails later in get.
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
