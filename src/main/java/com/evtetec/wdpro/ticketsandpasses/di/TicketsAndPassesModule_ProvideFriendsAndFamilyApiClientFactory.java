/*
 * Dagger factory for the FriendsAndFamilyApiClient binding. On each get it fetches the
 * ProxyFactory and the FriendsAndFamilyApiClientImpl from their providers, passes the
 * implementation to createProxy and hands back the result as the client interface. The constructor
 * is private, so create is the entry point, and both providers are consulted again on every
 * request.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideFriendsAndFamilyApiClientFactory implements Factory {
  private final TicketsAndPassesModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider;

  public final Object get(){
    // The cast throws ClassCastException if createProxy returns something that does not implement
    // FriendsAndFamilyApiClient. A null result throws NullPointerException with this message.
    return (FriendsAndFamilyApiClient) Preconditions.checkNotNull((FriendsAndFamilyApiClient) ((ProxyFactory) this.proxyFactoryProvider.get()).createProxy(this.friendsAndFamilyApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Null arguments are rejected only under assertions; otherwise they surface as a
   * NullPointerException on the first get.
   */
  private TicketsAndPassesModule_ProvideFriendsAndFamilyApiClientFactory(TicketsAndPassesModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert friendsAndFamilyApiClientProvider != null;
    this.friendsAndFamilyApiClientProvider = friendsAndFamilyApiClientProvider;
  }

  public static Factory<FriendsAndFamilyApiClient> create(TicketsAndPassesModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientProvider) {
    return new TicketsAndPassesModule_ProvideFriendsAndFamilyApiClientFactory(module, proxyFactoryProvider, friendsAndFamilyApiClientProvider);
  }
}
