/*
 * Gathers the inputs of a dining availability search into one serializable value built through a
 * fluent Builder. Each builder method sets one field and returns the builder, and build() copies
 * the builder's current values into a new criteria object, so one builder can produce several
 * snapshots. Fields never set stay null.
 */
package com.evtetec.wdpro.dine.model;

import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.model.dining.ResortReservation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Search criteria for dining availability.
 */
public final class DiningAvailabilitySearchCriteria implements Serializable {

    private static final long serialVersionUID = 1L;
    public Date mDate;
    public DiningApiClientImpl.TimeType mTimeType;
    public String mTime;
    /**
     * Stored as strings; no parsing or range check happens here.
     */
    public String mPartySize;
    public String mFacilityId;
    public String mFacetGroupId;
    public String mFacetUrlFriendlyId;
    public List<ResortReservation> mExtendedWindowReservations;

    private DiningAvailabilitySearchCriteria(Builder mBuilder) {
        this.mDate = mBuilder.mDate;
        this.mTimeType = mBuilder.mTimeType;
        this.mTime = mBuilder.mTime;
        this.mPartySize = mBuilder.mPartySize;
        this.mFacilityId = mBuilder.mFacilityId;
        this.mFacetGroupId = mBuilder.mFacetGroupId;
        this.mFacetUrlFriendlyId = mBuilder.mFacetUrlFriendlyId;
        // Copies the list reference, not its elements, so changes to that list show in every
        // criteria built from it.
        this.mExtendedWindowReservations = mBuilder.mResortReservations;
    }

    public static final class Builder {

        public Date mDate;
        public DiningApiClientImpl.TimeType mTimeType;
        public String mTime;
        public String mPartySize;
        public String mFacilityId;
        public List<ResortReservation> mResortReservations;
        /**
         * Package-private with no fluent setter, so these are set only by direct assignment from
         * within this package.
         */
        String mFacetGroupId;
        String mFacetUrlFriendlyId;

        public Builder date(Date date) {
            mDate = date;
            return this;
        }

        public Builder timeType(DiningApiClientImpl.TimeType timeType) {
            mTimeType = timeType;
            return this;
        }

        public Builder time(String time) {
            mTime = time;
            return this;
        }

        public Builder partySize(String partySize) {
            mPartySize = partySize;
            return this;
        }

        public Builder facilityId(String facilityId) {
            mFacilityId = facilityId;
            return this;
        }

        /**
         * Feeds mExtendedWindowReservations despite the different name.
         */
        public Builder reservations(List<ResortReservation> reservations) {
            mResortReservations = reservations;
            return this;
        }

        public DiningAvailabilitySearchCriteria build() {
            return new DiningAvailabilitySearchCriteria(this);
        }

    }
}
