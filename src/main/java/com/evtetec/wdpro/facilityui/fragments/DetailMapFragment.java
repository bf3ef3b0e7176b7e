/*
 * Map fragment that pins a facility, its related facilities, or a given list, grouped by
 * coordinates. Which case runs depends on which key the chosen factory method put in the
 * arguments; a single FinderItem first triggers a facility-information fetch whose result comes
 * back in onFacilityInformation. Wait-time and schedule events are kept in fields and both feed
 * mapProvider.reloadWaitTimes, with the one waitTimesListener moved from old events to new ones
 * and removed in onDestroy. refreshBounds frames the camera on whatever groupedFacilities holds at
 * that moment.
 */
package com.evtetec.wdpro.facilityui.fragments;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.DisneyMapFragment;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class DetailMapFragment extends DisneyMapFragment {

    private static final String FINDER_ITEM_PARAM = "facilities";
    private static final String FINDER_DETAIL_PARAM = "finder_detail_param";

    private static final String FINDER_ITEM_LIST_PARAM = "finder_item_list";

    private static final String SHOW_HEADER_PARAM = "show_header_param";

    /**
     * May be absent; then no wait times are ever requested.
     */
    @Nullable
    @Inject
    FacilityConfig facilityConfig;
    @Inject
    FacilityUIManager facilityUIManager;

    /**
     * Facilities at identical coordinates share one key, so one pin location can hold several
     * items.
     */
    private ImmutableListMultimap<LatitudeLongitude, FinderItem> groupedFacilities;
    private WaitTimesEvent waitTimesEvent;
    private SchedulesEvent schedulesEvent;
    private boolean showHeader;


    /**
     * Shared by both events; any property change on either redraws wait times with both current
     * events.
     */
    private Observable.OnPropertyChangedCallback waitTimesListener = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            reloadWaitTimes();
        }
    };

    public static DetailMapFragment newInstance(FinderDetailModel detailInformation) {
        DetailMapFragment fragment = new DetailMapFragment();

        // Build arguments bundle
        Bundle args = new Bundle();
        // Detail-model maps never show the name header.
        args.putBoolean(SHOW_HEADER_PARAM, false);
        args.putSerializable(FINDER_DETAIL_PARAM, detailInformation);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Instantiates a new instance of DetailMapFragment.
     *
     * @param finderItem a facility container associated to the target facility.
     * @return the fragment which was created.
     */
    public static DetailMapFragment newInstance(FinderItem finderItem, boolean showHeader) {
        DetailMapFragment fragment = new DetailMapFragment();

        // Build arguments bundle
        Bundle args = new Bundle();
        args.putBoolean(SHOW_HEADER_PARAM, showHeader);
        args.putSerializable(FINDER_ITEM_PARAM, finderItem);
        fragment.setArguments(args);

        return fragment;
    }

    public static DetailMapFragment newInstance(FinderItem finderItem) {
        return newInstance(finderItem, true);
    }

    public static DetailMapFragment newInstance(List<FinderItem> finderItem) {
        DetailMapFragment fragment = new DetailMapFragment();

        // Build arguments bundle
        Bundle args = new Bundle();
        args.putBoolean(SHOW_HEADER_PARAM, false);
        // The cast throws ClassCastException if the given list is not Serializable.
        args.putSerializable(FINDER_ITEM_LIST_PARAM, (Serializable) finderItem);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider) getContext().getApplicationContext()).getFacilityUiComponent().inject(this);

        // Every path in onCreateView reads the arguments, so a fragment without them is rejected
        // early.
        if (getArguments() == null) {
            throw new IllegalStateException("detail map called with no args");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int bottomPadding =
                (int) getResources().getDimension(R.dimen.maps_logo_bottom_padding);
        mapProvider.setPadding(bottomPadding);
        // Read before initPins runs, which decides from it whether to show the header.
        showHeader = getArguments().getBoolean(SHOW_HEADER_PARAM);

        // Case: FinderDetailModel
        if (getArguments().containsKey(FINDER_DETAIL_PARAM)) {
            // Keys are checked in this order, so if several are present the detail model wins.
            FinderDetailModel detailInformation =
                    (FinderDetailModel) getArguments().getSerializable(FINDER_DETAIL_PARAM);
            initPins(detailInformation, view);
        // Case: FinderItem
        } else if (getArguments().containsKey(FINDER_ITEM_PARAM))  {
            FinderItem facility = (FinderItem) getArguments().getSerializable(FINDER_ITEM_PARAM);
            // A null item requests nothing, leaving the map without pins.
            if (facility != null) {
                facilityUIManager.fetchFacilityInformation(facility);
            }
        // Case: List<FinderItem>
        } else if (getArguments().containsKey(FINDER_ITEM_LIST_PARAM)) {
            List<FinderItem> finderItemList = (List<FinderItem>) getArguments().getSerializable(FINDER_ITEM_LIST_PARAM);

            // group facilities into map by coordinates
            groupedFacilities = Multimaps.index(finderItemList, new com.google.common.base.Function<FinderItem, LatitudeLongitude>() {
                @Override
                public LatitudeLongitude apply(FinderItem facility) {
                    return new LatitudeLongitude(facility.getLatitude(), facility.getLongitude());
                }
            });

            mapProvider.setFacilities(groupedFacilities);
            // Either event may still be null here; both are passed as they are.
            reloadWaitTimes();
            refreshBounds();

        } else {
            // Reached when the arguments hold none of the three keys.
            throw new IllegalStateException("Detail map with no facility");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback is detached before the event fields are touched, since both clear methods
        // read them.
        clearWaitTimesCallBack();
        clearSchedulesCallBack();
        waitTimesListener = null;
        schedulesEvent = null;
    }

    @Override
    protected final int layoutId() {
        return mapProvider.detailMapResourceId();
    }

    @Subscribe
    public void onFacilityInformation(FacilityUIManager.FacilityInformationEvent event) {
        // getView() may be null by now; initPins then skips the pins and header but still moves
        // the camera.
        if (event.isSuccess()) {
            FinderDetailModel detailInformation = event.payload;
            View view = getView();
            initPins(detailInformation, view);

            // check if wait time should be displayed
            FacilityType facilityType = detailInformation.getFacilityType();
            Set<FacilityType> facilityTypesWithWaitTime =
                    facilityConfig != null ? facilityConfig.getFacilityTypesWithWaitTime() : null;

            // Wait times are looked up only for facility types the config lists.
            if (facilityTypesWithWaitTime != null && facilityTypesWithWaitTime.contains(facilityType)) {
                facilityUIManager.lookupWaitTimes();
            }
            // Schedules are requested for every successful facility result.
            facilityUIManager.lookupTodaySchedules(detailInformation.finderItem.getId());
        }
    }


    @Subscribe
    public void onWaitTimes(WaitTimesEvent waitTimes) {
        // only way to solve double time arrival since we are still using activities which survive rotation
        //quick removal of any old callback
        clearWaitTimesCallBack();

        this.waitTimesEvent = waitTimes;

        reloadWaitTimes();

        // adding callback as long as this fragment exists
        waitTimes.addOnPropertyChangedCallback(waitTimesListener);
    }

    @Subscribe
    public void onSchedulesUpdate(SchedulesEvent schedulesEvent){
        // only way to solve double time arrival since we are still using activities which survive rotation
        //quick removal of any old callback
        clearSchedulesCallBack();

        this.schedulesEvent = schedulesEvent;

        reloadWaitTimes();

        // adding callback as long as this fragment exists
        this.schedulesEvent.addOnPropertyChangedCallback(waitTimesListener);
    }

    private void reloadWaitTimes() {
        mapProvider.reloadWaitTimes(waitTimesEvent, schedulesEvent);
    }

    private void clearWaitTimesCallBack() {
        if (waitTimesEvent != null) {
            waitTimesEvent.removeOnPropertyChangedCallback(waitTimesListener);
        }
    }

    private void clearSchedulesCallBack() {
        if (schedulesEvent != null) {
            schedulesEvent.removeOnPropertyChangedCallback(waitTimesListener);
        }
    }

    public final void refreshBounds() {
        // values() counts items, not coordinates: two items at one spot give size 2 and go through
        // the bounds branch with a single point.
        Collection<FinderItem> facilitiesList = groupedFacilities!=null? groupedFacilities.values():null;
        if (facilitiesList != null && facilitiesList.size() > 0) {
            if (facilitiesList.size() == 1) {
                FinderItem facility = facilitiesList.iterator().next();
                LatitudeLongitude point =
                        new LatitudeLongitude(facility.getLatitude(), facility.getLongitude());
                // A lone facility is centred at the default zoom.
                mapProvider.moveCamera(point, mapConfiguration.getDefZoom());
            } else {
                LatitudeLongitudeBounds.Builder builder = new LatitudeLongitudeBounds.Builder();

                for (FinderItem facility : facilitiesList) {
                    builder.include(new LatitudeLongitude(facility.getLatitude(), facility.getLongitude()));
                }
                LatitudeLongitudeBounds bounds = builder.build();
                // The dimension value is passed as padding around the bounds.
                mapProvider.moveCamera(bounds,
                        (int) getResources().getDimension(R.dimen.find_on_map_zoom));
            }
        }
    }

    private void initPins(FinderDetailModel detailInformation, View view) {
        FinderItem finderItem = detailInformation.finderItem;

        final List<FinderItem> facilitiesList;

        // With related facilities present only they are pinned; the main item is added only when
        // that list is empty.
        if (detailInformation.relatedFacilities.isEmpty()) {
            facilitiesList = Lists.newArrayList(finderItem);
        } else {
            facilitiesList = detailInformation.relatedFacilities;
        }

        // group facilities into map by coordinates
        groupedFacilities = Multimaps.index(facilitiesList, new com.google.common.base.Function<FinderItem, LatitudeLongitude>() {
            @Override
            public LatitudeLongitude apply(FinderItem facility) {
                return new LatitudeLongitude(facility.getLatitude(), facility.getLongitude());
            }
        });

        // With no view, the groups are still stored so refreshBounds below can use them.
        if (view != null) {
            mapProvider.setFacilities(groupedFacilities);
            reloadWaitTimes();

            // The name header appears only when the factory asked for it.
            if (showHeader) {
                TextView nameTextView = (TextView) view.findViewById(R.id.finder_detail_name);
                nameTextView.setVisibility(View.VISIBLE);
                nameTextView.setText(finderItem.getName());
            }
        }
        refreshBounds();
    }
}
