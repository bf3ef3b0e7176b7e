/*
 * Task that registers a new guest from the fields set on it. It copies the external id,
 * properties, language preference, creative label and tags into a fresh Guest and sends it to the
 * guest web service. It then creates the guest's inbox profile and GCM profile, in that order.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.service.GuestService;
import com.evtetec.messaging.mobile.android.lib.service.Task;
import com.evtetec.messaging.mobile.android.lib.webService.guest.GuestWebService;

import java.util.List;
import java.util.Map;

//CHECKSTYLE:OFF
class CreateGuestWithPropertiesTask extends Task {
    GuestManager guestManager;
    String externalId;
    Map buProperties;
    String languagePref;
    String buCreativeLabel;
    List tags;

    protected CreateGuestWithPropertiesTask() { super(null); }

    @Override
    public final Object execute() {
        GuestService service = guestManager.guestService;
        GuestWebService webService = service.webServiceFactory.getWebService(GuestWebService.class);
        Guest guest = new Guest();
        guest.externalId = externalId;
        guest.buProperties = buProperties;
        guest.languagePref = languagePref;
        guest.buCreativeLabel = buCreativeLabel;
        guest.tags = tags;
        webService.createGuest(guest);
        service.createInboxProfileForGuest(guest);
        service.createGcmProfileForGuest(guest.externalId);
        // Returns the object built here, not one read back from the server.
        return guest;
    }
}
//CHECKSTYLE:ON
