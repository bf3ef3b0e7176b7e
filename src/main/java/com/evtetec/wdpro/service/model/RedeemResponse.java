package com.evtetec.wdpro.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * POJO to contain Redeem response.
 */
public class RedeemResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * data may be absent, in which case both getters return null.
     */
    private InnerData data;

    /**
     * Obtains the access token.
     * @return String with access token.
     */
    public String getAccessToken() {
        return null != data ? data.accessToken : null;
    }

    /**
     * Obtains the login value.
     * @return String with login value.
     */
    public String getLoginValue() {
        return null != data ? data.loginValue : null;
    }

    private static final class InnerData implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The JSON key is "access_token"; loginValue uses its own field name as the key.
         */
        @SerializedName("access_token")
        private String accessToken;
        private String loginValue;

    }
}
