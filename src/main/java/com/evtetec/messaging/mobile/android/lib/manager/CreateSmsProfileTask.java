/*
 * Task that adds an SMS delivery profile to the selected guest. It builds SMS address attributes
 * from the assigned mdn, wraps them in an address and a profile, and creates the profile under the
 * guest's external id. It then reloads the selected guest and returns the session's copy.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.guest.AddressAttributes;
import com.evtetec.messaging.mobile.android.lib.model.guest.AddressFactory;
import com.evtetec.messaging.mobile.android.lib.model.guest.Channel;
import com.evtetec.messaging.mobile.android.lib.model.guest.ProfileFactory;
import com.evtetec.messaging.mobile.android.lib.service.GuestService;
import com.evtetec.messaging.mobile.android.lib.service.ProfileService;
import com.evtetec.messaging.mobile.android.lib.service.Task;

//CHECKSTYLE:OFF
class CreateSmsProfileTask extends Task {
    GuestManager guestManager;
    String mdn;

    protected CreateSmsProfileTask() { super(null); }

    @Override
    public final Object execute() {
        GuestService service = guestManager.guestService;
        ProfileService profileService = service.profileService;
        String externalId = profileService.sessionHolder.getGuest().externalId;
        AddressAttributes attributes = AddressAttributes.smsAttributes(mdn);
        profileService.createProfile(externalId,
                ProfileFactory.createProfile(AddressFactory.createAddress(Channel.SMS, attributes)));
        // The reload follows createProfile, so the returned guest is read after the new SMS
        // profile exists.
        service.reloadSelectedGuest();
        return service.sessionHolder.getGuest();
    }
}
//CHECKSTYLE:ON
