/*
 * Builds an MdxAuthenticationEventManager for injection by taking a Context, an Otto Bus and an
 * MdxSession from their providers and passing them to the static
 * MdxPPModule.provideMdxAuthenticationEventManager method. Instances come only from create, which
 * stores the module and the three providers; get then does the work each time it is called.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used by dagger to construct a {@link MdxAuthenticationEventManager}.
 */
public final class MdxPPModule_ProvideMdxAuthenticationEventManagerFactory implements Factory<MdxAuthenticationEventManager> {
  private final MdxPPModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;
  private final Provider<MdxSession> sessionProvider;

  @Override
  public final MdxAuthenticationEventManager get() {
    // Each call reads fresh values from all three providers and calls the provide method again, so
    // nothing is cached here; a null result makes checkNotNull throw a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(MdxPPModule.provideMdxAuthenticationEventManager(contextProvider.get(), busProvider.get(), sessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxPPModule_ProvideMdxAuthenticationEventManagerFactory(final MdxPPModule module, final Provider<Context> contextProvider, final Provider<Bus> busProvider, final Provider<MdxSession> sessionProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static Factory<MdxAuthenticationEventManager> create(final MdxPPModule module, final Provider<Context> contextProvider, final Provider<Bus> busProvider, final Provider<MdxSession> sessionProvider) {
    return new MdxPPModule_ProvideMdxAuthenticationEventManagerFactory(module, contextProvider, busProvider, sessionProvider);
  }
}
