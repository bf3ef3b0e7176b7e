/*
 * Maps each routing TransportType to three drawables: the list icon, the selected icon and the
 * preview-map marker. It also supplies the frequency string for scheduled transit. getTravelType
 * turns a transport type's text back into a constant and falls back to DEFAULT. isWalkingType
 * applies that lookup to a route's type. DEFAULT reuses the walking drawables.
 */
package com.evtetec.wdpro.wayfindingui.dataModels;

import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.TransportType;
import com.evtetec.wdpro.wayfindingui.R;

public enum TravelType {

    WALKING(TransportType.WALKING, R.drawable.icn_walking_ltg, R.drawable.icn_walking_dkb,
            R.drawable.walking_on_white_dot),
    BUS(TransportType.BUS, R.drawable.icn_bus_ltg, R.drawable.icn_bus_dkb, R.drawable.bus_on_white_dot),
    MONORAIL(TransportType.MONORAIL, R.drawable.icn_monorail_ltg, R.drawable.icn_monorail_dkb,
            R.drawable.monorail_on_white_dot),
    FERRY(TransportType.FERRY, R.drawable.icn_ferry_ltg, R.drawable.icn_ferry_dkb, R.drawable.ferry_on_white_dot),
    DEFAULT(TransportType.DEFAULT, R.drawable.icn_walking_ltg, R.drawable.icn_walking_dkb,
            R.drawable.walking_on_white_dot);

    public TransportType transportType;
    public int iconResource;
    public int iconResourceSelected;
    public int iconPreviewMapResource;

    TravelType(final TransportType transportType, final int iconResource, final int iconResourceSelected,
               final int iconPreviewMapResource) {
        this.transportType = transportType;
        this.iconResource = iconResource;
        this.iconResourceSelected = iconResourceSelected;
        this.iconPreviewMapResource = iconPreviewMapResource;
    }

    /**
     * Compares the string, ignoring case, against each constant's transport type text in
     * declaration order and takes the first match. A null or unmatched string gives DEFAULT, so an
     * unknown route type never counts as walking.
     */
    public static TravelType getTravelType(final String type) {
        TravelType tRet = DEFAULT;

        if (type != null) {
            for (TravelType t : TravelType.values()) {
                if (t.transportType.toString().equalsIgnoreCase(type)) {
                    tRet = t;
                    break;
                }
            }
        }

        return tRet;
    }

    public final int getTransportationFrequency() {

        int resource = 0;

        // Compares by transport type rather than by constant, so any constant that shares
        // MONORAIL's transport type gets the monorail string; bus and ferry share a single string.
        if (transportType.equals(TravelType.MONORAIL.transportType)) {
            resource = R.string.monorail_aprox_frequency;
        } else if (transportType.equals(TravelType.BUS.transportType) || transportType
                .equals(TravelType.FERRY.transportType)) {
            resource = R.string.bus_ferry_aprox_frequency;
        }
        // only monorail, bus and ferry have a frequency; everything else gets 0
        return resource;
    }

    /**
     * Throws NullPointerException for a null route; a null routeType maps to DEFAULT, so the
     * result is false.
     */
    public static boolean isWalkingType(final Route route) {
        return getTravelType(route.routeType) == WALKING;
    }

}
