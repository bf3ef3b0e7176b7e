/*
 * Task that subscribes the selected guest's default delivery profile for the assigned channel to
 * the list buListId.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.guest.Channel;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.service.GuestService;
import com.evtetec.messaging.mobile.android.lib.service.Task;

//CHECKSTYLE:OFF
class SubscribeChannelTask extends Task {
    GuestManager guestManager;
    String buListId;
    Channel channel;

    protected SubscribeChannelTask() { super(null); }

    @Override
    public final Object execute() {
        GuestService service = guestManager.guestService;
        Guest guest = service.sessionHolder.getGuest();
        // The selector's result is dereferenced with no null check, so a channel without a default
        // profile ends the task with a NullPointerException.
        service.subscribe(buListId, service.defaultProfileSelector.getDefaultProfileForChannel(guest, channel).id);
        return null;
    }
}
//CHECKSTYLE:ON
