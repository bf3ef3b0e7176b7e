/*
 * Immutable, serializable friend profile that extends PersonName with age, birth date, gender,
 * guest type, identifiers, access and group classifications, an optional parent profile, an avatar
 * id and a map of links. The nested Builder gathers values and the constructor copies them into
 * final fields. Avatar URLs live in the links map under the wdproAvatar key, as a map from link
 * name to href. The builder's addOrReplaceAvatarLink writes the href entry there, and
 * getAllAvatarLinks and getFriendAvatarLink read that subtree back.
 */
package com.evtetec.wdpro.service.model.fnf;

import com.evtetec.wdpro.service.model.Gender;
import com.evtetec.wdpro.service.model.GuestIdentifier;
import com.evtetec.wdpro.service.model.GuestType;
import com.evtetec.wdpro.service.model.PersonName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Special F&F version of a guest profile with more data, intended for the F&F flows.
 */
@SuppressWarnings("javadoc")
public final class Friend extends PersonName implements Serializable {

    /**
     * Key of the avatar subtree inside Links, shared by the reading methods and the builder so
     * both use the same entry.
     */
    private static final String AVATAR = "wdproAvatar";
    /**
     * Inner key under which addOrReplaceAvatarLink stores the avatar URL.
     */
    private static final String HREF = "href";

    /**
     * Profile of the parent of the child profile, if any
     */
    private final FnFProfile parentGuestProfile;

    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;
    private final String age;
    private final String dateOfBirth;
    private final Gender gender;
    private final GuestType guestType;

    private final List<GuestIdentifier> guestIdentifiers;


    /* ********** special F&F-specific extra fields ********** */
    /**
     * Access classification, serialized as <code>accessClassificationCode</code>
     */
    @SerializedName("accessClassificationCode")
    private final AccessClassificationType accessClassification;

    /**
     * Group classification, serialized as <code>groupClassificationCode</code>
     */
    @SerializedName("groupClassificationCode")
    private final GroupClassificationType groupClassification;
    /* ********** special F&F-specific extra fields ********** */

    private final WdproAvatar wdproAvatar;
    /**
     * Links of this friend, keyed by relation name
     */
    private final Links links;


    /**
     * The identifier list, links map and parent profile are stored as given, not copied, so later
     * changes through the builder's objects show here.
     */
    public Friend(final Builder builder) {
        super(builder);

        gender = builder.gender;
        age = builder.age;
        this.dateOfBirth = builder.dateOfBirth;
        guestType = builder.guestType;

        guestIdentifiers = builder.guestIdentifiers;

        accessClassification = builder.accessClassification;
        groupClassification = builder.groupClassification;

        parentGuestProfile = builder.parentGuestProfile;
        links = builder.links;
        this.wdproAvatar = builder.wdproAvatar;
    }

    public Gender getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public GuestType getGuestType() {
        return guestType;
    }

    public List<GuestIdentifier> getGuestIdentifiers() {
        // Returns the stored list as it is, which is null when the builder never set one.
        return guestIdentifiers;
    }

    /**
     * Retrieves the parent info, if it's present
     *
     * @return the parent profile, or <code>null</code> if not available/found
     */
    public FnFProfile getParentGuestProfile() {
        return parentGuestProfile;
    }

    public Links getLinks() {
        return links;
    }

    public AccessClassificationType getAccessClassification() {
        return accessClassification;
    }

    public GroupClassificationType getGroupClassification() {
        return groupClassification;
    }

    public WdproAvatar getWdproAvatar() {
        return wdproAvatar;
    }

    /**
     * @return a {@link Map} of key/values found; this {@link Map} is the <code>wdproAvatar</code> links subtree
     */
    public Map<String, String> getAllAvatarLinks() {
        // Null when there are no links at all, and also null when links exist but have no
        // wdproAvatar entry.
        return links != null ? links.getKeyLinks(AVATAR) : null;
    }

    /**
     * @return the first non-null avatar link, if it is found; <strong><code>null</code> otherwise</strong>
     */
    public String getFriendAvatarLink() {

        final Map<String, String> avatarLinks = getAllAvatarLinks();

        if (null != avatarLinks) {

            // Iteration follows the stored map's entry order, so with several non-null hrefs the
            // one returned depends on that order. Example: a subtree holding only href mapped to a
            // URL returns that URL.
            for (final Map.Entry<String, String> avatarLink : avatarLinks.entrySet()) {

                final String href = avatarLink.getValue();
                if (null != href) {
                    return href;
                }
            }
        }

        return null;
    }

    /**
     * Carries only an avatar id; FriendCreationReqBody sends this id as the avatar preference.
     */
    public static final class WdproAvatar implements Serializable {

        private static final long serialVersionUID = 1L;
        private final String id;

        public WdproAvatar(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Fields mirror those of Friend and all start null until a setter is called.
     */
    public static final class Builder extends PersonName.Builder<Builder> {

        private Gender gender;
        private String age;
        private String dateOfBirth;
        private GuestType guestType;
        private List<GuestIdentifier> guestIdentifiers;

        private AccessClassificationType accessClassification;
        private GroupClassificationType groupClassification;

        private FnFProfile parentGuestProfile;
        private Links links;

        /* ********** avatar-specific extra fields ********** */
        private WdproAvatar wdproAvatar;

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
            return this;
        }

        public Builder setGender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder setGuestType(final GuestType guestType) {
            this.guestType = guestType;
            return this;
        }

        public Builder setGuestIdentifiers(final List<GuestIdentifier> guestIdentifiers) {
            this.guestIdentifiers = guestIdentifiers;
            return this;
        }

        public Builder setAccessClassification(final AccessClassificationType accessClassification) {
            this.accessClassification = accessClassification;
            return this;
        }

        public Builder setGroupClassification(final GroupClassificationType groupClassification) {
            this.groupClassification = groupClassification;
            return this;
        }

        public Builder setParentGuestProfile(final FnFProfile parentGuestProfile) {
            this.parentGuestProfile = parentGuestProfile;
            return this;
        }

        public Builder setLinks(final Links links) {
            this.links = links;
            return this;
        }

        /**
         * Creates the links map and the avatar subtree on first use, then sets the href entry,
         * replacing any previous URL while keeping other keys in that subtree. Example: on a new
         * builder, passing a URL leaves links holding wdproAvatar mapped to a one-entry map of
         * href to that URL.
         */
        public Builder addOrReplaceAvatarLink(final String avatarUrl) {

            if (null == links) {
                links = new Links();
            }

            // An existing subtree is changed in place, so a Links object shared with another
            // Friend or builder sees the new URL too.
            Map<String, String> avatarLinks = links.getKeyLinks(Friend.AVATAR);
            if (null == avatarLinks) {
                avatarLinks = new HashMap<>();
            }
            avatarLinks.put(Friend.HREF, avatarUrl);
            // Putting the map back is needed when the subtree was just created and has no effect
            // when it already existed.
            links.put(Friend.AVATAR, avatarLinks);

            return this;
        }

        /**
         * Separate from addOrReplaceAvatarLink: this sets the avatar id object, not any link.
         */
        public Builder setWdProAvatar(WdproAvatar wdproAvatar) {
            this.wdproAvatar = wdproAvatar;
            return this;
        }
    }
}
