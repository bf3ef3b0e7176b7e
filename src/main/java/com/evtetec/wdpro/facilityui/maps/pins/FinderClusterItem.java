package com.evtetec.wdpro.facilityui.maps.pins;

import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * A pin of the finder map: the facilities at one position. More than one facility makes a pin
 * stack.
 */
public interface FinderClusterItem {

    /**
     * @return the first facility of the pin
     */
    FinderItem getFacility();

    List<FinderItem> getFacilities();

    boolean isPinStack();

    LatLng getClusterPosition();
}
