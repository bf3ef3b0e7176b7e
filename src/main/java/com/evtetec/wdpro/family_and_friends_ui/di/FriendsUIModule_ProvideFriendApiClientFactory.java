/*
 * Supplies FriendApiClient instances. On every get it pulls the ProxyFactory and a
 * FriendApiClientImpl from their providers, wraps the impl through createProxy, and casts the
 * result to FriendApiClient. Construction goes only through the static create method, whose
 * arguments are kept as given in the three final fields.
 */
package com.evtetec.wdpro.family_and_friends_ui.di;

import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsUIModule_ProvideFriendApiClientFactory implements Factory {
  private final FriendsUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FriendApiClientImpl> implProvider;
  
  @Override
  public final Object get() {
    // A null proxy throws NullPointerException carrying the message. A proxy without the
    // FriendApiClient interface throws ClassCastException at the cast.
    return Preconditions.checkNotNull((FriendApiClient) proxyFactoryProvider.get().createProxy(
        implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private FriendsUIModule_ProvideFriendApiClientFactory(FriendsUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendApiClientImpl> implProvider) {
    // The asserts reject null arguments only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;    
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;    
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  public static Factory<FriendApiClient> create(FriendsUIModule module,
      Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendApiClientImpl> implProvider) {
    return new FriendsUIModule_ProvideFriendApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
