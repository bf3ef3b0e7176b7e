/*
 * Party member row built from a friendsservices Profile and parcelable between Android components.
 * transformProfileIntoPartyMemberModel parses the MEP serial number and marks the logged-in user,
 * whose row is disabled; a non-zero serial number makes the member a guest pass. getFullName
 * formats the display name from string resources and caches it. The comparator orders guest passes
 * first, then by serial number and case-insensitive names, and equals and hashCode share the id,
 * names and serial number.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class PartyMemberModel implements Parcelable, RecyclerViewType {
    public final String id; //xid for friends
    public final String avatarImageUrl;
    public String firstName;
    public String lastName;
    final String suffix;
    /**
     * 0 means the member is not a guest pass; any other value is shown in the guest-pass name.
     */
    final int mepSerialNumber;
    /**
     * Set to true for the logged-in user's own row.
     */
    public boolean disable;

    /**
     * True for every model built from a Profile; restored as written when unparcelled.
     */
    protected boolean gxpEligible;
    private boolean loggedUser;
    /**
     * Cache for getFullName. It is also written to the parcel, so a restored model keeps the name
     * that was already formatted.
     */
    private String fullName;

    private PartyMemberModel(String id, String suffix, String firstName, String lastName
            , int mepSerialNumber, String avatarImageUrl, boolean isLoggedUser) {
        this.id = id;
        this.suffix = suffix;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mepSerialNumber = mepSerialNumber;
        this.avatarImageUrl = avatarImageUrl;
        this.gxpEligible = true;
        this.loggedUser = isLoggedUser;
    }

    public boolean isGuestPass() {
        return mepSerialNumber != 0;
    }


    /**
     * Formats once and then caches, so later calls return the cached text and ignore their
     * Context. A guest pass uses only the serial-number string. Otherwise an optional suffix
     * string is joined by a space before the name string, which has a separate form for the
     * logged-in user; Joiner skips the null suffix part, so without a suffix only the name string
     * remains.
     */
    public String getFullName(Context context) {
        if (fullName == null) {
            if (isGuestPass()) {
                fullName = context.getResources().getString(R.string.party_member_full_name_guest_pass, mepSerialNumber);
            } else {
                if (suffix != null) {
                    fullName = context.getResources().getString(R.string.party_member_suffix, suffix);
                }
                if (loggedUser) {
                    fullName = Joiner.on(" ").skipNulls().join(fullName, context.getResources().getString(R.string.party_member_full_name_logged_user, firstName, lastName));
                } else {
                    fullName = Joiner.on(" ").skipNulls().join(fullName, context.getResources().getString(R.string.party_member_full_name, firstName, lastName));
                }
            }
        }
        return fullName;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    /**
     * Compares the serial number, names and id, the same fields hashCode uses. firstName and
     * lastName are mutable, so changing them on a model held in a hash-based collection changes
     * its hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PartyMemberModel))
            return false;
        PartyMemberModel that = (PartyMemberModel) o;
        return Objects.equal(mepSerialNumber, that.mepSerialNumber)
                && Objects.equal(firstName, that.firstName)
                && Objects.equal(lastName, that.lastName)
                && Objects.equal(id, that.id);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{id, firstName, lastName, mepSerialNumber});
    }

    /**
     * Guest passes sort before other members, then by ascending serial number, then by last name,
     * first name and suffix, all lowercased through toLowerCase so that null equals empty. For
     * example, serial 3 precedes serial 0; two non-passes named "lee, Ann" and "Lee, bob" tie on
     * last name and are ordered by first name, Ann before bob.
     */
    public static <T extends PartyMemberModel> Comparator<T> getPartyMemberByLastFirstNameSuffixAndMepNumberComparator() {
        return new Comparator<T>() {
            @Override
            public int compare(T partyMember1, T partyMember2) {
                return ComparisonChain.start()
                        .compareTrueFirst(partyMember1.isGuestPass(), partyMember2.isGuestPass())
                        .compare(partyMember1.mepSerialNumber, partyMember2.mepSerialNumber, Ordering.natural().nullsFirst())
                        .compare(toLowerCase(partyMember1.lastName), toLowerCase(partyMember2.lastName), Ordering.natural().nullsFirst())
                        .compare(toLowerCase(partyMember1.firstName), toLowerCase(partyMember2.firstName), Ordering.natural().nullsFirst())
                        .compare(toLowerCase(partyMember1.suffix), toLowerCase(partyMember2.suffix), Ordering.natural().nullsFirst())
                        .result();
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly: id, suffix, first name, last
     * name, full name, serial number, avatar, then the three flags as bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.suffix);
        dest.writeString(this.firstName);
        dest.writeString(this.lastName);
        dest.writeString(this.fullName);
        dest.writeInt(this.mepSerialNumber);
        dest.writeString(this.avatarImageUrl);
        dest.writeByte(this.gxpEligible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.loggedUser ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disable ? (byte) 1 : (byte) 0);
    }

    protected PartyMemberModel(Parcel in) {
        this.id = in.readString();
        this.suffix = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.fullName = in.readString();
        this.mepSerialNumber = in.readInt();
        this.avatarImageUrl = in.readString();
        this.gxpEligible = in.readByte() != 0;
        this.loggedUser = in.readByte() != 0;
        this.disable = in.readByte() != 0;
    }

    public static final Creator<PartyMemberModel> CREATOR = new Creator<PartyMemberModel>() {
        @Override
        public PartyMemberModel createFromParcel(Parcel source) {
            return new PartyMemberModel(source);
        }

        @Override
        public PartyMemberModel[] newArray(int size) {
            return new PartyMemberModel[size];
        }
    };

    /**
     * To lower case the string inputted that is able to be null without returning the null pointer exception.
     *
     * @param stringData string
     * @return the lower case {@link String} version of the string inputted
     */
    public static String toLowerCase(String stringData) {
        // Uses the default locale's lowercasing; null becomes "" so comparisons never see null.
        return stringData != null ? stringData.toLowerCase() : "";
    }

    /**
     * Keeps the input order and returns an immutable list; xid marks which profile is the
     * logged-in user.
     */
    public static List<PartyMemberModel> createsNewInstanceFromProfileList(List<Profile> profileList, final String xid) {
        return FluentIterable.from(profileList).transform(new Function<Profile, PartyMemberModel>() {
            @Override
            public PartyMemberModel apply(Profile input) {
                return transformProfileIntoPartyMemberModel(input, xid);
            }
        }).toList();
    }

    public static PartyMemberModel transformProfileIntoPartyMemberModel(Profile partyMember, String xid) {
        // Non-digit or null serial numbers become 0, so "12" gives 12 while "A1" and null give 0;
        // only a numeric value can make a guest pass.
        int mepNumber = 0;
        if (partyMember.getMepSerialNumber() != null && TextUtils.isDigitsOnly(partyMember.getMepSerialNumber())) {
            mepNumber = Integer.valueOf(partyMember.getMepSerialNumber());
        }
        String avatarUrl = null;
        if (partyMember.getAvatar() != null) {
            avatarUrl = partyMember.getAvatar().getImageAvatar();
        }
        // A profile with a null xid is never the logged-in user; a match sets both loggedUser and
        // disable.
        boolean isPartyMemberFromLoggedUser = partyMember.getXid() != null ? partyMember.getXid().equals(xid) : false;
        PartyMemberModel partyMemberModel = new PartyMemberModel(partyMember.getXid(), partyMember.getSuffix()
                , partyMember.getFirstName(), partyMember.getLastName(), mepNumber, avatarUrl, isPartyMemberFromLoggedUser);
        partyMemberModel.disable = isPartyMemberFromLoggedUser;
        return partyMemberModel;
    }
}
