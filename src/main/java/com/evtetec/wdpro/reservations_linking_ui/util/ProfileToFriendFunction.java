/*
 * Adapts Profile to Friend for Guava transforms by wrapping each profile in a new Friend through
 * Friend's Profile constructor.
 */
package com.evtetec.wdpro.reservations_linking_ui.util;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Function;

public final class ProfileToFriendFunction implements Function<Profile,Friend> {

    @Override
    public Friend apply(Profile input) {
        return new Friend(input);
    }
}
