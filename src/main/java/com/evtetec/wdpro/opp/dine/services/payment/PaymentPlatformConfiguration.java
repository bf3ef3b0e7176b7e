/*
 * Supplies the client identity values that pay() copies into requests; the conversation id is also
 * used by cancelPayment().
 */
package com.evtetec.wdpro.opp.dine.services.payment;

public abstract interface PaymentPlatformConfiguration
{
  public abstract String getBusinessSegmentCd();
  
  public abstract String getCompanyCode();
  
  public abstract String getOriginatingSystemName();
  
  public abstract String getPaymentPlatformConversationId();
  
  public abstract String getSourceLineOfBusinessCode();
  
  public abstract String getSourceName();
}
