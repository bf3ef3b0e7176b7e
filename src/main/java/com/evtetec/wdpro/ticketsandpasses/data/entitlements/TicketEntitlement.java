/*
 * Holds a general ticket, built from its Builder or restored from a Parcel. It exposes guest name,
 * validity date, policy text, days remaining, age group, calendar id and assigned guest through
 * the feature interfaces it implements. The builder constructor lets BaseEntitlement copy the
 * shared fields, then keeps an explicit owner name if one is given and otherwise joins first and
 * last name. Parceling writes the base fields first, then this class's fields in one fixed order
 * that the protected Parcel constructor mirrors, so a new field must go at the same position in
 * both.
 */
package com.evtetec.wdpro.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AgeGroup;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.BlockoutCalendar;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.DaysRemaining;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.FormattedDate;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Policy;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Transfer;
import com.google.common.base.Joiner;

public class TicketEntitlement extends BaseEntitlement implements GuestName, FormattedDate, Policy, DaysRemaining, AgeGroup,
		BlockoutCalendar, Transfer {

    public static final Parcelable.Creator<TicketEntitlement> CREATOR = new Parcelable.Creator<TicketEntitlement>() {
        public TicketEntitlement createFromParcel(Parcel parcel) {
            return new TicketEntitlement(parcel);
        }

        public TicketEntitlement[] newArray(int size) {
            return new TicketEntitlement[size];
        }
    };

    public final String ownerName;
    private final String firstName;
    private final String lastName;
    public final String validEndDate;

    private final String ticketPolicyTitle;
    private final String ticketPolicy;
    private final String ticketFinePrint;
    public final String ticketCalendarId;
    /**
     * Copied as given; nothing here computes it or checks its range, and a Builder that never sets
     * it yields 0.
     */
    private final int daysRemaining;
    public final String ageGroup;
    public final boolean isUpgradable;
    private final String assignedGuestXid;

	public TicketEntitlement(final Builder builder) {
		super(builder);
		firstName = builder.firstName;
		lastName = builder.lastName;
		// An owner name set on the builder wins even if first and last name are also set.
		// Otherwise "Ann" and "Lee" give "Ann Lee", "Ann" and null give "Ann", and two nulls give
		// an empty string.
		ownerName = builder.ownerName != null ? builder.ownerName : Joiner.on(" ").skipNulls().join(firstName, lastName);
		ticketPolicyTitle = builder.ticketPolicyTitle;
		ticketPolicy = builder.ticketPolicy;
		ticketFinePrint = builder.ticketFinePrint;
		ticketCalendarId = builder.ticketCalendarId;
		ageGroup = builder.ageGroup;
		validEndDate = builder.validEndDate;
		isUpgradable = builder.isUpgradable;
		assignedGuestXid = builder.assignedGuestXid;
		daysRemaining = builder.daysRemaining;
	}

	@Override
	public final Type getType() {
		return Type.TICKET;
	}

	@Override
	public final String getGuestFullName() {
		return ownerName;
	}

	@Override
	public final String getPolicyTitle() {
		return ticketPolicyTitle;
	}

	@Override
	public final String getPolicyContent() {
		return ticketPolicy;
	}

	@Override
	public final String getFinePrint() {
		return ticketFinePrint;
	}

	@Override
	public final String getCalendarId() {
		return ticketCalendarId;
	}

	@Override
	public final String getAgeGroup() {
		return ageGroup;
	}

	@Override
	public final String getAssignedGuestXid() {
		return assignedGuestXid;
	}

	/**
	 * The formatted date is the validity end date string exactly as stored.
	 */
	@Override
	public final String getFormattedDate() {
		return validEndDate;
	}

	@Override
	public final int getDaysRemaining() {
		return daysRemaining;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * isUpgradable is written as 1 or 0 and daysRemaining as a plain int, both after all the
	 * strings, matching the read order below.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(assignedGuestXid);
		dest.writeString(ownerName);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(ticketPolicyTitle);
		dest.writeString(ticketPolicy);
		dest.writeString(ticketFinePrint);
		dest.writeString(ticketCalendarId);
		dest.writeString(ageGroup);
		dest.writeString(validEndDate);
		dest.writeInt(isUpgradable ? 1 : 0);
		dest.writeInt(daysRemaining);
	}

	/**
	 * Protected, unlike the other Parcel constructors, so a subclass can restore these fields by
	 * calling it before it reads its own.
	 */
	protected TicketEntitlement(Parcel in) {
		super(in);
		assignedGuestXid = in.readString();
		ownerName = in.readString();
		firstName = in.readString();
		lastName = in.readString();
		ticketPolicyTitle = in.readString();
		ticketPolicy = in.readString();
		ticketFinePrint = in.readString();
		ticketCalendarId = in.readString();
		ageGroup = in.readString();
		validEndDate = in.readString();
		isUpgradable = in.readInt() != 0;
		daysRemaining = in.readInt();
	}

	/**
	 * firstName, lastName and ticketFinePrint are package-private, so code outside this package
	 * cannot set them and they stay null; ownerName can still be set directly.
	 */
	public static final class Builder extends BaseEntitlement.Builder {
        String firstName;
        String lastName;
        public String ownerName;
        public String ticketPolicyTitle;
        public String ticketPolicy;
        String ticketFinePrint;
        public String ticketCalendarId;
        public String ageGroup;
        public String validEndDate;
        public boolean isUpgradable;
		public String assignedGuestXid;
		public int daysRemaining;

		public Builder() {
		}

		@Override
		public final Entitlement build() {
			return new TicketEntitlement(this);
		}
	}
}
