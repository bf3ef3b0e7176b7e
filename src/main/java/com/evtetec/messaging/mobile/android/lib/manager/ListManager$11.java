package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.Task;

/**
 * Task fetching BU lists matching the given filter for the given profile.
 */
class ListManager$11 extends Task {
    ListManager listManager;
    UMListSearchFilter filter;
    String profileId;

    @Override
    public final Object execute() {
        // listManager and filter must be assigned before this runs. A null profileId is passed on
        // as is.
        return this.listManager.listService.getFilteredList(this.filter, this.profileId);
    }

    protected ListManager$11() {
        super(null);
    }
}
