/*
 * Sets RemoteConfigAPIClientImpl's injected mdxConfig field from a provider. The factory calls it
 * right after construction.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RemoteConfigAPIClientImpl_MembersInjector
    implements MembersInjector<RemoteConfigAPIClientImpl> {
  private final Provider<MdxConfig> mdxConfigProvider;

  public static MembersInjector<RemoteConfigAPIClientImpl> create(
      Provider<MdxConfig> mdxConfigProvider) {
    return new RemoteConfigAPIClientImpl_MembersInjector(mdxConfigProvider);
  }

  @Override
  public void injectMembers(RemoteConfigAPIClientImpl instance) {
    // Fails fast on a null target instead of failing later on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mdxConfig = mdxConfigProvider.get();
  }

  private RemoteConfigAPIClientImpl_MembersInjector(Provider<MdxConfig> mdxConfigProvider) {
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
  }
}
