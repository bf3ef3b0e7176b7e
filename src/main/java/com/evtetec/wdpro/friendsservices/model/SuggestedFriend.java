package com.evtetec.wdpro.friendsservices.model;

import java.io.Serializable;

/**
 * A guest found by a friend search, with how they stand to the signed-in guest.
 */
public final class SuggestedFriend implements Serializable {

    private static final long serialVersionUID = 1L;

    public PersonName personName;
    public String fullName;
    public String xid;
    public String swid;
    public String guid;
    public String age;
    public String avatarId;
    public String avatarUrl;
    public String managedByName;
    public FriendConnectionStatus status;
}
