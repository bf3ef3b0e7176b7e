/*
 * Holds a FastPass party member's first name, last name and suffix. All three are set by the
 * constructor and only read afterwards, and any of them may be null.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;

/**
 * The name of a FastPass party member.
 */
public final class PartyMemberName implements Serializable {

    private static final long serialVersionUID = 1L;

    private String firstName;
    private String lastName;
    private String suffix;

    public PartyMemberName(final String firstName, final String lastName, final String suffix) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.suffix = suffix;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSuffix() {
        return suffix;
    }
}
