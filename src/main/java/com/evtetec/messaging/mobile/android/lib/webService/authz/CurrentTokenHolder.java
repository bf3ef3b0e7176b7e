package com.evtetec.messaging.mobile.android.lib.webService.authz;

import com.evtetec.messaging.mobile.android.lib.model.Token;

import java.util.Date;

/**
 * The token last answered by the AuthZ service and the moment it expires.
 */
public class CurrentTokenHolder {
    public Token currentToken;
    public Date expirationDate;

    /**
     * The moment a token that lives expiresInSeconds from now expires.
     */
    public static Date createExpirationDate(int expiresInSeconds) {
        return new Date(System.currentTimeMillis() + expiresInSeconds * 1000L);
    }
}
