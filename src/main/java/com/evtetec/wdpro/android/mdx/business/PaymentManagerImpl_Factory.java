/*
 * Dagger factory that builds a new PaymentManagerImpl from the payment API client provider on
 * every get(). The private constructor makes create the entry point, and its assert runs only when
 * Java assertions are enabled.
 */
package com.evtetec.wdpro.android.mdx.business;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentManagerImpl_Factory implements Factory<PaymentManagerImpl> {
  private final Provider<MdxPaymentApiClientImpl> paymentApiClientProvider;

  private PaymentManagerImpl_Factory(
      Provider<MdxPaymentApiClientImpl> paymentApiClientProvider) {
    assert paymentApiClientProvider != null;
    this.paymentApiClientProvider = paymentApiClientProvider;
  }

  @Override
  public PaymentManagerImpl get() {
    return new PaymentManagerImpl(paymentApiClientProvider.get());
  }

  public static Factory<PaymentManagerImpl> create(
      Provider<MdxPaymentApiClientImpl> paymentApiClientProvider) {   
    return new PaymentManagerImpl_Factory(paymentApiClientProvider);
  }
}
