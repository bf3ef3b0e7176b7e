package com.evtetec.wdpro.dine.ui.commons.model;

import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.model.dining.ResortReservation;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Object that is used as parameter by the business layer as part of the search criteria for dining availability.
 * The object attributes are optional.
 * 
 *
 */
public final class DiningAvailabilitySearchCriteria implements Serializable {

    /**
     * Fixed, so serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = 1L;

    public Date mDate;

    public DiningApiClientImpl.TimeType mTimeType;

    public String mTime;

    public String mPartySize;
 
    public String mFacilityId;

    public String mFacetGroupId;

    public String mFacetUrlFriendlyId;
    
    // Only required when searching for extended window ADRs
    public List<ResortReservation> mExtendedWindowReservations;

    // Accessor constructor; the extra argument only tells it apart from the private one.
    public DiningAvailabilitySearchCriteria(final Builder builder, final byte unused) {
        this(builder);
    }

    /**
     * Copies references one to one from the builder, so the reservation list is shared with the
     * builder rather than copied.
     */
    private DiningAvailabilitySearchCriteria(final Builder builder) {
        mDate = builder.mDate;
        mTimeType = builder.mTimeType;
        mTime = builder.mTime;
        mPartySize = builder.mPartySize;
        mFacilityId = builder.mFacilityId;
        mFacetGroupId = builder.mFacetGroupId;
        mFacetUrlFriendlyId = builder.mFacetUrlFriendlyId;
        mExtendedWindowReservations = builder.mResortReservations;
    }
 
    public static final class Builder {
        public Date mDate;

        public DiningApiClientImpl.TimeType mTimeType;

        public String mTime;

        public String mPartySize;

        public String mFacilityId;

        /**
         * Package-private, unlike the other fields, so only code in this package can set the facet
         * fields.
         */
        String mFacetGroupId;

        String mFacetUrlFriendlyId;
        
        public List<ResortReservation> mResortReservations;

    }

}
