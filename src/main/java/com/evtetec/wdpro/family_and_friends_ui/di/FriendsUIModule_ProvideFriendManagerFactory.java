/*
 * Supplies the FriendManager used elsewhere. Each get obtains a ProxyFactory and a
 * FriendManagerImpl from their providers, asks createProxy to wrap the impl, and casts the wrapper
 * to FriendManager. Both providers are consulted on every call, so no result is cached here. Only
 * the static create method can build the factory.
 */
package com.evtetec.wdpro.family_and_friends_ui.di;

import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManagerImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsUIModule_ProvideFriendManagerFactory implements Factory {
  private final FriendsUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FriendManagerImpl> friendManagerProvider;
  
  @Override
  public final Object get() {
    // A null result throws NullPointerException with the message. A wrapper that lacks the
    // FriendManager interface throws ClassCastException.
    return Preconditions.checkNotNull((FriendManager) proxyFactoryProvider.get().createProxy(friendManagerProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }  
  private FriendsUIModule_ProvideFriendManagerFactory(FriendsUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendManagerImpl> friendManagerProvider) {
    // Null arguments are caught here only when assertions are enabled.
    assert module != null;
    this.module = module;    
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;    
    assert friendManagerProvider != null;
    this.friendManagerProvider = friendManagerProvider;
  }
  public static Factory<FriendManager> create(FriendsUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FriendManagerImpl> friendManagerProvider) {
    
    return new FriendsUIModule_ProvideFriendManagerFactory(module, proxyFactoryProvider, friendManagerProvider);
  }
}
