/*
 * Dagger factory for the TicketsAndPassesApiClient binding. On every get it pulls a ProxyFactory
 * and a TicketsAndPassesApiClientImpl from the two providers, wraps the implementation with
 * createProxy and returns the wrapper as the API client interface. create is the public way to
 * build it, because the constructor is private. No instance is cached here.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideTicketsAndPassesApiClientFactory implements Factory {
  private final TicketsAndPassesModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider;

  public final Object get(){
  // Unlike its sibling factories, this line calls createProxy without an explicit ProxyFactory
  // cast, because the provider is already typed. A null result still throws NullPointerException
  // with the message below.
  return (TicketsAndPassesApiClient) Preconditions.checkNotNull(
      (TicketsAndPassesApiClient) this.proxyFactoryProvider.get().createProxy(this.ticketsAndPassesApiClientProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  private TicketsAndPassesModule_ProvideTicketsAndPassesApiClientFactory(TicketsAndPassesModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    // With assertions disabled, these checks are skipped and null providers are stored as given.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert ticketsAndPassesApiClientProvider != null;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
  }

  public static Factory<TicketsAndPassesApiClient> create(TicketsAndPassesModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    return new TicketsAndPassesModule_ProvideTicketsAndPassesApiClientFactory(module, proxyFactoryProvider, ticketsAndPassesApiClientProvider);
  }
}
