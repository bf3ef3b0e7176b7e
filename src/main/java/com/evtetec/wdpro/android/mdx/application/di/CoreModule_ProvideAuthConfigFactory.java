/*
 * Dagger factory that derives the AuthConfig from an MdxConfig: get() fetches the config from its
 * provider, passes it to the static CoreModule.provideAuthConfig and returns the result, rejecting
 * null with a NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AuthConfig of CoreModule.provideAuthConfig.
 */
public final class CoreModule_ProvideAuthConfigFactory implements Factory<AuthConfig> {
  private final CoreModule module;
  private final Provider<MdxConfig> mdxConfigProvider;

  private CoreModule_ProvideAuthConfigFactory(CoreModule module, Provider<MdxConfig> mdxConfigProvider) {
    assert module != null;
    this.module = module;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
  }

  @Override
  public AuthConfig get() {
    // Called on every get(); the factory keeps no copy of the AuthConfig it returned before.
    return Preconditions.checkNotNull(CoreModule.provideAuthConfig(mdxConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Null arguments are caught by the constructor's asserts only when assertions are on.
   */
  public static Factory<AuthConfig> create(CoreModule module, Provider<MdxConfig> mdxConfigProvider) {
    return new CoreModule_ProvideAuthConfigFactory(module, mdxConfigProvider);
  }
}
