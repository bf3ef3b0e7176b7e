package com.evtetec.messaging.mobile.android.lib.service;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.messaging.mobile.android.lib.config.DeviceIdProvider;
import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.errors.BusinessError;
import com.evtetec.messaging.mobile.android.lib.model.errors.NoDeviceIdException;
import com.evtetec.messaging.mobile.android.lib.model.guest.AddressAttributes;
import com.evtetec.messaging.mobile.android.lib.model.guest.AddressFactory;
import com.evtetec.messaging.mobile.android.lib.model.guest.Channel;
import com.evtetec.messaging.mobile.android.lib.model.guest.DeliveryProfile;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.guest.ProfileFactory;
import com.evtetec.messaging.mobile.android.lib.model.guest.Subscription;
import com.evtetec.messaging.mobile.android.lib.util.DefaultProfileSelector;
import com.evtetec.messaging.mobile.android.lib.util.ResponseUtils;
import com.evtetec.messaging.mobile.android.lib.webService.WebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.guest.GuestWebService;
import com.evtetec.messaging.mobile.android.lib.webService.profile.ProfileWebService;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

import java.util.Date;

import retrofit.client.Response;

/**
 * Makes API calls related to guests
 */
public class GuestService {
    private DeviceIdProvider deviceIdProvider;

    private DeviceService deviceService;

    private SettingsProvider settingsProvider;

    public DefaultProfileSelector defaultProfileSelector;


    public ProfileService profileService;

    public WebServiceFactory webServiceFactory;

    public SessionHolder sessionHolder;

    public GuestService(WebServiceFactory webServiceFactory,
                        ProfileService profileService,
                        DeviceIdProvider deviceIdProvider,
                        DeviceService deviceService,
                        SettingsProvider settingsProvider,
                        SessionHolder sessionHolder,
                        DefaultProfileSelector defaultProfileSelector) {
        this.webServiceFactory = webServiceFactory;
        this.profileService = profileService;
        this.deviceIdProvider = deviceIdProvider;
        this.deviceService = deviceService;
        this.settingsProvider = settingsProvider;
        this.sessionHolder = sessionHolder;
        this.defaultProfileSelector = defaultProfileSelector;

    }

    /**
     * Go through delivery profiles on a guest and add in any needed device ID/registration IDs
     */
    public final Guest refreshGuestProfiles(Guest guest) {
        String deviceId = deviceIdProvider.getDeviceId();

        // Find the first profile that has been saved on this device
        DeliveryProfile deviceProfile = null;
        // A profile counts as saved on this device when the profile preferences hold a non-empty
        // value under its id plus APP_VERSION_CONCAT. The first match wins. With no profiles, or
        // no saved value, deviceProfile stays null.
        for (DeliveryProfile profile : guest.deliveryProfiles) {
            String savedValue = deviceService.context.getSharedPreferences(deviceService.PROFILE_PREFS, Context.MODE_PRIVATE)
                    .getString(profile.id + deviceService.APP_VERSION_CONCAT, "");
            if (!TextUtils.isEmpty(savedValue)) {
                deviceProfile = profile;
                break;
            }
        }

        // Create the inbox profile if it is configured but missing
        if (settingsProvider.hasInboxDomainId() && !guest.hasInboxProfileForDomainId(SettingsProvider.getResourceByKey(settingsProvider.KEY_INBOXID))) {
            createInboxProfileForGuest(guest);
            // createInboxProfileForGuest returns nothing, so the guest is fetched again to pick up
            // the new profile.
            guest = reloadGuest(guest.externalId);
        }

        if (settingsProvider.hasGcmSenderId()) {
            DeliveryProfile gcmProfile = guest.getProfileThatContainsDeviceId(deviceId);
            // No profile is saved on this device - create a new GCM profile, or save the one
            // that already contains this device ID
            if (deviceProfile == null) {
                // Only reached when no profile is saved on this device. A saved profile whose
                // device ID has changed is handled in the next block instead.
                if (gcmProfile == null) {
                    // createGcmProfileForGuest returns a freshly reloaded guest that already
                    // contains the new profile and has its current device set.
                    guest = createGcmProfileForGuest(guest.externalId);
                } else deviceService.saveProfile(gcmProfile);
            }
        }

        // Sync the persisted device ID with the one currently used locally
        if (settingsProvider.hasGcmSenderId()) {
            boolean hasGcmProfileOnDevice = deviceProfile != null;
            // True only when a saved profile exists and its stored device ID differs from the
            // current one.
            boolean deviceIdChanged = deviceProfile != null && !deviceProfile.getDeviceId().equals(deviceId);

            if (hasGcmProfileOnDevice && deviceIdChanged) {
                String externalId = guest.externalId;
                AddressAttributes addressAttributes = deviceProfile.address.attributes;
                // The application ID is kept and only the device ID is replaced. The local profile
                // is changed before the update copy is built, so the server update and the locally
                // saved profile both carry the new ID.
                deviceProfile.address.attributes = AddressAttributes.gcmAttributes(addressAttributes.applicationId, deviceId);
                DeliveryProfile updatableProfile = ProfileFactory.createUpdatableProfile(deviceProfile);
                profileService.webServiceFactory.getWebService(ProfileWebService.class)
                        .updateProfile(externalId, deviceProfile.id, updatableProfile);
                // Saved after the server update, so an exception from the update leaves the old
                // local copy in place.
                deviceService.saveProfile(deviceProfile);
                guest = reloadGuest(externalId);
            }
            // Set on every pass, even when nothing changed, so the returned guest knows which
            // profile belongs to this device.
            guest.setCurrentDevice(deviceId);
        }
        return guest;
    }


    /**
     * Create a new guest and set all new persistence appropriately
     */
    public final Guest createGuest() {
        // The guest is posted without an id; the new external ID is read from the creation
        // response.
        GuestWebService webService = webServiceFactory.getWebService(GuestWebService.class);
        Guest guest = new Guest();
        Response createdGuestResponse = webService.createGuest(guest);
        guest.externalId = ResponseUtils.getNewRecordId(createdGuestResponse);
        // Inbox first, then GCM. The returned object is the guest reloaded by
        // createGcmProfileForGuest, which carries the profiles created by these calls.
        createInboxProfileForGuest(guest);
        guest = createGcmProfileForGuest(guest.externalId);
        return guest;
    }

    public final void createInboxProfileForGuest(Guest guest) {
        if (settingsProvider.hasInboxDomainId()) {
            String externalId = guest.externalId;
            profileService.createProfile(externalId, ProfileFactory.createInboxProfile(externalId, SettingsProvider.getResourceByKey(profileService.settingsProvider.KEY_INBOXID)));
        }
    }

    /**
     * Refresh the guest for the specified id
     */
    private Guest reloadGuest(String externalId) {
        GuestWebService webService = webServiceFactory.getWebService(GuestWebService.class);
        return webService.getGuest(externalId);
    }


    /**
     * Request that the server perform a check to see if a guest exists for the specified external ID.
     *
     * @param externalId The external ID for the guest that the server will search for
     * @return whether or not a guest could be found for the given external ID
     * @throws BusinessError An error relating to the business maintaining the UM service, other than "not found"
     */
    public final Boolean existsGuest(String externalId) {

        Boolean exists = false;

        GuestWebService webService = webServiceFactory.getWebService(GuestWebService.class);
        try {
            webService.getGuest(externalId);
            exists = true;
        } catch (BusinessError ex) {
            // Only a 404 means the guest is absent. Any other BusinessError, and any other
            // exception, propagates to the caller.
            boolean notFound = (ex.status == 404);
            if (notFound) {
                exists = false;
            } else {
                // rethrow the exception
                throw ex;
            }
        }

        return exists;
    }

    public final Guest createGcmProfileForGuest(String externalId) {
        Guest guest;
        // Without a GCM sender ID or a device ID, this only reloads the guest and creates nothing.
        if (settingsProvider.hasGcmSenderId()) {
            String deviceId = deviceIdProvider.getDeviceId();
            if (deviceId != null) {
                AddressFactory addressFactory = profileService.profileFactory.addressFactory;
                // The registration ID comes from the address factory's own provider. A null value
                // throws before any server call is made.
                String registrationId = addressFactory.deviceIdProvider.getDeviceId();
                if (registrationId == null) {
                    throw new NoDeviceIdException("could not create device (registration) ID");
                }
                AddressAttributes attributes = AddressAttributes.gcmAttributes(
                        SettingsProvider.getResourceByKey(addressFactory.settingsProvider.KEY_APP_ID), registrationId);
                profileService.createProfile(externalId, ProfileFactory.createProfile(AddressFactory.createAddress(Channel.GCM, attributes)));
                // The guest is reloaded to get the server's copy of the new profile.
                // setCurrentDevice must run before getCurrentGcmProfile so that the profile saved
                // is this device's one.
                guest = reloadGuest(externalId);
                guest.setCurrentDevice(deviceId);
                deviceService.saveProfile(guest.getCurrentGcmProfile());
                return guest;
            }
        }
        guest = reloadGuest(externalId);
        return guest;
    }

    /**
     * Requires a guest already held in the session, which this call replaces with a fresh copy
     * from the server.
     */
    public final Guest reloadSelectedGuest() {
        // Get the guest
        String externalId = sessionHolder.getGuest().externalId;

        // Reload the guest from the server
        Guest guest = reloadGuest(externalId);
        sessionHolder.holdGuest(guest);
        return guest;
    }

    /**
     * Subscribes a profile to a list.
     *
     * @param listId    The id of the list to subscribe to.
     * @param profileId The id of the profile to subscribe to the specified list.
     */
    public final void subscribe(String listId, String profileId) {
        GuestWebService webService = webServiceFactory.getWebService(GuestWebService.class);
        String guestExternalId = sessionHolder.getExternalId();
        Subscription subscription = new Subscription();
        subscription.recipientListId = listId;
        subscription.enabled = true;
        // The subscription date is epoch milliseconds from the device clock.
        subscription.subscriptionDate = new Date().getTime();
        webService.subscribeToList(guestExternalId, profileId, listId, subscription);
        // The session keeps the guest reloaded here. The guest returned by refreshGuestProfiles is
        // not stored back.
        Guest guest = reloadSelectedGuest();
        refreshGuestProfiles(guest);
    }

    /**
     * Removes a profile from a list's subscription.
     *
     * @param membershipId The id of the membership to remove.
     * @param profileId    The id of the profile to remove from the list.
     */
    public final void unsubscribe(String membershipId, String profileId) {
        GuestWebService webService = webServiceFactory.getWebService(GuestWebService.class);
        String guestExternalId = sessionHolder.getExternalId();
        webService.unsubscribeFromList(guestExternalId, profileId, membershipId);
        Guest guest = reloadSelectedGuest();
        refreshGuestProfiles(guest);
    }
}
