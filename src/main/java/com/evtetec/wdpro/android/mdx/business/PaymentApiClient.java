/*
 * Declares the payment operations the app runs against the payment service: reading a guest's
 * payment accounts, adding saved or one-time cards, re-adding a card after a delete, deleting a
 * card and validating a US billing address. Every operation except getPaymentAccountsSync is
 * marked @AsyncMethod and returns an event, and the ResponseEvent subclasses below carry the
 * payload type a success delivers. The sync variant instead returns the parsed accounts directly
 * and lets IOException through.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;

import java.io.IOException;

/**
 * Interface for a payment service API client.
 */
public interface PaymentApiClient {

    int MILLENIUM = 2000;

    @AsyncMethod
    PaymentGetPaymentAccountsEvent getPaymentAccounts(String swid, String chargeAccountId);

    PaymentMethodCardParser.PaymentAccounts getPaymentAccountsSync(String swid, String chargeAccountId) throws IOException;

    @AsyncMethod
    PaymentAddCardEvent addCard(String chargeAccountId, Card card);

    @AsyncMethod
    PaymentAddOneTimeCardEvent addOneTimeCard(Card card);

    @AsyncMethod
    PaymentAddCardAfterDeleteFakeUpdateEvent addCardAfterDeleteFakeUpdate(String chargeAccountId,
            PaymentMethodCardParser.CardPaymentMethod cardPaymentMethod, Card card);

    @AsyncMethod
    PaymentDeleteCardEvent deleteCard(String chargeAccountId, String paymentMethodId);

    @AsyncMethod
    AddressValidationApiClient.PaymentValidateAddressEvent validateAddressUS(Card card);

    public static class PaymentAddCardAfterDeleteFakeUpdateEvent extends ResponseEvent<AddCardPayload> {
    }

    public static class PaymentAddCardEvent extends ResponseEvent<AddCardPayload> {
    }

    public static class PaymentAddOneTimeCardEvent extends ResponseEvent<PaymentReference> {
    }

    public static class PaymentGetPaymentAccountsEvent extends ResponseEvent<PaymentMethodCardParser.PaymentAccounts> {
    }

    public static class PaymentDeleteCardEvent extends ResponseEvent<String> {
    }

    /**
     * Immutable pair returned by both add-card events: the payment reference for the stored card
     * and the charge account it was added to, which is null when the add created a new root
     * account.
     */
    public static class AddCardPayload {

        private final String chargeAccountId;
        private final PaymentReference paymentReference;

        public AddCardPayload(final PaymentReference paymentReference, final String chargeAccountId) {
            this.chargeAccountId = chargeAccountId;
            this.paymentReference = paymentReference;
        }

        public PaymentReference getPaymentReference() {
            return paymentReference;
        }

        public String getChargeAccountId() {
            return chargeAccountId;
        }
    }

}
