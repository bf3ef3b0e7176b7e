/*
 * Produces the UserApiClient binding by sending a UserApiClientImpl through
 * ProxyFactory.createProxy and casting the result to UserApiClient. Both providers are consulted
 * afresh on each get(), and create() forwards its arguments to the private constructor.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.UserApiClient;
import com.evtetec.wdpro.android.mdx.business.UserApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideUserApiClientFactory implements Factory<UserApiClient> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<UserApiClientImpl> userApiClientProvider;

  @Override
  public UserApiClient get() {
    // checkNotNull turns a null proxy into a NullPointerException carrying this message. A proxy
    // that does not implement UserApiClient raises ClassCastException at the cast.
    return Preconditions.checkNotNull((UserApiClient) proxyFactoryProvider.get().createProxy(userApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The null checks here are Java asserts, active only with assertions enabled.
   */
  private MdxApiClientModule_ProvideUserApiClientFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClientImpl> userApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
  }

  public static Factory<UserApiClient> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<UserApiClientImpl> userApiClientProvider) {
    return new MdxApiClientModule_ProvideUserApiClientFactory(module, proxyFactoryProvider, userApiClientProvider);
  }
}
