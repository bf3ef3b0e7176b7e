package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A family member or friend of the signed-in guest.
 */
public class Friend extends Profile {

    private static final long serialVersionUID = 1L;

    private static final int ADULT_AGE = 18;
    private static final String DATE_OF_BIRTH_FORMAT = "yyyy-MM-dd";
    private static final String DATE_OF_BIRTH_PRETTY_FORMAT = "MMMM dd, yyyy";

    private int age;
    private String guestType;
    private String avatarLink;
    private AccessClassificationType accessClassification;
    private GroupClassificationType groupClassification;
    private List<SharePhotoPassClassificationType> shareClassifications;
    private Profile parentGuestProfile;
    private int redemptionsAllowed;
    private int redemptionsRemaining;

    public Friend() {
    }

    /**
     * A friend holding the guest fields of a profile.
     */
    public Friend(Profile profile) {
        super(profile);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * The age from the date of birth when there is one, else the stored age.
     */
    public int calculateAge() {
        return Strings.isNullOrEmpty(getDateOfBirth()) ? age : calculateAge(getDateOfBirth());
    }

    public boolean isAdult() {
        return calculateAge() >= ADULT_AGE;
    }

    public boolean isInfant() {
        return calculateAge() <= 0;
    }

    /**
     * The date of birth as a calendar, or null when there is none or it cannot be read.
     */
    public Calendar getDateOfBirthCalendar() {
        if (Strings.isNullOrEmpty(getDateOfBirth())) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_OF_BIRTH_FORMAT, Locale.US).parse(getDateOfBirth()));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date of birth written out, for example "March 05, 2010"; null when there is none.
     */
    public String getDateOfBirthPrettyFormat() {
        Calendar calendar = getDateOfBirthCalendar();
        return calendar == null ? null
                : new SimpleDateFormat(DATE_OF_BIRTH_PRETTY_FORMAT, Locale.US).format(calendar.getTime());
    }

    /**
     * First and last name, separated by a space.
     */
    public String getName() {
        return Joiner.on(' ').skipNulls().join(Strings.emptyToNull(getFirstName()), Strings.emptyToNull(getLastName()));
    }

    public String getGuestType() {
        return guestType;
    }

    public void setGuestType(String guestType) {
        this.guestType = guestType;
    }

    public boolean isRegistered() {
        return ProfileType.REGISTERED.type.equals(guestType);
    }

    public boolean isManaged() {
        return ProfileType.MANAGED.type.equals(guestType);
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public void setAvatarLink(String avatarLink) {
        this.avatarLink = avatarLink;
    }

    /**
     * Takes an avatar of the avatar selector, with its images.
     */
    public void setAvatar(com.evtetec.wdpro.friendsservices.model.Avatar avatar) {
        Map<String, MobileThumbnailUrl> media = new HashMap<>();
        if (avatar.media != null) {
            for (Map.Entry<String, Media> entry : avatar.media.entrySet()) {
                media.put(entry.getKey(), new MobileThumbnailUrl(entry.getValue().url, entry.getValue().type, null));
            }
        }
        setAvatar(new Avatar(avatar.id, avatar.name, media));
    }

    public AccessClassificationType getAccessClassification() {
        return accessClassification;
    }

    public void setAccessClassification(AccessClassificationType accessClassification) {
        this.accessClassification = accessClassification;
    }

    /**
     * True when the friend may see all of the guest's plans.
     */
    public boolean hasViewAll() {
        return AccessClassificationType.PLAN_VIEW_ALL == accessClassification
                || AccessClassificationType.PLAN_MANAGE_VIEW_ALL == accessClassification;
    }

    /**
     * True when the friend sees only the plans shared with them.
     */
    public boolean hasViewShared() {
        return AccessClassificationType.PLAN_VIEW_SHARED == accessClassification;
    }

    public GroupClassificationType getGroupClassification() {
        return groupClassification;
    }

    public void setGroupClassification(GroupClassificationType groupClassification) {
        this.groupClassification = groupClassification;
    }

    /**
     * Family is the travelling party.
     */
    public boolean isFamily() {
        return GroupClassificationType.TRAVELLING_PARTY == groupClassification;
    }

    public void setFamily(boolean family) {
        groupClassification = family ? GroupClassificationType.TRAVELLING_PARTY : GroupClassificationType.FRIENDS;
    }

    public boolean isTertiary() {
        return GroupClassificationType.TERTIARY == groupClassification;
    }

    public void setShareClassifications(List<SharePhotoPassClassificationType> shareClassifications) {
        this.shareClassifications = shareClassifications;
    }

    public boolean isPhotoPassPhotosShared() {
        return shareClassifications != null
                && shareClassifications.contains(SharePhotoPassClassificationType.PHOTO_PASS_VIEW_ALL);
    }

    public void setParentGuestProfile(Profile parentGuestProfile) {
        this.parentGuestProfile = parentGuestProfile;
    }

    /**
     * The first name of the guest who manages this friend, or null.
     */
    public String getParentFirstName() {
        return parentGuestProfile != null ? parentGuestProfile.getFirstName() : null;
    }

    /**
     * The swid of the guest who manages this friend, or null.
     */
    public String getParentSwid() {
        return parentGuestProfile != null ? parentGuestProfile.getSwid() : null;
    }

    public int getRedemptionsAllowed() {
        return redemptionsAllowed;
    }

    public void setRedemptionsAllowed(int redemptionsAllowed) {
        this.redemptionsAllowed = redemptionsAllowed;
    }

    public int getRedemptionsRemaining() {
        return redemptionsRemaining;
    }

    public void setRedemptionsRemaining(int redemptionsRemaining) {
        this.redemptionsRemaining = redemptionsRemaining;
    }

    /**
     * True when one of the invites went to this friend.
     */
    public static boolean isPendingInvite(Friend friend, List<Invite> invites) {
        if (invites != null && friend.getXid() != null) {
            for (Invite invite : invites) {
                if (invite.issuedTo != null && friend.getXid().equals(invite.issuedTo.getGuestIdentifier("xid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches the friends whose xid is one of the given ids.
     */
    public static Predicate<Friend> getFilterByIdPredicate(final List<String> ids) {
        return new Predicate<Friend>() {
            @Override
            public boolean apply(Friend friend) {
                return ids.contains(friend.getXid());
            }
        };
    }

    /**
     * Orders a party: the guest with the given xid first, then by last and first name, ignoring
     * case.
     */
    public static final class SortFriends implements Comparator<Friend>, Serializable {

        private static final long serialVersionUID = 1L;

        private final String firstXid;

        public SortFriends(String firstXid) {
            this.firstXid = firstXid;
        }

        @Override
        public int compare(Friend lhs, Friend rhs) {
            Ordering<String> names = Ordering.from(String.CASE_INSENSITIVE_ORDER).nullsLast();
            return ComparisonChain.start()
                    .compareTrueFirst(isFirst(lhs), isFirst(rhs))
                    .compare(lhs.getLastName(), rhs.getLastName(), names)
                    .compare(lhs.getFirstName(), rhs.getFirstName(), names)
                    .result();
        }

        private boolean isFirst(Friend friend) {
            return firstXid != null && firstXid.equals(friend.getXid());
        }
    }
}
