package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ResortDetailMapView;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;

import javax.inject.Inject;

/**
 * Presenter class for Details Map in resort details Interaction
 */
public final class ResortDetailMapPresenter {

    /**
     * View attached to this presenter
     */
    public ResortDetailMapView view;

    /**
     * Facilities grouped by their location
     */
    public ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;

    /**
     * Current location of the guest, if known
     */
    public LatitudeLongitude guestLocation;

    /**
     * Map interaction configuration
     */
    public MapConfiguration mapConfiguration;

    @Inject
    public ResortDetailMapPresenter(final MapConfiguration mapConfiguration) {
        this.mapConfiguration = mapConfiguration;
    }

    /**
     * Refresh the bounds of the maps
     */
    public final void refreshBounds() {

        // Stays null when no facilities are set, which makes the method a no-op.
        ImmutableCollection<FinderItem> finderItemList = null;

        if (null != groupedFacilities) {
            finderItemList = groupedFacilities.values();
        }

        if (null != finderItemList && finderItemList.size() > 0) {

            // One point yields bounds with no extent, so the view handles this case itself. A
            // single facility with a known guest location takes the bounds path instead.
            if (finderItemList.size() == 1 && null == guestLocation) {
                // a single facility and no guest location
                view.refreshBoundsByOneFacilityWithoutGuestLocation(finderItemList);
            } else {
                LatitudeLongitudeBounds.Builder boundsBuilder = new LatitudeLongitudeBounds.Builder();

                // including all facilities into the bounds
                for (FinderItem finderItem : finderItemList) {
                    // Every value goes into the bounds, including several items that share one
                    // location key.
                    boundsBuilder.include(new LatitudeLongitude(finderItem.getLatitude(), finderItem.getLongitude()));
                }

                // The guest is added only when inside the property bounds, so a distant guest does
                // not stretch the map. mapConfiguration must be non-null here.
                LatitudeLongitudeBounds latitudeLongitudeBounds = mapConfiguration.getDestinationPropertyBounds();
                if (null != guestLocation && latitudeLongitudeBounds.contains(guestLocation)) {
                    boundsBuilder.include(guestLocation);
                }

                view.refreshBoundsBySeveralFacilities(boundsBuilder.build());
            }
        }
    }
}
