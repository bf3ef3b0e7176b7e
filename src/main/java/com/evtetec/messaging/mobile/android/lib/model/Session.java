/*
 * Keeps guest state in memory: the guest, its original external id, and inbox summaries keyed by
 * inbox id.
 */
package com.evtetec.messaging.mobile.android.lib.model;

import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxSummary;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache for the SDK.
 */
public class Session {
    public String originalGuestExternalId;
    public Guest guest;
    public Map<String, InboxSummary> domains = new HashMap<String, InboxSummary>();

    /**
     * Returns null when no summary is stored under inboxId.
     */
    public final InboxSummary getInboxDomain(String inboxId) {
        return domains.get(inboxId);
    }
}
