package com.evtetec.wdpro.park.dashboard.models;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;

/**
 * Spotlight card of one facility, with the text shown on the card.
 */
public final class FacilityCardItem implements RecyclerViewType {

    public final FacilityFinderItem facility;
    public final String subtitle;

    public FacilityCardItem(FacilityFinderItem facility, String subtitle) {
        this.facility = facility;
        this.subtitle = subtitle;
    }

    @Override
    public int getViewType() {
        return 15016;
    }

    /**
     * Cards of the same facility with the same text are equal, so a reload that finds the same
     * facility leaves the shown card in place.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FacilityCardItem)) {
            return false;
        }
        FacilityCardItem other = (FacilityCardItem) o;
        return TextUtils.equals(facility.getId(), other.facility.getId()) && TextUtils.equals(subtitle, other.subtitle);
    }

    @Override
    public int hashCode() {
        String id = facility.getId();
        return id == null ? 0 : id.hashCode();
    }
}
