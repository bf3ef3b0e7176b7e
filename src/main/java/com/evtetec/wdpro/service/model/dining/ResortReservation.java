/*
 * Holds a resort stay's start and end dates, resort id and reservation id in an immutable object
 * created only through the nested Builder. Each builder setter stores one value and returns the
 * builder, and build() copies the current values. One builder can therefore make several
 * instances, and any value never set stays null.
 */
package com.evtetec.wdpro.service.model.dining;

import java.util.Date;

public final class ResortReservation {
    /**
     * Final fields cannot be reassigned, but the Date objects are shared with the builder and its
     * callers, so their contents can still change.
     */
    private final Date startDate;
    private final Date endDate;
    private final String resortId;
    private final String reservationId;

    public final Date getStartDate() {
        return startDate;
    }

    public final Date getEndDate() {
        return endDate;
    }

    public final String getResortId() {
        return resortId;
    }

    public final String getReservationId() {
        return reservationId;
    }

    private ResortReservation(final Builder builder) {
        startDate = builder.startDate;
        endDate = builder.endDate;
        resortId = builder.resortId;
        reservationId = builder.reservationId;
    }

    public static final class Builder {
        private Date startDate;
        private Date endDate;
        private String resortId;
        private String reservationId;

        public Builder() {
        }

        public final Builder startDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public final Builder endDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public final Builder resortId(String resortId) {
            this.resortId = resortId;
            return this;
        }

        public final Builder reservationId(String reservationId) {
            this.reservationId = reservationId;
            return this;
        }

        public final ResortReservation build() {
            return new ResortReservation(this);
        }
    }
}
