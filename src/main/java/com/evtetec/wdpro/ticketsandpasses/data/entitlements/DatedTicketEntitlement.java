/*
 * Holds a date-bound ticket, built from its Builder or restored from a Parcel. It exposes name,
 * age group, display date and policy text through GuestName, FormattedDate, AgeGroup and Policy.
 * Unlike AnnualPassEntitlement, the full name is taken from the builder as given and is not joined
 * from first and last name. The display date string is stored beside the Calendar start and end
 * dates without being derived from them. Parceling writes the base fields first, then this class's
 * fields in one fixed order that the Parcel constructor mirrors.
 */
package com.evtetec.wdpro.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AgeGroup;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.FormattedDate;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Policy;

import java.util.Calendar;

public class DatedTicketEntitlement extends BaseEntitlement implements GuestName, FormattedDate, AgeGroup, Policy {

    public static final Parcelable.Creator<DatedTicketEntitlement> CREATOR = new Parcelable.Creator<DatedTicketEntitlement>() {
        public DatedTicketEntitlement createFromParcel(Parcel parcel) {
            return new DatedTicketEntitlement(parcel);
        }

        public DatedTicketEntitlement[] newArray(int size) {
            return new DatedTicketEntitlement[size];
        }
    };

    /**
     * Copied straight from the builder, so it stays null unless the builder sets it, even when
     * firstName and lastName are set.
     */
    public final String fullName;
    public final Calendar startDate;
    private final Calendar endDate;
    public final String date;
    public final int numOfDays;
    private final String firstName;
    private final String lastName;
    public final String ageGroup;

    private final String policyTitle;
    private final String policyContent;
    private final String finePrint;


    public DatedTicketEntitlement(final DatedTicketEntitlement.Builder builder) {
        super(builder);
        firstName = builder.firstName;
        lastName = builder.lastName;
        fullName = builder.fullName;
        startDate = builder.startDate;
        endDate = builder.endDate;
        numOfDays = builder.numOfDays;
        date = builder.date;
        ageGroup = builder.ageGroup;
        policyTitle = builder.policyTitle;
        policyContent = builder.policyContent;
        finePrint = builder.finePrint;
    }

    @Override
    public final Type getType() {
        return Type.DATED_THEME_TICKET;
    }

    @Override
    public final String getGuestFullName() {
        return fullName;
    }

    @Override
    public final String getAgeGroup() {
        return ageGroup;
    }

    /**
     * Returns the stored date string; no formatting of startDate or endDate happens here.
     */
    @Override
    public final String getFormattedDate() {
        return date;
    }

    @Override
    public final String getPolicyTitle() {
        return policyTitle;
    }

    @Override
    public final String getPolicyContent() {
        return policyContent;
    }

    @Override
    public final String getFinePrint() {
        return finePrint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Calendar fields go through writeSerializable and come back as Serializable, so the
     * reader casts them; null calendars round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(fullName);
        dest.writeSerializable(startDate);
        dest.writeSerializable(endDate);
        dest.writeString(date);
        dest.writeInt(numOfDays);
        dest.writeString(ageGroup);
        dest.writeString(policyTitle);
        dest.writeString(policyContent);
        dest.writeString(finePrint);
    }

    /**
     * Reads in exactly the writeToParcel order. numOfDays sits as an int between date and
     * ageGroup, so moving it in only one of the two methods would misread every later field.
     */
    private DatedTicketEntitlement(Parcel in) {
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        fullName = in.readString();
        startDate = (Calendar) in.readSerializable();
        endDate = (Calendar) in.readSerializable();
        date = in.readString();
        numOfDays = in.readInt();
        ageGroup = in.readString();
        policyTitle = in.readString();
        policyContent = in.readString();
        finePrint = in.readString();
    }

    /**
     * firstName and lastName are package-private here, so code outside this package cannot set
     * them and they stay null. build() returns the Entitlement interface type.
     */
    public static final class Builder extends BaseEntitlement.Builder {
        String firstName;
        String lastName;
        public String fullName;
        public Calendar startDate;
        public Calendar endDate;
        public int numOfDays;
        public String date;
        public String ageGroup;
        public String policyTitle;
        public String policyContent;
        public String finePrint;

        @Override
        public final Entitlement build() {
            return new DatedTicketEntitlement(this);
        }
    }
}
