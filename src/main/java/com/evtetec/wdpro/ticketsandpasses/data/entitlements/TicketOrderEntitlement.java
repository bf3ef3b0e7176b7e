/*
 * Holds a ticket-order entitlement in final fields: guest names, start and end Calendars, a date
 * string, a day count, a confirmation number, child/adult/senior counts and policy text. Instances
 * come from Builder.build(), which hands its public fields to the constructor, or from CREATOR,
 * which reads a Parcel. writeToParcel and the Parcel constructor handle the base class data first
 * and then each field in one fixed order, so the two must change together. The FormattedDate,
 * GuestName and Policy getters return stored fields unchanged.
 */
package com.evtetec.wdpro.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.FormattedDate;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.GuestName;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Policy;
import com.google.common.base.Joiner;

import java.util.Calendar;

/**
 * Represents an order for a ticket purchase
 */
public class TicketOrderEntitlement extends BaseEntitlement implements FormattedDate, GuestName, Policy {

    public final String firstName;
    public final String lastName;
    /**
     * Joined once from firstName and lastName in the builder constructor, then carried as is
     * through a Parcel; getGuestFullName returns it.
     */
    private final String fullName;
    public final Calendar startDate;
    private final Calendar endDate;
    public final int numOfDays;
    public final String date;
    public final String orderConfirmationNumber;

    public final int child;
    public final int adult;
    public final int senior;

    private final String policyTitle;
    private final String policyContent;
    private final String finePrint;

    @Override
    public final Type getType() {
        return Type.TICKET_ORDER;
    }

    @Override
    public final String getFormattedDate() {
        // Returns the date string exactly as set on the builder or read from the Parcel; it is not
        // derived from startDate or endDate.
        return date;
    }

    @Override
    public final String getGuestFullName() {
        return fullName;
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

    /**
     * Copies each builder field by reference, so the entitlement holds the same Calendar objects
     * as the builder; only fullName is computed here.
     */
    public TicketOrderEntitlement(final Builder builder) {
        super(builder);

        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        // Nulls are dropped before joining: first "A" and last "B" give "A B", a null last name
        // gives "A", and both null give an empty string; an empty but non-null part still adds the
        // space.
        this.fullName = Joiner.on(" ").skipNulls().join(firstName, lastName);
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        this.numOfDays = builder.numOfDays;
        this.date = builder.date;
        this.orderConfirmationNumber = builder.orderConfirmationNumber;
        this.child = builder.child;
        this.adult = builder.adult;
        this.senior = builder.senior;
        this.policyTitle = builder.policyTitle;
        this.policyContent = builder.policyContent;
        this.finePrint = builder.finePrint;
    }

    public static final class Builder extends BaseEntitlement.Builder {

        public String firstName;
        public String lastName;
        public Calendar startDate;
        public Calendar endDate;
        public String date;
        public int numOfDays;
        public String orderConfirmationNumber;

        public int child;
        public int adult;
        public int senior;

        public String policyTitle;
        public String policyContent;
        public String finePrint;

        @Override
        public final Entitlement build() {
            return new TicketOrderEntitlement(this);
        }

    }

    /**
     * Android reads this static field to rebuild instances; createFromParcel goes to the private
     * Parcel constructor and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<TicketOrderEntitlement> CREATOR = new Parcelable.Creator<TicketOrderEntitlement>() {
        public TicketOrderEntitlement createFromParcel(Parcel parcel) {
            return new TicketOrderEntitlement(parcel);
        }

        public TicketOrderEntitlement[] newArray(int size) {
            return new TicketOrderEntitlement[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Base class data must be written first because the Parcel constructor calls super(in)
        // before reading its own fields.
        super.writeToParcel(out, flags);

        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(fullName);

        // Calendar goes through Java serialization, so the pair is read back with readSerializable
        // and cast.
        out.writeSerializable(startDate);
        out.writeSerializable(endDate);

        out.writeString(date);
        out.writeInt(numOfDays);
        out.writeString(orderConfirmationNumber);

        out.writeInt(child);
        out.writeInt(adult);
        out.writeInt(senior);

        out.writeString(policyTitle);
        out.writeString(policyContent);
        out.writeString(finePrint);
    }

    /**
     * Reads the exact sequence writeToParcel wrote; adding, removing or reordering a field on one
     * side shifts every later read.
     */
    private TicketOrderEntitlement(final Parcel in) {
        super(in);

        this.firstName = in.readString();
        this.lastName = in.readString();
        // fullName is read back rather than joined again, so it stays whatever the writing side
        // computed.
        this.fullName = in.readString();

        this.startDate = (Calendar) in.readSerializable();
        this.endDate = (Calendar) in.readSerializable();

        this.date = in.readString();
        this.numOfDays = in.readInt();
        this.orderConfirmationNumber = in.readString();

        this.child = in.readInt();
        this.adult = in.readInt();
        this.senior = in.readInt();

        this.policyTitle = in.readString();
        this.policyContent = in.readString();
        this.finePrint = in.readString();
    }
}
