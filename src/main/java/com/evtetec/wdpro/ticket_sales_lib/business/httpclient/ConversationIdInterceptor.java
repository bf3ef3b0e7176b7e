/*
 * Request interceptor that stamps each intercepted request with an X-Conversation-Id header
 * carrying the id fixed at construction.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.httpclient;

import com.evtetec.wdpro.httpclient.Request;
import com.evtetec.wdpro.httpclient.RequestInterceptor;

public final class ConversationIdInterceptor implements RequestInterceptor {
    private static final String CONVERSATION_ID_HEADER_KEY = "X-Conversation-Id";
    private String conversationId;

    public ConversationIdInterceptor(final String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public final void intercept(final Request<?> request) {
        // Sets the same header on each request, so the requests can be correlated.
        request.putHeader(CONVERSATION_ID_HEADER_KEY, conversationId);
    }
}
