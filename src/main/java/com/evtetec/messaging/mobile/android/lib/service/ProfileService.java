/*
 * Wraps the profile endpoints of the web service for one guest. Enabling and disabling act on the
 * guest currently held in the SessionHolder. The server is updated first, and then the held
 * guest's copy of the profile is changed in place, so the session matches without a reload.
 */
package com.evtetec.messaging.mobile.android.lib.service;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.ProfileFactory;
import com.evtetec.messaging.mobile.android.lib.util.DefaultProfileSelector;
import com.evtetec.messaging.mobile.android.lib.webService.WebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.profile.ProfileWebService;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

public class ProfileService {

    public ProfileFactory profileFactory;

    /**
     * Package-private so that GuestService, in the same package, can reach this same factory,
     * which it does when updating a profile's device ID; settingsProvider below is reached the
     * same way.
     */
    WebServiceFactory webServiceFactory;

    public SessionHolder sessionHolder;

    SettingsProvider settingsProvider;

    public DefaultProfileSelector defaultProfileSelector;

    public ProfileService(ProfileFactory profileFactory,
                          WebServiceFactory webServiceFactory,
                          SessionHolder sessionHolder,
                          DefaultProfileSelector defaultProfileSelector,
                          SettingsProvider settingsProvider) {
        this.profileFactory = profileFactory;
        this.webServiceFactory = webServiceFactory;
        this.sessionHolder = sessionHolder;
        this.defaultProfileSelector = defaultProfileSelector;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Add a new Profile
     *
     * @param externalId the external ID of the guest
     * @param deliveryProfile the delivery profile to add to the guest
     */
    public final void createProfile(String externalId, DeliveryProfile deliveryProfile) {

        ProfileWebService webService = webServiceFactory.getWebService(ProfileWebService.class);
        // Only sends the request and leaves the session alone, so the held guest does not include
        // the new profile until it is reloaded, as GuestService does after each call.
        webService.addNewProfile(externalId, deliveryProfile);
    }

    /**
     * Enable a profile
     *
     * @param profileId the ID of the profile
     */
    public final void enableProfile(String profileId) {
        ProfileWebService service = webServiceFactory.getWebService(ProfileWebService.class);
        String guestExternalId = sessionHolder.getExternalId();
        service.enableProfile(guestExternalId, profileId);
        // Runs only after the server call has returned. If that call throws, this line is not
        // reached and the held guest stays as it was.
        sessionHolder.getGuest().enableDisableProfile(profileId, true);
    }

    /**
     * Disable a profile
     *
     * @param profileId the ID of the profile
     */
    public final void disableProfile(String profileId) {


        ProfileWebService service = webServiceFactory.getWebService(ProfileWebService.class);
        String guestExternalId = sessionHolder.getExternalId();
        service.disableProfile(guestExternalId, profileId);
        sessionHolder.getGuest().enableDisableProfile(profileId, false);

    }
}
