package com.evtetec.messaging.mobile.android.lib.service;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.errors.InvalidSettingError;
import com.evtetec.messaging.mobile.android.lib.model.errors.NoInboxDomainIdError;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxMessage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxPage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxSummary;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.WebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.inbox.InboxWebService;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

/**
 * A series of Inbox related API calls
 */
public class InboxService {

    private WebServiceFactory webServiceFactory;

    public SettingsProvider settingsProvider;

    private SessionHolder sessionHolder;

    /**
     * @param webServiceFactory A webServiceFactory that provides services on request, used for getting the web service here
     * @param sessionHolder Provides the current guest session information
     * @param settingsProvider Provides the current unified messaging app settings
     */
    public InboxService(WebServiceFactory webServiceFactory, SessionHolder sessionHolder, SettingsProvider settingsProvider) {
        this.webServiceFactory = webServiceFactory;
        this.sessionHolder = sessionHolder;
        this.settingsProvider = settingsProvider;
    }


    /**
     * Get a list of inbox messages
     *
     * @param offset   the offset of the first message to return
     * @return Inbox page of messages
     * @throws InvalidSettingError   An invalid setting in the configuration
     * @throws NoInboxDomainIdError  There is no inbox domain id in the settings
     */
    public final InboxPage getList(int offset) {
        // A NumberFormatException becomes InvalidSettingError naming the settings key. The try
        // also covers the fetch, so the same exception raised there is reported the same way.
        try {
            // Get the provider's default page size from settings
            int limit = settingsProvider.getDefaultInboxPageSize();
            return getList(offset, limit);
        }
        catch (NumberFormatException ex) {
            String invalidSetting = "defaultInboxListPageSize";
            throw new InvalidSettingError(invalidSetting);
        }
    }

    /**
     * Get a list of inbox messages form a specific inbox domain id
     * @param inboxDomainId the domain that the inbox belongs to ( default domain is typically used for your app )
     * @param offset the offset of the first message to return
     * @return Inbox page of messages
     */
    public final InboxPage getList(String inboxDomainId, int offset) {

        try {
            // Get the provider's default page size from settings
            int limit = settingsProvider.getDefaultInboxPageSize();
            return getList(inboxDomainId, offset, limit);
        }
        catch (NumberFormatException ex) {
            String invalidSetting = "defaultInboxListPageSize";
            throw new InvalidSettingError(invalidSetting);
        }
    }

    /**
     * Get a list of inbox messages
     *
     * @param offset   the offset of the first message to return
     * @param limit    Page size of the Inbox messages
     * @return Inbox page of messages
     * @throws InvalidSettingError   An invalid setting in the configuration
     * @throws NoInboxDomainIdError  There is no inbox domain id in the settings
     */
    public final InboxPage getList(int offset, int limit) {
        InboxPage returnPage = null;

        // Throws when no inbox domain is configured, unlike getCurrentInboxSummary, which returns
        // null in that case.
        if(!settingsProvider.hasInboxDomainId())
            throw new NoInboxDomainIdError();
        else {
            String inboxDomainId = SettingsProvider.getResourceByKey(settingsProvider.KEY_INBOXID);
            returnPage = getList(inboxDomainId, offset, limit);
        }

        return returnPage;
    }

    /**
     * Get a list of inbox messages form a specific inbox domain id
     * @param inboxDomainId the domain that the inbox belongs to ( default domain is typically used for your app )
     * @param offset the offset of the first message to return
     * @param limit Page size of the Inbox messages
     * @return Inbox page of messages
     */
    public final InboxPage getList(String inboxDomainId, int offset, int limit) {

        // Check whether the page size is valid
        if(limit <= 0) {
            // Zero or negative page sizes are rejected before any request; the logged minimum is
            // 1. The offset is not checked.
            UmLog.error("The page size cant be smaller than %d", 1);
            String invalidSetting = "Inbox List page size";
            throw new InvalidSettingError(invalidSetting);
        }

        // Get the guest
        String externalId = sessionHolder.getExternalId();

        // Request the inbox record for the guest
        InboxWebService inboxWebService = webServiceFactory.getWebService(InboxWebService.class);

        // The guest is whichever one the session holds at call time.
        return inboxWebService.getInboxList(externalId, inboxDomainId, offset, limit);
    }

    /**
     * Get inbox item detail with full message content
     *
     * @param messageId the id of the inbox message to call details for
     * @return The details of the inbox message
     */
    public final InboxMessage getItemDetail(String inboxDomainId, String messageId) {

        // Get the guest
        String externalId = sessionHolder.getExternalId();

        // Request the inbox record for the guest
        InboxWebService inboxWebService = webServiceFactory.getWebService(InboxWebService.class);
        // The web service takes the message id before the domain id, the reverse of this method's
        // parameters.
        return inboxWebService.getItemDetail(externalId, messageId, inboxDomainId);
    }

    /**
     * Marks an inbox message as read or unread
     *
     * @param itemId the id of the inbox message to mark
     * @param asRead true marks message read, false marks it as unread
     */
    public final void markMessage(String inboxDomainId, String itemId, boolean asRead) {
        // Get the guest
        String externalId = sessionHolder.getExternalId();

        // Request the inbox record for the guest
        InboxWebService inboxWebService = webServiceFactory.getWebService(InboxWebService.class);
        if (asRead) {
            inboxWebService.markAsRead(externalId, itemId, inboxDomainId);
        } else {
            inboxWebService.markAsUnread(externalId, itemId, inboxDomainId);
        }
    }

    /**
     * delete a single message
     */
    public final void deleteMessage(String inboxDomainId, String messageId) {

        // Get the guest
        String externalId = sessionHolder.getExternalId();

        // Request the inbox record for the guest
        InboxWebService webService = webServiceFactory.getWebService(InboxWebService.class);
        webService.deleteMessage(externalId, messageId, inboxDomainId);
    }

    /**
     * Mark the status of multiple messages ( Read or Unread )
     */
    public final void markMessages(String inboxDomainId, Iterable<String> messageIds, boolean asRead) {
        // Sends one request per id, in order. An exception stops the loop and leaves earlier
        // messages already marked. An empty iterable sends nothing.
        for(String messageId: messageIds) {
            markMessage(inboxDomainId, messageId, asRead);
        }
    }

    /**
     * Delete multiple messages
     */
    public final void deleteMessages(String inboxDomainId, Iterable<String> messageIds) {
        // Deletes one at a time. An exception stops the loop after earlier deletes have already
        // been sent.
        for(String messageId: messageIds) {
            deleteMessage(inboxDomainId, messageId);
        }
    }

    /**
     * Get the inbox summary for the default inbox domain id in settings
     * @return the inbox summary, or null if no inbox domain id is configured
     */
    public final InboxSummary getCurrentInboxSummary() {
        InboxSummary inboxSummary = null;

        // Returns null rather than throwing when no inbox domain is configured.
        if(!settingsProvider.hasInboxDomainId())
            return inboxSummary;
        else {
            String inboxDomainId = SettingsProvider.getResourceByKey(settingsProvider.KEY_INBOXID);
            return getInboxSummary(inboxDomainId);
        }
    }

    /**
     * Get the inbox summary for a specified inbox domain id ( will cache this for later )
     * @return InboxSummary found for domain id
     */
    public final InboxSummary getInboxSummary(String inboxDomainId) {

        // Summaries are cached per domain in the session. A cached one is returned without
        // contacting the server, so later server changes are not seen while it stays cached.
        InboxSummary summary = null;

        // check the current session for inbox summary
        boolean doesSessionContainInboxSummary = sessionHolder.session.getInboxDomain(inboxDomainId) != null;

        // If it exists - return the inbox summary
        if(doesSessionContainInboxSummary) {
            summary = sessionHolder.session.getInboxDomain(inboxDomainId);
        }

        // ...otherwise reach out to the server for the right inbox summary
        else {
            InboxWebService webService = webServiceFactory.getWebService(InboxWebService.class);
            // The fetched summary is stored under the domain id so the next call for that domain
            // is answered from the session.
            summary = webService.getInboxSummary(sessionHolder.getExternalId(), inboxDomainId);

            // ...lastly save the inbox summary to our current session for later use
            sessionHolder.session.domains.put(inboxDomainId, summary);
        }

        return summary;
    }
}
