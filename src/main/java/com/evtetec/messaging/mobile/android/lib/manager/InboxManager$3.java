package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.Task;

/**
 * Task fetching an inbox page by offset and limit.
 */
class InboxManager$3 extends Task {
    InboxManager inboxManager;
    int limit;
    int offset;

    @Override
    public final Object execute() {
        // inboxManager, offset and limit must be assigned before this runs; the constructor sets
        // none and passes no callback.
        return this.inboxManager.inboxService.getList(this.offset, this.limit);
    }

    protected InboxManager$3() {
        super(null);
    }
}
