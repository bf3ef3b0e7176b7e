/*
 * Builds MdxSession instances for Dagger's object graph. create stores three providers, and each
 * get call asks every provider for a value and passes the three results, in order, to the
 * MdxSession constructor.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdxSession_Factory implements Factory<MdxSession> {
  private final Provider<Context> contextProvider;
  private final Provider<CrashHelper> crashHelperProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  @Override
  public final MdxSession get() {
    // Each call builds a new MdxSession, and nothing here caches it. Each provider is asked again
    // on every call.
    return new MdxSession(contextProvider.get(), crashHelperProvider.get(), authenticationManagerProvider.get());
  }

  private MdxSession_Factory(Provider<Context> contextProvider,
      Provider<CrashHelper> crashHelperProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    // These asserts run only when assertions are enabled, so otherwise a null provider is stored
    // and fails with NullPointerException at get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * This is the only way to obtain the factory, because the constructor is private.
   */
  public static Factory<MdxSession> create(Provider<Context> contextProvider,
      Provider<CrashHelper> crashHelperProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new MdxSession_Factory(contextProvider, crashHelperProvider, authenticationManagerProvider);
  }
}
