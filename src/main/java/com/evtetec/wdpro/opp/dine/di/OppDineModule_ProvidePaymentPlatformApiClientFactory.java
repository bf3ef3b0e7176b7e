/*
 * Supplies a PaymentPlatformApiClient to Dagger by passing the PaymentPlatformApiClientImpl from
 * its provider to the static OppDineModule.providePaymentPlatformApiClient.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvidePaymentPlatformApiClientFactory implements Factory<PaymentPlatformApiClient> {
  private final OppDineModule module;

  private final Provider<PaymentPlatformApiClientImpl> implProvider;

  /**
   * Null checks here happen only with assertions enabled. Otherwise a null provider fails on the
   * first get.
   */
  private OppDineModule_ProvidePaymentPlatformApiClientFactory(OppDineModule module, Provider<PaymentPlatformApiClientImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public PaymentPlatformApiClient get() {
    // The implementation provider is queried on every call. If the module method returns null,
    // NullPointerException is thrown with this message.
    return Preconditions.checkNotNull(
        OppDineModule.providePaymentPlatformApiClient(implProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentPlatformApiClient> create(OppDineModule module, Provider<PaymentPlatformApiClientImpl> implProvider) {
    return new OppDineModule_ProvidePaymentPlatformApiClientFactory(module, implProvider);
  }
}
