/*
 * Dagger factory for the AvatarManager binding. Each get() takes a ProxyFactory and an
 * AvatarManagerImpl from their providers, wraps the implementation with createProxy, and returns
 * the proxy cast to the AvatarManager interface.
 */
package com.evtetec.wdpro.eservices_ui.olci.component;

import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResortCheckInModule_ProvideAvatarManagerFactory implements Factory<AvatarManager> {
  private final ResortCheckInModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<AvatarManagerImpl> avatarManagerImplProvider;

  private ResortCheckInModule_ProvideAvatarManagerFactory(ResortCheckInModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<AvatarManagerImpl> avatarManagerImplProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert avatarManagerImplProvider != null;
    this.avatarManagerImplProvider = avatarManagerImplProvider;
  }

  @Override
  public AvatarManager get() {
    // Callers receive the proxy, not the implementation. A proxy that does not implement
    // AvatarManager fails the cast with ClassCastException, and a null proxy makes checkNotNull
    // throw NullPointerException with the message shown.
    return Preconditions.checkNotNull((AvatarManager) proxyFactoryProvider.get().createProxy(avatarManagerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvatarManager> create(ResortCheckInModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<AvatarManagerImpl> avatarManagerImplProvider) {
    return new ResortCheckInModule_ProvideAvatarManagerFactory(module, proxyFactoryProvider, avatarManagerImplProvider);
  }
}
