/*
 * Converts between Card objects and the JSON of the payment services, in both directions. Two
 * readers turn a payment-accounts response or a charge-account details response into a
 * PaymentAccounts, which holds a charge account id and a list of CardPaymentMethod entries. Each
 * entry is a Card plus its payment method id and retrieval reference key and number. The writers
 * build request bodies: the card alone, to get a payment reference, and the card as a payment
 * method of an existing or a new guest charge account. These last take a reference key, number and
 * masked card number, which are the fields parsePaymentReference reads. All methods are static and
 * keep no state.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.contentprovider.model.BillingAddress;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Profile;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentMethodCardParser {

    /**
     * Reads only the first entry of "payment-accounts". A missing "payment-accounts" array or
     * "chargeAccountId" throws JSONException, which is caught, so the result is null. Without
     * "chargeMethods", the result has the id and a null card list.
     */
    public static PaymentAccounts parsePaymentAccounts(JSONObject responseJsonObj) {

        String chargeAccountId = null;
        List<CardPaymentMethod> cardPaymentMethods = null;

        try {
            JSONArray paymentAccounts = responseJsonObj.getJSONArray("payment-accounts");
            if (paymentAccounts != null && paymentAccounts.length() > 0) {
                // Any later payment accounts in the array are ignored.
                JSONObject jsonObj = paymentAccounts.getJSONObject(0);
                chargeAccountId = jsonObj.getString("chargeAccountId");
                if (jsonObj.has("chargeMethods")) {
                    JSONObject chargeMethods = jsonObj.getJSONObject("chargeMethods");
                    JSONArray cardsJsonArray = chargeMethods.getJSONArray("cards");
                    // The list is created before the cards are read. A JSONException in the middle
                    // of the loop therefore still returns the account id with the cards parsed so
                    // far, because the catch below does not clear the list.
                    cardPaymentMethods = new ArrayList<CardPaymentMethod>();
                    // An empty "cards" array makes the whole result null, even though the charge
                    // account id was already read.
                    if (cardsJsonArray == null || cardsJsonArray.length() <= 0) {
                        DLog.e("Error parsing cards json array, length 0");
                        return null;
                    }
                    DLog.d("cards JSON array size:" + cardsJsonArray.length());
                    // parse card details
                    for (int i = 0; i < cardsJsonArray.length(); i++) {
                        JSONObject cardJson = cardsJsonArray.getJSONObject(i);
                        DLog.d("cardJson index:" + i);
                        BillingAddress billingAddess = new BillingAddress();

                        String name = null;
                        String creditCardNumber = null;
                        String cardType = null;
                        String expirationYear = null;
                        String expirationMonth = null;

                        // These three keys and "paymentMethodType" are required. getString throws
                        // when any of them is missing, which stops parsing at this card.
                        String paymentMethodId = cardJson.getString("paymentMethodId");
                        String retrievalReferenceKey = cardJson.getString("retrievalReferenceKey");
                        String retrievalReferenceNumber = cardJson
                                .getString("retrievalReferenceNumber");

                        // The remaining card fields are optional and stay null when absent.
                        if (cardJson.has("name")) {
                            name = cardJson.getString("name");
                        }
                        if (cardJson.has("paymentMethod")) {
                            cardType = cardJson.getString("paymentMethod");
                        }
                        if (cardJson.has("creditCardNumber")) {
                            creditCardNumber = cardJson.getString("creditCardNumber");
                        }
                        if (cardJson.has("expirationYear")) {
                            expirationYear = cardJson.getString("expirationYear");
                        }
                        if (cardJson.has("expirationMonth")) {
                            expirationMonth = cardJson.getString("expirationMonth");
                        }
                        // The billing address object is always created and set on the card, so it
                        // is empty rather than null when "address" is absent. Each address field
                        // is copied only if present.
                        if (cardJson.has("address")) {
                            JSONObject addressJsonObj = cardJson.getJSONObject("address");
                            if (addressJsonObj != null) {
                                if (addressJsonObj.has("addressLine1")) {
                                    billingAddess.setAddressLine1(addressJsonObj
                                            .getString("addressLine1"));
                                }
                                if (addressJsonObj.has("addressLine2")) {
                                    billingAddess.setAddressLine2(addressJsonObj
                                            .getString("addressLine2"));
                                }
                                if (addressJsonObj.has("addressLine3")) {
                                    billingAddess.setAddressLine3(addressJsonObj
                                            .getString("addressLine3"));
                                }
                                if (addressJsonObj.has("state")) {
                                    billingAddess.setState(addressJsonObj.getString("state"));
                                }
                                if (addressJsonObj.has("postalCode")) {
                                    billingAddess.setPostalCode(addressJsonObj
                                            .getString("postalCode"));
                                }
                                if (addressJsonObj.has("country")) {
                                    billingAddess.setCountry(addressJsonObj.getString("country"));
                                }
                                if (addressJsonObj.has("city")) {
                                    billingAddess.setCity(addressJsonObj.getString("city"));
                                }
                            }
                        }
                        AccountInfo.Phone.Entry billingPhoneEntry = null;
                        // A phone entry is made only when both "number" and "type" are present;
                        // otherwise the card gets no billing phone.
                        if (cardJson.has("billingPhone")) {
                            JSONObject billingPhoneJsonObj = cardJson.getJSONObject("billingPhone");
                            if (billingPhoneJsonObj != null) {
                                if (billingPhoneJsonObj.has("number")
                                        && billingPhoneJsonObj.has("type")) {
                                    // Phone and Entry are inner classes, so each needs an instance
                                    // of its enclosing class to be constructed.
                                    billingPhoneEntry = new AccountInfo().new Phone().new Entry();
                                    billingPhoneEntry.number = billingPhoneJsonObj
                                            .getString("number");
                                    billingPhoneEntry.type = billingPhoneJsonObj.getString("type");
                                }
                            }
                        }

                        Card card = new Card();
                        card.setPaymentMethodType(cardJson.getString("paymentMethodType"));
                        card.setBillingAddress(billingAddess);
                        if (billingPhoneEntry != null) {
                            card.setBillingPhone(billingPhoneEntry);
                        }
                        card.setCardHolderName(name);
                        card.setCardNumber(creditCardNumber);
                        card.setCardType(cardType);
                        // This response never carries a security code, so the card's code is set
                        // to null.
                        card.setCvv2(null);
                        card.setExpirationMonth(expirationMonth);
                        card.setExpirationYear(expirationYear);
                        // add to list
                        CardPaymentMethod cardPaymentMethod = new CardPaymentMethod(card,
                                paymentMethodId, retrievalReferenceKey, retrievalReferenceNumber);
                        cardPaymentMethods.add(cardPaymentMethod);

                    }
                }
            }
        } catch (JSONException e) {
            // The error is only logged. Whatever was read before it decides the result below.
            DLog.e(e, "Error parsing JSON response");
        }
        DLog.d("chargeAccountId:" + chargeAccountId);
        DLog.d("cardPaymentMethods size:" + (cardPaymentMethods == null ? 0 : cardPaymentMethods.size()));

        // The result is null whenever no charge account id was read, whatever cards were parsed.
        return chargeAccountId != null ? new PaymentAccounts(chargeAccountId, cardPaymentMethods)
                : null;
    }

    /**
     * The card as the payment-reference service takes it, to register the card and get its
     * reference.
     */
    public static JSONObject createJsonObjectForCard(Card card) throws JSONException {
        // JSONObject.put drops the key when the value is null, so any null card or address field
        // is left out of the body rather than sent as null.
        JSONObject json = new JSONObject();
        json.put("cardholderName", card.getCardHolderName());
        json.put("cardNumber", card.getCardNumber());
        json.put("cardType", card.getCardType());
        json.put("expirationMonth", card.getExpirationMonth());
        json.put("expirationYear", card.getExpirationYear());
        json.put("cvv2", card.getCvv2());
        BillingAddress address = card.getBillingAddress();
        // A card without a billing address is sent without the "billingAddress" key.
        if (address != null) {
            JSONObject billingAddress = new JSONObject();
            billingAddress.put("line1", address.getAddressLine1());
            billingAddress.put("line2", address.getAddressLine2());
            billingAddress.put("city", address.getCity());
            billingAddress.put("stateOrProvince", address.getState());
            billingAddress.put("postalCode", address.getPostalCode());
            billingAddress.put("country", address.getCountry());
            json.put("billingAddress", billingAddress);
        }
        return json;
    }

    /**
     * Reads the reference the payment-reference service gave a card: its key and id, and the masked
     * number of the card.
     */
    public static PaymentReference parsePaymentReference(JSONObject json) throws JSONException {
        // A missing "paymentReference", or a missing "key" or "id" inside it, throws JSONException
        // to the caller. "paymentCard" is optional and only supplies the masked card number, which
        // is null without it.
        JSONObject reference = json.getJSONObject("paymentReference");
        JSONObject paymentCard = json.optJSONObject("paymentCard");
        String maskedCardNumber = paymentCard != null ? paymentCard.optString("maskedCardNumber", null) : null;
        return new PaymentReference(reference.getString("key"), reference.getString("id"), maskedCardNumber);
    }

    /**
     * The card as a payment method of a charge account, with the reference of the card and, when
     * known, the charge account and the payment method it replaces.
     */
    public static JSONObject createJsonObjectForPaymentMethodInfoWrapper(Card card, String paymentRefNumberKey,
            String paymentRefNumber, String maskedCardNumber, String chargeAccountId, String paymentMethodId)
            throws JSONException {
        JSONObject json = new JSONObject();
        // A null chargeAccountId or paymentMethodId leaves that key out, because JSONObject.put
        // drops null values.
        json.put("chargeAccountId", chargeAccountId);
        json.put("paymentMethodId", paymentMethodId);
        json.put("paymentMethodInfo",
                createPaymentMethodInfo(card, paymentRefNumberKey, paymentRefNumber, maskedCardNumber));
        return json;
    }

    /**
     * A new guest charge account for the profile's guest, paid by the card.
     */
    public static JSONObject createJsonObjectForRootChargeAccountRequest(Card card, String paymentRefNumberKey,
            String paymentRefNumber, String maskedCardNumber, Profile profile) throws JSONException {
        // The guest is identified by the profile's SWID, under the reference name "SWID".
        JSONObject guestReference = new JSONObject();
        guestReference.put("referenceName", "SWID");
        guestReference.put("referenceValue", profile.getSwid());
        JSONObject guestInfo = new JSONObject();
        guestInfo.put("firstName", profile.getFirstName());
        guestInfo.put("lastName", profile.getLastName());
        guestInfo.put("externalReference", new JSONArray().put(guestReference));

        // The start date is the current time, written in the EST zone with a numeric offset such
        // as "-0500" at the end.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("EST"));
        JSONObject period = new JSONObject();
        period.put("startDate", format.format(new Date()));

        JSONObject commonRequest = new JSONObject();
        // Flags are sent as the string "true", not as a JSON boolean, here and in the payment
        // method info.
        commonRequest.put("active", "true");
        commonRequest.put("chargeAccountPaymentMethodInfo",
                createPaymentMethodInfo(card, paymentRefNumberKey, paymentRefNumber, maskedCardNumber));
        commonRequest.put("period", period);
        commonRequest.put("description", "From Booking");
        commonRequest.put("guestInfoTO", new JSONArray().put(guestInfo));

        // The common request is nested under "rootChargeAccountRequest", and the account type sits
        // next to it at the top level.
        JSONObject rootRequest = new JSONObject();
        rootRequest.put("chargeAccountCommonRequest", commonRequest);
        JSONObject json = new JSONObject();
        json.put("rootChargeAccountRequest", rootRequest);
        json.put("chargeAccountType", "GUEST_ACCOUNT");
        return json;
    }

    /**
     * The year goes as its two last digits, for example "2027" as "27".
     */
    private static JSONObject createPaymentMethodInfo(Card card, String paymentRefNumberKey, String paymentRefNumber,
            String maskedCardNumber) throws JSONException {
        // Integer.parseInt throws NumberFormatException, not JSONException, when the year is null
        // or not a number. Leading zeros are not kept, so "2005" becomes "5".
        String expirationYear = String.valueOf(Integer.parseInt(card.getExpirationYear()) % 100);

        JSONObject authorization = new JSONObject();
        // The reference key and number appear twice: once in the authorization info and once in
        // the card object under shorter names.
        authorization.put("retrievalReferenceNumber", paymentRefNumber);
        authorization.put("retrievalReferenceNumberKey", paymentRefNumberKey);
        authorization.put("expirationYear", expirationYear);
        authorization.put("expirationMonth", card.getExpirationMonth());

        JSONObject cardTo = new JSONObject();
        // The card number sent here is the masked one passed in, not the card's own number.
        cardTo.put("creditCardNumber", maskedCardNumber);
        cardTo.put("name", card.getCardHolderName());
        cardTo.put("cvvNumber", card.getCvv2());
        cardTo.put("cardStatus", "Valid");
        cardTo.put("retrievalRefNumberKey", paymentRefNumberKey);
        cardTo.put("retrievalRefNumber", paymentRefNumber);
        cardTo.put("expirationYear", expirationYear);
        cardTo.put("expirationMonth", card.getExpirationMonth());
        cardTo.put("cardAuthorizationInfo", authorization);
        // The address keys differ from those in createJsonObjectForCard: the lines go as
        // "addressLineOne" and "addressLineTwo", and the state as "state".
        BillingAddress billingAddress = card.getBillingAddress();
        if (billingAddress != null) {
            JSONObject address = new JSONObject();
            address.put("addressLineOne", billingAddress.getAddressLine1());
            address.put("addressLineTwo", billingAddress.getAddressLine2());
            address.put("city", billingAddress.getCity());
            address.put("state", billingAddress.getState());
            address.put("postalCode", billingAddress.getPostalCode());
            address.put("country", billingAddress.getCountry());
            cardTo.put("address", address);
        }

        JSONObject paymentMethodInfo = new JSONObject();
        paymentMethodInfo.put("cardTO", cardTo);
        // The card type is sent as the payment method name.
        // parseChargeAccountDetailsAsPaymentAccounts reads the card type back from
        // "paymentMethodName".
        paymentMethodInfo.put("paymentMethodName", card.getCardType());
        paymentMethodInfo.put("paymentMethodTypeName", card.getPaymentMethodType());
        paymentMethodInfo.put("active", "true");
        return paymentMethodInfo;
    }

    /**
     * Reads the details of one charge account as its payment accounts: the account id and a card
     * payment method for each payment method info. Returns null when the response has no account
     * id.
     */
    public static PaymentAccounts parseChargeAccountDetailsAsPaymentAccounts(JSONObject json) {
        // Only a response with no "chargeAccountId" key takes this path, which logs and returns
        // null.
        String chargeAccountId = json.optString("chargeAccountId", null);
        if (chargeAccountId == null) {
            DLog.e("Charge account details without chargeAccountId");
            return null;
        }
        List<CardPaymentMethod> cardPaymentMethods = new ArrayList<CardPaymentMethod>();
        // A missing array yields an account with an empty card list. parsePaymentAccounts, by
        // contrast, leaves the list null when there are no charge methods.
        JSONArray infos = json.optJSONArray("paymentmethodInfo");
        for (int i = 0; infos != null && i < infos.length(); i++) {
            JSONObject info = infos.optJSONObject(i);
            JSONObject cardTo = info != null ? info.optJSONObject("cardTO") : null;
            // Entries that are not objects, or that have no "cardTO", are skipped, so the list can
            // be shorter than the array.
            if (cardTo == null) {
                continue;
            }
            JSONObject authorization = cardTo.optJSONObject("cardAuthorizationInfo");
            Card card = new Card();
            card.setCardHolderName(cardTo.optString("name", null));
            card.setCardNumber(cardTo.optString("creditCardNumber", null));
            // The card type and the payment method id come from the info object; the holder name,
            // number and address come from "cardTO".
            card.setCardType(info.optString("paymentMethodName", null));
            card.setPaymentMethodType(info.optString("paymentMethodtypeName", null));
            // The address is always set on the card, and it is empty when "cardTO" has none.
            BillingAddress billingAddress = new BillingAddress();
            JSONObject address = cardTo.optJSONObject("address");
            if (address != null) {
                billingAddress.setAddressLine1(address.optString("addressLineOne", null));
                billingAddress.setAddressLine2(address.optString("addressLineTwo", null));
                billingAddress.setCity(address.optString("city", null));
                billingAddress.setState(address.optString("state", null));
                billingAddress.setPostalCode(address.optString("postalCode", null));
                billingAddress.setCountry(address.optString("country", null));
            }
            card.setBillingAddress(billingAddress);
            String retrievalReferenceKey = null;
            String retrievalReferenceNumber = null;
            // The expiration and the retrieval reference come only from the authorization info,
            // and they stay null without it.
            if (authorization != null) {
                card.setExpirationMonth(authorization.optString("expirationMonth", null));
                card.setExpirationYear(authorization.optString("expirationYear", null));
                retrievalReferenceKey = authorization.optString("retrievalReferenceNumberKey", null);
                retrievalReferenceNumber = authorization.optString("retrievalReferenceNumber", null);
            }
            // The constructor takes the reference key before the reference number.
            cardPaymentMethods.add(new CardPaymentMethod(card, info.optString("paymentMethodId", null),
                    retrievalReferenceKey, retrievalReferenceNumber));
        }
        return new PaymentAccounts(chargeAccountId, cardPaymentMethods);
    }

    public static final class PaymentAccounts implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Package-private so that PaymentManagerImpl, in this package, can read it directly.
         */
        final String chargeAccountId;
        private final List<CardPaymentMethod> cardPaymentMethods;

        public PaymentAccounts(String chargeAccountId, List<CardPaymentMethod> cardPaymentMethods) {
            this.chargeAccountId = chargeAccountId;
            this.cardPaymentMethods = cardPaymentMethods;
        }

        /**
         * @return the cards of the account, or null when the account listed no charge methods
         */
        public List<CardPaymentMethod> getCardPaymentMethods() {
            return cardPaymentMethods;
        }

        public String getChargeAccountId() {
            return chargeAccountId;
        }

        /**
         * @return the first card of the account, or null when it has none
         */
        public CardPaymentMethod getFirstAccountPaymentMethod() {
            return cardPaymentMethods != null && !cardPaymentMethods.isEmpty() ? cardPaymentMethods.get(0) : null;
        }

        /**
         * @return the payment method of the account whose card is the given card (see
         *         {@link Card#isSameCard(Card)}), or null when there is none or the card is null
         */
        public CardPaymentMethod findPaymentMethodForCard(Card card) {
            // Entries with a null card are skipped, and the first matching entry wins.
            if (card != null && cardPaymentMethods != null) {
                for (CardPaymentMethod paymentMethod : cardPaymentMethods) {
                    if (paymentMethod.card != null && paymentMethod.card.isSameCard(card)) {
                        return paymentMethod;
                    }
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return String.format(Locale.getDefault(),
                    "PaymentAccounts [chargeAccountId=%s, cardPaymentMethods=%s]", chargeAccountId,
                    cardPaymentMethods);
        }
    }

    /**
     * One card of a charge account, together with the ids the payment services use to refer to it.
     * It is Serializable, like PaymentAccounts, so its Card must also be serializable for either
     * to be written out.
     */
    public static final class CardPaymentMethod implements Serializable {
        private static final long serialVersionUID = 1L;
        public Card card;
        private String paymentMethodId;
        public String retrievalReferenceNumber;
        public String retrievalReferenceKey;

        /**
         * The arguments take the key before the number, the reverse of the field order above.
         */
        public CardPaymentMethod(Card card, String paymentMethodId,
                                 String retrievalReferenceKey, String retrievalReferenceNumber) {
            this.card = card;
            this.paymentMethodId = paymentMethodId;
            this.retrievalReferenceNumber = retrievalReferenceNumber;
            this.retrievalReferenceKey = retrievalReferenceKey;
        }

        public Card getCard() {
            return card;
        }

        /**
         * card is also a public field, so it can be replaced without this setter.
         */
        public void setCard(Card card) {
            this.card = card;
        }

        public String getPaymentMethodId() {
            return paymentMethodId;
        }

        public String getRetrievalReferenceKey() {
            return retrievalReferenceKey;
        }

        public String getRetrievalReferenceNumber() {
            return retrievalReferenceNumber;
        }

        @Override
        public String toString() {
            return String
                    .format(Locale.getDefault(),
                            "CardPaymentMethod [card=%s, paymentMethodId=%s, retrievalReferenceNumber=%s, retrievalReferenceKey=%s]",
                            card, paymentMethodId, retrievalReferenceNumber,
                            retrievalReferenceKey);
        }
    }
}
