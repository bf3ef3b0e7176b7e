/*
 * Produces a ListServiceApiClient per get() call by giving the module's
 * provideListServiceApiClient a ProxyFactory and a ListServiceApiClientImpl, each taken from its
 * provider at that moment. The static create method is another way to reach the constructor;
 * neither does more than store the module and the two providers.
 */
package com.evtetec.wdpro.ticket_sales_managers.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesManagersModule_ProvideListServiceApiClientFactory implements Factory<ListServiceApiClient> {
  private final TicketSalesManagersModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<ListServiceApiClientImpl> clientImplProvider;

  public TicketSalesManagersModule_ProvideListServiceApiClientFactory(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ListServiceApiClientImpl> clientImplProvider) {
    // With assertions disabled these lines check nothing, and a null argument is stored and only
    // fails when get() runs.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert clientImplProvider != null;
    this.clientImplProvider = clientImplProvider;
  }

  @Override
  public ListServiceApiClient get() {
    // The module result is returned as is unless it is null, in which case an exception with the
    // message below is thrown.
    return Preconditions.checkNotNull(
        module.provideListServiceApiClient(proxyFactoryProvider.get(), clientImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ListServiceApiClient> create(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<ListServiceApiClientImpl> clientImplProvider) {
    return new TicketSalesManagersModule_ProvideListServiceApiClientFactory(module, proxyFactoryProvider, clientImplProvider);
  }
}
