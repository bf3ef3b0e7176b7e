/*
 * Holds one selectable party member for a list adapter, built either from a friends-service
 * Profile or from a Parcel. A nonzero mepSerialNumber marks a guest pass, which changes both the
 * display name and the sort position. Static factories turn Profiles into models and flag, and
 * optionally disable, the logged-in user. Static helpers supply comparators, a predicate and an id
 * function for Guava pipelines. Equality uses only id, names and MEP number, so members that
 * differ only in suffix, avatar or flags are equal.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PartyMemberModel implements Parcelable, ViewType {

	public static final int VIEW_TYPE = 10008;

	public final String id;
	protected final String suffix;
	public String firstName;
	public String lastName;
	/**
	 * Lazily built cache for getFullName. It is also parceled, so a restored model keeps the name
	 * that was already formatted.
	 */
	private String fullName;
	/**
	 * Zero means an ordinary family or friend member; any other value is a guest-pass number that
	 * is shown in the display name.
	 */
	protected final int mepSerialNumber;
	public final String avatarImageUrl;
	protected boolean gxpEligible;
	public boolean loggedUser;
	public boolean disabled;

	protected PartyMemberModel(final String xid, final String suffix, final String firstName,
							   final String lastName, final int mepSerialNumber,
							   final String avatarImageUrl, final boolean mdxEligible,
							   final boolean loggedUser) {
		this.id = xid;
		this.suffix = suffix;
		this.firstName = firstName;
		this.lastName = lastName;
		this.mepSerialNumber = mepSerialNumber;
		this.avatarImageUrl = avatarImageUrl;
		this.gxpEligible = mdxEligible;
		this.loggedUser = loggedUser;
	}

	public final boolean isGxpEligible() {
		return gxpEligible;
	}

	public final boolean isGuestPass() {
		return mepSerialNumber != 0;
	}

    /**
     * Formats the name once and then returns the cache, even when a different Context is passed. A
     * guest pass uses only its MEP number. Other members get the optional suffix text and then the
     * name text, joined by a single space with nulls skipped, so a null suffix yields just the
     * name.
     */
    public final String getFullName(Context context) {
        if (fullName == null) {
            if (isGuestPass()) {
                fullName = context.getResources().getString(R.string.fp_party_member_full_name_guest_pass, mepSerialNumber);
            } else {
                if (suffix != null) {
                    fullName = context.getResources().getString(R.string.fp_party_member_suffix, suffix);
                }
                if (loggedUser) {
                    fullName = Joiner.on(" ").skipNulls().join(fullName, context.getResources().getString(R.string.fp_party_member_full_name_logged_user, firstName, lastName));
                } else {
                    fullName = Joiner.on(" ").skipNulls().join(fullName, context.getResources().getString(R.string.fp_party_member_full_name, firstName, lastName));
                }
            }
        }

        return fullName;
    }

	@Override
	public int getViewType() {
		return VIEW_TYPE;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof PartyMemberModel))
			return false;
		PartyMemberModel that = (PartyMemberModel) o;
		return sameMember(that);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields that sameMember compares, which keeps hashCode consistent
		// with equals.
		return Arrays.hashCode(new Object[] { id, firstName, lastName, mepSerialNumber });
	}

	protected final boolean sameMember(final PartyMemberModel that) {
		return Objects.equal(this.mepSerialNumber, that.mepSerialNumber)
				&& Objects.equal(this.firstName, that.firstName)
				&& Objects.equal(this.lastName, that.lastName) && Objects.equal(this.id, that.id);
	}

	/**
	 * Orders guest passes before other members, and guest passes by ascending MEP number. Everyone
	 * is then ordered by last name, first name and suffix, ignoring case. toLowerCase turns null
	 * into an empty string, so missing names sort first. For example, passes 2 and 5 come before a
	 * member with MEP 0, and 'adams' precedes 'Baker' because both are lowercased.
	 */
	public static <T extends PartyMemberModel> Comparator<T>
			getPartyMemberByLastFirstNameSuffixAndMepNumberComparator() {
		return new Comparator<T>() {
			@Override
			public int compare(final T partyMember1, final T partyMember2) {

				return ComparisonChain.start().compareTrueFirst(partyMember1.isGuestPass(), partyMember2.isGuestPass())
						.compare(partyMember1.mepSerialNumber, partyMember2.mepSerialNumber,
								Ordering.natural().nullsFirst())
						.compare(toLowerCase(partyMember1.lastName), toLowerCase(partyMember2.lastName),
								Ordering.natural().nullsFirst())
						.compare(toLowerCase(partyMember1.firstName), toLowerCase(partyMember2.firstName),
								Ordering.natural().nullsFirst())
						.compare(toLowerCase(partyMember1.suffix), toLowerCase(partyMember2.suffix),
								Ordering.natural().nullsFirst()).result();
			}
		};

	}

	/**
	 * Puts the member whose id equals loggedUserXid first, then orders by first name and then by
	 * last name, case-sensitive with nulls first. For instance, 'Bob' precedes 'alice' because
	 * uppercase letters sort before lowercase ones. A null loggedUserXid throws
	 * NullPointerException when the comparator is created.
	 */
	public static Comparator<PartyMemberModel>
		getPartyMemberModelByLoggedInLastNameAndFirstNameComparator(final String loggedUserXid) {

		Preconditions.checkNotNull(loggedUserXid, "loggedUserXid cannot be null");

		return new Comparator<PartyMemberModel>() {

			@Override
			public int compare(final PartyMemberModel lhs, final PartyMemberModel rhs) {

				return ComparisonChain.start().compareTrueFirst(loggedUserXid.equals(lhs.id),
					loggedUserXid.equals(rhs.id)).compare(lhs.firstName, rhs.firstName,

					Ordering.natural().nullsFirst()).compare(lhs.lastName, rhs.lastName,
					Ordering.natural().nullsFirst()).result();
			}
		};
	}

	/**
	 * Returns a predicate that indicates if a {@code PartyMemberModel} is 
	 * GXP eligible.
	 */
	public static Predicate<PartyMemberModel> getIsEligibleMemberFunction() {

		return new GxpEligiblePartyMemberPredicate();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the Parcel constructor exactly. Each boolean is written
		// as one byte, 1 for true.
		dest.writeString(this.id);
		dest.writeString(this.suffix);
		dest.writeString(this.firstName);
		dest.writeString(this.lastName);
		dest.writeString(this.fullName);
		dest.writeInt(this.mepSerialNumber);
		dest.writeString(this.avatarImageUrl);
		dest.writeByte(gxpEligible ? (byte) 1 : (byte) 0);
		dest.writeByte(loggedUser ? (byte) 1 : (byte) 0);
		dest.writeByte(disabled ? (byte) 1 : (byte) 0);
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
		this.disabled = in.readByte() != 0;
	}

	/**
	 * Rebuilds a plain PartyMemberModel from the parcel, never a subclass.
	 */
	public static final Parcelable.Creator<PartyMemberModel> CREATOR = new Parcelable.Creator<PartyMemberModel>() {
		public PartyMemberModel createFromParcel(Parcel source) {
			return new PartyMemberModel(source);
		}

		public PartyMemberModel[] newArray(int size) {
			return new PartyMemberModel[size];
		}
	};

    public static Function<PartyMemberModel, String> partyMembersToSelectedPartyMembersXidsFunction() {
        return new PartyMemberIdFunction();
    }

	/**
	 * Lowercases with the default locale and maps null to an empty string, so the comparators
	 * never see null.
	 */
	public static String toLowerCase(String data) {
		return data != null ? data.toLowerCase() : "";
	}

	/**
	 * Converts every profile with the logged user disabled. The lazy transform runs inside
	 * ImmutableList.copyOf, which returns an unmodifiable list.
	 */
	public static List<PartyMemberModel> createsNewInstanceFromProfileList(final List<Profile> storedProfiles, final String loggedProfileXid) {
		Function<Profile, PartyMemberModel> function = new ProfileToPartyMemberFunction(loggedProfileXid);
		FluentIterable<PartyMemberModel> partyMembers = FluentIterable.from(storedProfiles).transform(function);

		return ImmutableList.copyOf(partyMembers);
	}

	public static PartyMemberModel transformProfileIntoPartyMemberModel(final Profile profile, final String loggedUserXid, boolean disableLoggedUser) {
		int mepSerialNumber = 0;
		// Only a non-empty, all-digit MEP string is parsed. Null, blank or text such as 'A12'
		// leaves 0, and the member counts as family or friend. A digit string beyond int range
		// makes Integer.valueOf throw NumberFormatException.
		if (!TextUtils.isEmpty(profile.getMepSerialNumber()) && TextUtils.isDigitsOnly(profile.getMepSerialNumber())) {
			mepSerialNumber = Integer.valueOf(profile.getMepSerialNumber());
		}

		String imageAvatar = null;

		if (profile.getAvatar() != null) {
			imageAvatar = profile.getAvatar().getImageAvatar();
		}

		boolean loggedUser = false;

		// A profile without an xid is never treated as the logged user.
		if (profile.getXid() != null) {
			loggedUser = profile.getXid().equals(loggedUserXid);
		}

		// Every model built here is marked GXP eligible.
		PartyMemberModel partyMemberModel = new PartyMemberModel(profile.getXid(), profile.getSuffix(), profile.getFirstName(), profile
				.getLastName(), mepSerialNumber, imageAvatar, true, loggedUser);

		// The member is disabled only when it is the logged user and the caller asked for the
		// logged user to be disabled.
		partyMemberModel.disabled = loggedUser && disableLoggedUser;

		return partyMemberModel;
	}
	
}
