package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;

/**
 * Implemented by the activity that hosts the finder's list and map.
 */
public interface FinderListener {

    /**
     * The child asks for its facilities, wait times and schedules; the host pushes them back
     * through the child's setters.
     */
    void onFacilitiesRequested(FinderChildFragment childFragment);

    /**
     * @param position the one-based position of the row in the list
     */
    void onNavigateToDetails(FinderItem facility, int position);

    void onNavigateToDetails(FinderItem facility);

    /**
     * Told whenever the device location moves into or out of the destination.
     */
    void onGuestOnProperty(boolean isOnProperty);

    void onInfoWindowClickTrackAction(String trackAction, FinderClusterItem selectedItem);

    /**
     * Told when a facility is picked from the list of a pin stack, before its details open.
     */
    void onPinStackDetailTrackAction(FinderItem finderItem);

    void onHideControls();

    void onShowControls();

    void setMapVisibility(boolean visible);
}
