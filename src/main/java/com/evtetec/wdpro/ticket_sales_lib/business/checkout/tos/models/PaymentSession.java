/*
 * Turns a JSON payment-session reply into an immutable tree: PaymentSession holds a SessionDetail,
 * which wraps a SessionInfo, and a RedirectInfo, which wraps a RedirectInfoParam whose base64
 * response_text is decoded to UTF-8 text. Each level has a Gson deserializer that reads its child
 * from a named field and passes it back to the context. A child's own deserializer therefore runs
 * only if it is registered on the same Gson instance. A null child at any level stops parsing with
 * JsonParseException. RedirectInfo.getDecoder builds a ready decoder for the redirect branch
 * alone, with both of its deserializers registered.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models;

import static com.google.common.base.Strings.isNullOrEmpty;

import com.evtetec.wdpro.httpclient.Decoder;
import com.google.common.base.Charsets;
import com.google.common.io.BaseEncoding;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * PaymentSession
 *
 *
 */
public final class PaymentSession implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Never null once built, since the private constructor is reached only after the deserializer
     * below has rejected a missing part; the same holds for redirectInfo.
     */
    public final SessionDetail sessionDetail;
    public final RedirectInfo redirectInfo;

    /**
     * Creates the payment session
     * @param sessionDetail
     * @param redirectInfo
     */
    private PaymentSession(SessionDetail sessionDetail, RedirectInfo redirectInfo) {
        this.sessionDetail = sessionDetail;
        this.redirectInfo = redirectInfo;
    }

    /**
     * Get the deserializer
     *
     * @return the payment session deserializer
     */
    public static Object getDeserializer() {
        // Returned as Object, which GsonBuilder.registerTypeAdapter accepts directly because it
        // takes any adapter object.
        return new JsonDeserializer() {

            @Override
            public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                // getAsJsonObject throws IllegalStateException when the element is not a JSON
                // object, and that exception is not converted here.
                final JsonObject asJsonObject = jsonElement.getAsJsonObject();
                // An absent sessionDetail key makes get return null, and the context turns null
                // JSON into a null result, which the check below rejects.
                SessionDetail sessionDetail = jsonDeserializationContext.deserialize(asJsonObject.get("sessionDetail"), SessionDetail.class);
                RedirectInfo redirectInfo = jsonDeserializationContext.deserialize(asJsonObject.get("redirectInfo"),
                        RedirectInfo.class);
                // Both parts are required; the message prints both values, so a null shows which
                // field was missing.
                if (redirectInfo == null || sessionDetail == null) {
                    throw new JsonParseException(String.format("Error while parsing payment session. RedirectInfo[%s], SessionDetail[%s]", redirectInfo,
                            sessionDetail));
                }

                return new PaymentSession(sessionDetail, redirectInfo);
            }
        };
    }

    /**
     * SessionInfo
     *
     *
     */
    public static final class SessionInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Only sessionId is public; the other five fields have no accessors in this class.
         */
        public final String sessionId;
        private final String orderNo;
        private final String orderAmount;
        private final String currency;
        private final String orderSource;
        private final String state;

        /**
         * Creates the session info
         * @param builder
         */
        private SessionInfo(Builder builder) {
            this.sessionId = builder.sessionId;
            this.orderNo = builder.orderNo;
            this.orderAmount = builder.orderAmount;
            this.currency = builder.currency;
            this.orderSource = builder.orderSource;
            this.state = builder.state;
        }

        /**
         * Get the deserializer
         *
         * @return the session info deserializer
         */
        public static Object getDeserializer() {
            return new JsonDeserializer() {
                @Override
                public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
                    // Gson fills the private Builder by reflection, matching JSON keys to its
                    // field names exactly; unknown keys are ignored and absent ones stay null.
                    Builder sessionInfoBuilder = context.deserialize(jsonElement, Builder.class);

                    // Rejects a null or empty sessionId, orderAmount, orderNo, orderSource or
                    // state, so a body with every field set but orderNo "" fails here; currency is
                    // printed in the message but not checked, so it may stay null.
                    if (isNullOrEmpty(sessionInfoBuilder.sessionId) || isNullOrEmpty(sessionInfoBuilder.orderAmount) || isNullOrEmpty(sessionInfoBuilder.orderNo)
                            || isNullOrEmpty(sessionInfoBuilder.orderSource) || isNullOrEmpty(sessionInfoBuilder.sessionId) || isNullOrEmpty(sessionInfoBuilder.state)) {
                        throw new JsonParseException(
                                String.format("Error while parsing payment session info. SessionInfo details: currency[%s], orderAmount[%s], orderNo[%s], orderSource[%s], sessionId[%s], state[%s]",
                                        sessionInfoBuilder.currency, sessionInfoBuilder.orderAmount, sessionInfoBuilder.orderNo, sessionInfoBuilder.orderSource,
                                        sessionInfoBuilder.sessionId, sessionInfoBuilder.state));
                    }
                    return new SessionInfo(sessionInfoBuilder);
                }
            };
        }

        /**
         * Builder
         *
         */
        private static final class Builder {
            /**
             * Field names must match the JSON keys, since Gson binds them by name; renaming one
             * leaves it null and makes the check in getDeserializer fail.
             */
            private String sessionId;
            private String orderNo;
            private String orderAmount;
            private String currency;
            private String orderSource;
            private String state;
        }

    }

    /**
     * SessionDetail
     *
     *
     */
    public static final class SessionDetail implements Serializable {

        private static final long serialVersionUID = 1L;
        /**
         * Never null once built, because the private constructor is reached only after the null
         * check in getDeserializer.
         */
        public final SessionInfo sessionInfo;

        /**
         * Creates the session detail
         * @param createSessionInfo
         */
        private SessionDetail(SessionInfo createSessionInfo) {
            this.sessionInfo = createSessionInfo;
        }

        /**
         * Get the deserializer
         *
         * @return the session detail deserializer
         */
        public static Object getDeserializer() {
            return new JsonDeserializer() {

                @Override
                public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
                    final JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    // Decoded through the context, so SessionInfo's validating deserializer
                    // applies only if it is registered on the same Gson instance.
                    final SessionInfo sessionInfo = context.deserialize(asJsonObject.get("sessionInfo"), SessionInfo.class);
                    if (sessionInfo == null) {
                        throw new JsonParseException("Error while parsing redirect info. sessionInfo");
                    }

                    return new SessionDetail(sessionInfo);
                }
            };
        }

    }

    /**
     * RedirectInfoParam
     *
     *
     */
    public static final class RedirectInfoParam implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Holds the decoded text, not the base64 form received in response_text.
         */
        public final String responseText;

        /**
         * Creates the redirect info param
         * @param jsonDecodedResponseText
         */
        private RedirectInfoParam(String jsonDecodedResponseText) {
            this.responseText = jsonDecodedResponseText;
        }

        /**
         * Get the deserializer
         *
         * @return the redirect info param deserializer
         */
        public static Object getDeserializer() {
            return new JsonDeserializer() {

                @Override
                public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                    return deserializeParam(jsonElement);
                }

                /**
                 * deserializeParam: decodes the base64 "response_text" value
                 *
                 * @param jsonElement
                 * @return the redirect info param
                 */
                private RedirectInfoParam deserializeParam(JsonElement jsonElement) throws JsonParseException {
                    // Every failure inside, including the missing-field exception thrown below, is
                    // caught and rethrown as one JsonParseException whose message appends the
                    // original exception's text.
                    try {
                        JsonObject json = jsonElement.getAsJsonObject();
                        String responseTextEncoded = null;
                        // has() guards only against a missing key; a JSON null value still reaches
                        // getAsString, which throws, and the catch turns that into a parse error.
                        if (json.has("response_text")) {
                            responseTextEncoded = json.get("response_text").getAsString();
                        }

                        if (isNullOrEmpty(responseTextEncoded)) {
                            throw new JsonParseException("response_text was not returned");
                        }

                        // Uses Guava's standard base64 alphabet and reads the bytes as UTF-8;
                        // input outside that alphabet makes decode throw IllegalArgumentException,
                        // which the catch converts.
                        String jsonDecodedResponseText = new String(BaseEncoding.base64().decode(responseTextEncoded), Charsets.UTF_8);
                        return new RedirectInfoParam(jsonDecodedResponseText);
                    } catch (Exception e) {
                        throw new JsonParseException("Cannot create RedirectInfoParam " + e);
                    }
                }
            };
        }

    }

    /**
     * RedirectInfo
     *
     *
     */
    public static final class RedirectInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Never null once built by either deserializer in this class.
         */
        public final RedirectInfoParam params;

        /**
         * Creates the redirect info
         * @param redirectInfoParam
         */
        private RedirectInfo(RedirectInfoParam redirectInfoParam) {
            this.params = redirectInfoParam;

        }

        /**
         * Get the deserializer
         *
         * @return the redirect info deserializer
         */
        public static Object getDeserializer() {
            return new JsonDeserializer() {

                @Override
                public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
                    final JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    // The params object goes through the context, so the base64 handling runs only
                    // when RedirectInfoParam's deserializer is registered, as getDecoder does.
                    final RedirectInfoParam redirectInfoParam = context.deserialize(asJsonObject.get("params"), RedirectInfoParam.class);
                    if (redirectInfoParam == null) {
                        throw new JsonParseException("Error while parsing redirect info. redirectInfoParam");
                    }

                    return new RedirectInfo(redirectInfoParam);
                }
            };
        }

        /**
         * Get the decoder
         *
         * @return the redirect info decoder
         */
        public static Decoder getDecoder() {
            // A fresh builder for a reply whose top level is a RedirectInfo; the inline
            // deserializer applies the same params check as getDeserializer.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(RedirectInfo.class, new JsonDeserializer() {
                @Override
                public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
                    final JsonObject asJsonObject = jsonElement.getAsJsonObject();
                    final RedirectInfoParam redirectInfoParam = context.deserialize(asJsonObject.get("params"), RedirectInfoParam.class);
                    if (redirectInfoParam == null) {
                        throw new JsonParseException("Error while parsing redirect info. redirectInfoParam");
                    }

                    return new RedirectInfo(redirectInfoParam);
                }
            });
            // Without this line the fresh builder would bind params by reflection with the default
            // naming, so response_text would not match responseText and the text would be left
            // null and undecoded.
            gsonBuilder.registerTypeAdapter(RedirectInfoParam.class, RedirectInfoParam.getDeserializer());
            return new Decoder.GsonDecoder(gsonBuilder);
        }

    }
}
