/*
 * Turns a Friend into the nested body used to create a friend: a profile with name and birth date,
 * a friendsAndFamily part holding the group and access classifications each wrapped in an object
 * with a name field, and optional avatar preferences. The constructor does all the mapping once,
 * and the nested classes are plain holders with getters. Only the name, date of birth,
 * classifications and avatar id of the Friend are carried over; gender, identifiers, links and the
 * parent profile are left out.
 */
package com.evtetec.wdpro.service.model.fnf;

import com.evtetec.wdpro.service.model.PersonName;

import java.io.Serializable;

@SuppressWarnings("javadoc")
public final class FriendCreationReqBody implements Serializable {

    private static final long serialVersionUID = 1L;

    private final LocalProfile profile;
    private final FriendsAndFamily friendsAndFamily;
    private final Preferences preferences;

    public FriendCreationReqBody(final Friend friend) {
        // Wraps the friend in a new PersonName, so the profile holds a PersonName object rather
        // than the Friend itself.
        final PersonName name = new PersonName(friend);
        this.profile = new LocalProfile(name, friend.getDateOfBirth());
        // Both wrappers are always created, even for a null classification, so friendsAndFamily
        // and its two inner objects are never null; only their name can be.
        this.friendsAndFamily = new FriendsAndFamily(friend.getGroupClassification(), friend.getAccessClassification());
        final Friend.WdproAvatar wdproAvatar = friend.getWdproAvatar();
        // Without an avatar object, preferences stays null; with one, only the avatar id is set
        // and the favorite character id is always null.
        this.preferences = wdproAvatar != null ? new Preferences(wdproAvatar.getId(), null) : null;
    }

    public LocalProfile getProfile() {
        return profile;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public FriendsAndFamily getFriendsAndFamily() {
        return friendsAndFamily;
    }

    private static final class Preferences implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String avatarIdentifier;
        private final String favoriteCharacterIdentifier;

        public Preferences(final String avatarIdentifier, final String favoriteCharacterIdentifier) {
            this.avatarIdentifier = avatarIdentifier;
            this.favoriteCharacterIdentifier = favoriteCharacterIdentifier;
        }

        public String getAvatarIdentifier() {
            return avatarIdentifier;
        }

        public String getFavoriteCharacterIdentifier() {
            return favoriteCharacterIdentifier;
        }
    }


    /**
     * Wraps the group classification so its value sits under a single name field.
     */
    private static final class GroupClassification implements Serializable {

        private static final long serialVersionUID = 1L;

        private final GroupClassificationType name;

        public GroupClassification(final GroupClassificationType groupClassificationType) {
            this.name = groupClassificationType;
        }

        public GroupClassificationType getName() {
            return name;
        }
    }


    /**
     * Same wrapping for the access classification.
     */
    private static final class AccessClassification implements Serializable {

        private static final long serialVersionUID = 1L;

        private final AccessClassificationType name;

        public AccessClassification(final AccessClassificationType accessClassificationType) {
            this.name = accessClassificationType;
        }

        public AccessClassificationType getName() {
            return name;
        }
    }


    private static final class LocalProfile implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String dateOfBirth;
        /**
         * The only non-final field here, though nothing in this class changes it after
         * construction.
         */
        private PersonName name;

        public LocalProfile(final PersonName personName, final String dob) {
            this.name = personName;
            this.dateOfBirth = dob;
        }

        public PersonName getName() {
            return name;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }
    }


    private static final class FriendsAndFamily implements Serializable {

        private static final long serialVersionUID = 1L;

        private final GroupClassification groupClassification;
        private final AccessClassification accessClassification;

        public FriendsAndFamily(final GroupClassificationType groupClassificationType, final AccessClassificationType accessClassificationType) {
            this.groupClassification = new GroupClassification(groupClassificationType);
            this.accessClassification = new AccessClassification(accessClassificationType);
        }

        public GroupClassification getGroupClassification() {
            return groupClassification;
        }

        public AccessClassification getAccessClassification() {
            return accessClassification;
        }
    }
}
