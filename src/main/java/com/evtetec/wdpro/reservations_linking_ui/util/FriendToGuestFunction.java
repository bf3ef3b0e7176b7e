/*
 * Turns a Friend into a Guest for Guava transforms by copying the swid, guid, first and last name,
 * and age into a Guest builder.
 */
package com.evtetec.wdpro.reservations_linking_ui.util;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;

public final class FriendToGuestFunction implements Function<Friend,Guest> {

    @Override
    public Guest apply(Friend input) {
        Guest.Builder guestBuilder = new Guest.Builder();
        // A null friend gives a Guest built with no fields set rather than null, so a transformed
        // list keeps one entry per input.
        if (input == null) {
            return guestBuilder.build();
        }

        guestBuilder.swid(input.getSwid());
        guestBuilder.guid(input.getGuid());
        guestBuilder.firstName(input.getFirstName());
        guestBuilder.lastName(input.getLastName());
        guestBuilder.age(input.getAge());

        return guestBuilder.build();
    }
}
