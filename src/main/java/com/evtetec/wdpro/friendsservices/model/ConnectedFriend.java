/*
 * A serializable data holder with public fields for one entry of the friends-by-plans answer,
 * covering connected and invited friends alike. It has no behaviour; the friend's ids sit in the
 * nested GuestIdentifiers holder.
 */
package com.evtetec.wdpro.friendsservices.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A friend of the guest as listed by the friends-by-plans service: connected, or invited.
 */
public final class ConnectedFriend implements Serializable {

    /**
     * Fixed, so that serialized instances stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public PersonName personName;
    public GuestIdentifiers guestIdentifiers;
    public String age;
    public String dateOfBirth;
    public String avatarId;
    public String avatarUrl;
    /**
     * Whether this entry is connected or still invited.
     */
    public FriendConnectionStatus status;
    /**
     * Together with issuedDateTime, describes the invitation behind this entry.
     */
    public String invitationId;
    public Date issuedDateTime;
    /**
     * The managing guest's name and swid.
     */
    public String managedByName;
    public String managedBySwid;
    public AccessClassificationType accessClassification;
    public GroupClassificationType groupClassification;
    public List<SharePhotoPassClassificationType> photoPassClassificationType;

    /**
     * The identifiers of the friend.
     */
    public static final class GuestIdentifiers implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The same friend under its three kinds of identifier, any of which may be null.
         */
        public String xid;
        public String swid;
        public String guid;
    }
}
