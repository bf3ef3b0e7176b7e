/*
 * Declares the inbox operations on the guest's messages. Each one reports its result or a UmError
 * through the given Callback instead of returning it. Each comes in a pair, one taking an explicit
 * inbox domain id.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxMessage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxPage;

/**
 * This interface contains methods that relate to the guest's inbox. The overloads without an
 * inbox domain id use the inboxId setting.
 */
public interface UmInboxManager {

    /**
     * offset is the index of the first message of the page. Passing the count of messages already
     * loaded fetches the next page, as InfiniteScrollAdapter does with its own count.
     */
    void fetchInboxList(int offset, Callback<InboxPage> callback);

    void fetchInboxList(String inboxDomainId, int offset, Callback<InboxPage> callback);

    void fetchItemDetails(String messageId, Callback<InboxMessage> callback);

    void fetchItemDetails(String inboxDomainId, String messageId, Callback<InboxMessage> callback);

    void deleteMessage(String messageId, Callback<Void> callback);

    void deleteMessage(String inboxDomainId, String messageId, Callback<Void> callback);

    void deleteMessages(Iterable<String> messageIds, Callback<Void> callback);

    void deleteMessages(String inboxDomainId, Iterable<String> messageIds, Callback<Void> callback);

    /**
     * Takes no read flag, unlike markMessages, which marks read or unread by asRead.
     */
    void markMessage(String itemId, Callback<Void> callback);

    void markMessage(String inboxDomainId, String itemId, Callback<Void> callback);

    void markMessages(Iterable<String> messageIds, boolean asRead, Callback<Void> callback);

    void markMessages(String inboxDomainId, Iterable<String> messageIds, boolean asRead, Callback<Void> callback);

    void isInboxReadOnly(Callback<Boolean> callback);

    void isInboxReadOnly(String inboxDomainId, Callback<Boolean> callback);
}
