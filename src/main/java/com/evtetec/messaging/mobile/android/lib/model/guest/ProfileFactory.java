package com.evtetec.messaging.mobile.android.lib.model.guest;

import java.util.ArrayList;

public class ProfileFactory {
    public AddressFactory addressFactory;

    public ProfileFactory(AddressFactory addressFactory) {
        this.addressFactory = addressFactory;
    }

    /**
     * Generate a delivery profile with the given {@link Address}
     *
     * @param address
     * @return DeliveryProfile with the given {@link Address}
     */
    public static DeliveryProfile createProfile(Address address) {
        DeliveryProfile deliveryProfile = new DeliveryProfile();
        deliveryProfile.address = address;
        deliveryProfile.enabled = true;
        deliveryProfile.memberships = new ArrayList<Subscription>();
        return deliveryProfile;
    }

    /**
     * Generate a delivery profile with an inbox address
     *
     * @param externalId
     * @param inboxDomainId
     * @return DeliveryProfile with an inbox address
     */
    @SuppressWarnings("unused")
    public static DeliveryProfile createInboxProfile(String externalId, String inboxDomainId) {
        AddressAttributes attributes = AddressAttributes.inboxAttributes(inboxDomainId, externalId);
        Address address = AddressFactory.createAddress(Channel.INBOX, attributes);
        return createProfile(address);
    }

    /**
     * Generate a delivery profile with the given {@link DeliveryProfile}
     *
     * @param deliveryProfile
     * @return DeliveryProfile with the given {@link DeliveryProfile}
     */
    public static DeliveryProfile createUpdatableProfile(DeliveryProfile deliveryProfile) {
        Address address = deliveryProfile.address;
        DeliveryProfile newDeliveryProfile = new DeliveryProfile();
        newDeliveryProfile.address = address;
        newDeliveryProfile.enabled = true;
        return newDeliveryProfile;
    }
}
