package com.evtetec.wdpro.android.mdx.models.user;

import com.evtetec.wdpro.android.mdx.business.NotificationInviteOrMessage;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendMapper;

import java.io.Serializable;
import java.util.Date;

/**
 * An invitation to connect as the notifications list shows it: who issued it, to whom, when, its
 * status ("Pending", "Accepted" or "Declined") and whether it is about a managed friend
 * ("friendsManaged") or a registered one ("friends"). Invites are equal when their ids are, and
 * order by the time they were issued.
 */
public class Invite extends NotificationInviteOrMessage implements Serializable, Comparable<Invite> {

    private static final long serialVersionUID = 1L;

    public static final String STATUS_PENDING = "Pending";
    public static final String RELATIONSHIP_FRIENDS = "friends";
    public static final String RELATIONSHIP_FRIENDS_MANAGED = "friendsManaged";

    private final String invitationId;
    private final Friend issuedBy;
    private final Friend issuedTo;
    private final Date issuedTimestamp;
    private final String status;
    private final String relationshipClassification;
    private final String accessClassificationCode;
    private final String groupClassificationCode;

    /**
     * @param invite the invitation as the friends service returns it
     * @param status the status of the invitation
     */
    public Invite(com.evtetec.wdpro.friendsservices.model.Invite invite, String status) {
        FriendMapper mapper = new FriendMapper();
        this.invitationId = invite.invitationId;
        this.issuedBy = invite.issuedBy != null ? mapper.map(invite.issuedBy) : null;
        this.issuedTo = invite.issuedTo != null ? mapper.map(invite.issuedTo) : null;
        this.issuedTimestamp = invite.issuedTimestamp;
        this.status = status;
        this.relationshipClassification = issuedTo != null && issuedTo.isManaged() ? RELATIONSHIP_FRIENDS_MANAGED
                : RELATIONSHIP_FRIENDS;
        this.accessClassificationCode = invite.accessClassificationCode;
        this.groupClassificationCode = invite.groupClassificationCode;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public Friend getIssuedBy() {
        return issuedBy;
    }

    public Friend getIssuedTo() {
        return issuedTo;
    }

    public Date getIssuedTimestamp() {
        return issuedTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getRelationshipClassification() {
        return relationshipClassification;
    }

    public String getAccessClassificationCode() {
        return accessClassificationCode;
    }

    public String getGroupClassificationCode() {
        return groupClassificationCode;
    }

    /**
     * Orders by issue time, an invite without one first.
     */
    @Override
    public int compareTo(Invite another) {
        if (issuedTimestamp == null || another.issuedTimestamp == null) {
            return issuedTimestamp == null ? (another.issuedTimestamp == null ? 0 : -1) : 1;
        }
        return issuedTimestamp.compareTo(another.issuedTimestamp);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Invite && invitationId != null && invitationId.equals(((Invite) obj).invitationId);
    }

    @Override
    public int hashCode() {
        return invitationId != null ? invitationId.hashCode() : 0;
    }
}
