package com.evtetec.wdpro.friendsservices.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The friends of each of the guest's friends, keyed by that friend.
 */
public class MyRelativeFriends {

    public final Map<Friend, FriendEntries> hisFriendsMap = new HashMap<>();
}
