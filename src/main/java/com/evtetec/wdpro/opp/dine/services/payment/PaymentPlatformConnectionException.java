/*
 * Unchecked exception the payment client throws when an HTTP call fails with IOException, which it
 * keeps as the cause.
 */
package com.evtetec.wdpro.opp.dine.services.payment;

public final class PaymentPlatformConnectionException
  extends RuntimeException
{
  public PaymentPlatformConnectionException() {}
  
  public PaymentPlatformConnectionException(Throwable cause)
  {
    super(cause);
  }
}
