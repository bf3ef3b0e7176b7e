/*
 * Holds the guest's identity and optional card payment details for placing an order. A mutable
 * Builder collects the values and copies them once into final fields. getInfoInMapObject then
 * flattens them into a string-keyed map: first name, last name and email always appear as
 * top-level entries. The user id and the payment fields appear only when payment info is present,
 * packed into one nested JSONObject. Payment fields are read directly because
 * PlaceOrderPaymentInfoWrapper exposes them package-private in this same package.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import android.util.ArrayMap;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper class to keep all the info around placeOrder
 */
public final class PlaceOrderInfoWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userSwid;

    private final String firstName;

    private final String lastName;

    private final String email;

    private final PlaceOrderPaymentInfoWrapper paymentInfo;

    /**
     * Builds a fresh map on each call, so callers may modify the result. Without payment info, the
     * "user_attributes" key is absent rather than empty. Inside the JSON, org.json's put with a
     * null value removes the key, so unset payment fields are left out instead of written as null.
     */
    public Map<String, Object> getInfoInMapObject() {
        final Map<String, Object> infoMap = new ArrayMap<>();
        infoMap.put("first_name", firstName);
        infoMap.put("last_name", lastName);
        infoMap.put("email", email);
        if (paymentInfo != null) {
            final JSONObject userAttributesJSON = new JSONObject();
            try {
                userAttributesJSON.put("disney_swid", userSwid);
                userAttributesJSON.put("rrn", paymentInfo.rrn);
                userAttributesJSON.put("rrn_key", paymentInfo.rrnKey);
                userAttributesJSON.put("card_type", paymentInfo.cardType);
                userAttributesJSON.put("app_auth_code", paymentInfo.appAuthCode);
                userAttributesJSON.put("app_transaction_id", paymentInfo.appTransactionId);
                userAttributesJSON.put("expiration_date", paymentInfo.expirationDate);
                userAttributesJSON.put("status_code", paymentInfo.statusCode);
                userAttributesJSON.put("payment_card_type", paymentInfo.paymentCardType);
                userAttributesJSON.put("last_four", paymentInfo.cardLastFourDigits);
                userAttributesJSON.put("card_brand_name", paymentInfo.cardBrandName);
            } catch (JSONException ignored) {

            }
            // The JSONObject itself is stored as the value, not its string form, so whoever
            // serializes the map decides how the nested object is rendered.
            infoMap.put("user_attributes", userAttributesJSON);
        }
        return infoMap;
    }

    /**
     * Only Builder.build reaches this constructor. It snapshots the builder's current values, so
     * later setter calls on the same builder do not change wrappers already built.
     */
    private PlaceOrderInfoWrapper(final Builder builder) {
        userSwid = builder.userSwid;
        firstName = builder.firstName;
        lastName = builder.lastName;
        email = builder.email;
        paymentInfo = builder.paymentInfo;
    }

    
    /**
     * Nothing is required: every field starts null and is passed through as null. The setters
     * return the builder so calls can be chained.
     */
    public static final class Builder {
        
        public String userSwid;
        public String firstName;
        public String lastName;
        public String email;
        public PlaceOrderPaymentInfoWrapper paymentInfo;

        public PlaceOrderInfoWrapper build() {
            return new PlaceOrderInfoWrapper(this);
        }

        public final Builder setEmail(final String email) {
            this.email = email;
            return this;
        }

        public final Builder setFirstName(final String firstName) {
            this.firstName = firstName;
            return this;
        }

        public final Builder setLastName(final String lastName) {
            this.lastName = lastName;
            return this;
        }

        public final Builder setPaymentInfo(final PlaceOrderPaymentInfoWrapper paymentInfo) {
            this.paymentInfo = paymentInfo;
            return this;
        }

        public final Builder setUserSwid(final String userSwid) {
            this.userSwid = userSwid;
            return this;
        }
    }
}
