/*
 * Provides the platform's public key under the name the client's constructor asks for, by reading
 * an X.509 certificate from app assets whose file name the environment supplies.
 */
package com.evtetec.wdpro.opp.dine.services.payment;

import android.content.Context;

import com.evtetec.wdpro.opp.dine.services.util.CryptoUtils;

import dagger.Module;
import dagger.Provides;

import java.security.PublicKey;

import javax.inject.Named;

@Module
public final class PaymentPlatformModule
{
  @Provides
  @Named("PAYMENT_PLATFORM_PUBLIC_KEY")
  public PublicKey providePaymentPlatformPublicKey(Context context, PaymentPlatformEnvironment environment)
  {
    return CryptoUtils.createPublicKeyFromAssets(context, environment.getCertificateFileName(), "X.509");
  }
}
