/*
 * Holds one park availability schedule: park schedule entries, time periods, specific times, a
 * no-tickets flag and guest conflicts. Every field is final and set once by the constructor, which
 * stores the lists without copying or null checks. The getters return those same lists, so any
 * change a caller makes to one is seen by every other holder of this object.
 */
package com.evtetec.wdpro.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ParkAvailabilitySchedule implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Gson maps this field to the singular JSON key "parkSchedule", while the Java field and its
     * getter use the plural name.
     */
    @SerializedName("parkSchedule")
    private final List<Object> parkSchedules;

    private final List<TimePeriod> timePeriods;

    private final List<SpecificTimes> specificTimes;

    private final boolean noTickets;

    private final List<GuestConflicts> guestConflicts;

    public ParkAvailabilitySchedule(final List<Object> parkSchedule, final List<TimePeriod> timePeriods,
            final List<SpecificTimes> specificTimes, final boolean noTickets, final List<GuestConflicts> conflicts) {
        this.parkSchedules = parkSchedule;
        this.timePeriods = timePeriods;
        this.specificTimes = specificTimes;
        this.noTickets = noTickets;
        this.guestConflicts = conflicts;
    }

    public final List<Object> getParkSchedules() {
        return parkSchedules;
    }

    public final List<TimePeriod> getTimePeriods() {
        return timePeriods;
    }

    public final List<SpecificTimes> getSpecificTimes() {
        return specificTimes;
    }

    public final boolean isNoTickets() {
        return noTickets;
    }

    public final List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }
}
