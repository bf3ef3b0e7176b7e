/*
 * Shows mobile-order dining facilities as a list fragment laid over a map fragment, and switches
 * between the two by hiding or showing the list fragment. onCreate starts a facility lookup for
 * the facet id carried in the launch intent. The result arrives on the event bus in
 * onFacilityQuery, which feeds the same facility list to both fragments. The isListMode flag
 * decides the toggle icon, whether the find-me button shows and which analytics view type is sent,
 * and it is kept across recreation in the saved-state bundle. Callbacks from the map fragment
 * report whether the guest is on property and where they are.
 */
package com.evtetec.wdpro.android.mdx.opp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtetec.wdpro.android.mdx.opp.fragments.MobileOrderFinderMapFragment;
import com.evtetec.wdpro.android.mdx.opp.fragments.MobileOrderListFragment;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.facility.model.FacilityLocation;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.fragments.FinderChildFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.support.activities.SwipeToDismissActivity;
import com.evtetec.wdpro.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the listener for the map fragment and for finder callbacks. Only some callbacks do work;
 * hide/show controls, facility requests and the two tracking hooks have empty bodies.
 */
public class MobileOrderFinderActivity extends SwipeToDismissActivity implements
        MobileOrderFinderMapFragment.OnMobileOrderFinderMapFragmentListener, FinderListener {

    /**
     * Intent extra holding the facet id that is passed to the facility lookup in onCreate.
     */
    private static final String EXTRA_MOBILE_ORDER_FACET_ID_KEY = "mobileOrderFacetId";

    /**
     * Boolean intent extra; when true, the activity opens in map mode on a fresh start.
     */
    private static final String EXTRA_MOBILE_ORDER_MAP_VIEW = "mobileOrderMapView";

    /**
     * Bundle key read back as the facility list in onRestoreInstanceState.
     */
    private static final String KEY_SELECTED_FACILITIES = "selectedFacilities";

    protected FacilityUIManager facilityManager;

    /**
     * List fragment in R.id.container. In map mode it is hidden rather than removed, so its state
     * survives toggling.
     */
    MobileOrderListFragment mobileOrderListFragment;

    MobileOrderFinderMapFragment mapFragment;

    public static final String KEY_IS_LIST_MODE = "isListMode";

    /**
     * True while the list covers the map. It starts true, and onCreate may change it from the
     * intent extra or from saved state.
     */
    boolean isListMode = true;

    ImageView mapToggleView;

    ImageView findMeButton;

    /**
     * Last value reported by onGuestOnProperty. It only affects the find-me button while in map
     * mode.
     */
    boolean isOnProperty;

    private FrameLayout progressWheel;

    /**
     * Guards the toggle so taps arriving within 500 ms of a switch are dropped.
     */
    AtomicBoolean isMapToggleRunning = new AtomicBoolean(false);

    /**
     * Analytics label, either "ListView" or "MapView", kept in step with isListMode.
     */
    String viewType;

    /**
     * Location id passed to the list fragment with each facility load. It is reset to "NoLocation"
     * on every resume.
     */
    private String currentLocation;

    /**
     * Facilities from the last successful query. onGuestOnLocation checks it, so a location
     * reported before results arrive is ignored.
     */
    private List<FinderItem> facilities;


    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities stacked above an existing instance of this
     * activity in the task.
     */
    public static Intent createIntent(final Context context, final String mobileOrderFacetId) {
        Intent intent = new Intent(context, MobileOrderFinderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_MOBILE_ORDER_FACET_ID_KEY, mobileOrderFacetId);
        return intent;
    }

    public static Intent createMapViewIntent(final Context context, final String mobileOrderFacetId) {
        Intent intent = createIntent(context, mobileOrderFacetId);
        intent.putExtra(EXTRA_MOBILE_ORDER_MAP_VIEW, true);
        return intent;
    }

    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_mobile_order_finder;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress wheel stays visible until onFacilityQuery handles a result, whether it
        // succeeds or fails.
        progressWheel = (FrameLayout) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);

        findViewById(R.id.myOrdersMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                navigator.navigateTo(OppDineActivity.createIntentNavigationToMyOrders(MobileOrderFinderActivity.this,
                        new SnowballNextFlowAnimation(), FinderActivity.class));
                analyticsHelper.trackAction("MyOrders", Maps.immutableEntry("link.category", "MobileOrder"));
            }
        });

        mapToggleView = (ImageView) findViewById(com.evtetec.wdpro.dine.ui.R.id.img_map_toggle);
        mapToggleView.setContentDescription(getString(com.evtetec.wdpro.park.R.string.map));
        mapToggleView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignore taps while a previous toggle is still settling
                if (!isMapToggleRunning.get()) {
                    isMapToggleRunning.set(true);

                    // Going from list to map only hides the list fragment; the map fragment itself
                    // is not touched.
                    if (isListMode) {
                        viewType = "MapView";
                        FragmentTransaction customAnimations = getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_right,
                                        com.evtetec.wdpro.dine.ui.R.anim.slide_out_to_right);
                        customAnimations.hide(mobileOrderListFragment);
                        mapToggleView.setImageResource(R.drawable.white_list);
                        mapToggleView.setContentDescription(getString(com.evtetec.wdpro.park.R.string.list));
                        // Find-me is only offered in map mode, and only when the guest was last
                        // reported on property.
                        findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
                        customAnimations.commit();
                        isListMode = false;
                    } else {
                        viewType = "ListView";
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.slide_in_right,
                                        com.evtetec.wdpro.dine.ui.R.anim.slide_out_to_right);
                        // If the list fragment reference is null, a new one is created and added
                        // before being shown, so the show call always has a fragment.
                        if (mobileOrderListFragment == null) {
                            mobileOrderListFragment = new MobileOrderListFragment();
                            fragmentTransaction.add(R.id.container, mobileOrderListFragment);
                        }
                        fragmentTransaction.show(mobileOrderListFragment);
                        mapToggleView.setImageResource(R.drawable.white_map);
                        mapToggleView.setContentDescription(getString(com.evtetec.wdpro.park.R.string.map));
                        findMeButton.setVisibility(View.GONE);
                        mapToggleView.setVisibility(View.VISIBLE);
                        fragmentTransaction.commit();
                        isListMode = true;
                    }
                    mapToggleView.setVisibility(View.VISIBLE);
                    analyticsHelper.trackAction(viewType, Maps.immutableEntry("link.category", "MobileOrder"));
                    // Re-enables the toggle half a second later. A second tap 200 ms after the
                    // first finds the flag still set and does nothing.
                    mapToggleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isMapToggleRunning.set(false);
                        }
                    }, 500);
                }
            }
        });

        findMeButton = (ImageView) findViewById(com.evtetec.wdpro.dine.ui.R.id.img_find_me);
        findMeButton.setContentDescription(getString(R.string.finder_locate_me_button_content_description));
        findMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                mapFragment.findMe();
            }
        });

        // The cast requires the Application to implement FacilityUIComponentProvider. The lookup
        // only starts the query; its result comes back through onFacilityQuery.
        facilityManager = ((FacilityUIComponentProvider) getApplication()).getFacilityUiComponent().getFacilityUIManager();
        facilityManager.lookupFacilitiesWithFacetId(getIntent().getStringExtra(EXTRA_MOBILE_ORDER_FACET_ID_KEY));

        if (savedInstanceState == null) {
            mobileOrderListFragment = MobileOrderListFragment.newInstance();
            mapFragment = MobileOrderFinderMapFragment.newInstance();

            // Starts in map mode when launched through createMapViewIntent.
            if (getIntent().getBooleanExtra(EXTRA_MOBILE_ORDER_MAP_VIEW, false)) {
                isListMode = false;
            }

            // The list goes into R.id.container through the navigator, and the map goes straight
            // into R.id.mapContainer.
            navigator.to(mobileOrderListFragment).withContainerId(R.id.container).navigate();
            getSupportFragmentManager().beginTransaction().add(R.id.mapContainer, mapFragment).commit();
        } else {
            // Fragments are fetched by the class-name keys written in onSaveInstanceState. New
            // instances are created if none were stored.
            mobileOrderListFragment = (MobileOrderListFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, MobileOrderListFragment.class.getName());
            if (mobileOrderListFragment == null) {
                mobileOrderListFragment = MobileOrderListFragment.newInstance();
            }

            mapFragment = (MobileOrderFinderMapFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, MobileOrderFinderMapFragment.class.getName());
            if (mapFragment == null) {
                mapFragment = MobileOrderFinderMapFragment.newInstance();
            }

            isListMode = savedInstanceState.getBoolean(KEY_IS_LIST_MODE);
        }
        viewType = isListMode ? "ListView" : "MapView";
        // For example, a createMapViewIntent launch sets isListMode to false, so viewType becomes
        // "MapView" and the list fragment is hidden to expose the map.
        if (!isListMode && mobileOrderListFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mobileOrderListFragment).commit();
        }
    }

    @Override
    public void onResume() {
        // Resets the stored location to "Default" before each resume. onGuestOnLocation compares
        // found ids against this value.
        SharedPreferenceUtility.putString(this, "PreviousStoredLocation", "Default");
        currentLocation = "NoLocation";
        super.onResume();
        // Brings the toggle icon and find-me button back in line with the current mode, including
        // after recreation.
        if (isListMode) {
            mapToggleView.setImageResource(R.drawable.white_map);
            findMeButton.setVisibility(View.GONE);
        } else {
            mapToggleView.setImageResource(R.drawable.white_list);
            findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode and both fragment references are saved so onCreate can restore them.
        outState.putBoolean(KEY_IS_LIST_MODE, isListMode);
        if (mobileOrderListFragment != null) {
            getSupportFragmentManager()
                    .putFragment(outState, MobileOrderListFragment.class.getName(), mobileOrderListFragment);
        }
        if (mapFragment != null) {
            getSupportFragmentManager()
                    .putFragment(outState, MobileOrderFinderMapFragment.class.getName(), mapFragment);
        }
    }

    /**
     * Handles the facility query result posted on the event bus.
     */
    @Subscribe
    public void onFacilityQuery(FacilityUIManager.FacilityQueryEvent event) {
        // The assignment inside the condition stores the payload. A failed query, or a null or
        // empty payload, shows the no-results state instead.
        if (event.isSuccess() && !CollectionsUtils.isNullOrEmpty(facilities = event.payload)) {
            // currentLocation is still "NoLocation" here unless onGuestOnLocation has already
            // matched a location.
            mobileOrderListFragment.loadFacilities(facilities, currentLocation);
            progressWheel.setVisibility(View.GONE);
            mapFragment.setFacilities(facilities);
            // Reports the result count as a string; for example, 12 facilities gives "12".
            analyticsHelper.trackStateWithSTEM("tools/mobileorder/list",
                    getClass().getSimpleName(), Maps.immutableEntry("search.results",
                            String.valueOf(facilities.size())));
        } else {
            progressWheel.setVisibility(View.GONE);
            mobileOrderListFragment.toggleNoResults(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the swipe-to-dismiss path rather than the default finish.
        onDismiss();
    }

    @Override
    public final void onNavigateToDetails(final FinderItem model, final int position) {
        // The onesourceid value keeps only the part of the id before the first ';'. For example,
        // "123;entityType=restaurant" gives "123".
        analyticsHelper.trackAction("Choose_Dining",
                Maps.immutableEntry("link.category", "MobileOrder"),
                Maps.immutableEntry("page.detailname", model.getName()),
                Maps.immutableEntry("onesourceid", model.getId().split(";")[0]),
                Maps.immutableEntry("view.type", viewType));

        navigator.to(FinderDetailsActivity.createIntentForMobileOrderFacility(this, model, FinderActivity.class))
                .withAnimations(new SlideInOutFromRightAnimation()).navigate();
    }

    @Override
    public final void onNavigateToDetails(final com.evtetec.wdpro.facilityui.model.FinderItem model) {
        // Callers without a position are treated as position 0.
        onNavigateToDetails(model, 0);
    }

    @Override
    public final void onHideControls() {
    }

    @Override
    public final void onShowControls() {
    }

    @Override
    public final void onFacilitiesRequested(final FinderChildFragment model) {
    }

    @Override
    public final void onGuestOnProperty(final boolean guestOnProperty) {
        // The flag is always stored, but the button only changes now in map mode; in list mode,
        // the next toggle to map reads the flag.
        isOnProperty = guestOnProperty;
        if (!isListMode) {
            findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public final void setMapVisibility(final boolean visible) {
        // Shows or hides only the map fragment; the list fragment and isListMode are left as they
        // are.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (visible) {
            fragmentTransaction.show(mapFragment);
        } else {
            fragmentTransaction.hide(mapFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public final void onPinStackDetailTrackAction(final FinderItem model) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate during recreation and sets isListMode again from the same bundle
        // key.
        super.onRestoreInstanceState(savedInstanceState);
        facilities = (List<FinderItem>) savedInstanceState.getSerializable(KEY_SELECTED_FACILITIES);
        isListMode = savedInstanceState.getBoolean(KEY_IS_LIST_MODE);
    }

    @Override
    public final void onInfoWindowClickTrackAction(final String trackActionViewType,
                                                   final FinderClusterItem mapInfoWindowModel) {
    }

    @Override
    public final void onGuestOnLocation(LatitudeLongitude latitudeLongitude) {
        // Takes the first location whose bounds contain the point, skipping ids marked as
        // destination-level, so a specific area wins over the destination that encloses it.
        List<FacilityLocation> locations = facilityManager.getFacilityLocations();
        String foundLocationId = null;
        for (FacilityLocation facilityLocation : locations) {
            if (facilityLocation.getLocationBounds().contains(latitudeLongitude) &&
                    !facilityLocation.getFacilityId().contains(";entityType=destination")) {
                foundLocationId = facilityLocation.getFacilityId();
                break;
            }
        }
        String previousStoredLocation = SharedPreferenceUtility
                .getString(MobileOrderFinderActivity.this, "PreviousStoredLocation", "Default");
        // The id is only kept when facilities are loaded and the id differs from the stored
        // preference value, which onResume sets to "Default".
        if (foundLocationId != null && !previousStoredLocation.equals(foundLocationId)
                && !CollectionsUtils.isNullOrEmpty(facilities)) {
            currentLocation = foundLocationId;
        }
    }
}
