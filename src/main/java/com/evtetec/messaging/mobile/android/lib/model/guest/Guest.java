/*
 * Holds a guest's identity, properties, tags and delivery profiles, and finds profiles by device
 * id, profile id or inbox domain. setCurrentDevice marks the profiles that belong to this device,
 * and getCurrentGcmProfile reads that mark back. getCurrentGcmProfile therefore returns null until
 * setCurrentDevice has run with a matching id.
 */
package com.evtetec.messaging.mobile.android.lib.model.guest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Representation of a guest and their profile(s).
 */
public class Guest {
    public String externalId;
    public ExternalIdType externalIdType;
    public Map<String, String> buProperties;
    public String languagePref;
    public List<DeliveryProfile> deliveryProfiles;
    public List<String> tags;
    public String buCreativeLabel;

    /**
     * Starts with an empty profile list so the lookup loops can run at once; the other collections
     * stay null.
     */
    public Guest() {
        this.deliveryProfiles = new ArrayList<DeliveryProfile>();
    }

    /**
     * Copies each collection into a new container but keeps the same DeliveryProfile objects, so
     * changing a profile affects both guests. A null collection in the source stays null here.
     */
    public Guest(Guest guest) {
        if (guest == null) {
            throw new NullPointerException("other cannot be null");
        }

        this.externalId = guest.externalId;
        this.externalIdType = guest.externalIdType;

        if (guest.buProperties != null) {
            this.buProperties = new HashMap<String, String>(guest.buProperties);
        }

        this.languagePref = guest.languagePref;

        if (guest.deliveryProfiles != null) {
            this.deliveryProfiles = new ArrayList<DeliveryProfile>(guest.deliveryProfiles);
        }

        if (guest.tags != null) {
            this.tags = new ArrayList<String>(guest.tags);
        }

        this.buCreativeLabel = guest.buCreativeLabel;
    }

    /**
     * A null deviceId leaves every flag as it was. Otherwise each profile's flag is reset to
     * whether its device id equals deviceId, so several profiles can be marked.
     */
    public final void setCurrentDevice(String deviceId) {
        if (deviceId != null) {
            for (DeliveryProfile profile : deliveryProfiles) {
                profile.current = deviceId.equals(profile.address.attributes.deviceId);
            }
        }
    }

    public final DeliveryProfile getCurrentGcmProfile() {
        for (DeliveryProfile profile : deliveryProfiles) {
            if (profile.current) {
                return profile;
            }
        }
        return null;
    }

    /**
     * Skips profiles without a device id, so a null deviceId matches nothing.
     */
    public final DeliveryProfile getProfileThatContainsDeviceId(String deviceId) {

        for (DeliveryProfile profile : deliveryProfiles) {
            String profileDeviceId = profile.getDeviceId();
            if (profileDeviceId != null && profileDeviceId.equals(deviceId)) {
                return profile;

            }
        }

        return null;
    }

    public final DeliveryProfile findProfileBy(String profileId) {

        for (DeliveryProfile profile : deliveryProfiles) {
            if (profile.id != null && profile.id.equals(profileId)) {
                return profile;
            }
        }

        return null;
    }

    public final void enableDisableProfile(String profileId, boolean enabled) {
        DeliveryProfile profile = findProfileBy(profileId);
        if (profile != null) {
            profile.enabled = enabled;
        }
    }

    /**
     * inboxDomainId must be non-null, since equals is called on it.
     */
    public final boolean hasInboxProfileForDomainId(String inboxDomainId) {
        for (DeliveryProfile profile : deliveryProfiles) {
            String testDomainId = profile.address.attributes.inboxDomainId;

            if (inboxDomainId.equals(testDomainId)) {
                return true;
            }
        }
        return false;
    }
}
