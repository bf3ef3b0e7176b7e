/*
 * Task that creates a guest through the guest service of the assigned guestManager and returns
 * whatever that call returns.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.Task;

//CHECKSTYLE:OFF
class CreateGuestTask extends Task {
    GuestManager guestManager;

    protected CreateGuestTask() { super(null); }

    @Override
    public final Object execute() {
        return guestManager.guestService.createGuest();
    }
}
//CHECKSTYLE:ON
