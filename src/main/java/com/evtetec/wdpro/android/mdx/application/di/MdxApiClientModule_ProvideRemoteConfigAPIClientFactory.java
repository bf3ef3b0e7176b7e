/*
 * Dagger factory that binds RemoteConfigAPIClient to what the module makes of a
 * RemoteConfigAPIClientImpl. get() takes the implementation from its provider, passes it to the
 * module's provideRemoteConfigAPIClient and returns the result, or throws a NullPointerException
 * on null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClient;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the RemoteConfigAPIClient of MdxApiClientModule.provideRemoteConfigAPIClient.
 */
public final class MdxApiClientModule_ProvideRemoteConfigAPIClientFactory implements Factory<RemoteConfigAPIClient> {
  private final MdxApiClientModule module;

  private final Provider<RemoteConfigAPIClientImpl> remoteConfigAPIClientProvider;

  private MdxApiClientModule_ProvideRemoteConfigAPIClientFactory(MdxApiClientModule module,
      Provider<RemoteConfigAPIClientImpl> remoteConfigAPIClientProvider) {
    assert module != null;
    this.module = module;
    assert remoteConfigAPIClientProvider != null;
    this.remoteConfigAPIClientProvider = remoteConfigAPIClientProvider;
  }

  @Override
  public RemoteConfigAPIClient get() {
    // Unlike the CoreModule factories, this calls an instance method, so the module given to
    // create is used here. With assertions off, a null module only fails at this line, with a
    // NullPointerException.
    return Preconditions.checkNotNull(module.provideRemoteConfigAPIClient(remoteConfigAPIClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigAPIClient> create(MdxApiClientModule module,
      Provider<RemoteConfigAPIClientImpl> remoteConfigAPIClientProvider) {
    return new MdxApiClientModule_ProvideRemoteConfigAPIClientFactory(module, remoteConfigAPIClientProvider);
  }
}
