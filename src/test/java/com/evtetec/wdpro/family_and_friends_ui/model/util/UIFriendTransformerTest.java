/*
 * Checks that a received invite whose classification codes the app does not recognise still turns
 * into a UI invitation. The test builds an Invite by hand and passes it through the function
 * returned by UIFriendTransformer.getUIReceivedInvitationFromFriendDTO(true). It then reads the
 * registered friend from the result: the swid taken from the inviter's identifiers, the mapped
 * access classification and the mapped group classification.
 */
package com.evtetec.wdpro.family_and_friends_ui.model.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.wdpro.family_and_friends_ui.model.UIReceivedInvitation;
import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.Invite;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;

import org.junit.Test;

import java.util.Arrays;

/**
 * An invitation whose classification codes name nothing the app knows still makes its entry, as
 * the friends lists read such codes, instead of failing the whole list of invitations.
 */
public class UIFriendTransformerTest {

    @Test
    public void anInvitationWithAnUnknownGroupCodeHasNoGroup() {
        Invite invite = new Invite();
        invite.invitationId = "INV-9";
        invite.accessClassificationCode = "PLAN_VIEW_EVERYTHING";
        invite.groupClassificationCode = "NEIGHBOURS";
        invite.issuedBy = new FriendDTO();
        invite.issuedBy.firstName = "Omar";
        invite.issuedBy.lastName = "Inviter";
        invite.issuedBy.age = "41";
        // The swid identifier comes second, after the xid, so the swid assertion below shows the
        // transformer does not simply take the first identifier.
        invite.issuedBy.guestIdentifiers = Arrays.asList(identifier("xid", "XID-9"), identifier("swid", "{SWID-9}"));

        UIReceivedInvitation invitation = UIFriendTransformer.getUIReceivedInvitationFromFriendDTO(true).apply(invite);

        assertEquals("{SWID-9}", invitation.registerFriend.swid);
        // The two unknown codes end up differently: an unmatched access code becomes the UNKNOWN
        // constant, but an unmatched group code is left null.
        assertEquals(AccessClassificationType.UNKNOWN, invitation.registerFriend.accessClassification);
        assertNull(invitation.registerFriend.groupClassification);
    }

    /**
     * Builds a guest identifier of the given type and value by setting its public fields directly.
     */
    private static Profile.GuestIdentifier identifier(String type, String value) {
        Profile.GuestIdentifier identifier = new Profile.GuestIdentifier();
        identifier.type = type;
        identifier.value = value;
        return identifier;
    }
}
