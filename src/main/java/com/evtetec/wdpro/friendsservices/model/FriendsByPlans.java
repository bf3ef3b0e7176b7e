package com.evtetec.wdpro.friendsservices.model;

import java.util.Collections;
import java.util.List;

/**
 * The guest's friends split by whether they share plans with the guest.
 */
public final class FriendsByPlans {

    private List<ConnectedFriend> friendsWithPlans = Collections.emptyList();
    private List<ConnectedFriend> friendsWithoutPlans = Collections.emptyList();

    public List<ConnectedFriend> getFriendsWithPlans() {
        return friendsWithPlans;
    }

    public List<ConnectedFriend> getFriendsWithoutPlans() {
        return friendsWithoutPlans;
    }
}
