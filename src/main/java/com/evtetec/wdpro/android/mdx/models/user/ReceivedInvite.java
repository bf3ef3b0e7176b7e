package com.evtetec.wdpro.android.mdx.models.user;

/**
 * An invitation another guest issued to the signed-in guest or to one of the guest's managed
 * friends.
 */
public class ReceivedInvite extends Invite {

    private static final long serialVersionUID = 1L;

    public ReceivedInvite(com.evtetec.wdpro.friendsservices.model.Invite invite, String status) {
        super(invite, status);
    }
}
