/*
 * Reads and changes a guest's stored payment cards through an OAuth HTTP client, wrapping each
 * outcome in an event. Adding a card takes two requests: createPaymentReference posts the card to
 * the payment service for a reference, then addCard posts that reference's key, id and masked
 * number to the assembly service, either creating a root charge account or joining an existing
 * one. Reads go through getPaymentAccountsSync, which looks up by charge account id or by swid and
 * parses the JSON with the shared PaymentMethodCardParser. Failures inside each event method's try
 * block are stored on the event, while argument checks made before it still throw.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.contentprovider.model.BillingAddress;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONObject;

public class PaymentApiClientImpl implements PaymentApiClient {

    /**
     * Shared by every request, each sent with guest authentication.
     */
    private OAuthApiClient client;

    /**
     * Field-injected after the constructor returns, so the constructor must not read it; every
     * request URL starts from it.
     */
    @Inject
    MdxConfig mdxConfig;

    /**
     * One per instance; builds request bodies and parses replies.
     */
    private PaymentMethodCardParser parser;
    private AddressValidationApiClient addressValidationApiClient;
    private UserApiClient userApiClient;

    @Inject
    public PaymentApiClientImpl(OAuthApiClient httpClient, final MdxSession mdxSession,
            final AddressValidationApiClient addressValidationApiClient,
            final UserApiClient userApiClient) {
        this.client = httpClient;
        this.parser = new PaymentMethodCardParser();
        this.addressValidationApiClient = addressValidationApiClient;
        this.userApiClient = userApiClient;
    }

    /**
     * Creates a new charge account with the card when chargeAccountId is null,
     * otherwise adds the card to the given charge account.
     */
    @Override
    public PaymentAddCardEvent addCard(String chargeAccountId, Card card) {
        // Outside the try, so a null card throws to the caller rather than landing on the event.
        Preconditions.checkNotNull(card);
        PaymentAddCardEvent event = new PaymentAddCardEvent();
        try {
            // Fetched before the card reaches the payment service, though only the new-account
            // body uses it; a profile failure stops the add before any card request goes out.
            Profile profile = userApiClient.getProfile();
            PaymentReference paymentReference = createPaymentReference(card);

            HttpApiClient.RequestBuilder<Void> postRequestBuilder;
            // A null id creates a new charge account holding the card; any other id adds the card
            // to that account.
            if (chargeAccountId == null) {
                final JSONObject jsonObjectPostBody =
                    parser.createJsonObjectForRootChargeAccountRequest(
                        card, paymentReference.getKey(), paymentReference.getId(),
                        paymentReference.getMaskedCardNumber(), profile);

                postRequestBuilder =
                    client.post(mdxConfig.getAssemblyServiceUrl(), Void.class)
                        .withGuestAuthentication()
                        .appendEncodedPath("charge-accounts")
                        .setJsonContentType().acceptsJson().withBody(jsonObjectPostBody.toString());
            } else {
                final JSONObject jsonObjectPostBody =
                    parser.createJsonObjectForPaymentMethodInfoWrapper(card, paymentReference.getKey(),
                        paymentReference.getId(), paymentReference.getMaskedCardNumber(), chargeAccountId, null);
                jsonObjectPostBody.put("chargeAccountId", chargeAccountId);
                // For id 123 the path becomes
                // charge-account/payment-methods/id;charge-account-id=123; the id is concatenated
                // without URL encoding, and it is also written into the body above.
                postRequestBuilder =
                    client.post(mdxConfig.getAssemblyServiceUrl(), Void.class)
                        .withGuestAuthentication()
                        .appendEncodedPath("charge-account/payment-methods/id;charge-account-id=" + chargeAccountId)
                        .setJsonContentType().acceptsJson().withBody(jsonObjectPostBody.toString());
            }

            // The reply is typed Void, so no new account id is read; the payload carries the
            // caller's chargeAccountId, which stays null after the root-account branch.
            postRequestBuilder.execute();
            AddCardPayload payload = new AddCardPayload(paymentReference, chargeAccountId);
            event.setResult(payload);
        } catch (Exception e) {
            DLog.e(e, "Exception while trying to add a card.");
            event.setException(e);
        }
        return event;
    }

    /**
     * Resolves the card type, posts the card to payment-service/payment-reference on the service
     * base URL rather than the assembly URL, and parses the JSON reply into a PaymentReference.
     */
    private PaymentReference createPaymentReference(final Card card) throws IOException, org.json.JSONException {

        CreditCardUtils.CreditCardType typeEnum;
        // A set type string is tried by full name, then by short name; the card number is used
        // only when the type is null, so an unknown type string fails even if the number is
        // recognizable.
        if (card.getCardType() != null) {
            typeEnum = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
            if (typeEnum == null) {
                typeEnum = CreditCardUtils.CreditCardType.getFromShortName(card.getCardType());
            }
        } else {
            typeEnum = CreditCardUtils.getTypeByNumber(card.getCardNumber());
        }
        if (typeEnum == null) {
            throw new RuntimeException("Error, unable to establish credit card type from input card, cannot continue, card:" + card);
        }
        // Rewrites the caller's card type to the short name before serialization; the change stays
        // on the card after the call.
        card.setCardType(typeEnum.shortName);

        final JSONObject jsonObjectPostBody = parser.createJsonObjectForCard(card);
        HttpApiClient.RequestBuilder<JSONObject> builder =
            client.post(mdxConfig.getServiceBaseUrl(), JSONObject.class)
                .withGuestAuthentication()
                .appendEncodedPath("payment-service/payment-reference")
                .setJsonContentType()
                .acceptsJson()
                .withBody(jsonObjectPostBody.toString())
                .withResponseDecoder(new Decoder.JSONObjectDecoder());
        final Response<JSONObject> response = builder.execute();
        JSONObject json = response.getPayload();
        PaymentReference paymentReference = parser.parsePaymentReference(json);
        return paymentReference;
    }

    @Override
    public PaymentAddOneTimeCardEvent addOneTimeCard(final Card card) {
        PaymentAddOneTimeCardEvent event = new PaymentAddOneTimeCardEvent();
        try {
            // Stops after tokenizing: the card joins no charge account, and a null card fails
            // inside the try, so it is reported through the event.
            event.setResult(createPaymentReference(card));
        } catch (Exception e) {
            DLog.e(e, "Exception while trying to add one time card.");
            event.setException(e);
        }
        return event;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PaymentAddCardAfterDeleteFakeUpdateEvent addCardAfterDeleteFakeUpdate(String chargeAccountId,
            PaymentMethodCardParser.CardPaymentMethod existingCardPaymentMethod, Card newCardValues) {
        // existingCardPaymentMethod is not checked, so a null one fails at setCard inside the try
        // and is reported through the event, while these two checks throw to the caller.
        Preconditions.checkNotNull(chargeAccountId);
        Preconditions.checkNotNull(newCardValues);

        PaymentAddCardAfterDeleteFakeUpdateEvent event = new PaymentAddCardAfterDeleteFakeUpdateEvent();
        try {
            // Mutated first so that the PaymentReference built from it after the post reflects the
            // new values.
            existingCardPaymentMethod.setCard(newCardValues);

            // Reuses the existing retrieval reference key and number, so no payment-service
            // request is made; the plain card number goes where addCard passes the masked one.
            JSONObject jsonObjectPostBody = parser.createJsonObjectForPaymentMethodInfoWrapper(newCardValues, existingCardPaymentMethod.getRetrievalReferenceKey(), existingCardPaymentMethod.getRetrievalReferenceNumber(),
                newCardValues.getCardNumber(), chargeAccountId, null);

            jsonObjectPostBody.put("chargeAccountId", chargeAccountId);

            HttpApiClient.RequestBuilder<Void> postRequestBuilder = client.post(mdxConfig.getAssemblyServiceUrl(), Void.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("charge-account/payment-methods/id;charge-account-id=" + chargeAccountId)
                    .setJsonContentType().acceptsJson().withBody(jsonObjectPostBody.toString());

            postRequestBuilder.execute();

            PaymentReference paymentReference = new PaymentReference(existingCardPaymentMethod);
            AddCardPayload addCardPayload = new AddCardPayload(paymentReference, chargeAccountId);
            event.setResult(addCardPayload);
        } catch (Exception e) {
            DLog.e(e, "Exception while trying to add a card after delete.");
            event.setException(e);
        }
        return event;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PaymentDeleteCardEvent deleteCard(String chargeAccountId, String paymentMethodId) {
        Preconditions.checkNotNull(chargeAccountId);
        Preconditions.checkNotNull(paymentMethodId);

        PaymentDeleteCardEvent event = new PaymentDeleteCardEvent();
        try {
            // An HTTP DELETE: the payment method id goes in the path and the account id goes in
            // the charge-account-Id query parameter, and any response type is accepted.
            HttpApiClient.RequestBuilder<Void> postRequestBuilder = client.delete(mdxConfig.getAssemblyServiceUrl(), Void.class)
                    .withGuestAuthentication()
                    .appendEncodedPath("charge-account/id;payment-method-id=" + paymentMethodId)
                    .withParam("charge-account-Id", chargeAccountId).setJsonContentType().acceptsAll();

            postRequestBuilder.execute();
            // Echoes the payment method id as the result, since the reply is not read.
            event.setResult(paymentMethodId);
        } catch (Exception e) {
            DLog.e(e, "Exception while trying to delete a card.");
            event.setException(e);
        }
        return event;
    }

    @Override
    public AddressValidationApiClient.PaymentValidateAddressEvent validateAddressUS(Card card) {
        Preconditions.checkNotNull(card);

        // A card without a billing address yields an empty Address, which is still passed on.
        Address address = getAddressFromCardForUsOnly(card);
        return addressValidationApiClient.validateAddressUS(address);
    }

    @Override
    public PaymentGetPaymentAccountsEvent getPaymentAccounts(String swid, String chargeAccountId) {
        PaymentGetPaymentAccountsEvent event = new PaymentGetPaymentAccountsEvent();
        try {
            PaymentMethodCardParser.PaymentAccounts paymentAccounts = getPaymentAccountsSync(swid, chargeAccountId);
            // A null parse result is reported as a plain success with no result, which callers
            // must tell apart from a populated one.
            if (paymentAccounts == null) {
                event.setSuccess();
            } else {
                event.setResult(paymentAccounts);
            }
        } catch (final Exception e) {
            DLog.e(e, "Exception while trying to get payment accounts.");
            event.setException(e);
        }
        return event;
    }

    @Override
    public PaymentMethodCardParser.PaymentAccounts getPaymentAccountsSync(final String swid, final String chargeAccountId) throws IOException {
        PaymentMethodCardParser.PaymentAccounts paymentAccounts;
        // A non-empty charge account id wins and swid is ignored; a null or empty id falls back to
        // the swid lookup, which rejects a null swid.
        if (chargeAccountId != null && !TextUtils.isEmpty(chargeAccountId)) {
            paymentAccounts = getChargeAccountDetails(chargeAccountId);
        } else {
            paymentAccounts = getPaymentAccounts(swid);
        }
        return paymentAccounts;
    }

    private PaymentMethodCardParser.PaymentAccounts getPaymentAccounts(String swid) throws IOException {
        Preconditions.checkNotNull(swid);
        // Requests guest/id;swid={swid}/payment-accounts; swid is URL-encoded by hand because it
        // joins an already-encoded path, and Cache-Control asks for a fresh copy.
        HttpApiClient.RequestBuilder<JSONObject> postRequestBuilder =
                client.get(mdxConfig.getAssemblyServiceUrl(), JSONObject.class).withGuestAuthentication().appendEncodedPath("guest")
                        .appendEncodedPath("id;swid=" + URLUtils.urlEncode(swid)).appendEncodedPath("payment-accounts")
                        .withHeader("Cache-Control", "no-cache, max-age=0").setJsonContentType().acceptsJson()
                        .withResponseDecoder(new Decoder.JSONObjectDecoder());
        Response<JSONObject> response = postRequestBuilder.execute();
        JSONObject json = response.getPayload();
        PaymentMethodCardParser.PaymentAccounts paymentAccounts = parser.parsePaymentAccounts(json);
        return paymentAccounts;
    }

    /**
     * Parses charge-account/{id} into the same PaymentAccounts type as the swid lookup, so both
     * branches of getPaymentAccountsSync return one type.
     */
    private PaymentMethodCardParser.PaymentAccounts getChargeAccountDetails(String chaAccountId) throws IOException {
        Preconditions.checkNotNull(chaAccountId);
        HttpApiClient.RequestBuilder<JSONObject> postRequestBuilder =
                client.get(mdxConfig.getAssemblyServiceUrl(), JSONObject.class).withGuestAuthentication().appendEncodedPath("charge-account")
                        .appendPath(chaAccountId).setJsonContentType().acceptsJson()
                        .withResponseDecoder(new Decoder.JSONObjectDecoder());
        Response<JSONObject> response = postRequestBuilder.execute();
        JSONObject json = response.getPayload();
        PaymentMethodCardParser.PaymentAccounts paymentAccounts = parser.parseChargeAccountDetailsAsPaymentAccounts(json);
        return paymentAccounts;
    }

    private Address getAddressFromCardForUsOnly(final Card card) {
        Address address = new Address();
        BillingAddress billingAddress = card.getBillingAddress();
        // Fields are copied only when a billing address exists, and the country code is then fixed
        // to US whatever the address says.
        if (billingAddress != null) {
            address.setCity(billingAddress.getCity());
            // for US only
            address.setCountryCode("US");
            address.setLine1(billingAddress.getAddressLine1());
            address.setLine2(billingAddress.getAddressLine2());
            address.setLine3(billingAddress.getAddressLine3());
            address.setStateProvince(billingAddress.getState());
            address.setPostalCode(billingAddress.getPostalCode());
        }
        return address;
    }
}
