/*
 * Supplies the platform public key for injection by reading the X.509 certificate named by the
 * environment from app assets. It calls CryptoUtils directly, with the same arguments as
 * PaymentPlatformModule's provide method. A new key is read on each get(), and a null result is
 * rejected rather than passed on.
 */
package com.evtetec.wdpro.opp.dine.services.payment;

import android.content.Context;

import com.evtetec.wdpro.opp.dine.services.util.CryptoUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.PublicKey;

import javax.inject.Provider;

public final class PaymentPlatformModule_ProvidePaymentPlatformPublicKeyFactory implements Factory<PublicKey> {
  private final PaymentPlatformModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<PaymentPlatformEnvironment> environmentProvider;
  
  public PublicKey get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if CryptoUtils
    // returns null, so injection fails instead of handing a null key to the client.
    return Preconditions.checkNotNull(CryptoUtils.createPublicKeyFromAssets(this.contextProvider.get(), this.environmentProvider.get().getCertificateFileName(), "X.509"), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * These asserts run only with assertions enabled; without them a null provider surfaces later,
   * in get().
   */
  private PaymentPlatformModule_ProvidePaymentPlatformPublicKeyFactory(PaymentPlatformModule module, Provider<Context> contextProvider, Provider<PaymentPlatformEnvironment> environmentProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }
  
  public static Factory<PublicKey> create(PaymentPlatformModule module, Provider<Context> contextProvider, Provider<PaymentPlatformEnvironment> environmentProvider) {
    return new PaymentPlatformModule_ProvidePaymentPlatformPublicKeyFactory(module, contextProvider, environmentProvider);
  }
}
