/*
 * Turns a ResortReservationItem into a display model holding the name, a combined
 * area-and-location string, the check-in time reformatted for display and the guest count, and
 * reports a fixed adapter view type.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Joiner;

import java.util.List;

public final class ResortReservationUserPlan extends UserPlan {

    public static final int VIEW_TYPE = 10014;

    public final int guestsNumber;

    private ResortReservationUserPlan(final String name, final String location, final String time, final int guestsNumber) {
        super(name, location, time);

        this.guestsNumber = guestsNumber;
    }

    public static ResortReservationUserPlan create(final ResortReservationItem resortReservationItem) {
        // Guava's Joiner without skipNulls throws NullPointerException if either part is null.
        // Area "A" and location "B" give "A, B".
        final String location = Joiner.on(", ").join(resortReservationItem.getResortArea(), resortReservationItem.getLocation());
        final String formattedCheckInTime = resortReservationItem.getResortCheckinTime();
        String formattedTime = null;
        if (!TextUtils.isEmpty(formattedCheckInTime)) {
            // The input is parsed as 24-hour "HH:mm:ss" and output as "h:mm a", so "16:00:00"
            // becomes "4:00" followed by the locale's PM marker. An empty or null check-in time
            // leaves the time null.
            formattedTime = TimeUtility.formatDate(formattedCheckInTime, "HH:mm:ss", "h:mm a");
        }

        final List<Friend> guests = resortReservationItem.getGuests();

        // A null guest list counts as 0 guests.
        return new ResortReservationUserPlan(resortReservationItem.getName(), location, formattedTime, guests != null ? guests.size() : 0);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

}
