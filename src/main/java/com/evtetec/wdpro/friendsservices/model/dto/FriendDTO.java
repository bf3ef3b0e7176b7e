package com.evtetec.wdpro.friendsservices.model.dto;

import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.friendsservices.model.Profile;

import java.io.Serializable;
import java.util.List;

/**
 * A friend as the friends services send it.
 */
public final class FriendDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String firstName;
    public String middleName;
    public String lastName;
    public String suffix;
    public String age;
    public String dateOfBirth;
    public String guestType;
    public String avatarId;
    public String avatarURL;
    public AccessClassificationType accessClassificationCode;
    public GroupClassificationType groupClassificationCode;
    public List<Profile.GuestIdentifier> guestIdentifiers;
    public Profile parentGuestProfile;
    public Links links;

    /**
     * The value of the identifier of the given type (xid, swid, guid, ...), or null.
     */
    public String getGuestIdentifier(String type) {
        if (guestIdentifiers != null) {
            for (Profile.GuestIdentifier identifier : guestIdentifiers) {
                if (type.equalsIgnoreCase(identifier.type)) {
                    return identifier.value;
                }
            }
        }
        return null;
    }

    /**
     * What a friend may see of the guest's plans, as sent in a friend's identifiers.
     */
    public static final class AccessClassificationTypeTo implements Serializable {

        private static final long serialVersionUID = 1L;

        public AccessClassificationType accessClassification;
    }

    /**
     * The links of a friend.
     */
    public static final class Links implements Serializable {

        private static final long serialVersionUID = 1L;

        public Link friendProfile;

        public String getFriendProfileHref() {
            return friendProfile != null ? friendProfile.href : null;
        }
    }

    /**
     * A link.
     */
    public static final class Link implements Serializable {

        private static final long serialVersionUID = 1L;

        public String href;
    }
}
