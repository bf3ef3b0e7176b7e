/*
 * Represents one guest on an itinerary item, created only through the nested Builder. The Builder
 * fills its fields either from setter calls or from a GuestDTO, optionally overlaid with a
 * ProfileDTO and a FriendDTO. The private constructor copies every Builder field, so all defaults
 * and source precedence are settled in the Builder. Equality and hashing rest on first name, last
 * name and age, while isUser matches a caller by swid or xid. The role strings drive isParticipant
 * and the static participant predicate used to filter guest lists.
 */
package com.evtetec.wdpro.service.model.itinerary;

import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.GuestIdentifier;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.evtetec.wdpro.service.utils.Utility;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Declared final, and equals compares getClass(), so an instance can only ever equal another plain
 * Guest.
 */
public final class Guest implements Serializable {

    /**
     * Keep this value fixed: changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8071707213247731409L;

    /**
     * Roles are stored as plain strings, and lookups compare them with the enum constant's
     * toString(), which is its name such as "PARTICIPANT". Stored strings must therefore match
     * exactly, case included.
     */
    public static enum Role {
        OWNER, PARTICIPANT
    }

    private String xid;
    private String swid;
    private String guid;
    private String firstName;
    private String lastName;
    private String avatarId;
    private List<String> relationships;
    private String profileHref;
    private String guestId;
    private AccessClassificationType accessClassification;
    private GroupClassificationType groupClassification;
    private String groupClassificationDescription;
    /**
     * Stays 0 when no ProfileDTO or age setter supplied it, and 0 then takes part in equals and
     * hashCode like any real age.
     */
    private int age;
    private String guestType;
    private Avatar avatar;
    private List<String> roles;
    private String ageGroup;
    /**
     * Both redemption counts stay 0 when the DTO leaves them absent, so an absent count cannot be
     * told apart from an explicit zero.
     */
    private int redemptionsAllowed;
    private int redemptionsRemaining;
    private List<GuestIdentifier> guestIdentifiers;
    private List<GuestDTO.PhoneDTO> phones;
    private List<GuestDTO.EmailDTO> emails;

    /**
     * References are assigned as they are, so the lists are shared with the Builder and the source
     * DTO rather than copied. A later change to one of those lists shows through this Guest.
     */
    private Guest(Builder builder) {
        this.roles = builder.roles;
        this.ageGroup = builder.ageGroup;
        this.redemptionsAllowed = builder.redemptionsAllowed;
        this.redemptionsRemaining = builder.redemptionsRemaining;
        this.xid = builder.xid;
        this.swid = builder.swid;
        this.guid = builder.guid;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.avatarId = builder.avatarId;
        this.relationships = builder.relationships;
        this.profileHref = builder.profileHref;
        this.guestId = builder.guestId;
        this.accessClassification = builder.accessClassification;
        this.groupClassification = builder.groupClassification;
        this.groupClassificationDescription = builder.groupClassificationDescription;
        this.age = builder.age;
        this.guestType = builder.guestType;
        this.avatar = builder.avatar;
        this.guestIdentifiers = builder.guestIdentifiers;
        this.phones = builder.phones;
        this.emails = builder.emails;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;

        // Example: guests "Ann Lee" aged 30 with different xids and swids are equal, while the
        // same names with ages 30 and 31 are not. Primitive ages are boxed for Objects.equal.
        if (obj != null && getClass() == obj.getClass()) {
            Guest guestObj = (Guest)obj;
            equal =
                    Objects.equal(this.getFirstName(), guestObj.getFirstName())
                            && Objects.equal(this.getLastName(), guestObj.getLastName())
                            && Objects.equal(this.getAge(), guestObj.getAge());

        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the three fields equals compares, which keeps equal guests in the same
        // hash bucket. The int age is boxed into the Object array.
        return Arrays.hashCode(new Object[] { this.getFirstName(), this.getLastName(), this.getAge() });
    }

    public final String getXid() {
        return xid;
    }

    public final String getSwid() {
        return swid;
    }

    public final String getGuid() {
        return guid;
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getAvatarId() {
        return avatarId;
    }

    public final List<String> getRelationships() {
        return relationships;
    }

    public final String getGuestId() {
        return guestId;
    }

    public final AccessClassificationType getAccessClassification() {
        return accessClassification;
    }

    public final GroupClassificationType getGroupClassification() {
        return groupClassification;
    }

    public final String getGroupClassificationDescription() {
        return groupClassificationDescription;
    }

    public final int getAge() {
        return age;
    }

    public final String getGuestType() {
        return guestType;
    }

    public final Avatar getAvatar() {
        return avatar;
    }

    public final List<GuestIdentifier> getGuestIdentifiers() {
        return guestIdentifiers;
    }

    /**
     * Returns whether this guest is the same as the user passed, matching by swid or by xid.
     *
     * @return true if this guest is the same as the user and false otherwise.
     */
    public final boolean isUser(String userSwid, String userXid) {
        // && binds tighter than ||, so this reads (swid matches) or (xid matches). The non-null
        // guards stop two nulls from matching. Example: a guest with a null swid and xid "x1"
        // matches (null, "x1") but not (null, null).
        return this.getSwid() != null && Objects.equal(getSwid(), userSwid)
                || this.getXid() != null && Objects.equal(getXid(), userXid);
    }

    public final List<String> getRoles() {
        return roles;
    }

    public final String getAgeGroup() {
        return ageGroup;
    }

    public final int getRedemptionsAllowed() {
        return redemptionsAllowed;
    }

    public final int getRedemptionsRemaining() {
        return redemptionsRemaining;
    }

    public final String getProfileHref() {
        return profileHref;
    }

    public final List<GuestDTO.EmailDTO> getEmails() {
        return emails;
    }

    public final List<GuestDTO.PhoneDTO> getPhones() {
        return phones;
    }

    /**
     * Precondition: roles must be non-null, because contains is called on it directly. A guest
     * built without roles throws NullPointerException here.
     */
    public final boolean isParticipant() {
        return getRoles().contains(Role.PARTICIPANT.toString());
    }

    /**
     * Returns a new Guava predicate on each call. It is meant for filtering collections of guests,
     * as ItineraryItem does when it computes participants.
     */
    public static Predicate<Guest> getParticipantsPredicate() {
        return new Predicate<Guest>() {
            @Override
            public boolean apply(Guest guest) {
                return guest.isParticipant();
            }
        };
    }

    /**
     * Every field starts as null or 0, and any field left unset keeps that default in the built
     * Guest.
     */
    public static final class Builder {

        private List<String> roles;
        private String ageGroup;
        private int redemptionsAllowed;
        private int redemptionsRemaining;
        private String xid;
        private String swid;
        private String guid;
        private String firstName;
        private String lastName;
        private String avatarId;
        private List<String> relationships;
        private String profileHref;
        private String guestId;
        private AccessClassificationType accessClassification;
        private GroupClassificationType groupClassification;
        private String groupClassificationDescription;
        private int age;
        private String guestType;
        private Avatar avatar;
        private List<GuestIdentifier> guestIdentifiers;
        private List<GuestDTO.PhoneDTO> phones;
        private List<GuestDTO.EmailDTO> emails;

        public Builder() {

        }

        /**
         * Precedence follows call order: the GuestDTO fields are applied first, then a non-null
         * profile sets swid, names, avatarId, age and guestType, and a non-null friend sets both
         * classifications. guestDTO itself must be non-null, since fromGuestDTO reads it at once.
         * guid, relationships, profileHref, guestId, groupClassificationDescription and avatar are
         * never set here and come only from the setters.
         */
        public Builder(GuestDTO guestDTO, ProfileDTO profileDTO, FriendDTO friendDTO) {
            fromGuestDTO(guestDTO);

            if (profileDTO != null) {
                this.swid = profileDTO.swid;
                this.firstName = profileDTO.name.firstName;
                this.lastName = profileDTO.name.lastName;
                this.avatarId = profileDTO.avatarId;
                this.age = profileDTO.age;
                this.guestType = profileDTO.type;
            }
            if (friendDTO != null) {
                this.accessClassification = friendDTO.accessClassificationCode;
                this.groupClassification = friendDTO.groupClassificationCode;
            }
        }

        public Builder(GuestDTO guestDTO) {
            fromGuestDTO(guestDTO);
        }

        /**
         * Shared by both DTO constructors. The id is passed through Utility.cleanXid before it is
         * stored as xid, and each optional is copied only when present, so an absent one leaves
         * the default.
         */
        private void fromGuestDTO(GuestDTO guestDTO) {
            this.xid = Utility.cleanXid(guestDTO.id);
            this.roles = guestDTO.roles;
            if (guestDTO.ageGroup.isPresent()) {
                this.ageGroup = guestDTO.ageGroup.get();
            }
            if (guestDTO.redemptionsAllowed.isPresent()) {
                this.redemptionsAllowed = guestDTO.redemptionsAllowed.get();
            }
            if (guestDTO.redemptionsRemaining.isPresent()) {
                this.redemptionsRemaining = guestDTO.redemptionsRemaining.get();
            }
            if (guestDTO.roles != null && !guestDTO.roles.isEmpty()) {
                this.roles = guestDTO.roles;
            }
            // A null or empty identifiers, phones or emails list leaves the field null rather than
            // an empty list, so readers of these getters must handle null.
            if (guestDTO.identifiers != null && !guestDTO.identifiers.isEmpty()) {
                this.guestIdentifiers = convertGuestIdentifiers(guestDTO.identifiers);
            }
            if (guestDTO.phones != null && !guestDTO.phones.isEmpty()) {
                this.phones = guestDTO.phones;
            }
            if (guestDTO.emails != null && !guestDTO.emails.isEmpty()) {
                this.emails = guestDTO.emails;
            }
        }

        /**
         * Maps each IdentifierDTO one to one into a new GuestIdentifier, keeping the input order,
         * and returns a fresh list owned by this Builder.
         */
        private List<GuestIdentifier> convertGuestIdentifiers(List<GuestDTO.IdentifierDTO> identifiers) {
            List<GuestIdentifier> guestIds = new ArrayList<GuestIdentifier>();

            for (GuestDTO.IdentifierDTO identifier : identifiers) {
                GuestIdentifier profileGuestIdentifier = new GuestIdentifier(identifier.type, identifier.value);
                guestIds.add(profileGuestIdentifier);
            }

            return guestIds;
        }

        public final Builder roles(List<String> roles) {
            this.roles = roles;
            return this;
        }

        public final Builder ageGroup(String ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        public final Builder redemptionsAllowed(int redemptionsAllowed) {
            this.redemptionsAllowed = redemptionsAllowed;
            return this;
        }

        public final Builder redemptionsRemaining(int redemptionsRemaining) {
            this.redemptionsRemaining = redemptionsRemaining;
            return this;
        }

        public final Builder xid(String xid) {
            this.xid = xid;
            return this;
        }

        public final Builder swid(String swid) {
            this.swid = swid;
            return this;
        }

        public final Builder guid(String guid) {
            this.guid = guid;
            return this;
        }

        public final Builder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public final Builder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public final Builder avatarId(String avatarId) {
            this.avatarId = avatarId;
            return this;
        }

        public final Builder relationships(List<String> relationships) {
            this.relationships = relationships;
            return this;
        }

        public final Builder profileHref(String profileHref) {
            this.profileHref = profileHref;
            return this;
        }

        public final Builder guestId(String guestId) {
            this.guestId = guestId;
            return this;
        }

        public final Builder accessClassification(AccessClassificationType accessClassification) {
            this.accessClassification = accessClassification;
            return this;
        }

        public final Builder groupClassification(GroupClassificationType groupClassification) {
            this.groupClassification = groupClassification;
            return this;
        }

        public final Builder groupClassificationDescription(String groupClassificationDescription) {
            this.groupClassificationDescription = groupClassificationDescription;
            return this;
        }

        public final Builder age(int age) {
            this.age = age;
            return this;
        }

        public final Builder guestType(String guestType) {
            this.guestType = guestType;
            return this;
        }

        public final Builder avatar(Avatar avatar) {
            this.avatar = avatar;
            return this;
        }

        public final Builder guestIdentifiers(List<GuestIdentifier> guestIdentifiers) {
            this.guestIdentifiers = guestIdentifiers;
            return this;
        }

        public final Builder guestPhones(List<GuestDTO.PhoneDTO> guestPhones) {
            this.phones = guestPhones;
            return this;
        }

        public final Builder guestEmails(List<GuestDTO.EmailDTO> guestMails) {
            this.emails = guestMails;
            return this;
        }

        /**
         * Each call produces a new Guest that shares this Builder's list references, so two Guests
         * built from the same Builder share their lists.
         */
        public final Guest build() {
            return new Guest(this);
        }
    }
}
