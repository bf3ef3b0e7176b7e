package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.Task;

/**
 * Task fetching an inbox page of the given inbox domain by offset and limit.
 */
class InboxManager$4 extends Task {
    InboxManager inboxManager;
    String inboxDomainId;
    int limit;
    int offset;

    @Override
    public final Object execute() {
        // All four fields must be assigned before this runs; the constructor only passes a null
        // callback.
        return this.inboxManager.inboxService.getList(this.inboxDomainId, this.offset, this.limit);
    }

    protected InboxManager$4() {
        super(null);
    }
}
