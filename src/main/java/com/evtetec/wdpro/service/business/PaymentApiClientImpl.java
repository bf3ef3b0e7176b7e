/*
 * Carries out payment operations over the injected OAuth client with guest authentication. Every
 * card addition starts in createPaymentReference, which settles the card type, writes its short
 * name back into the card and posts the card to the payment-reference service on the service base
 * URL. The returned reference key and id, with the masked number, then go to the high-trust
 * assembly URL to attach the card to a charge account. getPaymentAccounts reads either a guest's
 * accounts or one charge account. UserApiClient supplies the profile needed when a charge account
 * is created.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.payment.AddCardResult;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.ChargeAccountDetails;
import com.evtetec.wdpro.service.model.payment.ChargeAccountRequestBody;
import com.evtetec.wdpro.service.model.payment.CreateChargeAccountResponse;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.model.payment.PaymentMethodInfoWrapper;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.model.payment.PaymentReferenceResult;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.service.util.URLUtils;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

public final class PaymentApiClientImpl implements PaymentApiClient {


    private static final String CHARGE_ACCOUNTS = "charge-accounts";
    /**
     * Query parameter name sent by deleteCard.
     */
    private static final String CHARGE_ACCOUNT_ID = "charge-account-Id";
    private static final String CHARGE_ACCOUNT = "charge-account";
    private OAuthApiClient client;
    private UserApiClient userApiClient;
    private ProfileEnvironment environment;

    @Inject
    public PaymentApiClientImpl(OAuthApiClient client,
                                UserApiClient userApiClient,
                                ProfileEnvironment env) {
        this.client = client;
        this.userApiClient = userApiClient;
        environment = env;
    }


    @Override
    public AddCardResult createChargeAccountAndAddCard(String swid, Card card) throws IOException {
        AddCardResult result;
        // check the parameters as not null
        Preconditions.checkNotNull(swid);
        Preconditions.checkNotNull(card);
        // Request for a payment reference with the given card info
        PaymentReferenceResult paymentReferenceResult = createPaymentReference(card);
        PaymentReference paymentReference = paymentReferenceResult.getPaymentReference();
        // The masked number comes from the reference answer, not the input card. The card placed
        // in the body already carries the short type name set by createPaymentReference.
        Card paymentCard = paymentReferenceResult.getPaymentCard();
        // The profile goes into ChargeAccountRequestBody along with the card; getProfile is marked
        // @Cacheable on UserApiClient.
        Profile profile = userApiClient.getProfile(swid);

        // create charge account and add card on it
        CreateChargeAccountResponse response = client.post(environment.getHighTrustAssemblyServiceUrl(),
                CreateChargeAccountResponse.class).withGuestAuthentication().appendEncodedPath(CHARGE_ACCOUNTS)
                .setJsonContentType().acceptsJson().withResponseDecoder(new Decoder.GsonDecoder())
                .withBody(new ChargeAccountRequestBody(swid, card, paymentReference.getKey(), paymentReference.getId(),
                        paymentCard.getCardNumberMasked(), profile)).execute().payload;

        result = new AddCardResult(paymentReferenceResult, response.getChargeAccountId());
        return result;
    }


    @Override
    public AddCardResult addCard(String chargeAccountId, Card card) throws IOException {
        AddCardResult result;
        // check the parameters as not null
        Preconditions.checkNotNull(chargeAccountId);
        Preconditions.checkNotNull(card);
        // Request for a payment reference with the given card info
        PaymentReferenceResult paymentReferenceResult = createPaymentReference(card);
        PaymentReference paymentReference = paymentReferenceResult.getPaymentReference();
        Card paymentCard = paymentReferenceResult.getPaymentCard();
        client.post(environment.getHighTrustAssemblyServiceUrl(), Void.class).withGuestAuthentication()
                .appendEncodedPath(CHARGE_ACCOUNT + "/payment-methods/id;charge-account-id=" +
                        chargeAccountId).setJsonContentType()
                .acceptsJson().withBody(new PaymentMethodInfoWrapper(card, paymentReference.getKey(),
                        paymentReference.getId(), paymentCard.getCardNumberMasked(), chargeAccountId, null)).execute();
        result = new AddCardResult(paymentReferenceResult, chargeAccountId);
        return result;
    }

    /**
     * Settles the card type in three tries. With no type set, it is derived from the card number;
     * otherwise the stored value is matched first as a full type name, then as a short name. If
     * none yields a type, it throws IllegalArgumentException before any request. The resolved
     * short name is written into the caller's card, which is then posted as the body, and the
     * answer's payload is returned.
     */
    private PaymentReferenceResult createPaymentReference(final Card card) throws IOException {
        CreditCardUtils.CreditCardType type;
        if (card.getCardType() == null) {
            type = CreditCardUtils.getTypeByNumber(card.getCardNumber());
        } else {
            type = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
            if (type == null) {
                type = CreditCardUtils.CreditCardType.getFromShortName(card.getCardType());
            }
        }
        if (type == null) {
            throw new IllegalArgumentException("Error, unable to establish credit card type from input card, cannot " +
                    "continue, card:" + card);
        }
        // use the short name of the type
        card.setCardType(type.shortName);
        // Request for a payment reference with the given card info
        return client.post(environment.getServiceBaseUrl(), PaymentReferenceResult.class).withGuestAuthentication()
                .appendEncodedPath("payment-service/payment-reference").setJsonContentType().acceptsJson()
                .withBody(card).withResponseDecoder(new Decoder.GsonDecoder()).execute().payload;
    }


    @Override
    public PaymentReferenceResult addOneTimeCard(Card paymentCard) throws IOException {
        // Only registers the card with the payment-reference service; no charge account is created
        // or changed.
        return createPaymentReference(paymentCard);
    }

    @Override
    public AddCardResult editCard(String chargeAccountId, CardPaymentMethod oldCard, Card newCard)
            throws IOException {
        AddCardResult result;
        // check the parameters as not null
        Preconditions.checkNotNull(chargeAccountId);
        Preconditions.checkNotNull(newCard);
        PaymentReference paymentReference = null;
        if (!newCard.isCardMasked()) {
            paymentReference = createPaymentReference(newCard).getPaymentReference();
        } else {
            paymentReference = oldCard.getPaymentReference();
        }
        // The old method is deleted before the new one is posted. The returned CardPaymentMethod
        // keeps the old paymentMethodId.
        deleteCard(chargeAccountId, oldCard.getPaymentMethodId());

        String retrievalReferenceKey = paymentReference.getKey();
        String retrievalReferenceNumber = paymentReference.getId();
        String paymentMethodId = oldCard.getPaymentMethodId();
        PaymentMethodInfoWrapper paymentMethodInfoWrapper = new PaymentMethodInfoWrapper(newCard,
                retrievalReferenceKey,
                retrievalReferenceNumber, newCard.getCardNumberMasked(), chargeAccountId, null);
        client.post(environment.getHighTrustAssemblyServiceUrl(), Void.class).withGuestAuthentication()
                .appendEncodedPath(CHARGE_ACCOUNT + "/payment-methods/id;charge-account-id=" +
                        chargeAccountId).setJsonContentType()
                .acceptsJson().withBody(paymentMethodInfoWrapper).execute();
        // Built locally from the new card and the reference values, since the post above reads no
        // answer.
        CardPaymentMethod cardPaymentMethod = new CardPaymentMethod(newCard, paymentMethodId,
                retrievalReferenceKey,
                retrievalReferenceNumber);
        PaymentReferenceResult paymentReferenceResult = new PaymentReferenceResult(cardPaymentMethod);
        result = new AddCardResult(paymentReferenceResult, chargeAccountId);
        return result;
    }
    
    @Override
    public void deleteCard(String chargeAccountId, String paymentMethodId) throws IOException {
        // check the parameters as not null
        Preconditions.checkNotNull(chargeAccountId);
        Preconditions.checkNotNull(paymentMethodId);
        client.delete(environment.getHighTrustAssemblyServiceUrl(), Void.class).withGuestAuthentication()
                .appendEncodedPath(CHARGE_ACCOUNT + "/id;payment-method-id=" + paymentMethodId)
                .withParam(CHARGE_ACCOUNT_ID, chargeAccountId)
                .setJsonContentType().acceptsAll().execute();
    }

    @Override
    public PaymentAccountsResult getPaymentAccounts(String swid, String chargeAccountId) throws IOException {
        PaymentAccountsResult paymentAccountsResult;
        if (Strings.isNullOrEmpty(chargeAccountId)) {
            Preconditions.checkNotNull(swid);
            // The Cache-Control header asks HTTP caches not to answer from a stored copy for this
            // guest-level read.
            paymentAccountsResult = client.get(environment.getAssemblyServiceUrl(),
                    PaymentAccountsResult.class).withGuestAuthentication().appendEncodedPath("guest")
                    .appendEncodedPath("id;swid=" + URLUtils.urlEncode(swid)).appendEncodedPath("payment-accounts")
                    .withHeader("Cache-Control", "no-cache, max-age=0").setJsonContentType().acceptsJson()
                    .withResponseDecoder(new Decoder.GsonDecoder()).execute().payload;

        } else {
            Preconditions.checkNotNull(chargeAccountId);
            ChargeAccountDetails chargeAccountDetails = client.get(environment.getHighTrustAssemblyServiceUrl(),
                    ChargeAccountDetails.class).withGuestAuthentication().appendEncodedPath(CHARGE_ACCOUNT)
                    .appendPath(chargeAccountId).setJsonContentType().acceptsJson()
                    .withResponseDecoder(new Decoder.GsonDecoder()).execute().payload;
            paymentAccountsResult = chargeAccountDetails.getAsPaymentAccountsResult();
        }
        return paymentAccountsResult;
    }

    @Override
    public PaymentApiClient preload() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }

    @Override
    public PaymentApiClient noCache() {
        throw new UnsupportedOperationException("Illegal use of method!");
    }
}
