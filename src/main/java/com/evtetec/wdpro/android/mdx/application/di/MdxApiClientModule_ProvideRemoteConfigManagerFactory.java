/*
 * Dagger factory for the RemoteConfigManager binding: get() pulls a ProxyFactory and a
 * RemoteConfigManagerImpl from their providers and passes both to the module's
 * provideRemoteConfigManager, returning its result. The module is an instance whose method is
 * called, and a null result becomes a NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the proxied RemoteConfigManager of MdxApiClientModule.provideRemoteConfigManager.
 */
public final class MdxApiClientModule_ProvideRemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<RemoteConfigManagerImpl> remoteConfigManagerProvider;

  private MdxApiClientModule_ProvideRemoteConfigManagerFactory(MdxApiClientModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<RemoteConfigManagerImpl> remoteConfigManagerProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert remoteConfigManagerProvider != null;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // Arguments are evaluated left to right, so the ProxyFactory provider is asked before the
    // implementation provider, each on every call.
    return Preconditions.checkNotNull(
        module.provideRemoteConfigManager(proxyFactoryProvider.get(), remoteConfigManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private; its asserts check the three arguments for null only when
   * assertions are enabled.
   */
  public static Factory<RemoteConfigManager> create(MdxApiClientModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<RemoteConfigManagerImpl> remoteConfigManagerProvider) {
    return new MdxApiClientModule_ProvideRemoteConfigManagerFactory(module, proxyFactoryProvider,
        remoteConfigManagerProvider);
  }
}
