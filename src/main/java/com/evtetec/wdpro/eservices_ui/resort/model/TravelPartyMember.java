/*
 * Serializable snapshot of a travel party guest, copied from a Guest and an optional Avatar at
 * construction. Its ordering puts adults first, then sorts by last name and then by first name.
 */
package com.evtetec.wdpro.eservices_ui.resort.model;

import com.evtetec.wdpro.friendsservices.model.Avatar;
import com.evtetec.wdpro.service.model.itinerary.Guest;

import java.io.Serializable;

public final class TravelPartyMember implements Serializable, Comparable<TravelPartyMember> {
    private static final long serialVersionUID = -5676957100627994880L;

    private static final int ADULT_AGE = 18;

    public String xid;

    public String firstName;
    public String lastName;

    private int age;
    public String imageAvatar;

    public TravelPartyMember(final Guest guest, final Avatar avatar) {
        this.xid = guest.getXid();
        this.firstName = guest.getFirstName();
        this.lastName = guest.getLastName();
        this.age = guest.getAge();
        this.imageAvatar = avatar != null ? avatar.getImageAvatar() : null;
    }

    private boolean isAdult() {
        return age >= ADULT_AGE;
    }

    @Override
    public int compareTo(final TravelPartyMember o) {
        // Adults, meaning age 18 or more, come before minors; for ages 18 and 17 this returns -1
        // without looking at names.
        if (isAdult() && !o.isAdult()) {
            return -1;
        } else if (!isAdult() && o.isAdult()) {
            return 1;
        }
        String firstName1 = o.firstName;
        String lastName1 = o.lastName;
        int lastNameResult = compareNames(lastName, lastName1);
        return lastNameResult == 0 ? compareNames(firstName, firstName1) : lastNameResult;
    }

    /**
     * Case-insensitive comparison in which a null name sorts after any non-null one and two nulls
     * are equal, so members without a name end up last within their age group.
     */
    private static int compareNames(String name1, String name2) {
        if (name1 == null) {
            return name2 == null ? 0 : 1;
        }
        if (name2 == null) {
            return -1;
        }
        return name1.compareToIgnoreCase(name2);
    }
}
