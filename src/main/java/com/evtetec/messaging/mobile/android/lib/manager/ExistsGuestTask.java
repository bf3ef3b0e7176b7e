/*
 * Task that asks the guest service whether a guest with the assigned externalId exists, and
 * returns that answer as its result.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.Task;

//CHECKSTYLE:OFF
class ExistsGuestTask extends Task {
    GuestManager guestManager;
    String externalId;

    protected ExistsGuestTask() { super(null); }

    @Override
    public final Object execute() {
        return guestManager.guestService.existsGuest(externalId);
    }
}
//CHECKSTYLE:ON
