package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.opp.dine.service.model.PaymentResponseWrapper;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentResponseType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequestParams;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

/**
 * Call Payment Platform API to perform payment
 *
 */
public interface PaymentPlatformManager {

  /**
   * Call PayPlatform API to perform payment
   * @param paymentRequestParams payment request params
   * @return Payment response wrapper object containing payment response fields on success
   */
  @UIEvent
  PayEvent pay(PaymentRequestParams paymentRequestParams);

  /**
   * Call PayPlatform API to cancel a pending payment transaction
   *
   * @param transactionId  transaction id of pending payment
   * @param vendorId       vendor id
   * @return The response wrapper
   */
  @UIEvent
  CancelPaymentEvent cancelPayment(String transactionId, String vendorId);

  /**
   * The result holds the cancellation response; on failure the exception is attached instead.
   */
  final class CancelPaymentEvent extends ResponseEvent<CancelPaymentResponseType>{}

  /**
   * The result holds the parsed payment response and is set only when the payment service returned
   * one.
   */
  final class PayEvent extends ResponseEvent<PaymentResponseWrapper>{}
}
