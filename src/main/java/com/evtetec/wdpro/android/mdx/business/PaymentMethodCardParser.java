package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.contentprovider.model.BillingAddress;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.dlog.DLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a payment-accounts response into a charge account id plus its card payment methods.
 */
public final class PaymentMethodCardParser {

    /**
     * Returns null whenever no chargeAccountId was read, and also when chargeMethods holds an
     * empty cards array. A JSONException keeps whatever was parsed before it.
     */
    public static PaymentAccounts parsePaymentAccounts(JSONObject responseJsonObj) {

        String chargeAccountId = null;
        List<CardPaymentMethod> cardPaymentMethods = null;

        try {
            JSONArray paymentAccounts = responseJsonObj.getJSONArray("payment-accounts");
            if (paymentAccounts != null && paymentAccounts.length() > 0) {
                // Only the first payment account is read; any later ones are ignored.
                JSONObject jsonObj = paymentAccounts.getJSONObject(0);
                // Throws if the key is absent, which ends parsing before an id is set, so the
                // method returns null.
                chargeAccountId = jsonObj.getString("chargeAccountId");
                // Without chargeMethods the card list stays null, not empty.
                if (jsonObj.has("chargeMethods")) {
                    JSONObject chargeMethods = jsonObj.getJSONObject("chargeMethods");
                    // A missing cards key throws before the list is created. The result then has
                    // an id and a null card list.
                    JSONArray cardsJsonArray = chargeMethods.getJSONArray("cards");
                    cardPaymentMethods = new ArrayList<CardPaymentMethod>();
                    // An empty cards array discards the whole result, including the id already
                    // read.
                    if (cardsJsonArray == null || cardsJsonArray.length() <= 0) {
                        DLog.e("Error parsing cards json array, length 0");
                        return null;
                    }
                    DLog.d("cards JSON array size:" + cardsJsonArray.length());
                    // parse card details
                    for (int i = 0; i < cardsJsonArray.length(); i++) {
                        JSONObject cardJson = cardsJsonArray.getJSONObject(i);
                        DLog.d("cardJson index:" + i + " " + cardJson.toString());
                        BillingAddress billingAddess = new BillingAddress();

                        String name = null;
                        String creditCardNumber = null;
                        String cardType = null;
                        String expirationYear = null;
                        String expirationMonth = null;

                        // These three keys are required. If one is missing, the exception stops
                        // the loop and only the cards before this one are kept.
                        String paymentMethodId = cardJson.getString("paymentMethodId");
                        String retrievalReferenceKey = cardJson.getString("retrievalReferenceKey");
                        String retrievalReferenceNumber = cardJson
                                .getString("retrievalReferenceNumber");

                        // Optional fields stay null when absent.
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
                        if (cardJson.has("billingPhone")) {
                            JSONObject billingPhoneJsonObj = cardJson.getJSONObject("billingPhone");
                            if (billingPhoneJsonObj != null) {
                                // The phone is kept only when both number and type are present.
                                if (billingPhoneJsonObj.has("number")
                                        && billingPhoneJsonObj.has("type")) {
                                    // Entry is an inner class, so it needs an enclosing Phone
                                    // instance.
                                    billingPhoneEntry = new AccountInfo().new Phone().new Entry();
                                    billingPhoneEntry.number = billingPhoneJsonObj
                                            .getString("number");
                                    billingPhoneEntry.type = billingPhoneJsonObj.getString("type");
                                }
                            }
                        }

                        Card card = new Card();
                        // Required: a missing paymentMethodType aborts the loop like the keys
                        // above.
                        card.setPaymentMethodType(cardJson.getString("paymentMethodType"));
                        card.setBillingAddress(billingAddess);
                        if (billingPhoneEntry != null) {
                            card.setBillingPhone(billingPhoneEntry);
                        }
                        card.setCardHolderName(name);
                        card.setCardNumber(creditCardNumber);
                        card.setCardType(cardType);
                        // The CVV is never taken from the response.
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
            // No rethrow. The method falls through and returns partial data whenever
            // chargeAccountId was already read.
            DLog.e(e, "Error parsing JSON response");
        }
        DLog.d("chargeAccountId:" + chargeAccountId);
        DLog.d("cardPaymentMethods:" + cardPaymentMethods);

        // Whether the id is present alone decides between null and a result.
        return chargeAccountId != null ? new PaymentAccounts(chargeAccountId, cardPaymentMethods)
                : null;
    }

    public static final class PaymentAccounts implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Package-private so PaymentManagerImpl can read it directly.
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

        @Override
        public String toString() {
            return String.format(Locale.getDefault(),
                    "PaymentAccounts [chargeAccountId=%s, cardPaymentMethods=%s]", chargeAccountId,
                    cardPaymentMethods);
        }
    }

    public static final class CardPaymentMethod implements Serializable {
        private static final long serialVersionUID = 1L;
        public Card card;
        private String paymentMethodId;
        public String retrievalReferenceNumber;
        public String retrievalReferenceKey;

        /**
         * The key comes before the number here, while toString lists the number first.
         */
        public CardPaymentMethod(Card card, String paymentMethodId,
                                 String retrievalReferenceKey, String retrievalReferenceNumber) {
            this.card = card;
            this.paymentMethodId = paymentMethodId;
            this.retrievalReferenceNumber = retrievalReferenceNumber;
            this.retrievalReferenceKey = retrievalReferenceKey;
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
