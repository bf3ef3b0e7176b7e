package com.evtetec.messaging.mobile.android.lib.webService;

import com.evtetec.messaging.mobile.android.lib.model.Token;

/**
 * Gives the token that authorizes the requests to the messaging service.
 */
public interface TokenProvider {
    Token getToken();
}
