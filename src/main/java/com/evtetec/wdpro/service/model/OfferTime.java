package com.evtetec.wdpro.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Offer Time Model
 */
public final class OfferTime extends BaseModel {

    private static final long serialVersionUID = 1L;
    private final boolean locked;
    private Date showStartTime;
    private Date showEndTime;

    private final List<GuestConflicts> guestConflicts;
    private final List<ImpactedScheduleItem> impactedScheduleItems;
    private final String locationDbId;


    /**
     * Gson reads and writes this field under the JSON key "id"; getId exposes it.
     */
    @SerializedName("id")
    private final String offerTimeId;

    /**
     * Constructor for the offer time object
     * 
     * @param id
     *            - The identifier for the offer time
     * @param startTime
     *            - The start time of the offer
     * @param endTime
     *            - The end time of the offer
     * @param showStartTime
     *            - The start time of the show
     * @param showEndTime
     *            - The end time of the show
     * @param isLocked
     *            - The indicating whether it is locked
     * @param guestConflicts
     *            - The schedule conflicts associated to the offer
     */
    public OfferTime(final String id, final Date startTime, final Date endTime, final Date showStartTime,
                     final Date showEndTime, final boolean isLocked, final List<GuestConflicts> guestConflicts,
                     final List<ImpactedScheduleItem> impactedScheduleItems, final String locationDbId) {
        super(startTime, endTime);
        offerTimeId = id;
        locked = isLocked;
        // Show times are copied on the way in and out because Date is mutable, so a caller
        // changing its Date later cannot change this offer. Null show times stay null.
        if (showStartTime != null) {
            this.showStartTime = new Date(showStartTime.getTime());
        }
        if (showEndTime != null) {
            this.showEndTime = new Date(showEndTime.getTime());
        }
        // The conflict and impacted-item lists are stored as given, not copied or null-checked.
        // Later changes the caller makes to them show through the getters, which may return null.
        this.guestConflicts = guestConflicts;
        this.impactedScheduleItems = impactedScheduleItems;
        this.locationDbId = locationDbId;

    }

    /**
     * Returns the identifier for the offer time
     * 
     * @return the identifier for the offer time
     */
    public final String getId() {
        return offerTimeId;
    }

    /**
     * Returns the show start time
     * 
     * @return the show start time
     */
    public final Date getShowStartTime() {
        return this.showStartTime != null ? new Date(this.showStartTime.getTime()) : null;
    }

    /**
     * Returns the show end time
     * 
     * @return the show end time
     */
    public final Date getShowEndTime() {
        return this.showEndTime != null ? new Date(this.showEndTime.getTime()) : null;
    }

    /**
     * Returns whether the offerTime is locked
     * 
     * @return true if offerTime is locked otherwise false
     */
    public final boolean isLocked() {
        return locked;
    }

    /**
     * Returns guestConflicts associated to the OfferTime
     * 
     * @return the guest conflicts
     */
    public final List<GuestConflicts> getGuestConflicts() {
        return guestConflicts;
    }

    public final List<ImpactedScheduleItem> getImpactedScheduleItems() {
        return impactedScheduleItems;
    }

    public final String getLocationDbId() {
        return locationDbId;
    }
}
