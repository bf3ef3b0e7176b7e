/*
 * Supplies AvatarApiClient instances. Each get call takes a ProxyFactory and an
 * AvatarApiClientImpl from their providers, passes the impl to createProxy, and returns the result
 * cast to the interface. The private constructor means instances come only from the static create
 * method, which hands its three arguments through unchanged.
 */
package com.evtetec.wdpro.family_and_friends_ui.di;

import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsUIModule_ProvideAvatarApiClientFactory implements Factory {
  private final FriendsUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<AvatarApiClientImpl> implProvider;
  
  /**
   * A null from createProxy becomes a NullPointerException with the given message. A proxy that
   * does not implement AvatarApiClient fails the cast with a ClassCastException.
   */
  @Override
  public final Object get() {
    return Preconditions.checkNotNull((AvatarApiClient) proxyFactoryProvider.get().createProxy(
        implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private FriendsUIModule_ProvideAvatarApiClientFactory(FriendsUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<AvatarApiClientImpl> implProvider) {  
    // These null checks run only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;  
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;  
    assert implProvider != null;
    this.implProvider = implProvider;
  }
  
  public static Factory<AvatarApiClient> create(FriendsUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<AvatarApiClientImpl> implProvider) {  
    return new FriendsUIModule_ProvideAvatarApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
