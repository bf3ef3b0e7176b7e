/*
 * Dagger factory for WaitTimeManagerImpl that keeps a session provider and a wait-time client
 * provider, asserts, when assertions are enabled, that neither is null, and on each get() builds a
 * new manager from their current values. Instances come only through create, because the
 * constructor is private.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.facility.business.WaitTimesApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WaitTimeManagerImpl_Factory implements Factory<WaitTimeManagerImpl> {
  private final Provider<MdxSession> sessionProvider;
  private final Provider<WaitTimesApiClient> waitTimeClientProvider;

  private WaitTimeManagerImpl_Factory(Provider<MdxSession> sessionProvider, Provider<WaitTimesApiClient> waitTimeClientProvider) {
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert waitTimeClientProvider != null;
    this.waitTimeClientProvider = waitTimeClientProvider;
  }

  @Override
  public WaitTimeManagerImpl get() {
    return new WaitTimeManagerImpl(sessionProvider.get(), waitTimeClientProvider.get());
  }

  public static Factory<WaitTimeManagerImpl> create(Provider<MdxSession> sessionProvider, Provider<WaitTimesApiClient> waitTimeClientProvider) {  
    return new WaitTimeManagerImpl_Factory(sessionProvider, waitTimeClientProvider);
  }
}
