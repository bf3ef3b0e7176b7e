/*
 * Task that deletes a guest by id through the guest web service. When that guest is the one held
 * in the session, it then hands deselection to the task executor.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.Task;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.guest.GuestWebService;

//CHECKSTYLE:OFF
class DeleteGuestTask extends Task {
    GuestManager guestManager;
    String guestId;

    protected DeleteGuestTask() { super(null); }

    @Override
    public final Object execute() {
        guestManager.guestService.webServiceFactory.getWebService(GuestWebService.class).deleteGuest(guestId);
        // Deselect the guest if the deleted one is the current guest
        if (guestManager.sessionService.sessionHolder.hasGuest() &&
            guestId.equals(guestManager.getCurrentGuest().externalId)) {
            // hasGuest is checked first, so the current guest is only read when the session holds
            // one; deselection starts only after the server delete has returned.
            UmLog.apiCall("deselectGuest");
            guestManager.taskExecutor.runGuestDeselectionTask();
        }
        return null;
    }
}
//CHECKSTYLE:ON
