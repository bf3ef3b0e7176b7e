package com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models;

import java.io.Serializable;

/**
 * Contact information for purchaser's primary contact (name, phone number, and
 * email address).
 *
 */
public final class Contact implements Serializable {
    private static final long serialVersionUID = 1L;
    public final String firstName;
    public final String lastName;
    private final String phone;
    private final String email;
    private final String profileId;
    private final String governmentId;

    /**
     * Create a new contact information.
     *
     * @param builder the builder holding the contact details
     */
    public Contact(final ContactBuilder builder) {
        // Fields are copied once here, so later writes to the builder's public fields do not
        // change this contact. No field is checked, so any of them may be null.
        firstName = builder.firstName;
        lastName = builder.lastName;
        phone = builder.phone;
        email = builder.email;
        profileId = builder.profileId;
        governmentId = builder.governmentId;
    }

    /**
     * Creates the contact details builder
     * @return a new, empty builder
     */
    public static ContactBuilder newBuilder() {
        return new ContactBuilder();
    }

    /**
     * A plain mutable holder with no checks. Every field starts null when it comes from
     * newBuilder.
     */
    public static final class ContactBuilder implements Serializable {
        public String firstName;
        public String lastName;
        public String phone;
        public String email;
        public String profileId;
        public String governmentId;
    }
}
