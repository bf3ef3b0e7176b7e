package com.evtetec.wdpro.friendsservices.model;

import java.util.List;

/**
 * Helpers on lists of friends.
 */
public final class FriendUtils {

    private FriendUtils() {
    }

    /**
     * The first friend with the given xid, or null.
     */
    public static Friend getFriendByXid(String xid, List<Friend> friends) {
        if (xid != null && friends != null) {
            for (Friend friend : friends) {
                if (xid.equals(friend.getXid())) {
                    return friend;
                }
            }
        }
        return null;
    }
}
