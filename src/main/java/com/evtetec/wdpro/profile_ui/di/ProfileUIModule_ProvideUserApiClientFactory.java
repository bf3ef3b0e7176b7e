/*
 * Provides UserApiClient through ProfileUIModule.provideUserApiClient, which each get() feeds with
 * a ProxyFactory and a UserApiClientImpl from the stored providers. A null outcome is rejected.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.business.UserApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideUserApiClientFactory implements Factory<UserApiClient> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Source of the concrete client; ProfileManagerImpl_Factory and
   * ProfileManagerAsyncApiCallsImpl_Factory take the UserApiClient interface, not this
   * implementation type.
   */
  private final Provider<UserApiClientImpl> implProvider;

  private ProfileUIModule_ProvideUserApiClientFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<UserApiClientImpl> implProvider) {
    // Effective only with assertions enabled (-ea).
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public UserApiClient get() {
    // An exception from either provider propagates out of get() before the module is called; a
    // null module result becomes a NullPointerException.
    return Preconditions.checkNotNull(module.provideUserApiClient(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserApiClient> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<UserApiClientImpl> implProvider) {
    return new ProfileUIModule_ProvideUserApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
