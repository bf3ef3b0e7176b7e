/*
 * Task that returns the guest held by the session holder of the guest manager's session service.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.Task;

//CHECKSTYLE:OFF
class GetCurrentGuestTask extends Task {
    GuestManager guestManager;

    protected GetCurrentGuestTask() { super(null); }

    @Override
    public final Object execute() {
        return guestManager.sessionService.sessionHolder.getGuest();
    }

}
//CHECKSTYLE:ON
