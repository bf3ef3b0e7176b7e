/*
 * Groups the user plans that fall under one date key, and is Parcelable so a group can be passed
 * between Android components. Static factories return Guava functions for stream-style use. One
 * turns a map entry of date to itinerary items into a group, converting each item through a
 * type-dispatch function and dropping nulls. Another returns a comparator that orders groups by
 * their date string. writeToParcel and the parcel constructor must handle date, endDate and the
 * plan list in the same order.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.facility.model.Facility;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;

public final class UserPlansByDate implements Parcelable {

    public final String date;
    public final ArrayList<UserPlan> userPlans;
    /**
     * Always set equal to date when built from items; it is carried through the parcel but not
     * exposed.
     */
    private final String endDate;

    private UserPlansByDate(final String date, final ArrayList<UserPlan> userPlans) {
        this.date = date;
        endDate = date;
        this.userPlans = userPlans;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other corrupts the result.
     */
    private UserPlansByDate(final Parcel in) {
        date = in.readString();
        endDate = in.readString();
        // The list round-trips through Java serialization, so every UserPlan element type must be
        // Serializable or writing fails.
        userPlans = (ArrayList) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(date);
        dest.writeString(endDate);
        dest.writeSerializable(userPlans);
    }

    /**
     * Android locates this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<UserPlansByDate> CREATOR = new Parcelable.Creator<UserPlansByDate>() {
        @Override
        public UserPlansByDate createFromParcel(final Parcel source) {
            return new UserPlansByDate(source);
        }

        @Override
        public UserPlansByDate[] newArray(final int size) {
            return new UserPlansByDate[size];
        }
    };

    /**
     * Returns a raw Function whose input is cast to a map entry. The key becomes the group's date,
     * and the value's items become its plans, kept in iteration order.
     */
    public static Function<? super Map.Entry<String, Collection<ItineraryItem>>, UserPlansByDate> getMapEntryToPartiesByDateTransformFunction(final Map<String, Facility> facilityHashMap) {
        return new Function() {
            @Override
            public Object apply(final Object input) {
                final Map.Entry<String, Collection<ItineraryItem>> mapEntry = (Map.Entry<String, Collection<ItineraryItem>>) input;
                // ImmutableList.copyOf rejects null elements, so the notNull filter must run
                // first. Otherwise an unknown item type, or a FastPass with no facility, would
                // throw NullPointerException.
                final ImmutableList<UserPlan> userPlans = ImmutableList.copyOf(FluentIterable.from(mapEntry.getValue())
                        .transform(transformFromItineraryItemToUserPlan(facilityHashMap))
                        .filter(Predicates.notNull()));
                // Copied into an ArrayList because the field is typed as ArrayList and is written
                // with writeSerializable.
                return new UserPlansByDate(mapEntry.getKey(), new ArrayList<>(userPlans));
            }
        };
    }

    public static Function<? super ItineraryItem, UserPlan> transformFromItineraryItemToUserPlan(
            final Map<String, Facility> facilityHashMap) {
        return new Function<ItineraryItem, UserPlan>() {

            @Override
            public UserPlan apply(final ItineraryItem input) {
                // The first matching instanceof branch wins. Any item type not listed maps to
                // null, which the caller filters out.
                if (input instanceof DiningReservationItem) {
                    return DiningReservationUserPlan.create((DiningReservationItem) input, facilityHashMap);
                } else if (input instanceof GuestEnteredItem) {
                    return GuestEnteredUserPlan.create((GuestEnteredItem) input);
                } else if (input instanceof NonBookableItem) {
                    return NonBookableUserPlan.create((NonBookableItem) input, facilityHashMap);
                } else if (input instanceof ResortReservationItem) {
                    return ResortReservationUserPlan.create((ResortReservationItem) input);
                } else if (input instanceof XPassItem) {
                    return FastPassUserPlan.create((XPassItem) input, facilityHashMap);
                }
                return null;
            }
        };
    }

    /**
     * Compares the date strings as text, with null dates first. This matches chronological order
     * only when the strings are formatted so that text order equals date order; for example, "10"
     * sorts before "9".
     */
    public static Comparator<? super UserPlansByDate> getFastPassPartyModelGroupByDateComparatorByOpDate() {
        return new Comparator<UserPlansByDate>() {
            @Override
            public int compare(final UserPlansByDate fastPassPartyGroupedByDateRange, final UserPlansByDate otherFastPassPartyGroupedByDateRange) {
                return ComparisonChain.start()
                        .compare(fastPassPartyGroupedByDateRange.date, otherFastPassPartyGroupedByDateRange.date, Ordering.natural().nullsFirst())
                        .result();
            }
        };
    }


}
