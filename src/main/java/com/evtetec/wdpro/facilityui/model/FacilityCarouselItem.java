package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.support.fragments.CarouselFragment;

/**
 * A carousel choice that selects one facility type in the finder. Its title and icon are those of
 * the facility type.
 */
public final class FacilityCarouselItem implements CarouselFragment.CarouselItem {

    private static final long serialVersionUID = 1L;

    public final FacilityType facilityType;

    public FacilityCarouselItem(FacilityType facilityType) {
        this.facilityType = facilityType;
    }

    public final FacilityType getFacilityType() {
        return facilityType;
    }

    @Override
    public final int getTitle() {
        return facilityType.getTitle();
    }

    @Override
    public final int getIcon() {
        return facilityType.getFinderIcon();
    }
}
