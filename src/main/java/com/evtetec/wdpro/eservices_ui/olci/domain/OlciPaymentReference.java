/*
 * Check-in's own payment reference type, holding only the id and key given to PaymentReference.
 */
package com.evtetec.wdpro.eservices_ui.olci.domain;

import com.evtetec.wdpro.service.model.payment.PaymentReference;

/**
 * Payment reference for OLCI.
 */
public final class OlciPaymentReference extends PaymentReference {

  public OlciPaymentReference(String id, String key) {
    super(id, key);
  }

}
