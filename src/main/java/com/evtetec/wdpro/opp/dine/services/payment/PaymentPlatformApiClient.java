/*
 * Declares the two calls the payment service makes on the payment platform: paying, and cancelling
 * a payment. Each takes a request parameters object and returns its matching response type.
 */
package com.evtetec.wdpro.opp.dine.services.payment;

import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentRequestParams;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentResponseType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequestParams;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentResponseType;

public interface PaymentPlatformApiClient {

    PaymentResponseType pay(final PaymentRequestParams paymentRequestParams);

    CancelPaymentResponseType cancelPayment(final CancelPaymentRequestParams cancelPaymentRequestParams);
}
