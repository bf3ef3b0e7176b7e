package com.evtetec.wdpro.friendsservices.model;

/**
 * How a guest found by search stands to the signed-in guest.
 */
public enum FriendConnectionStatus {
    NOT_CONNECTED,
    INVITATION_PENDING,
    ALREADY_CONNECTED
}
