/*
 * Lists the tabs of the resort reservation screen in declaration order. Each tab is paired with
 * the facility data type it shows, an icon resource and a title string resource. MY_RESERVATION
 * has no facility data type, and each of the other eight tabs maps to one
 * Facility.FacilityDataType.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.facility.model.Facility;

/**
 * 
 * Enumerator class for the reservation screen data tabs
 */
public enum ResortReservationTabs {
    MY_RESERVATION(null, R.drawable.ic_det_resorts_gray, R.string.my_reservation_tab),
    DINING_TAB(Facility.FacilityDataType.DINING, R.drawable.ic_det_dining_gray, R.string.dining_tab),
    GUEST_SERVICES_TAB(Facility.FacilityDataType.GUEST_SERVICES, R.drawable.ic_det_guest_services_gray, R.string.guest_services_tab),
    RECREATION_TAB(Facility.FacilityDataType.RECREATION, R.drawable.ic_det_recreation_grey, R.string.recreation_tab),
    SHOPPING_TAB(Facility.FacilityDataType.SHOPPING, R.drawable.ic_det_shopping_gray, R.string.shopping_tab),
    SPAS_TAB(Facility.FacilityDataType.SPAS, R.drawable.ic_det_spa_gray, R.string.spas_tab),
    TOURS_TAB(Facility.FacilityDataType.TOURS, R.drawable.ic_det_tours_gray, R.string.tours_tab),
    ENTERTAINMENT_TAB(Facility.FacilityDataType.ENTERTAINMENT, R.drawable.ic_det_entertainment_gray,
            R.string.entertainment_tab),
    EVENTS_TAB(Facility.FacilityDataType.EVENTS, R.drawable.ic_det_events_tours_gray, R.string.events_tab);

    /**
     * Null for MY_RESERVATION, so code that reads it must handle that tab apart from the
     * facility-type tabs.
     */
    public final Facility.FacilityDataType facilityDataType;
    private final int drawable;
    private final int title;

    private ResortReservationTabs(Facility.FacilityDataType facilityDataType, int drawable, int title) {
        this.facilityDataType = facilityDataType;
        this.drawable = drawable;
        this.title = title;
    }

    /**
     * Resolves the stored string resource id through the given Context, so the title follows that
     * context's locale and configuration.
     */
    public String getTitle(final Context context) {
        return context.getString(title);
    }
}
