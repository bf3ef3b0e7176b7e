/*
 * Supplies AuthenticatorListener by passing a freshly fetched AuthenticatorHandler to the static
 * CoreModule.provideAuthenticatorListener on every get(), with no caching here.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideAuthenticatorListenerFactory implements Factory<AuthenticatorListener> {
  private final CoreModule module;

  private final Provider<AuthenticatorHandler> handlerProvider;

  private CoreModule_ProvideAuthenticatorListenerFactory(
      CoreModule module,
      Provider<AuthenticatorHandler> handlerProvider) {  
    assert module != null;
    this.module = module;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public AuthenticatorListener get() {  
    // Preconditions.checkNotNull turns a null from the module method into a NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        CoreModule.provideAuthenticatorListener(handlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to build this factory; the module is checked for null only when assertions are
   * on.
   */
  public static Factory<AuthenticatorListener> create(
      CoreModule module,
      Provider<AuthenticatorHandler> handlerProvider) {  
    return new CoreModule_ProvideAuthenticatorListenerFactory(module, handlerProvider);
  }
}
