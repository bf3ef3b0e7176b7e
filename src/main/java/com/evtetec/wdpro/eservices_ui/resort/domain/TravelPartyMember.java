/*
 * Wraps a guest for display in a travel party, keeping the name, age, avatar image and whether
 * this guest is the signed-in user. Its natural ordering sorts a party for display. The signed-in
 * user comes first, then adults before children, then by last name and first name, ignoring case.
 */
package com.evtetec.wdpro.eservices_ui.resort.domain;

import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.service.model.itinerary.Guest;

import java.io.Serializable;

/**
 * Represents a member within a travel party.
 */
public final class TravelPartyMember implements Serializable, Comparable<TravelPartyMember> {

    private static final long serialVersionUID = -5676957100627994880L;
    /**
     * Ages at or above this count as adult; 17 is a child, and 18 is an adult.
     */
    private static final int ADULT_AGE = 18;
    public final String firstName;
    public final String lastName;
    private final int age;
    public String imageAvatar; // The URL for the image for this guest if it exists
    public final boolean isCurrentUser;

    public TravelPartyMember(final Guest guest, final Avatar avatar, boolean isGuestSignedIn) {
        this.firstName = guest.getFirstName();
        this.lastName = guest.getLastName();
        this.age = guest.getAge();
        // A missing avatar leaves imageAvatar null rather than failing.
        this.imageAvatar = (avatar != null) ? avatar.getImageAvatar() : null;
        this.isCurrentUser = isGuestSignedIn;
    }

    /**
     * An adult is anyone 18 years and older
     */
    private boolean isAdult() {
        return age >= ADULT_AGE;
    }

    /**
     * Order by:
     * 1) current user first
     * 2) adults first / children second
     * 3) last name ascending
     * 4) first name ascending
     */
    @Override
    public int compareTo(final TravelPartyMember another) {
        // Each rule decides only when the two members differ on it. For example, a signed-in child
        // sorts before a non-signed-in adult, and two adults fall through to the name comparison.
        if (isCurrentUser && !another.isCurrentUser) {
            return -1;
        } else if (!isCurrentUser && another.isCurrentUser) {
            return 1;
        } else if (isAdult() && !another.isAdult()) {
            return -1;
        } else if (!isAdult() && another.isAdult()) {
            return 1;
        } else {
            final String firstName = another.firstName;
            final String lastName = another.lastName;

            final int compareLastName = compareNames(this.lastName, lastName);
            if (compareLastName == 0) {
                return compareNames(this.firstName, firstName);
            }

            return compareLastName;
        }
    }

    /**
     * Null names sort after any non-null name, and two nulls are equal; otherwise case is ignored,
     * so "smith" and "Smith" tie and the first names decide.
     */
    private static int compareNames(String first, String second) {
        return first == null ? (second == null ? 0 : 1)
                                   : (second == null ? -1 : first.compareToIgnoreCase(second));
    }

}
