/*
 * Names the certificate asset for the public key and the base URL that request paths are appended
 * to.
 */
package com.evtetec.wdpro.opp.dine.services.payment;

public abstract interface PaymentPlatformEnvironment
{
  public abstract String getCertificateFileName();
  
  public abstract String getPaymentPlatformBaseUrl();
}
