/*
 * Subclasses Invite only to mark sent invitations by type; fields, equality and ordering all come
 * from Invite.
 */
package com.evtetec.wdpro.android.mdx.models.user;

/**
 * An invitation the signed-in guest issued.
 */
public class SentInvite extends Invite {

    private static final long serialVersionUID = 1L;

    public SentInvite(com.evtetec.wdpro.friendsservices.model.Invite invite, String status) {
        super(invite, status);
    }
}
