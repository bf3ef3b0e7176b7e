/*
 * Task that disables the selected guest's default delivery profile for the assigned channel. It
 * picks the profile through the profile service's default profile selector and passes the
 * profile's id to disableProfile.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.guest.Channel;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.service.ProfileService;
import com.evtetec.messaging.mobile.android.lib.service.Task;
import com.evtetec.messaging.mobile.android.lib.util.ObjectUtils;

//CHECKSTYLE:OFF
class DisableChannelProfileTask extends Task {
    GuestManager guestManager;
    Channel channel;

    protected DisableChannelProfileTask() { super(null); }

    @Override
    public final Object execute() {
        ProfileService service = guestManager.profileService;
        // The channel is checked before the session is read, so a missing channel fails with this
        // message.
        ObjectUtils.requireNonNull(channel, "channel cannot be null");
        Guest guest = service.sessionHolder.getGuest();
        DeliveryProfile defaultProfileForChannel = service.defaultProfileSelector.getDefaultProfileForChannel(guest,
                channel);
        // A channel with no default profile ends the task with an exception instead of calling
        // disableProfile.
        if (defaultProfileForChannel == null) {
            throw new RuntimeException("No current profile is set for channel " + channel);
        }
        service.disableProfile(defaultProfileForChannel.id);
        return null;
    }
}
//CHECKSTYLE:ON
