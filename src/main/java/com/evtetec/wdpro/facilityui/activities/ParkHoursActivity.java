/*
 * Shows a tabbed park-hours screen whose pages come from the configured tab list, and can lay a
 * location filter panel over the tabs. onCreate builds the pager and picks the landing tab from
 * the intent extra. It wires the filter button and dismiss area only when the config supplies
 * location filter items. Each page change goes through toggleFilterIcon, which shows the filter
 * button on the Today page and hides it elsewhere, and through trackAnalyticsPage.
 * toggleFilterFragment opens and closes the panel and flips isFilterMode; applying or dismissing
 * the panel sends the chosen filter to the Today page and closes the panel again.
 */
package com.evtetec.wdpro.facilityui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.BlockoutCalendarFragment;
import com.evtetec.wdpro.facilityui.fragments.ParkHoursFragment;
import com.evtetec.wdpro.facilityui.fragments.ParkInfoTodayFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig.ParkHourTabType;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.navigation.ParkHoursNavigationEntries;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.adapter.TabViewPagerAdapter;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.squareup.otto.Subscribe;

/**
 * Activity for Park Hours. Contains tabs to show Today, the Park Hours, and Blockout calendar.
 *
 */
public class ParkHoursActivity extends BaseActivity implements ParkHoursFragment.ParkHoursActions, FinderFilterFragment.FilterActionsListener {
    /**
     * Bundle key for the applied FacilityFilter; it is written in onSaveInstanceState and read
     * back in onRestoreInstanceState.
     */
    private static final String KEY_FILTER = "parkHoursFilter";

    /**
     * Intent extra key for the ParkHourTabType to open first; createIntent sets it and onCreate
     * reads it.
     */
    public static final String LAND_PAGE = "landPage";
    public static final String TODAY_EVENT_DETAILS = "TodayEventDetails";
    public static final String TIMES_GUIDE = "TimesGuide";
    private FacilityUIComponent facilityUiComponent;

    private ParkHoursConfig parkHoursConfig;
    private TabViewPagerAdapter pagerAdapter;
    /**
     * Index of the page last reported by onPageSelected, which onApplyFilter uses to find the page
     * to filter; it keeps its default 0 when the screen lands on the first page.
     */
    int selectedTab;

    private ImageView filterToggleView;
    private View filterDismissLayout;
    private FacilityFilter filter;
    private FinderFilterAnimation filterAnimation;
    /**
     * True while the filter panel is open or opening; only toggleFilterFragment flips it.
     */
    private boolean isFilterMode;
    /**
     * Tells toggleFilterIcon whether the button is currently slid in, so it knows whether to play
     * the hide animation or just set the view to gone.
     */
    private boolean isFilterButtonVisible;
    /**
     * Stops toggleFilterIcon from starting a second slide while one is running; the
     * slideDownButtons end listener clears it.
     */
    boolean controlsAnimationRunning;
    FinderFilterFragment filterFragment;
    /**
     * When false, the filter animation, dismiss layout and click listeners are never set up, so
     * those fields stay null.
     */
    private boolean showTimesGuideFilter;

    /**
     * A null tab here falls back to the Park Hours tab in onCreate.
     */
    public static Intent createIntent(Context context, ParkHourTabType landPage) {
        Intent intent = new Intent(context, ParkHoursActivity.class);
        intent.putExtra(LAND_PAGE, landPage);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        // The Application must implement FacilityUIComponentProvider, or this cast throws
        // ClassCastException.
        facilityUiComponent = ((FacilityUIComponentProvider) getApplication()).getFacilityUiComponent();
        parkHoursConfig = facilityUiComponent.getFacilityConfig().getParkHoursConfig();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Clears the toolbar's built-in title so only the custom toolbar_title text shows.
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.park_hours_and_calendar);
        setSupportActionBar(toolbar);

        // A null list and an empty list both turn the filter feature off.
        showTimesGuideFilter = parkHoursConfig.locationFilterItems != null && !parkHoursConfig.locationFilterItems.isEmpty();
        filterToggleView = (ImageView) findViewById(R.id.img_filter);
        filterToggleView.setVisibility(showTimesGuideFilter ? View.VISIBLE : View.GONE);

        if (showTimesGuideFilter) {
            filterDismissLayout = findViewById(R.id.filter_dismiss_layout);

            FinderFilterAnimation.Builder builder = new FinderFilterAnimation.Builder(findViewById(R.id.filter_content), findViewById(R.id.header_container), filterDismissLayout);
            builder.buttonsContainerView = filterToggleView;
            filterAnimation = builder.build();
            // The end listener fires after both start and reverse runs, so the next page change
            // can animate the button again.
            filterAnimation.slideDownButtons.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    controlsAnimationRunning = false;
                }
            });

            // After recreation the fragment manager restores the filter fragment itself. Fetching
            // it again keeps filterFragment non-null, so toggleFilterFragment shows it instead of
            // adding a duplicate. Hiding it starts the screen with the panel closed, which matches
            // isFilterMode being false.
            if (savedInstanceState != null) {
                filterFragment = (FinderFilterFragment) getSupportFragmentManager().getFragment(savedInstanceState, FinderFilterFragment.class.getName());
                if (filterFragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(filterFragment).commit();
                }
            }

            filterToggleView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    toggleFilterFragment();
                }
            });
            filterDismissLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onShouldDismissFilter();
                }
            });
        }

        ParkHourTabType pageToShow = null;
        if (getIntent().getExtras() != null) {
            pageToShow = (ParkHourTabType) getIntent().getExtras().getSerializable(LAND_PAGE);
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in config order; a tab type other than the three handled here adds no
        // page.
        for (ParkHourTabType tab : parkHoursConfig.parkHoursTabs) {
            switch (tab) {
                case TODAY_TAB:
                    pagerAdapter.add(new ParkInfoTodayFragment(), getString(R.string.today_tab));
                    break;
                case PARK_HOURS_TAB:
                    pagerAdapter.add(new ParkHoursFragment(), getString(R.string.park_hours_tab));
                    break;
                case BLOCKOUT_TAB:
                    pagerAdapter
                            .add(new BlockoutCalendarFragment(), getString(R.string.annual_passholders_tab));
                    break;
                default: // Nothing
            }
        }

        // With one page or none, the tab strip is hidden.
        if (pagerAdapter.getCount()<=1){
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override public void onPageSelected(int position) {
                selectedTab = position;
                toggleFilterIcon(position);
                trackAnalyticsPage(position);
            }

            @Override public void onPageScrollStateChanged(int state) {
            }
        });

        // sets the tab with pageToShow as selected. If no extras are passed the Park Hours tab is selected;
        // if the landPage doesn't exist, the first tab is selected.
        if (pageToShow == null) {
            pageToShow = ParkHourTabType.PARK_HOURS_TAB;
        }
        // Finds the landing tab by its index in the config list. For example, tabs [TODAY_TAB,
        // PARK_HOURS_TAB] with no extra give position 1, and a tab missing from the list leaves
        // position 0.
        int position = 0;
        for (int i = 0; i < parkHoursConfig.parkHoursTabs.size(); i++) {
            if (pageToShow == parkHoursConfig.parkHoursTabs.get(i)) {
                position = i;
                break;
            }
        }
        viewPager.setCurrentItem(position);
        // Setting a fresh pager to item 0, where it already is, reports no page change, so the
        // icon and analytics for the first page are applied by hand here.
        if (position == 0) {
            toggleFilterIcon(position);
            trackAnalyticsPage(position);
        }
        tabLayout.setupWithViewPager(viewPager);
        AccessibilityUtil.setTabsSuffix(tabLayout);
    }

    /**
     * Does nothing while a slide is running or when the filter feature is off. On a Today page it
     * makes the button visible and plays the slide in reverse to bring it in. On any other page it
     * plays the slide forward to move the button out if it was showing, or else just hides the
     * view.
     */
    final void toggleFilterIcon(int position) {
        if (!controlsAnimationRunning && showTimesGuideFilter) {
            if (pagerAdapter.getItem(position) instanceof ParkInfoTodayFragment) {
                filterToggleView.setVisibility(View.VISIBLE);
                controlsAnimationRunning = true;
                filterAnimation.slideDownButtons.reverse();
                isFilterButtonVisible = true;
            } else {
                if (isFilterButtonVisible) {
                    controlsAnimationRunning = true;
                    filterAnimation.slideDownButtons.start();
                    isFilterButtonVisible = false;
                } else {
                    filterToggleView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only pages that implement ParkHoursAnalyticsPage are reported, using the page name and the
     * fragment's simple class name.
     */
    final void trackAnalyticsPage(int position) {
        if (pagerAdapter.getItem(position) instanceof ParkHoursAnalyticsPage) {
            ParkHoursAnalyticsPage current = (ParkHoursAnalyticsPage) pagerAdapter.getItem(position);
            analyticsHelper.trackStateWithSTEM(current.getPageName(), current.getClass()
                    .getSimpleName(), analyticsHelper.getDefaultContext());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after finish so the closing screen slides out to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * Opens the early admission options in a swipe-to-dismiss header activity, using the
     * navigation entry from the config and a slide-up animation.
     */
    public final void onParkAdmissionClick() {
        ParkHoursNavigationEntries parkHoursNavigationEntries = parkHoursConfig.parkHoursNavigationEntries;
        navigator
                .to(SwipeToDismissWithHeaderActivity.newIntent(this, parkHoursNavigationEntries
                                .getEarlyAdmissionOptionsNavigationEntry(), getString(R.string.early_admission_options),
                        getString(R.string.accessibility_early_admission_title)))
                .withAnimations(new SlidingUpAnimation())
                .navigate();
    }

    /**
     * Otto bus subscriber. A failed lookup is ignored; on success it opens the details screen for
     * the found facility.
     */
    @Subscribe
    public void onFinderItemRetrived(FacilityUIManager.FindFacilityByIdEvent eventResult) {
        if (eventResult.isSuccess()) {
            FinderItem payload = eventResult.payload;
            Intent intent = FinderDetailsActivity.createIntentForFacility(this, payload);
            navigator.to(intent)
                    .withAnimations(new SlidingUpAnimation()).navigate();
        }
    }

    /**
     * Only a filter that differs from the current one is pushed to the selected Today page and
     * recolors the icon: white when empty, blue otherwise. The first call always counts as a
     * change because the current filter starts as null. The panel is toggled in every case, so
     * applying also closes an open panel.
     */
    @Override public final void onApplyFilter(FacilityFilter filter) {
        if (!filter.equals(this.filter)) {
            this.filter = filter;
            Fragment current = pagerAdapter.getItem(selectedTab);
            if (current instanceof ParkInfoTodayFragment) {
                ((ParkInfoTodayFragment) current).applyFilter(filterFragment.getFilter());
            }
            filterToggleView.setImageResource(filter.isEmpty() ? R.drawable.white_filter : R.drawable.blue_filter);
        }
        toggleFilterFragment();
    }

    @Override public final void onApplyLiveFilter(FacilityFilter filter) {
        // Do nothing by default
    }

    @Override public final void onClearFilter() {
        // Do nothing by default
    }

    /**
     * A tap on the dismiss area applies the panel's current filter, and applying closes the panel;
     * the tap is ignored when the panel is closed.
     */
    @Override public final void onShouldDismissFilter() {
        if (isFilterMode) {
            onApplyFilter(filterFragment.getFilter());
        }
    }

    /**
     * Ignored while the panel animation is running. Opening creates and adds the filter fragment
     * the first time, then shows it and reveals it; closing unreveals it.
     */
    final void toggleFilterFragment() {
        if (!filterAnimation.isAnimationRunning) {
            filterAnimation.isAnimationRunning = true;
            float tabHeight;
            // Moves the dismiss layout down by about three quarters of the tab container height.
            // For example, a 112-pixel container gives 112 × 0.749 = 83.888 pixels.
            tabHeight = findViewById(R.id.tab_container).getHeight() * 0.749f;
            filterDismissLayout.setTranslationY(tabHeight);

            if (isFilterMode) {
                filterAnimation.unreveal();
            } else {
                if (filterFragment == null) {
                    filterFragment = FinderFilterFragment.newInstanceForLocations(parkHoursConfig.locationFilterItems);
                    getSupportFragmentManager().beginTransaction().add(R.id.filter_content, filterFragment, FinderFilterFragment.class.getName()).commit();
                }

                getSupportFragmentManager().beginTransaction().show(filterFragment).commit();

                filterAnimation.setSlideDownView(findViewById(R.id.tab_container), tabHeight);
                filterAnimation.reveal();
            }
            // The mode flips as soon as the animation starts, so a back press or dismiss during
            // the animation already sees the new state.
            isFilterMode = !isFilterMode;
        }
    }

    /**
     * Back closes an open filter panel first, and leaves the screen only when the panel is closed.
     */
    @Override public void onBackPressed() {
        if (isFilterMode) {
            toggleFilterFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The filter fragment is stored under its class name so onCreate can fetch it back after
     * recreation.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filterFragment != null) {
            getSupportFragmentManager().putFragment(outState, FinderFilterFragment.class.getName(), filterFragment);
        }
        pagerAdapter.saveState();
        outState.putSerializable(KEY_FILTER, filter);

    }

    /**
     * This runs after onCreate. The restored filter becomes the value that onApplyFilter compares
     * new filters against.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        pagerAdapter.restoreState(savedInstanceState, null);
        filter = (FacilityFilter) savedInstanceState.getSerializable(KEY_FILTER);
    }
}
