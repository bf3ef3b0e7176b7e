package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * get() itself builds a new MdxSession on every call.
 */
public final class MdxSession_Factory implements Factory<MdxSession> {
  private final Provider<Context> contextProvider;
  private final Provider<CrashHelper> crashHelperProvider;

  @Override
  public final MdxSession get() {
    return new MdxSession(contextProvider.get(), crashHelperProvider.get());
  }

  private MdxSession_Factory(Provider<Context> contextProvider,
      Provider<CrashHelper> crashHelperProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert crashHelperProvider != null;
    this.crashHelperProvider = crashHelperProvider;
  }

  /**
   * The constructor is private, so create is the only way to obtain this factory.
   */
  public static Factory<MdxSession> create(Provider<Context> contextProvider,
      Provider<CrashHelper> crashHelperProvider) {
    return new MdxSession_Factory(contextProvider, crashHelperProvider);
  }
}
