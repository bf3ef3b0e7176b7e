/*
 * Wraps a service OfferTime as an immutable, parcelable list item for one FastPass offer slot. It
 * also supplies Guava functions and predicates that work on lists of these items.
 * transformOfferTimeToFastPassOfferTimeFunction converts service results, and the time predicates
 * then filter them by their start dates. viewAreasLocationIds gathers the distinct location ids,
 * and getHasOverlapConflictsFunction selects slots whose guest conflicts include an entitlement
 * overlap. Conflict details live only in the private list, which writeToParcel does not write, so
 * an instance rebuilt from a Parcel keeps its hasConflicts flag but reports no overlap conflict.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.service.model.Conflict;
import com.evtetec.wdpro.service.model.ConflictType;
import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.OfferTime;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class FastPassOfferTime implements Parcelable, ViewType {

    public final Date startDateTime;
    public final Date endDateTime;
    public final Date showStartTime;
    public final Date showEndTime;
    public final String id;
    public final String time;
    public final boolean locked;
    public final boolean hasConflicts;
    public final boolean overlappingExperiences;
    private final String locationDbId;
    /**
     * Per-guest conflicts from the service. It may be null, and it is always null on instances
     * rebuilt from a Parcel.
     */
    private final List<GuestConflicts> conflicts;


    public FastPassOfferTime(String id, Date startDateTime, Date endDateTime, Date showStartTime, Date showEndTime,
                             boolean locked, List<GuestConflicts> conflicts, boolean overlappingExperiences, String locationDbId) {
        this.id = id;
        // The display string is formatted once here from startDateTime. The Parcel constructor
        // restores it as written instead of formatting it again.
        this.time = TimeUtility.getShortTimeFormatter().format(startDateTime);
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.showStartTime = showStartTime;
        this.showEndTime = showEndTime;
        this.locked = locked;
        this.conflicts = conflicts;
        // hasConflicts is derived from the list at construction and stored on its own, so it
        // survives parcelling even though the list does not.
        this.hasConflicts = !CollectionsUtils.isNullOrEmpty(this.conflicts);
        this.overlappingExperiences = overlappingExperiences;
        this.locationDbId = locationDbId;
    }


    public static Function<? super OfferTime, FastPassOfferTime> transformOfferTimeToFastPassOfferTimeFunction() {
        return new Function<OfferTime, FastPassOfferTime>() {
            @Override
            public FastPassOfferTime apply(OfferTime item) {
                // overlappingExperiences is true when the offer lists any impacted schedule items;
                // the items themselves are not kept.
                return new FastPassOfferTime(item.getId(), item.getStartDateTime(), item.getEndDateTime(),
                        item.getShowStartTime(), item.getShowEndTime(), item.isLocked(), item.getGuestConflicts(),
                        !CollectionsUtils.isNullOrEmpty(item.getImpactedScheduleItems()), item.getLocationDbId());
            }
        };
    }

    public static Predicate<FastPassOfferTime> getPredicateForSearchNearTimes(final Date startTime) {
        return new Predicate<FastPassOfferTime>() {
            @Override
            public boolean apply(FastPassOfferTime input) {

                // Builds a window from addToDate(start, -1) to addToDate(start, +1) around each
                // offer's own start. The offer is kept when the searched startTime falls inside
                // that window according to isHourBetween.
                Date lowRangeTime = TimeUtility.addToDate(input.startDateTime, -1);
                Date highRangeTime = TimeUtility.addToDate(input.startDateTime, +1);

                return TimeUtility.isHourBetween(lowRangeTime, highRangeTime, startTime);
            }
        };
    }

    /**
     * @return true if the lastTime hour is before or equal to the input hour.
     */
    public static Predicate<FastPassOfferTime> getFastPassTimeBeforeOrEqualHourTimePredicate(final FastPassOfferTime lastTime) {
        return new Predicate<FastPassOfferTime>() {
            @Override
            public boolean apply(FastPassOfferTime input) {
                // The captured lastTime is compared against each input, so the predicate keeps
                // inputs whose start is at or after lastTime's start by
                // TimeUtility.isBeforeOrEqualHourTime.
                return TimeUtility.isBeforeOrEqualHourTime(lastTime.startDateTime, input.startDateTime);
            }
        };
    }

    public static Set<String> viewAreasLocationIds(List<FastPassOfferTime> fastPassOfferTimeList) {
        Function<FastPassOfferTime, String> locationDbIdFunction = new Function<FastPassOfferTime, String>() {
            public String apply(FastPassOfferTime item) {
                return item.locationDbId;
            }
        };
        // Maps every offer to its locationDbId. ImmutableSet.copyOf drops duplicates and keeps
        // first-seen order, and it throws NullPointerException if any offer has a null
        // locationDbId.
        FluentIterable<String> viewAreaIdsFluentIterable = FluentIterable.from(fastPassOfferTimeList).
                transform(locationDbIdFunction);
        return ImmutableSet.copyOf(viewAreaIdsFluentIterable);
    }

    protected FastPassOfferTime(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, so a change to one side
        // must be mirrored on the other.
        id = in.readString();
        time = in.readString();
        long tmpStartDateTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null Date.
        startDateTime = tmpStartDateTime != -1 ? new Date(tmpStartDateTime) : null;
        long tmpEndDateTime = in.readLong();
        endDateTime = tmpEndDateTime != -1 ? new Date(tmpEndDateTime) : null;
        long tmpShowStartTime = in.readLong();
        showStartTime = tmpShowStartTime != -1 ? new Date(tmpShowStartTime) : null;
        long tmpShowEndTime = in.readLong();
        showEndTime = tmpShowEndTime != -1 ? new Date(tmpShowEndTime) : null;
        locked = in.readByte() == 1;
        hasConflicts = in.readByte() == 1;
        overlappingExperiences = in.readByte() == 1;
        // Conflicts are not parcelled, so hasOverlapTimeConflict returns false after unparcelling
        // even when hasConflicts is true.
        conflicts = null;
        locationDbId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(time);
        // Null dates are written as -1 so the reading constructor can restore them as null.
        dest.writeLong(startDateTime != null ? startDateTime.getTime() : -1L);
        dest.writeLong(endDateTime != null ? endDateTime.getTime() : -1L);
        dest.writeLong(showStartTime != null ? showStartTime.getTime() : -1L);
        dest.writeLong(showEndTime != null ? showEndTime.getTime() : -1L);
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (hasConflicts ? 1 : 0));
        dest.writeByte((byte) (overlappingExperiences ? 1 : 0));
        dest.writeString(locationDbId);
    }

    public static final Parcelable.Creator<FastPassOfferTime> CREATOR = new Parcelable.Creator<FastPassOfferTime>() {
        @Override
        public FastPassOfferTime createFromParcel(Parcel in) {
            return new FastPassOfferTime(in);
        }

        @Override
        public FastPassOfferTime[] newArray(int size) {
            return new FastPassOfferTime[size];
        }
    };

    @Override
    public final int getViewType() {
        return 10058;
    }

    public static Predicate<FastPassOfferTime> getHasOverlapConflictsFunction() {
        return new Predicate<FastPassOfferTime>() {
            @Override
            public boolean apply(FastPassOfferTime input) {
                return input.hasOverlapTimeConflict();
            }
        };
    }

    public final boolean hasOverlapTimeConflict() {
        // A null list means no overlap. Otherwise every guest's conflicts are scanned, and the
        // first ENTITLEMENT_OVERLAP ends the search with true.
        if (conflicts != null) {
            for (GuestConflicts guestConflict : conflicts) {
                for (Conflict conflict : guestConflict.getConflicts()) {
                    if (conflict.getConflictType() == ConflictType.ENTITLEMENT_OVERLAP) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

}
