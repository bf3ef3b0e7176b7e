/*
 * Wraps the payment API client so that payment and cancellation outcomes come back as response
 * events rather than raw responses or thrown exceptions. pay copies the status code and, for a
 * successful status, flattens the first payment result into a PaymentResponseWrapper holding card
 * data, authorization codes and processor confirmations. cancelPayment sends a cancellation with a
 * fixed reason and passes the raw response through. Any exception, including one from a missing
 * nested field, is logged and stored on the event.
 */
package com.evtetec.wdpro.opp.dine.service.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.service.model.PaymentResponseWrapper;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentRequestParams;
import com.evtetec.wdpro.opp.dine.services.payment.model.CancelPaymentResponseType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentCardType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentConfirmationType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentRequestParams;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentResponseType;
import com.evtetec.wdpro.opp.dine.services.payment.model.PaymentResultType;
import com.evtetec.wdpro.opp.dine.services.payment.model.ProcessorConfirmationType;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of PaymentPlatformManager interface.
 *
 */

public final class PaymentPlatformManagerImpl implements PaymentPlatformManager {

  /**
   * Reason text sent with every cancellation request that cancelPayment builds.
   */
  private static final String VN_FAIL_CANCELLATION_REASON = "CyneTor Place Order Failure";
  private PaymentPlatformApiClient mPaymentPlatformApiClient;

  @Inject
  public PaymentPlatformManagerImpl(PaymentPlatformApiClient paymentPlatformApiClient) {
    this.mPaymentPlatformApiClient = paymentPlatformApiClient;
  }

  @Override
  public PayEvent pay(PaymentRequestParams paymentRequestParams) {
    PayEvent payEvent = new PayEvent();
    try{
      PaymentResponseType response = mPaymentPlatformApiClient.pay(paymentRequestParams);
      // A null response leaves the event with neither a result nor an exception.
      if (response != null) {

        PaymentResponseWrapper.Builder builder = new PaymentResponseWrapper.Builder();
        // The status code is copied for every non-null response, so it is available even when the
        // status is not a success.
        builder.responseCode = response.metadata.status.statusCode;

        // Payment details are only read when the status message reports success.
        if ("SUCCESS".equals(response.metadata.status.statusMessage)) {

          builder.isResponseSuccess = true;

          // Get payment results;
          List<PaymentResultType> paymentResultTypeList = response.results;

          // Only the first result is read; a null or empty list still produces a wrapper that
          // holds only the status fields.
          if (!CollectionUtils.isNullOrEmpty(paymentResultTypeList)) {

            // Assume a single result from payment service;
            PaymentResultType paymentResultType = paymentResultTypeList.get(0);
            if (paymentResultType != null) {

              // Get payment details.
              PaymentCardType paymentCardType = paymentResultType.paymentDetails.tenderDetails.paymentCardDetails.cardDetails;

              // The card fields come from a deep field chain read without null checks; a missing
              // level throws, and pay ends with an exception instead of a result.
              builder.paymentCardIssuerName = paymentCardType.issuerName;
              builder.paymentCardType = paymentCardType.cardType;
              builder.paymentCardExpirationDate = paymentCardType.displayDetails.expirationDate;

              final String cardNumber = paymentCardType.displayDetails.displayNumber.displayNumber;
              final int cardNumberLength;
              // Keeps the last four characters, so "XXXXXXXX1234" gives "1234"; a null number, or
              // one shorter than four characters, gives "".
              if (cardNumber == null || (cardNumberLength = cardNumber.length()) < 4) {
                builder.cardLastFourDigits = "";
              } else {
                builder.cardLastFourDigits = cardNumber.substring(cardNumberLength - 4);
              }

              // Get payment confirmation.
              PaymentConfirmationType paymentConfirmationType = paymentResultType.paymentConfirmation;

              builder.issuerAuthCode = paymentConfirmationType.issuerAuthCode;
              builder.approvalStatusCode = paymentConfirmationType.approvalDetails.statusCode;

              ProcessorConfirmationType stratusProcessorConfirmationType = null;
              ProcessorConfirmationType ppProcessorConfirmationType = null;
              // Get processor confirmations.
              for (ProcessorConfirmationType processorConfirmationType : paymentConfirmationType
                  .processorConfirmation) {

                // Only the exact names "STRATUS" and "PP" are kept, and a later entry with the
                // same name replaces an earlier one until both have been found.
                if ("STRATUS".equals(processorConfirmationType.processorName)) {
                  stratusProcessorConfirmationType = processorConfirmationType;
                } else if ("PP".equals(processorConfirmationType.processorName)) {
                  ppProcessorConfirmationType = processorConfirmationType;
                }

                // Stops scanning as soon as one confirmation of each kind has been seen.
                if (ppProcessorConfirmationType != null && stratusProcessorConfirmationType != null) {
                  break;
                }
              }

              if (stratusProcessorConfirmationType != null) {

                // Get Stratus processor confirmation.
                if (!CollectionUtils.isNullOrEmpty(stratusProcessorConfirmationType.futureRetrievalKeys)) {

                  // The RRN fields, and with them the PP transaction id, are set only when a
                  // STRATUS confirmation with at least one retrieval key exists; a PP confirmation
                  // alone sets nothing.
                  builder.rrn = stratusProcessorConfirmationType.confirmationCode;

                  // Get only one Future Retrieval Key (RRN Key)
                  builder.rrnKey = stratusProcessorConfirmationType.futureRetrievalKeys.get(0).value;

                  if (ppProcessorConfirmationType != null) {

                    // Get PP processor confirmation.
                    builder.paymentConfirmationPPTransactionId = ppProcessorConfirmationType.processorTransactionID;

                  }
                }
              }
            }
          }
        }
        // The wrapper is built for every non-null response, so a non-success status still yields a
        // result in which isResponseSuccess was never set to true.
        payEvent.setResult(builder.build());
      }
    } catch(Exception e) {
      // Failures are logged and attached to the event, which is left without a result.
      DLog.e(e, e.getMessage());
      payEvent.setException(e);
    }

    return payEvent;
  }

  @Override
  public CancelPaymentEvent cancelPayment(String transactionId, String vendorId) {
    CancelPaymentEvent cancelPaymentEvent = new CancelPaymentEvent();

    try {
      // The arguments are passed through unchecked, in the order transaction id, vendor id,
      // reason.
      CancelPaymentRequestParams cancelPaymentRequestParams = new CancelPaymentRequestParams(transactionId,
              vendorId,
              VN_FAIL_CANCELLATION_REASON);

      CancelPaymentResponseType cancelPaymentResponse = mPaymentPlatformApiClient
              .cancelPayment(cancelPaymentRequestParams);
      // Whatever the client returns, including null, becomes the result.
      cancelPaymentEvent.setResult(cancelPaymentResponse);
    } catch(Exception e) {
      DLog.e(e, e.getMessage());
      // As in pay, the exception is attached so callers can tell a failed cancellation apart.
      cancelPaymentEvent.setException(e);
    }
    return cancelPaymentEvent;
  }
}
