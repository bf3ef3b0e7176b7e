/*
 * Supplies a new PaymentPlatformManagerImpl on each get, built around the PaymentPlatformApiClient
 * the provider returns at that call; create is the only way to obtain this factory because the
 * constructor is private.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentPlatformManagerImpl_Factory implements Factory<PaymentPlatformManagerImpl> {
  private final Provider<PaymentPlatformApiClient> paymentPlatformApiClientProvider;

  @Override
  public PaymentPlatformManagerImpl get() {  
    return new PaymentPlatformManagerImpl(paymentPlatformApiClientProvider.get());
  }
  
  private PaymentPlatformManagerImpl_Factory(Provider<PaymentPlatformApiClient> paymentPlatformApiClientProvider) {  
    // The assert rejects a null provider only when assertions are enabled.
    assert paymentPlatformApiClientProvider != null;
    this.paymentPlatformApiClientProvider = paymentPlatformApiClientProvider;
  }
  
  public static Factory<PaymentPlatformManagerImpl> create(Provider<PaymentPlatformApiClient> paymentPlatformApiClientProvider) {  
    return new PaymentPlatformManagerImpl_Factory(paymentPlatformApiClientProvider);
  }
}
