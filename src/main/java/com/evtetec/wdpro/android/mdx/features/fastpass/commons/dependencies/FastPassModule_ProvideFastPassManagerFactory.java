/*
 * Supplies the FastPass manager as a proxy that the proxy factory wraps around an implementation
 * taken from the manager provider. Both providers are asked again on every get call, so a new
 * proxy results unless they are scoped.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastPassModule_ProvideFastPassManagerFactory
    implements Factory<FastPassManager> {
  private final FastPassModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FastPassManagerImpl> managerProvider;

  private FastPassModule_ProvideFastPassManagerFactory(
      FastPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FastPassManagerImpl> managerProvider) {
    // Assertions are on only when the runtime enables them; without that, a null provider fails
    // later inside get with a NullPointerException.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
  }

  @Override
  public FastPassManager get() {
    // The cast to the manager interface throws ClassCastException if the proxy does not implement
    // it; a null proxy makes checkNotNull throw with the message shown.
    return Preconditions.checkNotNull(
        (FastPassManager) proxyFactoryProvider.get().createProxy(managerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FastPassManager> create(
      FastPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FastPassManagerImpl> managerProvider) {
    return new FastPassModule_ProvideFastPassManagerFactory(
        module, proxyFactoryProvider, managerProvider);
  }
}
