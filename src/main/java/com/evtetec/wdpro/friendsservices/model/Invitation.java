package com.evtetec.wdpro.friendsservices.model;

/**
 * One invitation of an invite request: the kind of invitation, the invited friend's xid and, to
 * convert a guest managed by another guest, that guest's guid.
 */
public class Invitation {

    public String type;
    public String xid;
    public String guid;

    public Invitation(CreateInvitations.InvitationType type, String xid) {
        this.type = type.value;
        this.xid = xid;
    }
}
