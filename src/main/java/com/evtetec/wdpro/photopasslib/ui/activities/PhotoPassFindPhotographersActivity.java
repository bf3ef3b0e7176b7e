/*
 * Shows photographer locations on a map and in a list, with a filter panel, and hands most finder
 * behaviour to a FinderPresenter that onCreate builds from this screen's views. The presenter's
 * public fields (filter, filterSelectedLocations, selectedFacilities, isFilterApplied, isListMode,
 * isFilterMode) are the shared state that the callbacks below read and write. When a child
 * fragment asks for facilities, the answer is either the presenter's cached selection or a new
 * lookup through FacilityUIManager; query results arrive later on the Otto bus in onFacilityQuery
 * and reload the presenter's list. A filter and its selected locations can come in as intent
 * extras and go back out in the result intent when the screen is dismissed. The header slides out
 * of view while details, info windows or hidden controls take the screen.
 */
package com.evtetec.wdpro.photopasslib.ui.activities;

import static com.google.common.collect.Iterables.find;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Maps.immutableEntry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.activities.FinderFilterAnimation;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.FinderChildFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderPresenter;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityHelper;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.support.activities.SwipeToDismissActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Predicates;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An activity for viewing available photographers
 */
public class PhotoPassFindPhotographersActivity extends SwipeToDismissActivity
        implements FinderListener, FinderFilterFragment.FilterActionsListener,
         FinderPresenter.FilterFinderActions, FinderPresenter.FinderAccessibility, CTASection.CTAListener {

    /**
     * Intent extra key for a serialized FacilityFilter; onCreate reads it from the launching
     * intent, and the back and up paths write it into the result intent.
     */
    public static final String FIND_PHOTOGRAPHERS_FILTER = "FindPhotographersFilterExtra";
    /**
     * Key for the list of selected filter locations that travels with the filter; onCreate only
     * reads it when the filter extra is also present.
     */
    public static final String SELECTED_LOCATIONS = "FilterSelectedLocations";
    /**
     * Values placed in analytics calls: the action name for opening a pin stack, and the view type
     * reported by both tracking methods.
     */
    public static final String ANALYTICS_OPEN_PIN_STACK_DETAIL = "OpenPinStackDetail";
    public static final String ANALYTICS_FINDER_VIEW_TYPE = "Map";

    /**
     * Create an intent for this activity
     *
     * @param context the current application context
     * @return intent
     */
    public static Intent createIntent(final Context context) {
        return new Intent(context, PhotoPassFindPhotographersActivity.class);
    }

    /**
     * Filled by the component injection in onCreate; these fields are null until that call has
     * run.
     */
    @Inject
    protected FacilityUIManager facilityManager;
    @Inject
    protected FacilityConfig facilityConfig;
    @Inject
    protected PhotoPassConfig photoPassConfig;

    /**
     * Duration read from resources in onCreate and used for both slide animations in
     * toggleHeaderVisibility.
     */
    private int fastAnimationDuration;
    private View topbarHeader;
    private View listContainer;
    private ImageView mapToggleView;
    /**
     * Created in onCreate; every callback and lifecycle method below dereferences it, so none of
     * them may run before onCreate.
     */
    private FinderPresenter finderPresenter;
    /**
     * Pull-down handle that closes the screen; its height is part of every header and list offset
     * computed below.
     */
    private View pullDownContainer;

    // /////////////////////
    // Activity Lifecycle
    // ////////////////////


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PhotoPassComponentProvider) getApplication()).getPhotoPassComponent().inject(this);

        final TextView titleTextView = (TextView) findViewById(R.id.txt_screen_name);
        titleTextView.setText(R.string.title_find_photographers);

        fastAnimationDuration = getResources().getInteger(R.integer.fast_animation_duration);
        final View mapContainer = findViewById(R.id.map_container);

        final View mapButtonsContainer = findViewById(R.id.view_map_buttons);
        final ImageView filterToggleView = (ImageView) findViewById(R.id.img_filter);
        topbarHeader = findViewById(R.id.topbar_header);
        mapToggleView = (ImageView) findViewById(R.id.img_map_toggle);

        final View filterContainer = findViewById(R.id.filter_container);
        final View filterDismissLayout = findViewById(R.id.filter_dismiss_layout);

        // The filter animation is given the filter panel, header and dismiss layout, plus the map
        // buttons and map so they can be moved together when the filter opens or closes.
        final FinderFilterAnimation.Builder filterAnimationBuilder = new FinderFilterAnimation.Builder(filterContainer,
                topbarHeader, filterDismissLayout);
        filterAnimationBuilder.buttonsContainerView = mapButtonsContainer;
        filterAnimationBuilder.mapView = mapContainer;
        final FinderFilterAnimation filterAnimation = filterAnimationBuilder.build();

        listContainer = findViewById(R.id.list_container);

        // All builder fields are assigned before build() creates the presenter from them.
        final FinderPresenter.Builder finderPresenterBuilder = new FinderPresenter.Builder(this, getSupportFragmentManager(), analyticsHelper, this);
        finderPresenterBuilder.listContainer = listContainer;
        finderPresenterBuilder.mapContainer = findViewById(R.id.map_container);
        finderPresenterBuilder.mapToggleView = mapToggleView;
        finderPresenterBuilder.filterToggleView = filterToggleView;
        finderPresenterBuilder.findMeView = (ImageView) findViewById(R.id.img_find_me);
        finderPresenterBuilder.filterAnimation = filterAnimation;
        finderPresenterBuilder.filterDismissLayout = filterDismissLayout;
        finderPresenterBuilder.finderAccessibility = this;
        finderPresenterBuilder.facilityUIManager = facilityManager;
        finderPresenterBuilder.facilityConfig = facilityConfig;

        finderPresenter = finderPresenterBuilder.build();
        // The facility type comes from the injected config and is assigned before init(...) runs.
        finderPresenter.selectedFacilityType = photoPassConfig.photopassFacilityType;
        finderPresenter.init(savedInstanceState, false);

        // The pull-down handle takes the same path as the up action: it records the result and
        // finishes. Its spoken label gets a button suffix and the default click hint is removed.
        pullDownContainer = findViewById(R.id.img_pulldown_button);
        AccessibilityUtil.addButtonSuffix(pullDownContainer, R.string.find_photographers_close_accessibility);
        AccessibilityHelper.removeClickableHint(pullDownContainer);
        pullDownContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUpClicked();
            }
        });

        // Marks the map container as a single accessible element with its own description.
        mapContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mapContainer.setContentDescription(getString(R.string.find_photographers_map_container_accessibility));

        AccessibilityUtil.addButtonSuffix(mapToggleView, R.string.find_photographers_list_accessibility);
        AccessibilityHelper.removeClickableHint(mapToggleView);
        AccessibilityUtil.addButtonSuffix(filterToggleView, R.string.find_photographers_filter_accessibility);
        AccessibilityHelper.removeClickableHint(filterToggleView);

        // Sets the screen-reader order to pull-down, then title, then filter, then map toggle.
        // setAccessibilityTraversalAfter exists from API 22 (LOLLIPOP_MR1), hence the version
        // check, and the null checks skip ordering if any of the views is missing.
        if  (topbarHeader != null &&
                 mapToggleView != null && filterToggleView != null &&
                 Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            View headerTitle = topbarHeader.findViewById(R.id.txt_screen_name);
            if  (headerTitle != null) {
                headerTitle.setAccessibilityTraversalAfter(R.id.img_pulldown_button);
                filterToggleView.setAccessibilityTraversalAfter(headerTitle.getId());
            }
            mapToggleView.setAccessibilityTraversalAfter(filterToggleView.getId());
        }
        // Starts the grouped facet lookup; this activity handles no result from it.
        facilityManager.lookupGroupedFacets();

        // Applies a caller-supplied filter after init(...) has run. If the filter has any location
        // ids, it is marked applied and the icon turns blue. With an empty id list the icon is
        // left as init set it.
        if (getIntent().hasExtra(FIND_PHOTOGRAPHERS_FILTER)) {
            finderPresenter.filter = (FacilityFilter) getIntent().getSerializableExtra(FIND_PHOTOGRAPHERS_FILTER);
            if (!finderPresenter.filter.locationIds.isEmpty()) {
                finderPresenter.isFilterApplied = true;
                finderPresenter.setFilterIconImage(R.drawable.blue_filter);
            }
            if (getIntent().hasExtra(SELECTED_LOCATIONS)) {
                // Raw ArrayList cast: the element type is not checked at this point.
                finderPresenter.filterSelectedLocations = (ArrayList) getIntent().getSerializableExtra(SELECTED_LOCATIONS);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings back the control icons, announces the screen title, and syncs the header: it
        // stays hidden while a map info window is open and is shown otherwise.
        finderPresenter.showControlIcons();
        topbarHeader.announceForAccessibility(getString(R.string.pp_find_locations_screen_title_accessibility));
        toggleHeaderVisibility(!finderPresenter.mapFragment.isInfoWindowShown());
    }


    // //////////////////
    // Bus Subscriptions
    // //////////////////


    /**
     * Called when the Facility Manager completes the query
     * @param event Facility Query Event
     */
    @Subscribe
    public void onFacilityQuery(final FacilityUIManager.FacilityQueryEvent event) {
        // Delivered through Otto's @Subscribe. On success the raw payload list is converted to
        // finder items and passed as both list arguments; on failure the presenter's list is
        // cleared.
        if (event.isSuccess()) {
            final List data = (List) event.payload;

            final List<FinderItem> finderFacilities = facilityManager.getFacilitiesForList(data, false);

            finderPresenter.reloadFacilityList(finderFacilities, finderFacilities, false, false);

        } else {
            finderPresenter.clearFacilityList(false);
        }
    }

    // ///////////////////////
    // FinderListener Methods
    // ///////////////////////

    @Override
    public final void onNavigateToDetails(FinderItem facility, int position) {
        //Finder List item clicked
        onNavigateToDetails(facility);
    }

    /**
     * A null item is logged as a handled exception and nothing else happens. Otherwise the screen
     * tracks the tap, slides the header away and opens the details screen with a sliding-up
     * animation.
     */
    @Override
    public final void onNavigateToDetails(FinderItem finderItem) {
        if (finderItem == null) {
            crashHelper.logHandledException(new IllegalStateException("Called FinderActivty.onNavigateToDetails with null facility"));
        } else {
            DLog.d("Facility '%s' clicked.", finderItem.getName());
            finderPresenter.trackNavigateToDetails(finderItem);

            toggleHeaderVisibility(false);

            final Intent facilityDetailsIntent = FinderDetailsActivity.createIntentForFacility(PhotoPassFindPhotographersActivity.this, finderItem);
            IntentNavigationEntry facilityDetailsNavigationEntry = new IntentNavigationEntry.Builder(facilityDetailsIntent)
                    .withAnimations(new SlidingUpAnimation())
                    .build();
            navigator.navigateTo(facilityDetailsNavigationEntry);
        }
    }

    @Override
    public final void onHideControls() {
        toggleHeaderVisibility(false);
    }

    @Override
    public final void onShowControls() {
        toggleHeaderVisibility(true);
    }

    @Override
    public final void onPinStackDetailTrackAction(final FinderItem finderItem) {
        // oneSourceId is the part of the item id before the first ';', so an id such as
        // "123;type=X" reports "123", and an id without ';' is sent whole.
        analyticsHelper.trackAction(ANALYTICS_OPEN_PIN_STACK_DETAIL,
                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                immutableEntry("page.detailName", finderItem.getName()),
                immutableEntry("entity.type", getString(finderItem.getFacilityType().getTitle())),
                immutableEntry("oneSourceId", finderItem.getId().split(";")[0]),
                immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE));
    }

    @Override
    public final void onGuestOnProperty(boolean onProperty) {
        // The presenter receives null as its first argument, along with the on-property flag.
        finderPresenter.setGuestOnProperty(null, onProperty);
    }

    @Override
    public final void onFacilitiesRequested(final FinderChildFragment requester) {
        // A cached selection is handed straight to the requesting fragment. Without one, a lookup
        // runs with the presenter's current filter, and its results reach this activity through
        // onFacilityQuery rather than being returned here.
        if (finderPresenter.selectedFacilities != null) {
            finderPresenter.facilitiesRequested(requester, false, finderPresenter.selectedFacilities);
        } else {
            facilityManager.lookupPhotoPasses(finderPresenter.filter);
        }
    }

    @Override
    public final void onInfoWindowClickTrackAction(final String action, final FinderClusterItem selectedItem) {
        // The "location" value is the first non-null of theme park, resort and entertainment
        // venue. Guava's find throws NoSuchElementException if all three are null.
        analyticsHelper.trackAction(action,
                AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                immutableEntry("page.detailName", selectedItem.getFacility().getName()),
                immutableEntry("entity.type", getString(selectedItem.getFacility().getFacilityType().getTitle())),
                immutableEntry("oneSourceId", selectedItem.getFacility().getId().split(";")[0]),
                immutableEntry("location", find(newArrayList(selectedItem.getFacility().getAncestorThemePark(),
                                selectedItem.getFacility().getAncestorResort(),
                                selectedItem.getFacility().getAncestorEntertainmentVenue()),
                        Predicates.notNull())),
                immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE));
    }

    // ///////////////////////////////////
    // Map and Filter Methods
    // ///////////////////////////////////

    @Override
    public final void setMapVisibility(boolean visible) {
        finderPresenter.setMapVisibility(visible);
    }

    @Override
    public final void onApplyFilter(FacilityFilter newFilter) {
        // Copies the LOCATION facet selection before applying, so the result intent can return it.
        // If the filter data has no LOCATION key, the earlier list is kept.
        if (finderPresenter.filterFragment.getFilterData().containsKey(FacetCategory.FacetCategoryTypes.LOCATION)) {
            finderPresenter.filterSelectedLocations = newArrayList(finderPresenter.filterFragment.getFilterData().get(FacetCategory.FacetCategoryTypes.LOCATION));
        }
        finderPresenter.applyFilter(newFilter);
    }

    @Override
    public final void onApplyLiveFilter(FacilityFilter filter) {

    }

    @Override
    public final void onClearFilter() {

    }

    // ///////////////////////////////////
    // FinderFilterFragment.FilterActionsListener Methods
    // ///////////////////////////////////

    @Override
    public final void onShouldDismissFilter() {
        finderPresenter.shouldDismissFilter();
    }

    /**
     * Called when a CTA is clicked so we can navigate accordingly.
     *
     * @param callToAction to navigate to
     */
    @Override
    public final void onCallToActionClicked(final CallToAction callToAction) {
        // Navigation is driven entirely by the entry that the clicked call to action carries.
        navigator.navigateTo(callToAction.getNavigationEntry());
    }

    // ///////////////////////
    // Activity Lifecycle
    // ///////////////////////

    @Override
    public void onBackPressed() {
        // Back is handled by the first state that matches. With a detail map fragment present, it
        // returns the filter and leaves. With the filter open, it applies the filter. In list
        // mode, it switches back to the map and shows the header. With an info window open, it
        // closes the window. Otherwise it returns the filter and leaves. For example, in list mode
        // with no detail map fragment, back switches views instead of closing.
        if (getSupportFragmentManager().findFragmentByTag(DetailMapFragment.class.getSimpleName()) != null) {
            setResult(Activity.RESULT_OK, new Intent().putExtra(FIND_PHOTOGRAPHERS_FILTER, finderPresenter.filter).putExtra(SELECTED_LOCATIONS, finderPresenter.filterSelectedLocations));
            super.onBackPressed();
        } else if (finderPresenter.isFilterMode) {
            finderPresenter.applyFilter();
        } else if (finderPresenter.isListMode) {
            finderPresenter.toggleFinderFragment();
            toggleHeaderVisibility(true);
        } else if (finderPresenter.mapFragment.isInfoWindowShown()) {
            finderPresenter.mapFragment.hideInfoWindow();
            toggleHeaderVisibility(true);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putExtra(FIND_PHOTOGRAPHERS_FILTER, finderPresenter.filter).putExtra(SELECTED_LOCATIONS, finderPresenter.filterSelectedLocations));
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter stores and restores its own state in the same bundle as the activity.
        finderPresenter.saveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        finderPresenter.restoreInstanceState(savedInstanceState);
    }

    /**
     * Called when the up button is clicked.
     */
    public final void onUpClicked() {
        // Records the dismissal and returns the same result extras as back, then finish() applies
        // the pull-down exit animation.
        analyticsHelper.trackAction("Dismiss");
        setResult(Activity.RESULT_OK, new Intent().putExtra(FIND_PHOTOGRAPHERS_FILTER, finderPresenter.filter).putExtra(SELECTED_LOCATIONS, finderPresenter.filterSelectedLocations));

        finish();
    }

    // ///////////////////////
    // Private Methods
    // ///////////////////////

    /**
     * Hides/Shows the header for this activity
     * @param visible whether the header should be shown
     */
    private void toggleHeaderVisibility(boolean visible) {
        // Shown: the header sits at 0 and the list moves down by the header height minus the
        // handle height. Hidden: the list returns to 0 and the header moves up by the header
        // height plus the handle height. With a 200px header and a 40px handle, that is a list at
        // 160 or a header at -240. Before layout both heights are 0, so nothing moves.
        listContainer.animate().translationY(visible ? topbarHeader.getHeight() - pullDownContainer.getHeight() : 0)
                .setInterpolator(new LinearInterpolator())
                .setDuration(fastAnimationDuration);
        topbarHeader.animate().translationY(visible ? 0 : -topbarHeader.getHeight() - pullDownContainer.getHeight())
                .setInterpolator(new LinearInterpolator())
                .setDuration(fastAnimationDuration);
    }

    // ////////////////////////////////////
    // FilterFinderActions Methods
    // ////////////////////////////////////

    @Override
    public final void applyNewFilter(FacilityFilter filter) {
        // The lookup uses the presenter's stored filter, while the icon follows the argument's
        // locationNames: white when it is empty, blue otherwise.
        facilityManager.lookupPhotoPasses(finderPresenter.filter);

        finderPresenter.setFilterIconImage(filter.locationNames.isEmpty() ? R.drawable.white_filter : R.drawable.blue_filter);
    }

    @Override
    public final void onRevealFilter() {
        mapToggleView.announceForAccessibility(getString(R.string.pp_filter_revealed_accessibility));
    }

    @Override
    public final int getContainerHeight() {
        // Height left for the finder content: for example, a 1000px list container, 40px handle
        // and 200px header leave 760.
        return listContainer.getHeight() - pullDownContainer.getHeight() - topbarHeader.getHeight();
    }

    @Override
    public final void announceAccessibility(boolean isListMode) {
        // After a mode switch, announces the new mode and relabels the toggle so its spoken button
        // name matches the view it now switches to.
        if (isListMode) {
            mapToggleView.announceForAccessibility(getString(R.string.pp_filter_locations_by_map_accessibility));
            AccessibilityUtil.addButtonSuffix(mapToggleView, R.string.find_photographers_list_accessibility);
        } else {
            mapToggleView.announceForAccessibility(getString(R.string.pp_filter_locations_by_list_accessibility));
            AccessibilityUtil.addButtonSuffix(mapToggleView, R.string.find_photographers_switchtomap_accessibility);
        }
    }

    // ///////////////////
    // Activity Overrides
    // ///////////////////

    @Override
    public void finish() {
        super.finish();
        // Every finish of this screen, including onUpClicked, plays the pull-down exit animation.
        overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
    }

    // ///////////////////////
    // BaseActivity Overrides
    // ///////////////////////


    @Override
    public final int getLayoutResourceId() {
        return R.layout.activity_photopass_swipe_dismiss_find_photographers;
    }
}
