/*
 * Holds a fixed position and a copied list of facilities; the first facility stands for the pin,
 * and more than one facility makes it a stack.
 */
package com.evtetec.wdpro.facilityui.maps.pins.google;

import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.ImmutableList;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;

/**
 * A pin of the Google map: the facilities that share one position.
 */
public final class GoogleFinderClusterItem implements ClusterItem, FinderClusterItem {

    private final LatLng position;
    private final List<FinderItem> facilities;

    /**
     * @param facilities at least one facility
     */
    public GoogleFinderClusterItem(LatLng position, List<FinderItem> facilities) {
        this.position = position;
        // The copy keeps later changes to the caller's list out of the pin, and Guava's copyOf
        // rejects null elements.
        this.facilities = ImmutableList.copyOf(facilities);
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public FinderItem getFacility() {
        // Throws when the list is empty, which the constructor's at-least-one rule is meant to
        // prevent.
        return facilities.get(0);
    }

    @Override
    public List<FinderItem> getFacilities() {
        return facilities;
    }

    @Override
    public boolean isPinStack() {
        // For example, two facilities give true and one gives false.
        return facilities.size() > 1;
    }

    @Override
    public LatLng getClusterPosition() {
        return position;
    }
}
