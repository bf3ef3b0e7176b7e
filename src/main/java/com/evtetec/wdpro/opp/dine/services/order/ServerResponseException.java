/*
 * Unchecked api error that carries a numeric code, a list of category strings and the server's
 * message.
 */
package com.evtetec.wdpro.opp.dine.services.order;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public final class ServerResponseException extends OrderPlatformApiException {

    private final int errorCode;

    public final List<String> categories;

    public final String serverMessage;

    public ServerResponseException(final int errorCode, final String[] categories, final String serverMessage) {
        this.errorCode = errorCode;
        // A null array becomes an empty list, so categories is never null.
        this.categories = categories != null ? Lists.newArrayList(categories) : new ArrayList<String>();
        this.serverMessage = serverMessage;
    }
}
