/*
 * Dagger factory that builds a HeaderDelegateAdapter on demand. Each get() call pulls a fresh
 * MdxSession from the injected provider and passes it to the adapter constructor. Callers get
 * instances only through the static create method, because the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import com.evtetec.wdpro.android.mdx.application.MdxSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeaderDelegateAdapter_Factory implements Factory<HeaderDelegateAdapter> {
  private final Provider<MdxSession> sessionProvider;

  @Override
  public HeaderDelegateAdapter get() {
    return new HeaderDelegateAdapter(sessionProvider.get());
  }

  private HeaderDelegateAdapter_Factory(Provider<MdxSession> sessionProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static Factory<HeaderDelegateAdapter> create(Provider<MdxSession> sessionProvider) {
    return new HeaderDelegateAdapter_Factory(sessionProvider);
  }
}
