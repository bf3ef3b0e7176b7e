/*
 * Creates PaymentManagerImpl objects on demand from a stored PaymentApiClient provider; create is
 * the only entry point because the constructor is private.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.service.business.PaymentApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new PaymentManagerImpl with the PaymentApiClient the provider gives then.
 */
public final class PaymentManagerImpl_Factory implements Factory<PaymentManagerImpl> {
  private final Provider<PaymentApiClient> paymentApiClientProvider;

  private PaymentManagerImpl_Factory(Provider<PaymentApiClient> paymentApiClientProvider) {
    this.paymentApiClientProvider = paymentApiClientProvider;
  }

  @Override
  public PaymentManagerImpl get() {
    // If paymentApiClientProvider throws, get() exits before any PaymentManagerImpl is
    // constructed; two calls build two separate managers.
    return new PaymentManagerImpl(paymentApiClientProvider.get());
  }

  public static Factory<PaymentManagerImpl> create(Provider<PaymentApiClient> paymentApiClientProvider) {
    return new PaymentManagerImpl_Factory(paymentApiClientProvider);
  }
}
