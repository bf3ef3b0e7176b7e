package com.evtetec.messaging.mobile.android.lib.model;

/**
 * OAuth token answered by the AuthZ service. Field names follow the JSON of the answer.
 */
public class Token {
    public String access_token;
    public String token_type;
    /**
     * Lifetime in seconds from the moment the token was issued.
     */
    public int expires_in;
}
