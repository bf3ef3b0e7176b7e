/*
 * Task that creates an inbox profile for the selected guest, keyed by that guest's external id and
 * the assigned inboxDomainId. It then reloads the selected guest and returns the session's copy.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.guest.ProfileFactory;
import com.evtetec.messaging.mobile.android.lib.service.GuestService;
import com.evtetec.messaging.mobile.android.lib.service.ProfileService;
import com.evtetec.messaging.mobile.android.lib.service.Task;

//CHECKSTYLE:OFF
class CreateInboxProfileTask extends Task {
    GuestManager guestManager;
    String inboxDomainId;

    protected CreateInboxProfileTask() { super(null); }

    @Override
    public final Object execute() {
        GuestService service = guestManager.guestService;
        ProfileService profileService = service.profileService;
        // The external id is read from the session's guest, so the profile goes to whichever guest
        // is held when the task runs.
        String externalId = profileService.sessionHolder.getGuest().externalId;
        profileService.createProfile(externalId, ProfileFactory.createInboxProfile(externalId, inboxDomainId));
        service.reloadSelectedGuest();
        return service.sessionHolder.getGuest();
    }
}
//CHECKSTYLE:ON
