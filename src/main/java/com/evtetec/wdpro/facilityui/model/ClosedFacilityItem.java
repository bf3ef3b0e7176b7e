/*
 * Holds the display data for one closed facility as a row in a recycler list, exposed through
 * public final fields plus a getter for the land name. The constructor rejects null park and
 * facility names and accepts null for all other values.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.Facility;
import com.google.common.base.Preconditions;

public final class ClosedFacilityItem implements RecyclerViewType {

    public final String parkName;
    public final String facilityName;
    public final String facilityId;
    public final String parkId;
    public final String imageUrl;
    public final String facilityHours;
    public final int placeHolderImage;
    public final Facility.FacilityDataType facilityType;
    private final String landName;

    public ClosedFacilityItem(String parkName, String parkId, String facilityName, String imageUrl,
                              String facilityId, String landName, String facilityHours,
                              Facility.FacilityDataType facilityType) {
        this.facilityId = facilityId;
        this.parkId = parkId;
        // checkNotNull throws NullPointerException with the given message when the value is null.
        this.parkName = Preconditions.checkNotNull(parkName, "Refurbishment park cant be null");
        this.facilityName = Preconditions.checkNotNull(facilityName, "Facility for refurbishment cant not be null");
        this.imageUrl = imageUrl;
        // Always 0; the constructor has no parameter for it.
        this.placeHolderImage = 0;
        this.landName = landName;
        this.facilityHours = facilityHours;
        this.facilityType = facilityType;
    }

    public String getLandName() {
        return landName;
    }

    @Override
    public final int getViewType() {
        // Every instance returns the same constant, so all closed-facility rows share one view
        // type.
        return 15504;
    }
}
