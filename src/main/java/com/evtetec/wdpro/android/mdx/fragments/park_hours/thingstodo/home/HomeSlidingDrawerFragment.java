/*
 * Runs the bar at the foot of the home screen, which shows the chosen destination plus map and
 * filter buttons, and opens a sliding drawer holding either the location picker or the facet
 * filter. Clicking the destination or the filter swaps a header title in for those controls and
 * hands the chosen fragment to the SlidingDrawerHelper taken from HomeActivity; resetToOriginal
 * collapses the drawer and brings the controls back. The map button flips mFinderState between
 * list and map, posts the new state on the bus and sends an analytics event. Bus events keep the
 * facility type, sort option and finder state in step, and these drive the filter and map icons.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.HomeActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.HomeFinderStateChangeEvent;
import com.evtetec.wdpro.android.mdx.models.HomeFinderStates;
import com.evtetec.wdpro.android.mdx.models.events.FilterUpdatedEvent;
import com.evtetec.wdpro.android.mdx.models.events.HomeStateChangedEvent;
import com.evtetec.wdpro.android.mdx.utils.LocationUtils;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Home screen sliding drawer bar with destination selection, map/list toggle and filter.
 */
public class HomeSlidingDrawerFragment extends BaseFragment {

    private static final String ANALYTICS_NAME = "content/home";
    private static final String ANALYTICS_HOME_FOOTER_MAP_VIEW = "Home_Footer_MapView";
    private static final String ANALYTICS_HOME_FOOTER_LIST_VIEW = "Home_Footer_ListView";
    private static final String ANALYTICS_DETAIL_MAIN = "click";
    private static final String ANALYTICS_DETAIL_SUB = "footer";

    private TextView mDestinationTextView;
    private ImageView mMapButton;
    private ImageView mFilterButton;
    private ViewGroup mTitleContainerBar;
    private TextView mTitleHeader;

    /**
     * Taken from HomeActivity in onActivityCreated; every method that collapses, toggles or swaps
     * the drawer needs it set first.
     */
    private SlidingDrawerHelper mSlidingHelper;

    /**
     * Set only by onFilterUpdateEvent; until then updateFilterButton leaves the filter icon
     * unchanged.
     */
    private FacilityType mCurrentFacilityType;
    private Constants.SortingOption mSelectedSortingOption;
    /**
     * Starts as LIST, so the first map click switches to MAP.
     */
    private HomeFinderStates mFinderState = HomeFinderStates.LIST;

    private LocationSelectionFragment mLocationSelectionFragment;
    private FacetFilterFragment mFilterFragment;
    /**
     * Refreshed in onCreateView and onResume; the filter click passes it to
     * LocationUtils.onPropertyAnalytics, whose result goes to the filter fragment.
     */
    private Location lastLocation;

    private enum ShowType {
        SHOW_LOCATIONS, SHOW_FILTER, SHOW_MAP
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_sliding_panel, null);
        mTitleHeader = (TextView) view.findViewById(R.id.tv_title);
        mDestinationTextView = (TextView) view.findViewById(R.id.tv_destination);
        mMapButton = (ImageView) view.findViewById(R.id.button_map);
        mFilterButton = (ImageView) view.findViewById(R.id.button_filter);
        mTitleContainerBar = (ViewGroup) view.findViewById(R.id.title_container);
        lastLocation = locationMonitor.getLastKnownLocation(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When no destination has been saved for the home section, a fixed default facility id is
        // used so the bar can still show a name.
        String lastDestId = ThingsToDoHelper.getLastSelectedLocation(Constants.SectionType.HOME);
        if (TextUtils.isEmpty(lastDestId)) {
            lastDestId = "80007944;entityType=theme-park";
        }
        // Loaded synchronously; when no facility comes back, the destination label keeps its text
        // from the layout.
        Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(lastDestId);
        if (facility != null) {
            mDestinationTextView.setText(facility.getName());
        }
        mLocationSelectionFragment = LocationSelectionFragment.getInstance("");
        // The cast requires the host to be HomeActivity, and the helper must be fetched before
        // resetToOriginal, which collapses it.
        mSlidingHelper = ((HomeActivity) getActivity()).getSlidingDrawerHelper();

        resetToOriginal();
    }

    @Override
    public void onResume() {
        super.onResume();
        lastLocation = locationMonitor.getLastKnownLocation(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper is only set in onActivityCreated and resetToOriginal calls collapse on it, so
        // the reset is skipped if that never ran.
        if (mSlidingHelper != null){
            resetToOriginal();
        }
    }

    public void setDestinationText(String text) {
        // A null text is shown as an empty label.
        if (text == null) {
            text = "";
        }
        mDestinationTextView.setText(text);
    }

    private View.OnClickListener onDestinationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // show(SHOW_LOCATIONS) changes no state; it only refreshes the filter icon before the
            // drawer opens.
            show(ShowType.SHOW_LOCATIONS);
            if (mLocationSelectionFragment == null) {
                mLocationSelectionFragment = LocationSelectionFragment.getInstance("");
            }
            // The drawer is toggled, the header replaces the footer controls, and the location
            // picker is swapped in as the drawer's content.
            mSlidingHelper.toggle();
            setHeaderTitle(getActivity().getString(R.string.common_choose_a_location));
            mSlidingHelper.swapContents(mLocationSelectionFragment);
        }
    };

    private View.OnClickListener onMapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            show(ShowType.SHOW_MAP);
        }
    };

    private View.OnClickListener onFilterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mFilterFragment == null) {
                // The filter fragment is built once with the type current at that moment; later
                // clicks hand it the newer type through updateFacilityType.
                mFilterFragment = FacetFilterFragment.getInstance(mCurrentFacilityType);
            }
            setHeaderTitle(getResources().getString(mCurrentFacilityType.getDisplayableId()));
            boolean onProperty = LocationUtils.onPropertyAnalytics(lastLocation);
            // Updating before swapContents means the fragment already holds the current type, sort
            // option and location flag when it appears.
            mFilterFragment.updateFacilityType(mCurrentFacilityType, mSelectedSortingOption, onProperty);
            mSlidingHelper.toggle();
            show(ShowType.SHOW_FILTER);
            mSlidingHelper.swapContents(mFilterFragment);
        }
    };

    @Override
    public String getAnalyticsPageName() {
        // Returns a fixed name; footer clicks report under ANALYTICS_NAME through
        // sendFooterAnalytics.
        return "ignore";
    }

    private void updateFilterButton() {
        if (mCurrentFacilityType != null) {
            FacetItemManager facetItemManger = FacetItemManager.getInstance("HomeFacetFilterManager");
            int res = R.drawable.icon_filter_inactive;
            // The icon turns active when the shared "HomeFacetFilterManager" instance has at least
            // one selected option for the current type; an empty array keeps it inactive.
            if (facetItemManger.getSelectedFacetOption(mCurrentFacilityType).length > 0) {
                res = R.drawable.icon_filter_active;
            }
            mFilterButton.setImageResource(res);
        }
    }

    private void setHeaderTitle(String title) {
        // Puts the bar in drawer mode: the title bar shows, and the destination, filter and map
        // controls stay hidden until resetToOriginal.
        mTitleHeader.setText(title);
        mDestinationTextView.setVisibility(View.GONE);
        mFilterButton.setVisibility(View.GONE);
        mMapButton.setVisibility(View.GONE);
        mTitleContainerBar.setVisibility(View.VISIBLE);
    }

    private void resetToOriginal() {
        // Restores footer mode: collapses the drawer, shows the three controls, hides the title
        // bar and attaches the click listeners again, then marks each drawer fragment that exists
        // as not visible to the user.
        mSlidingHelper.collapse();
        mDestinationTextView.setVisibility(View.VISIBLE);
        mFilterButton.setVisibility(View.VISIBLE);
        mMapButton.setVisibility(View.VISIBLE);
        mTitleContainerBar.setVisibility(View.GONE);
        mDestinationTextView.setOnClickListener(onDestinationClickListener);
        mMapButton.setOnClickListener(onMapClickListener);
        mFilterButton.setOnClickListener(onFilterClickListener);

        if (mLocationSelectionFragment != null) {
            mLocationSelectionFragment.setUserVisibleHint(false);
        }
        if (mFilterFragment != null) {
            mFilterFragment.setUserVisibleHint(false);
        }
        updateFilterButton();
    }

    private void show(ShowType type) {
        switch (type) {
            case SHOW_MAP:
                // Each map click flips the state: LIST becomes MAP, and any other state, including
                // DETAIL set by onHomeStateChangedEvent, becomes LIST; the analytics action names
                // the state switched to.
                if (mFinderState == HomeFinderStates.LIST) {
                    mFinderState = HomeFinderStates.MAP;
                    sendFooterAnalytics(ANALYTICS_HOME_FOOTER_MAP_VIEW);
                } else {
                    mFinderState = HomeFinderStates.LIST;
                    sendFooterAnalytics(ANALYTICS_HOME_FOOTER_LIST_VIEW);
                }
                updateMapButton(mFinderState);
                // Other subscribers learn the new state through the bus after the button icon has
                // changed.
                bus.post(new HomeFinderStateChangeEvent(mFinderState));
                break;
            case SHOW_FILTER:
                break;
            case SHOW_LOCATIONS:
                break;
            default:
                resetToOriginal();
                break;
        }
        // Runs for every type, so the filter icon is refreshed on each footer action.
        updateFilterButton();
    }

    private void updateMapButton(HomeFinderStates state) {
        // The button shows the view a click would switch to: a map icon while in LIST, a list icon
        // in MAP or DETAIL.
        switch (state) {
            case LIST:
                mMapButton.setImageResource(R.drawable.icon_map_inactive);
                break;
            case MAP:
                mMapButton.setImageResource(R.drawable.icon_list_inactive);
                break;
            case DETAIL:
                mMapButton.setImageResource(R.drawable.icon_list_inactive);
                break;
        }
    }

    private void sendFooterAnalytics(String actionName) {
        // The default context from analyticsHelper gets three detail keys before it is tracked
        // with the page name and this class's simple name.
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("detail.main", ANALYTICS_DETAIL_MAIN);
        analyticsContext.put("detail.sub", ANALYTICS_DETAIL_SUB);
        analyticsContext.put("detail.action", actionName);
        analyticsHelper.trackStateWithSTEM(ANALYTICS_NAME, HomeSlidingDrawerFragment.class.getSimpleName(),
                analyticsContext);
    }

    @Subscribe
    public void onShouldDismissFilterDrawer(SlidingDrawerHelper.OnShouldDimissEvent event) {
        // A dismiss event from the drawer helper puts the bar back in footer mode.
        resetToOriginal();
    }

    @Subscribe
    public void onFilterUpdateEvent(FilterUpdatedEvent event) {
        // Stores the type and sort option that the filter fragment receives the next time it
        // opens, then refreshes the filter icon.
        mCurrentFacilityType = event.getSelectedFacilityType();
        mSelectedSortingOption = event.getSelectedSortingOption();
        updateFilterButton();
    }

    @Subscribe
    public void onHomeStateChangedEvent(HomeStateChangedEvent event) {
        // Takes the state from the event without posting it again, so the next map click toggles
        // from the state set elsewhere.
        mFinderState = event.getHomeFinderState();
        updateMapButton(mFinderState);
    }
}
