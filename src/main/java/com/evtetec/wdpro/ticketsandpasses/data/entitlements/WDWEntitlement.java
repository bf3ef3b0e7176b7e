/*
 * Carries a WDW entitlement: owner and guest names, an xid, start and end date strings, a calendar
 * id, days remaining and four boolean flags, some of them exposed through the AgeGroup,
 * BlockoutCalendar, DaysRemaining, FormattedDate, GuestName and Transfer interfaces. Instances are
 * built only from a Parcel through CREATOR, since the single constructor is private and takes a
 * Parcel. writeToParcel must emit fields in the same order that constructor reads them.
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
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Transfer;

public class WDWEntitlement extends BaseEntitlement implements AgeGroup, BlockoutCalendar, DaysRemaining, FormattedDate, GuestName, Transfer {

    private final String ownerName;
    private final String firstName;
    private final String lastName;
    private final String xid;
    private final String startDate;
    public final String endDate;
    public final String calendarId;
    public final int daysRemaining;
    public final boolean isAnnualPass;
    private final boolean isMagicCard;
    private final boolean isMagicBand;
    private final boolean isRenewable;

    @Override
    public final Entitlement.Type getType() {
        return Entitlement.Type.WDW_ENTITLEMENT;
    }

    @Override
    public final String getGuestFullName() {
        // The guest name comes from ownerName, not from firstName and lastName.
        return ownerName;
    }

    @Override
    public final String getAgeGroup() {
        return null;
    }

    @Override
    public final String getFormattedDate() {
        // The formatted date is the endDate string as received.
        return endDate;
    }

    @Override
    public final int getDaysRemaining() {
        return daysRemaining;
    }

    @Override
    public final String getCalendarId() {
        return calendarId;
    }

    @Override
    public final String getAssignedGuestXid() {
        return xid;
    }

    /**
     * Reads fields in writeToParcel's order after super(in) consumes the base class data; a change
     * to either side must be mirrored in the other.
     */
    private WDWEntitlement(Parcel in) {
        super(in);

        this.ownerName = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
        this.xid = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.calendarId = in.readString();

        this.daysRemaining = in.readInt();
        // Flags travel as ints; any nonzero value reads as true.
        this.isAnnualPass = in.readInt() != 0;
        this.isMagicCard = in.readInt() != 0;
        this.isMagicBand = in.readInt() != 0;
        this.isRenewable = in.readInt() != 0;
    }

    /**
     * Static field Android uses to recreate WDWEntitlement from a Parcel; newArray returns an
     * array of nulls.
     */
    public static final Parcelable.Creator<WDWEntitlement> CREATOR = new Parcelable.Creator<WDWEntitlement>() {
        @Override
        public WDWEntitlement createFromParcel(Parcel parcel) {
            return new WDWEntitlement(parcel);
        }

        @Override
        public WDWEntitlement[] newArray(int i) {
            return new WDWEntitlement[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(ownerName);
        out.writeString(firstName);
        out.writeString(lastName);
        out.writeString(xid);
        out.writeString(startDate);
        out.writeString(endDate);
        out.writeString(calendarId);
        out.writeInt(daysRemaining);
        // Booleans are encoded as 1 or 0 to match the != 0 checks in the Parcel constructor.
        out.writeInt(isAnnualPass ? 1 : 0);
        out.writeInt(isMagicCard ? 1 : 0);
        out.writeInt(isMagicBand ? 1 : 0);
        out.writeInt(isRenewable ? 1 : 0);
    }
}
