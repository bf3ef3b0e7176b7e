/*
 * Provides PaymentApiClient to the graph. get() takes a ProxyFactory and a PaymentApiClientImpl
 * from its providers, gives both to ProfileUIModule.providePaymentApiClient, and returns that
 * result unless it is null.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvidePaymentApiClientFactory implements Factory<PaymentApiClient> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Source of the concrete client; the module receives the implementation, while callers of get()
   * see only the PaymentApiClient interface.
   */
  private final Provider<PaymentApiClientImpl> implProvider;

  private ProfileUIModule_ProvidePaymentApiClientFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentApiClientImpl> implProvider) {
    // Enforced only with assertions enabled; otherwise a null is kept.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public PaymentApiClient get() {
    // A null from providePaymentApiClient throws NullPointerException here instead of reaching the
    // injection site.
    return Preconditions.checkNotNull(module.providePaymentApiClient(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentApiClient> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<PaymentApiClientImpl> implProvider) {
    return new ProfileUIModule_ProvidePaymentApiClientFactory(module, proxyFactoryProvider, implProvider);
  }
}
