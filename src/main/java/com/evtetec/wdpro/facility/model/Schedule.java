/*
 * An immutable schedule entry for a facility: a ScheduleType, start and end as epoch-millisecond
 * longs, start and end time text, a facility id and a date. It is created only through Builder,
 * either by hand, as ParkCalendar does, or by Jackson, which the class annotation points at
 * Builder. Builder.build settles two values before copying everything into the private
 * constructor: it appends the entity type to the facility id and, when no date was set, derives
 * the date from startDate.
 */
package com.evtetec.wdpro.facility.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.Serializable;
import java.util.Date;

@JsonDeserialize(builder = Schedule.Builder.class)
public final class Schedule implements Serializable {

    private static final long serialVersionUID = -5432438837736927084L;

    private static final String ENTITY_TYPE_SEPARATOR = ";entityType=";
    private final int id;
    private final ScheduleType type;
    /**
     * Epoch milliseconds, set directly or taken from a Date in Builder; separate from the endTime
     * text.
     */
    private final long endDate;
    private final long startDate;
    private final String facilityId;
    private final String startTime;
    private final String endTime;
    private final Date date;

    private Schedule(Builder builder) {
        this.id = builder.id;
        this.type = builder.type;
        this.endTime = builder.endTime;
        this.startTime = builder.startTime;
        this.facilityId = builder.facilityId;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        // Never null here, since build fills it from startDate when no date was set.
        this.date = builder.dateCopy;
    }

    public final int getId() {
        return id;
    }

    /**
     * @return the (start)date Schedule object, represents the date and time when the schedule starts.
     */
    public final Date getDate() {
        return date;
    }

    public final ScheduleType getType() {
        return type;
    }

    public final long getStartDate() {
        return startDate;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final String getFacilityId() {
        return facilityId;
    }

    public final long getEndDate() {
        return endDate;
    }

    public enum ScheduleType {
        OPERATING("Operating"),
        SPECIAL_TICKETING_EVENT("Special Ticketed Event"),
        EXTRA_MAGIC_HOURS("Extra Magic Hours"),
        EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING("Extra Magic Hour and Magic Morning"),
        ALL_DAY_EVENT("24-hour Event"),
        REFURBISHMENT("Refurbishment"),
        CLOSED("Closed"),
        CLOSED_FOR_PRIVATE_EVENT("Private Event"),
        NON_EVENT_DAY("Non Event Day"),
        PERFORMANCE_TIME("Performance Time"),
        // Blockout days: the calendar service gives them the pass's type as schedule type.
        BLOCK_OUT_SOCAL("socal-annual-pass"),
        BLOCK_OUT_SOCAL_SELECT("socal-annual"),
        BLOCK_OUT_DELUXE("deluxe-annual"),
        BLOCK_OUT_PREMIERE("premier-annual"),
        BLOCK_OUT_SIGNATURE("signature"),
        BLOCK_OUT_SIGNATURE_PLUS("signature-plus"),
        /**
         * These constants take their text from the matching Blockout.BlockoutType constants, so
         * that same text maps to the constant here.
         */
        BLOCK_OUT_MDX_GOLD(Blockout.BlockoutType.BLOCK_OUT_MDX_GOLD.getType()),
        BLOCK_OUT_MDX_SILVER(Blockout.BlockoutType.BLOCK_OUT_MDX_SILVER.getType()),
        BLOCK_OUT_MDX_WEEKDAY_SELECT(Blockout.BlockoutType.BLOCK_OUT_MDX_WEEKDAY_SELECT.getType()),
        BLOCK_OUT_MDX_PLATINUM_PLUS(Blockout.BlockoutType.BLOCK_OUT_MDX_PLATINUM_PLUS.getType()),
        BLOCK_OUT_MDX_PLATINUM(Blockout.BlockoutType.BLOCK_OUT_MDX_PLATINUM.getType()),
        BLOCK_OUT_MDX_EPCOT_AFTER_FOUR(Blockout.BlockoutType.BLOCK_OUT_MDX_EPCOT_AFTER_FOUR.getType()),
        BLOCK_OUT_MDX_WATER_PARKS(Blockout.BlockoutType.BLOCK_OUT_MDX_WATER_PARKS.getType()),
        BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO(Blockout.BlockoutType.BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO.getType()),
        /**
         * Fallback that findByType returns for unmatched text.
         */
        UNKNOWN("Unknown");

        private String type;

        ScheduleType(String type) {
            this.type = type;
        }

        public final String getType() {
            return type;
        }

        /**
         * Scans the constants in declaration order and returns the first whose text equals the
         * argument exactly. Matching is case-sensitive, so "Operating" gives OPERATING while
         * "operating" and null both give UNKNOWN.
         */
        public static ScheduleType findByType(final String type) {
            ScheduleType result = null;
            for (ScheduleType scheduleType : ScheduleType.values()) {
                if (scheduleType.getType().equals(type)) {
                    result = scheduleType;
                    break;
                }
            }
            if (result == null) {
                result = UNKNOWN;
            }
            return result;
        }
    }

    @JsonPOJOBuilder(withPrefix = "")
    public static final class Builder {
        private int id;
        private ScheduleType type;
        private long endDate;
        private long startDate;
        private String startTime;
        private String endTime;
        private String facilityId;
        /**
         * Used only in build to extend facilityId; never stored on Schedule.
         */
        private String facilityType;
        private Date dateCopy;

        public Builder() {
            // Default constructor
        }

        /**
         * Copies id, type, start and end dates, facility id and date from a built schedule. The
         * copied id already carries any entity-type suffix, which build will not add again.
         */
        public Builder(Schedule schedule) {
            this.id = schedule.id;
            this.type = schedule.type;
            this.endDate = schedule.endDate;
            this.startDate = schedule.startDate;
            this.facilityId = schedule.facilityId;
            this.dateCopy = schedule.date;
        }

        public final Builder id(int id) {
            this.id = id;
            return this;
        }

        /**
         * Sets the (start) date
         * @param date the (start) date to set
         * @return this Builder
         */
        public final Builder date(final Date date) {
            // Copies the value so later changes to the caller's Date do not reach the schedule;
            // date must not be null.
            this.dateCopy = new Date(date.getTime());
            return this;
        }

        @JsonProperty("scheduleType")
        public final Builder type(String type) {
            // JSON scheduleType text goes through findByType, so unknown text becomes UNKNOWN.
            this.type = ScheduleType.findByType(type);
            return this;
        }

        public final Builder type(ScheduleType type) {
            this.type = type;
            return this;
        }

        @JsonProperty("endTime")
        public final Builder endDate(Date endDate) {
            // The JSON endTime property lands here, and only its epoch milliseconds are kept.
            return endDate(endDate.getTime());
        }

        public final Builder endDate(long endDate) {
            this.endDate = endDate;
            return this;
        }

        @JsonProperty("startTime")
        public final Builder startDate(Date startDate) {
            // JSON startTime arrives here as a Date and is stored as epoch milliseconds.
            return startDate(startDate.getTime());
        }

        public final Builder startDate(long startDate) {
            this.startDate = startDate;
            return this;
        }

        public final Builder startTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public final Builder endTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public final Builder facilityId(String facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public final Builder facilityType(String facilityType) {
            this.facilityType = facilityType;
            return this;
        }


        /**
         * build changes the builder's own facilityId and dateCopy, so a reused builder keeps these
         * values for later builds.
         */
        public final Schedule build() {

            // For id "123" and type "Attraction" the id becomes "123;entityType=Attraction"; the
            // contains check stops a second suffix when the id already has one.
            if (facilityType != null && !facilityType.isEmpty() && !facilityId.contains(ENTITY_TYPE_SEPARATOR)) {
                this.facilityId += ENTITY_TYPE_SEPARATOR + facilityType;
            }

            // With no explicit date, a startDate of 1500000000000 yields a Date at that instant,
            // and an unset startDate yields the epoch.
            if (this.dateCopy == null) {
                this.dateCopy = new Date(startDate);
            }

            return new Schedule(this);
        }
    }
}
