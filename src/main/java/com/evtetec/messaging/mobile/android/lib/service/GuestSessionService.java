/*
 * Makes an existing guest the session's current guest. The guest is fetched by external ID, and
 * its delivery profiles are reconciled with this device through GuestService. The result is stored
 * in the SessionHolder, and a reset is then queued on the analytics service.
 */
package com.evtetec.messaging.mobile.android.lib.service;

import com.evtetec.messaging.mobile.android.lib.manager.AutoGuestIdProvider;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.webService.guest.GuestWebService;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

public class GuestSessionService {

    private GuestService guestService;

    public SessionHolder sessionHolder;
    AutoGuestIdProvider autoGuestIdProvider;
    AnalyticsService analyticsService;

    public GuestSessionService(GuestService guestService,
                               AutoGuestIdProvider autoGuestIdProvider,
                               SessionHolder sessionHolder,
                               AnalyticsService analyticsService
    ) {
        this.guestService = guestService;
        this.autoGuestIdProvider = autoGuestIdProvider;
        this.sessionHolder = sessionHolder;
        this.analyticsService = analyticsService;
    }

    /**
     * Select an existing guest by external ID and update the session
     */
    public final Guest selectGuest(String guestExternalId) {
        GuestWebService webService = guestService.webServiceFactory.getWebService(GuestWebService.class);

        // Request the desired guest via the API
        Guest guest = webService.getGuest(guestExternalId);

        // Update the guest's device information based on device specs
        guest = guestService.refreshGuestProfiles(guest);
        // Holds the object returned by refreshGuestProfiles rather than the fetched one, because
        // that call may create profiles and reload the guest from the server, which gives a
        // different Guest instance.
        sessionHolder.holdGuest(guest);

        analyticsService.queueUpdateReset();

        return guest;
    }



}
