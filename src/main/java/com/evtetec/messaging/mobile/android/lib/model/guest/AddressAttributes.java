package com.evtetec.messaging.mobile.android.lib.model.guest;

public class AddressAttributes {

    // mdn
    private String mdn;

    // push
    public String applicationId;
    /**
     * Package-private so DeliveryProfile.getDeviceId can read it. It is non-null only for
     * gcmAttributes.
     */
    String deviceId;

    // inbox
    public String inboxDomainId;
    private String guestId;

    private String emailAddress;

    /**
     * Private, so instances come only from the channel factories below. Each factory sets only its
     * own channel's fields and leaves the rest null.
     */
    private AddressAttributes() {
    }

    /**
     * Instantiate a AddressAttributes for the SMS channel
     *
     * @param mdn
     */
    public static AddressAttributes smsAttributes(String mdn) {
        AddressAttributes attributes = new AddressAttributes();
        attributes.mdn = mdn;
        return attributes;
    }

    /**
     * Instantiate a AddressAttributes for the GCM channel
     *
     * @param applicationId
     * @param deviceId
     */
    public static AddressAttributes gcmAttributes(String applicationId, String deviceId) {
        AddressAttributes attributes = new AddressAttributes();
        attributes.applicationId = applicationId;
        attributes.deviceId = deviceId;
        return attributes;
    }

    /**
     * Instantiate an AddressAttributes for the INBOX channel. The guestId argument fills the
     * private guestId field.
     */
    public static AddressAttributes inboxAttributes(String inboxDomainId, String guestId) {
        AddressAttributes attributes = new AddressAttributes();
        attributes.inboxDomainId = inboxDomainId;
        attributes.guestId = guestId;
        return attributes;
    }

    /**
     * Instantiate a AddressAttributes for the EMAIL channel
     *
     * @param emailAddress
     */
    public static AddressAttributes emailAttributes(String emailAddress) {
        AddressAttributes attributes = new AddressAttributes();
        attributes.emailAddress = emailAddress;
        return attributes;
    }
}
