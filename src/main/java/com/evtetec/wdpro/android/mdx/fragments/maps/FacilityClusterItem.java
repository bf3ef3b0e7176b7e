/*
 * Wraps a Facility as a map cluster item and fixes its map position once, in the constructor. The
 * facility's primary location is used unless either of its coordinates equals Double.MIN_VALUE. In
 * that case, the position falls back to a location whose type is "Guest Entrance", matched
 * case-insensitively.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Location;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Preconditions;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public final class FacilityClusterItem implements ClusterItem {
    private Context mContext;
    Facility mFacility;
    LatLng mPosition;

    public FacilityClusterItem(Context context, Facility facility) {
        Preconditions.checkNotNull(facility, "Facility is required.");
        Preconditions.checkNotNull(context, "Context is required");
        this.mFacility = facility;
        this.mContext = context;
        com.google.android.m4b.maps.model.LatLng point = facility.getPrimaryLocation();
        if (point.longitude != Double.MIN_VALUE && point.latitude != Double.MIN_VALUE) {
            this.mPosition = new LatLng(point.latitude, point.longitude);
        } else {
            // If several locations match, the last one wins. If none match or the collection is
            // null, mPosition stays null, and FacilityClusterManager.updateItems checks for that
            // before adding the item.
            Collection<Location> locations = facility.getLocations(mContext);
            if (locations != null) {
                for (Location location : locations) {
                    if ("Guest Entrance".equalsIgnoreCase(location.getType())) {
                        this.mPosition = new LatLng(location.getLatitude(), location.getLongitude());
                    }
                }
            }
        }
    }

    @Override
    public final LatLng getPosition() {
        return mPosition;
    }
}
