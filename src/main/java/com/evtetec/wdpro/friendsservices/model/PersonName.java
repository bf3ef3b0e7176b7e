/*
 * Read-only holder of a name's five parts: no method here assigns the fields, so each getter
 * returns null unless something outside the class's methods sets them.
 */
package com.evtetec.wdpro.friendsservices.model;

import java.io.Serializable;

/**
 * A person's name in its parts, as the friends services send it.
 */
public final class PersonName implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;

    public String getTitle() {
        return title;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getSuffix() {
        return suffix;
    }
}
