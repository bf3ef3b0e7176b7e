/*
 * Shows a reservation's building locations on a map and centres the camera on them. Arguments must
 * carry a serialized model under RESORT_DETAIL_PARAM; onCreate and onViewCreated throw
 * IllegalStateException otherwise. onViewCreated groups the buildings by coordinate, gives the
 * groups to the map provider, then asks the presenter to refresh bounds; the presenter answers
 * through the refreshBounds callbacks here. The first location fix is stored in the presenter and
 * turns on the my-location layer only when it lies inside the property bounds.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortDetailMapPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.FinderItemToLatitudeLongitude;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.ResortDetailMapView;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.maps.DisneyMapFragment;
import com.evtetec.wdpro.facilityui.maps.provider.LocationChangeListener;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimaps;

import javax.inject.Inject;

public final class ResortDetailMapFragment extends DisneyMapFragment implements ResortDetailMapView, LocationChangeListener {

    public static final String RESORT_DETAIL_PARAM = "resort_detail_param";

    @Inject
    protected ResortDetailMapPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ResortUIComponentProvider) getContext().getApplicationContext())
                .getResortUiComponent().inject(this);
        // Fails fast without arguments; onViewCreated further requires the model key.
        if (getArguments() == null) {
            throw new IllegalStateException("detail map called with no args");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // getDimension returns float pixels; the cast truncates them.
        int mapsBottomPadding = (int) getResources().getDimension(R.dimen.maps_logo_bottom_padding);
        mapProvider.setPadding(mapsBottomPadding);
        // This fragment receives location updates until the first fix arrives.
        mapProvider.setLocationChangeListener(this);

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter.view = this;
        // Always true right after the assignment above.
        if (presenter.view != null) {
            Bundle arguments = presenter.view.getArguments();
            ResortReservationViewModel resortReservation = null;
            if (arguments != null && arguments.containsKey(RESORT_DETAIL_PARAM)) {
                resortReservation = (ResortReservationViewModel) arguments.getSerializable(RESORT_DETAIL_PARAM);
            }
            if (resortReservation == null) {
                throw new IllegalStateException("Detail map with no facility");
            }
            ResortDetailMapView mapView = presenter.view;
            // Group the building locations by their coordinates
            presenter.groupedFacilities = Multimaps.index(resortReservation.buildingLocations,
                    new FinderItemToLatitudeLongitude(presenter));
            if (mapView != null) {
                mapView.setFacilities(presenter.groupedFacilities);
            }
            // The presenter chooses which refreshBoundsBy callback to invoke.
            presenter.refreshBounds();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.view = null;
    }


    @Override
    protected int layoutId() {
        return mapProvider.detailMapResourceId();
    }

    @Override
    public void onLocationChange(Location location) {

        // Unregistered first, so only the first fix is used.
        mapProvider.setLocationChangeListener(null);
        LatitudeLongitude guestLocation = new LatitudeLongitude(location.getLatitude(), location.getLongitude());

        presenter.guestLocation = guestLocation;
        // My-location is enabled only inside the property bounds, but bounds are refreshed either
        // way, now with guestLocation set.
        if (presenter.mapConfiguration.getDestinationPropertyBounds().contains(presenter.guestLocation)) {
            presenter.view.boundsContainsLatitudeLongitude();
        }
        presenter.refreshBounds();
    }

    @Override
    public void boundsContainsLatitudeLongitude() {
        mapProvider.setMyLocationEnabled(true);
    }

    @Override
    public void refreshBoundsByOneFacilityWithoutGuestLocation(ImmutableCollection<FinderItem> finderItemStream) {
        // Uses only the first item; an empty collection makes next() throw NoSuchElementException.
        FinderItem finderItem = finderItemStream.iterator().next();

        LatitudeLongitude markerPosition = new LatitudeLongitude(finderItem.getLatitude(), finderItem.getLongitude());
        mapProvider.moveCamera(markerPosition, mapConfiguration.getDefZoom());
    }

    @Override
    public void refreshBoundsBySeveralFacilities(LatitudeLongitudeBounds latLngBounds) {
        // The dimension is truncated to whole pixels before being passed.
        mapProvider.moveCamera(latLngBounds, (int) getResources().getDimension(R.dimen.find_on_map_zoom));
    }

    @Override
    public void setFacilities(ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities) {
        // Keeps the presenter's copy the same as what the map draws.
        presenter.groupedFacilities = groupedFacilities;
        mapProvider.setFacilities(groupedFacilities);
    }

    public void refreshBounds() {
        presenter.refreshBounds();
    }
}
