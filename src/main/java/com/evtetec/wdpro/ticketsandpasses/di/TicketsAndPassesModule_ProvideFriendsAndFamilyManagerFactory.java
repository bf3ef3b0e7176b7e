/*
 * Dagger factory for the FriendsAndFamilyManager binding. Each get takes the
 * FriendsAndFamilyManagerImpl from its provider, passes it through the ProxyFactory's createProxy
 * and returns that object as the manager interface. Callers obtain the factory only through
 * create, and every request re-reads both providers, so the providers' own scoping decides whether
 * the same instance comes back.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.FriendsAndFamilyManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideFriendsAndFamilyManagerFactory implements Factory {
  private final TicketsAndPassesModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider;

  public final Object get(){
    // The implementation is fetched before createProxy runs. A proxy that lacks the
    // FriendsAndFamilyManager interface fails the cast, and a null proxy makes checkNotNull throw
    // with this message.
    return (FriendsAndFamilyManager) Preconditions.checkNotNull((FriendsAndFamilyManager) ((ProxyFactory) this.proxyFactoryProvider.get()).createProxy(this.friendsAndFamilyManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private TicketsAndPassesModule_ProvideFriendsAndFamilyManagerFactory(TicketsAndPassesModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider) {
    // The assert checks depend on the JVM flag that enables assertions.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert friendsAndFamilyManagerProvider != null;
    this.friendsAndFamilyManagerProvider = friendsAndFamilyManagerProvider;
  }

  public static Factory<FriendsAndFamilyManager> create(TicketsAndPassesModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerProvider) {
    return new TicketsAndPassesModule_ProvideFriendsAndFamilyManagerFactory(module, proxyFactoryProvider, friendsAndFamilyManagerProvider);
  }
}
