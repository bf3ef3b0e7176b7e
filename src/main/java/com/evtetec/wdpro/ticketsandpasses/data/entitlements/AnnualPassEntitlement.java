/*
 * Holds one annual pass as an immutable value, built either from its Builder or from a Parcel. The
 * builder constructor first lets BaseEntitlement copy the shared fields, then copies its own
 * fields and derives the owner's display name from first and last name. Getters expose these
 * values through the AnnualPass, AgeGroup, BlockoutCalendar, FormattedDate, GuestName and Transfer
 * interfaces. writeToParcel and the Parcel constructor must stay in step: base fields come first,
 * then this class's fields in one fixed order, so a new field has to go at the same position in
 * both.
 */
package com.evtetec.wdpro.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AgeGroup;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.FormattedDate;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Transfer;
import com.google.common.base.Joiner;

public class AnnualPassEntitlement extends BaseEntitlement implements AnnualPass, AgeGroup, BlockoutCalendar,
		FormattedDate, GuestName, Transfer {

	/**
	 * Android uses this to rebuild instances through the private Parcel constructor; newArray only
	 * allocates an empty array of the requested size.
	 */
	public static final Parcelable.Creator<AnnualPassEntitlement> CREATOR = new Parcelable.Creator<AnnualPassEntitlement>() {
		public AnnualPassEntitlement createFromParcel(Parcel parcel) {
			return new AnnualPassEntitlement(parcel);
		}

		public AnnualPassEntitlement[] newArray(int size) {
			return new AnnualPassEntitlement[size];
		}
	};

	public final String ownerName;
	public final String firstName;
	private final String lastName;
	public final String validEndDate;
	public final String avatarImageUrl;
	public final String passType;
	public final String affiliationType;
	private final String ageGroup;
	public final String renewedDate;
	public final boolean isRenewable;
	private final boolean isSkipRenewal;
	public final boolean isPrimaryGuest;
	private final String assignedGuestXid;

	public AnnualPassEntitlement(final Builder builder) {
		super(builder);
		firstName = builder.firstName;
		lastName = builder.lastName;
		// Joins the names with a single space and drops a null part: "Ann" and "Lee" give "Ann
		// Lee", "Ann" and null give "Ann", and two nulls give an empty string rather than null.
		ownerName = Joiner.on(" ").skipNulls().join(firstName, lastName);
		validEndDate = builder.validEndDate;
		avatarImageUrl = builder.avatarImageUrl;
		passType = builder.passType;
		affiliationType = builder.affiliationType;
		ageGroup = builder.ageGroup;
		renewedDate = builder.renewedDate;
		isRenewable = builder.isRenewable;
		isSkipRenewal = builder.isSkipRenewal;
		isPrimaryGuest = builder.isPrimaryGuest;
		assignedGuestXid = builder.assignedGuestXid;
	}

	@Override
	public final Type getType() {
		return Type.ANNUAL_PASS;
	}

	@Override
	public final String getPassType() {
		return passType;
	}

	@Override
	public final String getGuestFullName() {
		return ownerName;
	}

	@Override
	public final String getFormattedDate() {
		return validEndDate;
	}

	/**
	 * Returns the pass type as the calendar id, so getCalendarId and getPassType always return the
	 * same value.
	 */
	@Override
	public final String getCalendarId() {
		return passType;
	}

	@Override
	public final boolean isRenewable() {
		return isRenewable;
	}

	@Override
	public final boolean isSkipRenewal() {
		return isSkipRenewal;
	}

	@Override
	public final String getAssignedGuestXid() {
		return assignedGuestXid;
	}

	@Override
	public final String getAgeGroup() {
		return ageGroup;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the base fields, then these fields in exactly the order the Parcel constructor reads
	 * them. Booleans are written as 1 or 0 ints and read back with != 0. ownerName is written as
	 * stored, so the reader does not join the names again.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(assignedGuestXid);
		dest.writeString(ownerName);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(validEndDate);
		dest.writeString(avatarImageUrl);
		dest.writeString(passType);
		dest.writeString(affiliationType);
		dest.writeString(ageGroup);
		dest.writeString(renewedDate);
		dest.writeInt(isRenewable ? 1 : 0);
		dest.writeInt(isSkipRenewal ? 1 : 0);
		dest.writeInt(isPrimaryGuest ? 1 : 0);
	}

	/**
	 * Reads in the writeToParcel order, after the base fields. A mismatch in either method would
	 * shift every later value into the wrong field.
	 */
	private AnnualPassEntitlement(Parcel in) {
		super(in);
		assignedGuestXid = in.readString();
		ownerName = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		validEndDate = in.readString();
		avatarImageUrl = in.readString();
		passType = in.readString();
		affiliationType = in.readString();
		ageGroup = in.readString();
		renewedDate = in.readString();
		isRenewable = in.readInt() != 0;
		isSkipRenewal = in.readInt() != 0;
		isPrimaryGuest = in.readInt() != 0;
	}

	/**
	 * A mutable set of fields that build() passes to the builder constructor. Every value is
	 * copied into final fields, so changing the Builder after build does not change the built
	 * object. affiliationType is package-private, so only code in this package can set it.
	 */
	public static final class Builder extends BaseEntitlement.Builder {
		public String firstName;
		public String lastName;
		public String validEndDate;
		public String avatarImageUrl;
		public String passType;
		String affiliationType;
		public String ageGroup;
		public String renewedDate;
		public boolean isRenewable;
		public boolean isSkipRenewal;
		public boolean isPrimaryGuest;
		public String assignedGuestXid;

		@Override
		public final Entitlement build() {
			return new AnnualPassEntitlement(this);
		}
	}
}
