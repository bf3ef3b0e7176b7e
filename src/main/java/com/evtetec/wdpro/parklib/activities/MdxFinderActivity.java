/*
 * Runs the finder home screen. A map fragment and a list fragment show facilities of the type
 * picked in a top carousel or found through a search bar, a filter panel is revealed over them by
 * an animation, and a sliding-up dashboard holds either a welcome/sign-in fragment or a signed-in
 * fragment. Picking a type or changing the filter goes through onFacilityTypeSelected and
 * applyFilter to a FacilityUIManager lookup, whose result arrives in one of the @Subscribe
 * handlers and is pushed into both fragments followed by reload. Mode flags (list, search, filter,
 * welcome) and the last results are shared fields that decide what each click, back press and
 * result handler does, and they are saved and restored across recreation. onCreate builds or
 * restores the fragments, onResume picks the dashboard and starts wait-time updates, and
 * onFinishCreateView runs an intro animation the first time and otherwise restores the carousel
 * and map controls.
 */
package com.evtetec.wdpro.parklib.activities;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.android.mdx.activities.finder.ParkHoursAndInfoActivity;
import com.evtetec.wdpro.android.mdx.activities.helpandsupport.HelpCenterActivity;
import com.evtetec.wdpro.android.mdx.activities.helpandsupport.PrivacyAndLegalActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardItemsListener;
import com.evtetec.wdpro.android.mdx.dashboard.MdxSlidingUpDashboard;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants;
import com.evtetec.wdpro.android.mdx.dashboard.comons.DashboardAnalyticConstants;
import com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAnonymousDashboardFragment;
import com.evtetec.wdpro.android.mdx.dashboard.model.AnalyticsTrackModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.PhotoPassCardItem;
import com.evtetec.wdpro.android.mdx.models.finder.MapConfigurationProvider;
import com.evtetec.wdpro.android.mdx.utils.GpsCheckCancelListener;
import com.evtetec.wdpro.android.mdx.utils.GpsSettingsClickListener;
import com.evtetec.wdpro.android.mdx.utils.LocationUtils;
import com.evtetec.wdpro.android.mdx.utils.NetworkBannerUtils;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.android.mdx.utils.ViewUtils;
import com.evtetec.wdpro.android.mdx.views.anim.AnimatorEndListener;
import com.evtetec.wdpro.android.mdx.views.anim.FinderFilterAnimation;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.FinderDetailsActivity;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.event.WaitTimeAndSchedulesViewModel;
import com.evtetec.wdpro.facilityui.fragments.FinderChildFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.model.ChildFinderListContents;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityCarouselItem;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.facilityui.util.WaitTimesUpdateTask;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.park.FinderDeepLinkAction;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment;
import com.evtetec.wdpro.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.parklib.MdxParkLibComponent;
import com.evtetec.wdpro.parklib.MdxParkLibComponentProvider;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentCachedImageUpdater;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ui.activities.ForgotPasswordActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.RegistrationSecondLevelActivity;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingFromRightAnimation;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.support.widget.SearchBarFragment;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Finder screen holding the map and list fragments.
 */
public class MdxFinderActivity extends BaseActivity implements DashboardItemsListener, MdxSlidingUpDashboard.DashboardListener,
        MdxAnonymousDashboardFragment.MdxAnonymousDashboardActions, FinderListener, FinderFilterFragment.FilterActionsListener,
        DashboardAnonymousFragment.LoginListener, DashboardAuthenticatedFragment.AuthenticatedDashboardCallback,
        CarouselFragment.CarouselListener, CTASection.CTAListener, SearchBarFragment.SearchBarListener, FinderDeepLinkAction,
        RecyclerViewClickListener {

    /**
     * Filter panel fragment, created lazily the first time the filter opens in
     * toggleFilterFragment or restored from the saved state. Until then it is null, which is why
     * resetFilterFragment, getFilterList and onFacilityTypeSelected check it before use.
     */
    private FinderFilterFragment filterFragment;

    /**
     * Guards against repeated clicks on the map toggle while it is animating.
     */
    private AtomicBoolean isMapToggleRunning = new AtomicBoolean(false);

    /**
     * Map fragment. It is created on first launch and restored from the saved state otherwise, and
     * most handlers dereference it without a null check, so both paths must always yield it.
     */
    private FinderMapFragment mapFragment;

    /**
     * List fragment, added hidden on first launch so the map shows first. It can be null after a
     * restore, in which case toggleFinderFragment creates a new one on the first switch to list
     * mode and the result handlers skip it.
     */
    private FinderListFragment listFragment;

    private ImageView mapToggleView;

    private ImageView findMeButton;

    /**
     * Text box of the search bar, looked up only in the delayed runnable of onSearchClicked. It
     * stays null until the first search opens, so applyFilter and
     * toggleFilterFragmentHidingKeyboard test it for null.
     */
    private EditText searchTextView;

    private MdxSlidingUpDashboard slidingUpDashboard;

    /**
     * Full-screen overlay shown while the dashboard is open or the welcome screen is up; a tap on
     * it leaves the welcome state and hides the dashboard.
     */
    private View transparentTapView;

    /**
     * Container at the top (id top_container) that holds the carousel or the search bar; it also
     * serves as the view the filter animation slides up.
     */
    private View carouselContainer;

    private View mapControlsView;

    private TextView tapToExploreView;

    private DashboardIntroAnimMediator dashboardIntroAnimMediator;

    private CarouselFragment carouselFragment;

    private SearchBarFragment searchFragment;

    /**
     * True while the list fragment is shown instead of the map; it drives the toggle icon, whether
     * the find-me button may show, and the view type reported in analytics.
     */
    private boolean isListMode;

    /**
     * True while the search bar replaces the carousel. Lookups then go through remote search, and
     * the filter panel uses the SEARCH facility type.
     */
    private boolean isSearchMode;

    /**
     * True while the filter panel is revealed; it is flipped only when toggleFilterFragment
     * actually starts an animation.
     */
    private boolean isFilterMode;

    /**
     * True on first launch when the user is not signed in, and restored afterwards.
     * setIsWelcomeScreen clears it once and it is never set again in this class, so facility
     * lookups wait until the welcome screen is left.
     */
    private boolean isWelcomeScreen;

    /**
     * Which kind of data the fragments were last given (guest services, characters or others);
     * onFacilitiesRequested uses it to pick what to hand a fragment that asks later.
     */
    private ChildFinderListContents childContentType;

    /**
     * Facility type chosen through the carousel or a deep link. applyFilter switches on its type
     * and onApplyFilter reads its title, so a type must have been chosen before those run.
     */
    private FacilityType selectedFacilityType;

    private MdxSession session;

    /**
     * Set to true at the end of every onFinishCreateView and saved with the state, so after
     * recreation the intro animation is skipped and only the views are restored.
     */
    private boolean openingAnimationStarted;

    private MapConfigurationProvider mapConfiguration;

    /**
     * One-shot flag raised when a new filter is applied; the next result handler passes it to the
     * map fragment with the data and then clears it.
     */
    private boolean isFilterApplied = false;

    private boolean isSignInMode;

    /**
     * Which of the two dashboard fragments is in the dashboard container. showAuthDashboard and
     * showAnonymousDashboard swap the fragment only when this says the other one is shown, or when
     * none is there yet.
     */
    private boolean isShowingAnonymousDashboard;

    private Fragment dashboardFragment;

    /**
     * Current facet filter sent with every lookup. It is compared with equals before a new one is
     * taken, so an unchanged filter triggers no new query.
     */
    private FacilityFilter filter;

    /**
     * Last known network state from reachability events. It starts as true, so a search submitted
     * before any event goes to the remote search.
     */
    private boolean isNetworkReachable = true;

    /**
     * Last facility list received; it is saved with the state, reset to an empty ImmutableList at
     * the start of each facility result, and reused when a fragment asks for data in
     * onFacilitiesRequested.
     */
    private List<FinderItem> selectedFacilities;

    /**
     * This field and the protected fields below are not assigned in this class; they are read only
     * after the inject call at the top of onCreate.
     */
    protected FinderActivity.FinderConfiguration finderConfiguration;

    protected Settings settings;

    protected List<Property> properties;

    protected FacilityUIManager facilityManager;

    protected WaitTimesUpdateTask waitTimesUpdateTask;

    protected Vendomatic vendomatic;

    protected RemoteConfigManager remoteConfigManager;

    protected DeepLinkDelegate deepLinkDelegate;

    /**
     * Guards remoteConfigManager.fetchConfiguration so it runs at most once per activity instance,
     * however many times onResume runs.
     */
    private boolean remoteConfigFetched;

    /**
     * Latest wait times and schedules, kept so a fragment that asks for data later in
     * onFacilitiesRequested gets them too.
     */
    private WaitTimeAndSchedulesViewModel schedulesAndWaitTimes;

    private List<com.evtetec.wdpro.facility.model.Character> characterList;

    /**
     * Points of interest grouped by key from the last guest-services result; cleared to null
     * whenever a plain facility result arrives.
     */
    private ArrayListMultimap<String, FinderItem> selectedPOIMap;

    /**
     * Facets grouped by key from lookupGroupedFacets, forwarded to both fragments and to any
     * fragment that requests data later.
     */
    private ArrayListMultimap<String, FacilityFacet> facilityFacets;

    /**
     * Character items grouped by key from the last character result; saved with the state together
     * with characterList.
     */
    private ArrayListMultimap<String, FinderItem> characters;

    /**
     * Set in onCreate when the welcome screen is not shown. While true, onResume shows the
     * anonymous dashboard instead of the signed-in one, and onFinishCreateView clears it before
     * running the logged-in intro animation, whose end shows the signed-in dashboard.
     */
    private boolean isPendingLoggedIntroAnimationToStart;

    private boolean isOnProperty;

    /**
     * Makes the app load time action fire at most once per activity instance, from whichever intro
     * animation ends first.
     */
    private boolean appLoadTimeAnalyticsSent;

    /**
     * Set when the dashboard header is dragged after a click; onDashboardClose reads it to report
     * SwipeDown instead of Dismiss and then resets it.
     */
    private boolean dashboardClosedByDraggingTheHeader;

    /**
     * Duration of the map controls slide, read from a resource in onCreate;
     * toggleControlsVisibility also uses it to time the release of its lock.
     */
    private int fastAnimationDuration;

    /**
     * This field and the next two are captured in onSearchSubmit and read when results arrive, so
     * the reported keyword, view type and elapsed time belong to the search that produced them;
     * all three are saved with the state.
     */
    private String analyticsLastSearchFinderView;

    private String analyticsLastSearchQuery;

    private long analyticsLastSearchStartTime;

    private View listContainer;

    /**
     * Reveal/unreveal animation of the filter panel built in onCreate; its isAnimationRunning
     * field is the lock toggleFilterFragment checks and sets.
     */
    private FinderFilterAnimation filterAnimation;

    private ImageView filterToggleView;

    private View filterDismissLayout;

    private View mapContainer;

    private View filterContainer;

    /**
     * Lock set by toggleControlsVisibility and released by a delayed runnable, so overlapping
     * show/hide requests are dropped instead of queued.
     */
    private boolean isControlsAnimationRunning;

    /**
     * Set when a deep link supplies a venue filter. While it is set, onFacilityTypeSelected keeps
     * that filter and type, and reloadFacilityList clears it after the first facility result.
     */
    private boolean isFilterHandledByDeepLinking;

    /**
     * Makes onApplyFilter report FilterDismiss instead of FilterApply when the filter is closed by
     * the dismiss area; it is reset on every onApplyFilter call.
     */
    private boolean applyFilterFromDismiss = false;

    /**
     * Static, so the under-age state outlives this activity instance for the rest of the process;
     * it is set from a sign-in failure or from a cancelled account creation.
     */
    private static boolean userUnderMinAge;

    /**
     * Request code for the account creation screen; onActivityResult reacts only to results that
     * carry this code.
     */
    private static final int CREATE_ACCOUNT_REQ = 123;

    /**
     * Intent extra keys read in onResume and written by createIntentToShowAttractionInLocation;
     * the flag extra is reset after use so the deep link acts only once.
     */
    private static final String DEEP_LINKING_TO_SHOW_ATTRACTIONS = "DeepLinkingToShowAttractions";

    private static final String DEEP_LINK_RESULT_STYLE = "resultStyle";

    private static final String FILTER_ENTERTAINMENT_VENUE_ID = "filterVenue";

    /**
     * Milliseconds the map toggle stays locked after a click before another click is taken.
     */
    private static final int MAP_TOGGLE_ANIMATION_DURATION = 500;

    /**
     * Extra milliseconds added to fastAnimationDuration before the controls lock is released, so
     * the release comes after the slide has ended.
     */
    private static final int MAP_CONTROL_ANIMATION_DURATION = 50;

    /**
     * Key under which the current dashboard fragment is put into and read from the saved state.
     */
    private static final String DASHBOARD_FRAGMENT_KEY = "dashboardfragment";

    private static final String KEY_ANALYTICS_LAST_SEARCH_QUERY = "analyticsLastSearchQuery";

    private static final String KEY_ANALYTICS_LAST_SEARCH_START_TIME = "analyticsLastSearchStartTime";

    private static final String KEY_CHARACTERS = "characters";

    private static final String KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW = "analyticsLastSearchFinderView";

    private static final String KEY_CHARACTER_LIST = "characterlist";

    private static final String KEY_IS_PENDING_LOGGED_ANIMATION = "isPendingLoggedIntroAnimationToStart";

    private static final String KEY_OPENING_ANIMATION_STATE = "isOpeningAnimation";

    private static final String KEY_IS_SEARCH_MODE = "isSearchMode";

    private static final String KEY_IS_FILTER_MODE = "isFilterMode";

    private static final String KEY_CHILD_CONTENT_TYPE = "childContentType";

    private static final String KEY_SELECTED_FACILITY_TYPE = "selectedFacilityType";

    private static final String KEY_SELECTED_FACILITIES = "selectedFacilities";

    private static final String KEY_IS_SIGN_IN_MODE = "isSignInMode";

    private static final String KEY_IS_LIST_MODE = "isListMode";

    private static final String KEY_IS_ON_WELCOME_SCREEN = "isWelcomeScreen";

    private static final String ANALYTICS_VIEW_TYPE_MAP = "MapView";

    private static final String ANALYTICS_VIEW_TYPE_LIST = "ListView";

    /**
     * Data types queried together when the WAIT_TIMES type is selected in applyFilter.
     */
    private static final List<Facility.FacilityDataType> WAIT_TIMES_FACILITY_TYPES = Lists.newArrayList(
            Facility.FacilityDataType.ATTRACTIONS,
            Facility.FacilityDataType.ENTERTAINMENT);

    /**
     * Dashboard configurations whose analytics ids form the base of
     * authenticatedAnalyticsStateList; it is read in onCreate, so it must be set by then.
     */
    List<DashboardConfig> authenticatedDashboardConfigs;

    /**
     * Analytics tags of the signed-in dashboard, joined with ", " when the dashboard opens;
     * "upnext" and "myres" are added when matching cards load.
     */
    private List<String> authenticatedAnalyticsStateList;

    /**
     * Status reported for the photo card; it stays "placeholder" until onAnalyticsCardsLoaded sees
     * a photo card and sets it to watermarked or nonwatermarked.
     */
    private String authenticatedAnalyticsPhotoPassState = "placeholder";

    /**
     * Number of results of the last search, reported again when a search result is opened in
     * onNavigateToDetails.
     */
    private int filteredOutResultsSize = 0;

    /**
     * Builds the screen. Views are looked up and their click listeners set, then either new
     * fragments are created and added (first launch) or the saved fragments and mode flags are
     * read back, then the filter animation is built and the first facet lookup starts. The map
     * controls start hidden; onFinishCreateView or onResume show them later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdx_activity_finder);

        ((MdxParkLibComponentProvider) getApplication()).getMdxParkLibComponent().inject(this);

        // The map configuration supplies the zoom used when the map centers on the user in
        // onGuestOnProperty.
        mapConfiguration = (MapConfigurationProvider) ((MdxApplication) getApplicationContext()).getFinderComponent()
                .getMapConfiguration();
        fastAnimationDuration = getResources().getInteger(R.integer.fast_animation_duration);
        session = ((MdxApplication) getApplicationContext()).session;

        // The dashboard layout is looked up with an id from another module's R class.
        slidingUpDashboard = (MdxSlidingUpDashboard) findViewById(com.evtetec.wdpro.dine.ui.R.id.sliding_layout);
        transparentTapView = findViewById(R.id.transparentTapView);
        carouselContainer = findViewById(R.id.top_container);
        filterDismissLayout = findViewById(R.id.filter_dismiss_view);
        filterContainer = findViewById(R.id.filter_container);
        listContainer = findViewById(R.id.list_container);
        mapControlsView = findViewById(R.id.map_controls_container);

        // Positioning top_container always on top of overlapping map visuals.
        if (carouselContainer != null) {
            carouselContainer.bringToFront();
        }

        slidingUpDashboard.setDashboardListener(this);
        tapToExploreView = (TextView) findViewById(R.id.tapToExploreTv);
        // Tapping the overlay leaves the welcome state (reporting TapToExplore only that one time)
        // and always hides the dashboard.
        transparentTapView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWelcomeScreen) {
                    setIsWelcomeScreen();
                    setSlidingPanelBackgroundColor();
                    analyticsHelper
                            .trackAction("TapToExplore",
                                    AnalyticsConstants.WELCOME_LINK_CATEGORY_CONTEXT_ENTRY);
                }
                slidingUpDashboard.hideDashboard(false);
            }
        });

        mapContainer = findViewById(R.id.map_container);

        mapToggleView = (ImageView) findViewById(R.id.toggle_map_view);
        mapToggleView.setContentDescription(getString(R.string.map));
        // The toggle switches between map and list; the AtomicBoolean blocks more clicks until
        // MAP_TOGGLE_ANIMATION_DURATION has passed, so one switch finishes before the next starts.
        mapToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMapToggleRunning.get()) {
                    isMapToggleRunning.set(true);
                    toggleFinderFragment();
                    // Hold the invisible semaphore for the duration of an animation before allowing additional clicks.
                    mapToggleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isMapToggleRunning.set(false);
                        }
                    }, MAP_TOGGLE_ANIMATION_DURATION);
                }
            }
        });

        filterToggleView = (ImageView) findViewById(R.id.toggle_filter);
        filterToggleView.setContentDescription(getString(R.string.filter));
        // The filter toggle goes through the keyboard-hiding path, so the reveal never runs while
        // the soft keyboard is closing.
        filterToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFilterFragmentHidingKeyboard();
            }
        });

        findMeButton = (ImageView) findViewById(R.id.find_me_button);
        findMeButton.setContentDescription(getString(R.string.near_me));
        // Centers on the user through the map fragment; the button is only visible in map mode
        // when the guest is on property.
        findMeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapFragment.findMe();
            }
        });

        // First launch: the welcome screen shows only to signed-out users, and the screen starts
        // in map mode with no search or filter and with OTHERS content.
        if (savedInstanceState == null) {
            //initialize carousel items from the CarouselFragment. This should be only done first launch.
            MdxParkLibComponent mdxParkLibComponent = ((MdxParkLibComponentProvider) getApplication()).getMdxParkLibComponent();
            carouselFragment = CarouselFragment.newInstance(mdxParkLibComponent.getCarouselItems());
            mapFragment = FinderMapFragment.newInstance(settings.config.displayPropertyBoundsEnabled);
            listFragment = new FinderListFragment();
            isWelcomeScreen = !authenticationManager.isUserAuthenticated();
            childContentType = ChildFinderListContents.OTHERS;
            isListMode = false;
            isSearchMode = false;
            isFilterMode = false;
            // The carousel is placed in the top container through the navigator with noPush set,
            // the same way the dashboards are placed.
            FragmentNavigationEntry.Builder carouselNavigation = navigator.to(carouselFragment)
                    .withContainerId(R.id.top_container);
            carouselNavigation.noPush = true;
            carouselNavigation.navigate();
            // Map and list are added in one transaction and the list is hidden at once, so the map
            // is what shows first.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.map_container, mapFragment)
                    .add(R.id.list_container, listFragment)
                    .hide(listFragment).commit();
        } else {
            // Recreation: the fragments are taken back from the fragment manager under the same
            // keys onSaveInstanceState used, and the mode flags are read here because the code
            // below needs them before onRestoreInstanceState runs.
            dashboardFragment = getSupportFragmentManager()
                    .getFragment(savedInstanceState, DASHBOARD_FRAGMENT_KEY);
            mapFragment = (FinderMapFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, FinderMapFragment.class.getName());
            listFragment = (FinderListFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, FinderListFragment.class.getName());
            filterFragment = (FinderFilterFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, FinderFilterFragment.class.getName());
            isSearchMode = savedInstanceState.getBoolean(KEY_IS_SEARCH_MODE);
            isFilterMode = savedInstanceState.getBoolean(KEY_IS_FILTER_MODE);
            isListMode = savedInstanceState.getBoolean(KEY_IS_LIST_MODE);
            isWelcomeScreen = savedInstanceState.getBoolean(KEY_IS_ON_WELCOME_SCREEN);
            openingAnimationStarted = savedInstanceState.getBoolean(KEY_OPENING_ANIMATION_STATE);

            carouselFragment = (CarouselFragment) getSupportFragmentManager()
                    .getFragment(savedInstanceState, CarouselFragment.class.getName());
            // The search bar fragment is saved only while search mode is on, so it is read back
            // only in that case.
            if (isSearchMode) {
                searchFragment = (SearchBarFragment) getSupportFragmentManager()
                        .getFragment(savedInstanceState, SearchBarFragment.class.getName());
            }

            // The visibility of map and list follows the restored mode: list mode hides the map,
            // otherwise the list is hidden.
            if (isListMode) {
                setMapVisibility(false);
            } else if (listFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(listFragment).commit();
            }

            // A restored filter panel starts hidden; it is shown only through the reveal
            // animation.
            if (filterFragment != null) {
                getSupportFragmentManager().beginTransaction().hide(filterFragment).commit();
            }
        }

        if (!isWelcomeScreen) {
            setSlidingPanelBackgroundColor();
        }

        // The filter animation reveals filterContainer and moves the carousel, the map controls,
        // the dismiss area, the map and the dashboard around it.
        FinderFilterAnimation.Builder filterAnimationBuilder = new FinderFilterAnimation.Builder();
        filterAnimationBuilder.revealView = filterContainer;
        filterAnimationBuilder.slideUpView = carouselContainer;
        filterAnimationBuilder.buttonsContainerView = mapControlsView;

        filterAnimationBuilder.dismissView = filterDismissLayout;
        filterAnimationBuilder.mapView = mapContainer;
        filterAnimationBuilder.dashboardView = slidingUpDashboard;

        filterAnimation = filterAnimationBuilder.build();
        // A tap outside the panel first stores the chosen locations in the filter fragment and
        // then applies and closes the filter as a dismiss.
        filterDismissLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Update the selected locations before dismissing the filter
                filterFragment.setSelectedLocations();
                onShouldDismissFilter();
            }
        });

        // Lookup and group facets locally for filtering
        facilityManager.lookupGroupedFacets();

        // Builds the base list of dashboard analytics tags from authenticatedDashboardConfigs.
        setAuthenticatedAnalyticsState();

        dashboardIntroAnimMediator = new DashboardIntroAnimMediator(this, carouselFragment);
        // The map controls stay hidden until the intro animation or a view restore shows them.
        mapControlsView.setVisibility(View.GONE);

        // needs the condition, otherwise it prevents the openning animation
        if (!openingAnimationStarted) {
            // The avatar is hidden only before the first opening animation, so the animation can
            // bring it in; after recreation it keeps its state.
            slidingUpDashboard.setAvatarVisibility(false);
        }
        // A signed-in start defers showing the signed-in dashboard until onFinishCreateView runs
        // the logged-in intro.
        if (!isWelcomeScreen) {
            isPendingLoggedIntroAnimationToStart = true;
        }
    }

    /**
     * Saves the mode flags, the last results and the analytics search data, and puts the live
     * fragments into the bundle so onCreate can find them again by key. The list and filter
     * fragments may be null, so they are put only when present.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_CHILD_CONTENT_TYPE, childContentType);
        outState.putBoolean(KEY_IS_SIGN_IN_MODE, isSignInMode);
        // The list is cast to Serializable, so the list held at save time must really be
        // serializable or the cast throws.
        outState.putSerializable(KEY_SELECTED_FACILITIES, (Serializable) selectedFacilities);
        outState.putSerializable(KEY_SELECTED_FACILITY_TYPE, selectedFacilityType);
        outState.putBoolean(KEY_IS_SEARCH_MODE, isSearchMode);
        outState.putBoolean(KEY_IS_FILTER_MODE, isFilterMode);
        outState.putBoolean(KEY_IS_LIST_MODE, isListMode);
        outState.putBoolean(KEY_IS_ON_WELCOME_SCREEN, isWelcomeScreen);
        outState.putSerializable(KEY_CHARACTER_LIST, (Serializable) characterList);
        outState.putSerializable(KEY_CHARACTERS, characters);
        outState.putBoolean(KEY_IS_PENDING_LOGGED_ANIMATION, isPendingLoggedIntroAnimationToStart);
        outState.putLong(KEY_ANALYTICS_LAST_SEARCH_START_TIME, analyticsLastSearchStartTime);
        outState.putString(KEY_ANALYTICS_LAST_SEARCH_QUERY, analyticsLastSearchQuery);
        outState.putString(KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW, analyticsLastSearchFinderView);
        outState.putBoolean(KEY_OPENING_ANIMATION_STATE, openingAnimationStarted);

        getSupportFragmentManager().putFragment(outState, FinderMapFragment.class.getName(), mapFragment);
        if (listFragment != null) {
            getSupportFragmentManager().putFragment(outState, FinderListFragment.class.getName(),
                    listFragment);
        }
        if (filterFragment != null) {
            getSupportFragmentManager().putFragment(outState, FinderFilterFragment.class.getName(),
                    filterFragment);
        }

        getSupportFragmentManager().putFragment(outState, DASHBOARD_FRAGMENT_KEY, dashboardFragment);

        // The search bar fragment is put only in search mode, matching the condition under which
        // onCreate reads it back.
        if (isSearchMode) {
            getSupportFragmentManager()
                    .putFragment(outState, SearchBarFragment.class.getName(), searchFragment);
        }

        getSupportFragmentManager().putFragment(outState, CarouselFragment.class.getName(), carouselFragment);
    }

    /**
     * Runs after onCreate and reads back the fields onCreate does not: results, selected type,
     * sign-in mode and the analytics search data. The mode flags are read a second time with the
     * same values.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        childContentType = (ChildFinderListContents) savedInstanceState
                .getSerializable(KEY_CHILD_CONTENT_TYPE);
        isSignInMode = savedInstanceState.getBoolean(KEY_IS_SIGN_IN_MODE);
        selectedFacilities = (List<FinderItem>) savedInstanceState.getSerializable(KEY_SELECTED_FACILITIES);
        selectedFacilityType = (FacilityType) savedInstanceState.getSerializable(KEY_SELECTED_FACILITY_TYPE);
        isSearchMode = savedInstanceState.getBoolean(KEY_IS_SEARCH_MODE);
        isFilterMode = savedInstanceState.getBoolean(KEY_IS_FILTER_MODE);
        isListMode = savedInstanceState.getBoolean(KEY_IS_LIST_MODE);
        isWelcomeScreen = savedInstanceState.getBoolean(KEY_IS_ON_WELCOME_SCREEN);
        characterList = (List<com.evtetec.wdpro.facility.model.Character>) savedInstanceState.getSerializable(KEY_CHARACTER_LIST);
        characters = (ArrayListMultimap<String, FinderItem>) savedInstanceState.getSerializable(KEY_CHARACTERS);
        isPendingLoggedIntroAnimationToStart = savedInstanceState
                .getBoolean(KEY_IS_PENDING_LOGGED_ANIMATION);
        analyticsLastSearchStartTime = savedInstanceState
                .getLong(KEY_ANALYTICS_LAST_SEARCH_START_TIME);
        analyticsLastSearchQuery = savedInstanceState.getString(KEY_ANALYTICS_LAST_SEARCH_QUERY);
        analyticsLastSearchFinderView = savedInstanceState.getString(KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW);
    }

    /**
     * Picks the dashboard for the current sign-in state, restores the list padding and the toggle
     * icon, shows the controls when nothing covers them, reports the open dashboard, starts
     * wait-time updates, fetches remote configuration once, acts on an attraction deep link, and
     * may ask to turn on GPS.
     */
    @Override
    public void onResume() {
        super.onResume();
        // handle Login behavior
        if (authenticationManager.isUserAuthenticated() && !isPendingLoggedIntroAnimationToStart) {
            showAuthDashboard();
            restoreViewsVisibility();
        } else {
            showAnonymousDashboard();
        }

        if (listFragment != null) {
            // Runs after the list view is laid out so the RecyclerView exists; its top padding is
            // set to the dimension filter_slide_down.
            listFragment.getView().post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView recyclerView = ((RecyclerView) listFragment.getView()
                            .findViewById(com.evtetec.wdpro.park.R.id.finder_list));
                    int topPadding = (int) (getResources().getDimension(R.dimen.filter_slide_down));
                    recyclerView.setPadding(0, topPadding, 0, 0);
                }
            });
        }

        // The toggle icon shows the mode that a click will switch to, and find-me is hidden in
        // list mode.
        if (isListMode) {
            mapToggleView.setImageResource(R.drawable.icon_map);
            findMeButton.setVisibility(View.GONE);
        } else {
            mapToggleView.setImageResource(R.drawable.list_view);
            findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
        }

        // Controls are shown only when the dashboard, the welcome screen, the pending intro and
        // the filter all leave them uncovered.
        if (!slidingUpDashboard.isDashboardVisible() && !isPendingLoggedIntroAnimationToStart && !isWelcomeScreen
                && !isFilterMode) {
            toggleControlsVisibility(true);
        }
        if (slidingUpDashboard.isDashboardVisible() || isWelcomeScreen) {
            fireAnalyticsTrackOpenState();
        }
        // Today's schedules and wait times are requested on every resume; the updates started here
        // are stopped in onPause.
        facilityManager.lookupGroupedSchedulesAndWaitTimeForToday();
        waitTimesUpdateTask.startUpdates();
        // Fetched once per activity instance; onRemoteConfig keeps it for the feature switches.
        if (!remoteConfigFetched) {
            remoteConfigManager.fetchConfiguration();
            remoteConfigFetched = true;
        }
        Intent intent = getIntent();
        // The flag extra is set to false before the attractions are shown, so a later resume with
        // the same intent does not apply the deep link again.
        if (intent.getBooleanExtra(DEEP_LINKING_TO_SHOW_ATTRACTIONS, false)) {
            intent.putExtra(DEEP_LINKING_TO_SHOW_ATTRACTIONS, false);
            showAttractionInLocation(intent.getStringExtra(FILTER_ENTERTAINMENT_VENUE_ID), 0, MDXFacilityType.ATTRACTIONS);
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The dialog appears while the stored gpsChecked count is below 2 (0 when never stored)
        // and the GPS provider is off; the two listeners handle the choices.
        if (SharedPreferenceUtility.getInt(this, "gpsChecked", 0) < 2 && !locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            builder.setMessage(R.string.turn_gps_on)
                    .setCancelable(false)
                    .setTitle(R.string.gps_title)
                    .setPositiveButton(getText(com.evtetec.wdpro.park.R.string.action_settings), new GpsSettingsClickListener(this))
                    .setNegativeButton(getText(R.string.common_dismiss), new GpsCheckCancelListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shows the attractions carousel item, filtered to the location when one is given, as the
     * deep links to attractions ask; this home keeps its map or list as it is.
     */
    @Override
    public void showAttractionInLocation(String venueId, int resultStyle, FacilityType facilityType) {
        carouselContainer.setVisibility(View.VISIBLE);
        List<?> carouselItems = ((MdxParkLibComponentProvider) getApplication()).getMdxParkLibComponent().getCarouselItems();
        // Finds the first carousel item of type ATTRACTIONS. Every item is cast to
        // FacilityCarouselItem, so the carousel list must hold only that class. With items
        // [dining, attractions, shops] the position is 1; with no attractions item it stays -1 and
        // nothing is selected.
        int attractionPosition = -1;
        for (int i = 0; i < carouselItems.size(); i++) {
            FacilityCarouselItem carouselItem = (FacilityCarouselItem) carouselItems.get(i);
            if (carouselItem != null && MDXFacilityType.ATTRACTIONS == carouselItem.facilityType) {
                attractionPosition = i;
                break;
            }
        }
        if (attractionPosition != -1) {
            carouselFragment.selectItem(attractionPosition);
        }

        // With a venue, the type is forced to ATTRACTIONS and the filter narrowed to that one
        // location; the deep-link flag keeps both until the next facility result arrives.
        if (!Strings.isNullOrEmpty(venueId)) {
            isFilterHandledByDeepLinking = true;
            selectedFacilityType = MDXFacilityType.ATTRACTIONS;
            filter = new FacilityFilter.Builder()
                    .inLocations(Lists.newArrayList(venueId))
                    .build();
        }
    }

    @Override
    public void showAttractionInLocation(FacilityType facilityType) {
        // No venue is given, so this overload only selects the attractions carousel item.
        showAttractionInLocation(null, 0, facilityType);
    }

    /**
     * A fresh configuration is stored, applied to the map and version-checked. On failure the last
     * stored configuration is checked instead.
     */
    @Subscribe
    public void onRemoteConfig(RemoteConfigManager.RemoteConfigEvent event) {
        if (event.isSuccess()) {
            vendomatic.storeConfiguration(event.payload);
            vendomatic.setMap(event.payload);
            vendomatic.performVersionChecks(this, event.payload);
        } else if (vendomatic.getSavedConfiguration() != null) {
            vendomatic.performVersionChecks(this, vendomatic.getSavedConfiguration());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // As the park library's home does: only deep-link intents replace getIntent(), which
        // onPostResume reads to open the deep-link target.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            setIntent(intent);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs after every resume, so the deep-link target opens once the home is visible
        // underneath it.
        if (deepLinkDelegate.isDeepLinkAction(getIntent())) {
            Intent intent = deepLinkDelegate.getDeepLinkLaunchIntent(this, getIntent());
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    public void navigate(String requestId, NavigationEntry<?> navigationEntry) {
        super.navigate(requestId, navigationEntry);
        // Navigating with this request id also closes the home.
        if (FinderActivity.SHOULD_FINISH_ACTIVITY.equals(requestId)) {
            finish();
        }
    }

    /**
     * Stops the wait-time updates started in onResume and closes the soft keyboard before the
     * screen leaves.
     */
    @Override
    public void onPause() {
        super.onPause();
        waitTimesUpdateTask.stopUpdates();
        ViewUtils.hideKeyboard(this);
    }

    /**
     * The overlay becomes transparent and the dashboard fades what it covers with the
     * transparent_blue color; it is applied whenever the welcome look is left.
     */
    private void setSlidingPanelBackgroundColor() {
        transparentTapView.setBackgroundColor(getResources().getColor(
                com.evtetec.wdpro.dine.ui.R.color.transparent));
        slidingUpDashboard.setCoveredFadeColor(getResources().getColor(
                com.evtetec.wdpro.dine.ui.R.color.transparent_blue));
    }

    /**
     * One-way exit from the welcome screen; calls while it is already false do nothing. It hides
     * the welcome overlays, shows the carousel, and calls onFacilityTypeSelected again, because
     * that call returned early during the welcome screen and the first lookup is still owed. The
     * anonymous dashboard fragment is told the obligatory part has ended.
     */
    public void setIsWelcomeScreen() {
        if (isWelcomeScreen) {
            isWelcomeScreen = false;
            if (!isWelcomeScreen) {
                transparentTapView.setVisibility(View.GONE);
                tapToExploreView.setVisibility(View.GONE);
                setCarouselVisibility();
                onFacilityTypeSelected(selectedFacilityType);
                if (dashboardFragment instanceof MdxAnonymousDashboardFragment) {
                    ((MdxAnonymousDashboardFragment) dashboardFragment).onEndOfObligatoryDashboard();
                }
            }
        }
    }

    /**
     * Puts the signed-in dashboard in the container unless it is already there, reports the photos
     * view when the dashboard is open, and sets the avatar from the session when the user data,
     * avatar and image are all present.
     */
    private void showAuthDashboard() {
        // replace the anonymous dashboard with authenticated dashboard
        if (isShowingAnonymousDashboard || dashboardFragment == null) {
            isShowingAnonymousDashboard = false;
            dashboardFragment = finderConfiguration.getAuthenticatedDashboard();
            FragmentNavigationEntry.Builder dashboardNavigation = navigator.to(dashboardFragment)
                    .withContainerId(slidingUpDashboard.getDashboardContainerId());
            dashboardNavigation.noPush = true;
            dashboardNavigation.navigate();
        }
        if (slidingUpDashboard.isDashboardVisible()) {
            RecentCachedImageUpdater.trackActionForDashboardMyPhotosViewAnalytics();
        }
        if (session.getUserData() != null && session.getUserData().getAvatar() != null &&
                session.getUserData().getAvatar().getImageAvatar() != null) {
            slidingUpDashboard.setAvatarDrawable(session.getUserData().getAvatar().getImageAvatar());
        }
    }

    /**
     * Always resets the avatar to the default drawable, and swaps in the welcome dashboard only
     * when the signed-in one, or none, is shown.
     */
    private void showAnonymousDashboard() {
        // set profile image to default
        slidingUpDashboard.setAvatarDrawable(com.evtetec.wdpro.support.R.drawable.mickeydefault);
        // replace the auth dashboard with anonymous dashboard
        if (!isShowingAnonymousDashboard || dashboardFragment == null) {
            isShowingAnonymousDashboard = true;
            dashboardFragment = finderConfiguration.getWelcomeDashboard();
            FragmentNavigationEntry.Builder dashboardNavigation = navigator.to(dashboardFragment)
                    .withContainerId(slidingUpDashboard.getDashboardContainerId());
            dashboardNavigation.noPush = true;
            dashboardNavigation.navigate();
        }
    }

    /**
     * While the dashboard is open, the bottom controls leave the accessibility tree and the
     * overlay catches taps. For a signed-out user on the anonymous fragment the sign-in text is
     * disabled and the checkbox made accessible. Opening also leaves the welcome screen.
     */
    @Override
    public void onDashboardOpen() {
        enableAccessibility(false);
        setSlidingPanelBackgroundColor();
        transparentTapView.setVisibility(View.VISIBLE);

        if (!authenticationManager.isUserAuthenticated() && dashboardFragment instanceof DashboardAnonymousFragment) {
            ((DashboardAnonymousFragment) dashboardFragment).disableSignInText();
            ((DashboardAnonymousFragment) dashboardFragment).enableCheckboxAccessibility(true);
        }

        fireAnalyticsTrackOpenState();

        setIsWelcomeScreen();
    }

    /**
     * Reports the open dashboard in one of three ways: the welcome state while the welcome screen
     * is up; otherwise a SwipeUp action plus the sign-in state for the anonymous dashboard, or,
     * when signed in, the dashboard state with its joined tags, the photo status and one action
     * each for the "upnext" and "myres" tags.
     */
    private void fireAnalyticsTrackOpenState() {
        if (isWelcomeScreen) {

            analyticsHelper.trackStateWithSTEM("content/welcome", this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
        } else {
            // LNK Action Swipe Up
            analyticsHelper.trackAction("SwipeUp",
                    !authenticationManager.isUserAuthenticated()
                            ? AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY
                            : AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);

            if (isShowingAnonymousDashboard) {
                analyticsHelper.trackStateWithSTEM("tools/signin", this.getClass().getSimpleName(), analyticsHelper.getDefaultContext());
            } else if (authenticationManager.isUserAuthenticated()) {
                analyticsHelper.trackStateWithSTEM("content/dashboard", this.getClass()
                                .getSimpleName(),
                        Maps.immutableEntry("S.list1", Joiner.on(", ")
                                .join(authenticatedAnalyticsStateList)));
                analyticsHelper.trackAction("PhotoPassStatus", DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("Myphotos.status", authenticatedAnalyticsPhotoPassState));
                if (authenticatedAnalyticsStateList.contains("upnext")) {
                    analyticsHelper.trackAction("DashboardStatusUpNext",
                            DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                }
                if (authenticatedAnalyticsStateList.contains("myres")) {
                    analyticsHelper.trackAction("DashboardStatusMyHotel",
                            DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                }
            }
        }
    }

    /**
     * Rebuilds the tag list from scratch, one analytics id per configuration, so tags added by an
     * earlier card load are dropped. With configs giving "a" and "b", the list becomes [a, b].
     */
    private void setAuthenticatedAnalyticsState() {
        authenticatedAnalyticsStateList = new ArrayList<>();
        for (DashboardConfig dashboardConfig : authenticatedDashboardConfigs) {
            authenticatedAnalyticsStateList.add(dashboardConfig.getAnalyticsId());
        }
    }

    /**
     * Mirrors onDashboardOpen: accessibility is restored, the overlays are hidden and the carousel
     * is shown. The analytics context comes from the welcome state or the sign-in state, and the
     * action from the drag flag, which is reset afterwards.
     */
    @Override
    public void onDashboardClose() {
        enableAccessibility(true);
        setSlidingPanelBackgroundColor();
        transparentTapView.setVisibility(View.GONE);
        tapToExploreView.setVisibility(View.GONE);
        setCarouselVisibility();
        Map.Entry<String, String> context;
        if (isWelcomeScreen) {
            setIsWelcomeScreen();
            context = AnalyticsConstants.WELCOME_LINK_CATEGORY_CONTEXT_ENTRY;
        } else {
            if (authenticationManager.isUserAuthenticated()) {
                context = AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY;
            } else {
                context = AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY;
            }
        }

        String action;
        if (dashboardClosedByDraggingTheHeader) {
            action = "SwipeDown";
        } else {
            action = "Dismiss";
        }
        analyticsHelper.trackAction(action, context);
        dashboardClosedByDraggingTheHeader = false;
    }

    /**
     * When the avatar is clicked while the anonymous dashboard is open, its checkbox is taken out
     * of accessibility.
     */
    @Override
    public void onAvatarClicked() {
        if (slidingUpDashboard.isDashboardVisible() && dashboardFragment instanceof
                DashboardAnonymousFragment) {
            ((DashboardAnonymousFragment) dashboardFragment).enableCheckboxAccessibility(false);
        }
    }

    @Override
    public void onDashboardMovingAfterClick() {
        dashboardClosedByDraggingTheHeader = true;
    }

    /**
     * If the search box has focus, the keyboard is hidden first and the filter toggle waits
     * keyboard_appearing_duration, so the reveal does not run while the keyboard is closing.
     */
    private void toggleFilterFragmentHidingKeyboard() {
        if (searchTextView != null && searchTextView.isFocused()) {
            // when searchBar is enable we need to close keyboard first before
            // opening filter anim
            ViewUtils.hideKeyboard(this);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleFilterFragment();
                }
            }, getResources().getInteger(R.integer.keyboard_appearing_duration));
        } else {
            // when searchbar is not enable we can safely open filter anim
            toggleFilterFragment();
        }
    }

    /**
     * Opens or closes the filter panel unless its animation is already running. Opening creates
     * the filter fragment on first use, hides the map under a list, hides the controls, reveals
     * the panel and reports the filter state; closing unreveals and shows the controls. The mode
     * flag flips only when an animation starts.
     */
    private void toggleFilterFragment() {
        if (!filterAnimation.isAnimationRunning) {
            filterAnimation.isAnimationRunning = true;
            // The dismiss area is placed 74.9% of the dashboard height down; with a 1000 px
            // dashboard that is 749 px, and the same offset slides the map or list.
            float slideDownView = slidingUpDashboard.getHeight() * 0.749F;

            filterDismissLayout.setTranslationY(slideDownView);

            if (isFilterMode) {
                filterAnimation.unreveal();
                toggleControlsVisibility(true);

            } else {
                // In search mode the new filter fragment uses the SEARCH type, otherwise the
                // selected carousel type.
                if (filterFragment == null) {
                    FacilityType facilityType = isSearchMode ? MDXFacilityType.SEARCH : selectedFacilityType;
                    filterFragment = FinderFilterFragment.newInstance(facilityType);
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.filter_container, filterFragment).commit();
                }

                if (isListMode) {
                    mapContainer.setVisibility(View.GONE);
                }

                toggleControlsVisibility(false);

                filterAnimation.setSlideDownView((isListMode ? listContainer : mapContainer), slideDownView);
                filterAnimation.reveal();
                analyticsHelper
                        .trackStateWithSTEM("tools/finder/filter", this.getClass().getSimpleName(),
                                Maps.immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                                Maps.immutableEntry("s.list2", getFilterList()));

            }
            isFilterMode = !isFilterMode;
        }
    }

    /**
     * Switches between map and list with a slide animation, updating the toggle icon and its
     * description and the find-me button. The list fragment is created, with error messages off,
     * when none exists. The flag changes only after the transaction is committed.
     */
    private void toggleFinderFragment() {
        if (isListMode) {

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(com.evtetec.wdpro.dine.ui.R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.hide(listFragment);
            mapToggleView.setImageResource(R.drawable.list_view);
            mapToggleView.setContentDescription(getString(R.string.map));
            findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
            transaction.commit();
            isListMode = false;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(com.evtetec.wdpro.dine.ui.R.anim.slide_in_right, R.anim.slide_out_left);
            if (listFragment == null) {
                listFragment = new FinderListFragment();
                listFragment.showErrorMessages = false;

                transaction.add(R.id.list_container, listFragment);
            }
            transaction.show(listFragment);
            mapToggleView.setImageResource(R.drawable.icon_map);
            mapToggleView.setContentDescription(getString(R.string.list));
            findMeButton.setVisibility(View.GONE);
            mapToggleView.setVisibility(View.VISIBLE);
            transaction.commit();
            isListMode = true;
        }
        // Both branches leave the toggle visible, undoing the hide clearFacilityList does in
        // search mode.
        mapToggleView.setVisibility(View.VISIBLE);
    }

    /**
     * Closing from outside the panel is treated as applying the panel's current filter, reported
     * as a dismiss.
     */
    @Override
    public void onShouldDismissFilter() {
        if (isFilterMode) {
            applyFilterFromDismiss = true;
            onApplyFilter(filterFragment.getFilter());
        }
    }

    /**
     * Reports the apply or the dismiss, runs a new lookup only if the filter differs from the
     * current one, then closes the panel through the keyboard-hiding path. The toggle is marked
     * selected when any facet is chosen, e.g. two location facets make it selected, none clear it.
     */
    @Override
    public void onApplyFilter(FacilityFilter filter) {
        String action;
        if (applyFilterFromDismiss) {
            action = "FilterDismiss";
        } else {
            action = "FilterApply";
        }
        applyFilterFromDismiss = false;
        analyticsHelper
                .trackAction(action, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("entity.type",
                                getString(selectedFacilityType.getTitle())),
                        Maps.immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)),
                        Maps.immutableEntry("s.list2", getFilterList()));
        if (!filter.equals(this.filter)) {
            this.filter = filter;
            isFilterApplied = true;
            applyFilter();
        }
        toggleFilterFragmentHidingKeyboard();
        filterToggleView.setSelected(!filterFragment.getFilterData().isEmpty());
    }

    /**
     * Unless a deep-link filter is pending, the type is stored and the filter rebuilt for it: from
     * the filter fragment when one exists, else an empty filter. During the welcome screen it
     * returns before any lookup. With a deep-link filter pending, the stored type and filter are
     * kept and only the lookup runs.
     */
    private void onFacilityTypeSelected(FacilityType facilityType) {
        if (!isFilterHandledByDeepLinking) {
            selectedFacilityType = facilityType;
            if (isWelcomeScreen) {
                return;
            }
            if (filterFragment != null) {
                filterFragment.setFacilityType(selectedFacilityType);
                filter = filterFragment.getFilter();
            } else {
                filter = new FacilityFilter.Builder().build();
            }
        }
        applyFilter();
    }

    /**
     * The first click swaps the carousel for the search bar (created once, then attached again),
     * focuses the search box and forces the keyboard after search_bar_animation_duration, and
     * resets the filter for the SEARCH type. The analytics action is sent on every click.
     */
    @Override
    public void onSearchClicked() {
        if (!isSearchMode) {
            isSearchMode = true;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(com.evtetec.wdpro.dine.ui.R.anim.slide_in_from_left,
                    com.evtetec.wdpro.dine.ui.R.anim.slide_out_to_right,
                    com.evtetec.wdpro.dine.ui.R.anim.slide_in_from_right,
                    com.evtetec.wdpro.dine.ui.R.anim.slide_out_to_left);

            if (searchFragment == null) {
                searchFragment = new SearchBarFragment();
                ft.add(R.id.top_container, searchFragment);
            } else {
                ft.attach(searchFragment);
            }
            ft.detach(carouselFragment).commit();

            // Delayed until the slide-in ends so the search view exists; if it still has no view,
            // no focus or keyboard is requested.
            slidingUpDashboard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slidingUpDashboard.resetDashboardScroll();
                    if (searchFragment.getView() != null) {
                        searchTextView = ((EditText) searchFragment.getView()
                                .findViewById(com.evtetec.wdpro.park.R.id.txt_searchbox));
                        searchTextView.requestFocus();
                        View focusView = searchTextView;
                        if (focusView != null) {
                            InputMethodManager inputMethodManager = (InputMethodManager) focusView.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (inputMethodManager != null) {
                                inputMethodManager.toggleSoftInputFromWindow(focusView.getWindowToken(),
                                        InputMethodManager.SHOW_FORCED, 0);
                            }
                        }
                    }
                }
            }, getResources().getInteger(R.integer.search_bar_animation_duration));

            resetFilterFragment();
        }
        analyticsHelper.trackAction("search", Maps.immutableEntry("link.category", "Finder"));
    }

    /**
     * Switches an existing filter fragment to the SEARCH type or the carousel type, clears its
     * selection, and runs a new lookup only when the filter that results differs from the current
     * one.
     */
    private void resetFilterFragment() {
        if (filterFragment != null) {
            FacilityType facilityType = isSearchMode ? MDXFacilityType.SEARCH : selectedFacilityType;
            filterFragment.setFacilityType(facilityType);
            filterFragment.resetFilterSelection();
            FacilityFilter newFilter = filterFragment.getFilter();

            if (!newFilter.equals(filter)) {
                filter = newFilter;
                isFilterApplied = true;
                applyFilter();
            }
        }
    }

    /**
     * The lower-case query, view type and start time are stored for the result analytics. With a
     * network the search runs remotely with the current filter; without one the list shows an
     * error and a banner is shown.
     */
    @Override
    public void onSearchSubmit(String query) {
        analyticsLastSearchQuery = query.toLowerCase();
        analyticsLastSearchFinderView = AnalyticsConstants.getFinderViewTypeAsString(isListMode);
        analyticsLastSearchStartTime = System.currentTimeMillis();

        if (isNetworkReachable) {
            searchFragment.showSearchSpinner();
            facilityManager.remoteFacilitySearch(query, filter);
        } else {
            if (listFragment != null) {
                listFragment.showNoNetworkError();
            }
            NetworkBannerUtils.setupNetworkBanner(this)
                    .showAllowingStateLoss(getSupportFragmentManager(), "BannerAlertDialog");
        }
    }

    /**
     * Swaps the search bar back for the carousel with the reverse animations, clears the text, and
     * resets the filter for the carousel type, which may re-query.
     */
    @Override
    public void onSearchDismiss() {
        if (isSearchMode) {
            searchFragment.clearSearchTextView();
            isSearchMode = false;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.setCustomAnimations(com.evtetec.wdpro.dine.ui.R.anim.slide_in_from_right,
                    com.evtetec.wdpro.dine.ui.R.anim.slide_out_to_left,
                    com.evtetec.wdpro.dine.ui.R.anim.slide_in_from_left,
                    com.evtetec.wdpro.dine.ui.R.anim.slide_out_to_right);
            ft.attach(carouselFragment);
            ft.detach(searchFragment).commit();

            resetFilterFragment();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent event) {
        isNetworkReachable = event.reachable;
    }

    /**
     * Only FacilityCarouselItem is accepted; any other item throws. The new type starts a lookup,
     * and in map mode a focus event on the toggle makes TalkBack read its description.
     */
    @Override
    public void onCarouselItemSelected(CarouselFragment.CarouselItem item) {
        if (!(item instanceof FacilityCarouselItem)) {
            throw new IllegalStateException("Must provide FacilityCarouselItems for the FinderActivity");
        }
        FacilityType facType = ((FacilityCarouselItem) item).facilityType;
        onFacilityTypeSelected(facType);
        // Sending Accessibility event causes description to be read by Talkback.
        if (!isListMode) {
            mapToggleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }

        analyticsHelper.trackStateWithSTEM("content/finder", this.getClass().getSimpleName(), Maps.immutableEntry("entity.type", getString(facType.getTitle())),
                Maps.immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
    }

    /**
     * Used by dashboard open and close. Closing hides the map and all its descendants from
     * accessibility, not just the container.
     */
    private void enableAccessibility(boolean enable) {
        if (enable) {
            // Enabling the important for accessibility for the bottom controls.
            filterToggleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            mapToggleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            mapContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        } else {
            // Disabling the important for accessibility for the bottom controls.
            filterToggleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            mapToggleView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            mapContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    private void setCarouselVisibility() {
        carouselContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApplyLiveFilter(FacilityFilter facilityFilter) {
        // Live filtering is not used on this screen.
    }

    @Override
    public void onClearFilter() {
        filterToggleView.setSelected(false);
    }

    /**
     * Sends the lookup for the current state. Search mode with non-empty text uses remote search;
     * otherwise the selected type picks the query. For example GUEST_SERVICES looks up
     * guest-service points without photo and restroom points, which have their own cases, and any
     * unlisted type queries by its database type.
     */
    private void applyFilter() {
        if (isSearchMode && searchTextView != null && !TextUtils.isEmpty(searchTextView.getText().toString())) {
            facilityManager.remoteFacilitySearch(searchTextView.getText().toString(), filter);
        } else {
            switch (selectedFacilityType.getType()) {
                case GUEST_SERVICES:
                    facilityManager.lookupGuestServicePOIsExcept(Arrays.asList(FacilityType.FacilityTypes.PHOTO_PASS,
                            FacilityType.FacilityTypes.RESTROOMS), filter);
                    break;
                case RESTROOMS:
                    facilityManager.lookupRestrooms(filter);
                    break;
                case PHOTO_PASS:
                    facilityManager.lookupPhotoPasses(filter);
                    break;
                case CHARACTERS:
                    facilityManager.lookupGroupedCharacters(filter, properties, selectedFacilityType);
                    break;
                case WAIT_TIMES:
                    facilityManager.lookupFacilitiesWithWaitTimes(WAIT_TIMES_FACILITY_TYPES, filter);
                    break;
                default:
                    facilityManager.lookupFacilities(selectedFacilityType.getDatabaseType(), filter);
                    break;
            }
        }
    }

    /**
     * Back closes one layer at a time in this order: info window, dashboard, filter (applying its
     * values), search bar, list mode; only with none of these open does the activity handle back
     * itself.
     */
    @Override
    public void onBackPressed() {
        if (mapFragment.isInfoWindowShown()) {
            mapFragment.hideInfoWindow();
            toggleControlsVisibility(true);
        } else if (slidingUpDashboard.isDashboardVisible()) {
            setIsWelcomeScreen();
            slidingUpDashboard.hideDashboard(false);
        } else if (isFilterMode) {
            // We need to dismiss the filter with all the selected values
            onApplyFilter(filterFragment.getFilter());
        } else if (isSearchMode) {
            onSearchDismiss();
        } else if (isListMode) {
            toggleControlsVisibility(true);
            toggleFinderFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Switches content to GUEST_SERVICES before checking success, so a failed query still changes
     * what onFacilitiesRequested hands out. On success the parents and grouped points go to the
     * map and the list, and the filter flag is consumed.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onGuestServicePOIQuery(FacilityUIManager.GuestServicePOIQueryEvent event) {
        childContentType = ChildFinderListContents.GUEST_SERVICES;
        if (event.isSuccess()) {
            selectedFacilities = event.ancestorFacilities;
            selectedPOIMap = event.payload;

            mapFragment.setGuestServiceFacilities(selectedPOIMap, isFilterApplied);
            mapFragment.reload(childContentType);

            if (listFragment != null) {
                listFragment.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
                listFragment.reload(childContentType);
            }
            isFilterApplied = false;
        }
    }

    /**
     * On success the characters go to the list and the map, and the map is told whether the result
     * is filtered (search or new filter). The analytics list is built as "Char:" plus each name
     * joined with ", ", e.g. two names A and B give "Char:A, Char:B"; an empty list reports zero
     * results instead.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onCharacterListLoadCompleteEvent(FacilityUIManager.CharacterEvent event) {
        childContentType = ChildFinderListContents.CHARACTERS;
        if (event.isSuccess()) {
            characters = event.payload;
            characterList = event.characterList;
            if (listFragment != null) {
                listFragment.setCharacters(characterList, characters);
                listFragment.reload(childContentType);
            }
            mapFragment.setCharacters(characterList, characters, isSearchMode || isFilterApplied);
            isFilterApplied = false;
            mapFragment.reload(childContentType);
            // Analytics Code
            String entityList = "";
            if (characterList != null && !characterList.isEmpty()) {
                for (com.evtetec.wdpro.facility.model.Character character : characterList) {
                    if (!StringUtility.isEmpty(entityList)) {
                        entityList = entityList.concat(", ");
                    }
                    entityList = entityList.concat("Char:").concat(character.name);
                }
                analyticsHelper
                        .trackStateWithSTEM("content/finder", this.getClass().getSimpleName(),
                                Maps.immutableEntry("entity.type",
                                        getString(com.evtetec.wdpro.dine.ui.R.string.facility_type_characters)),
                                Maps.immutableEntry("s.list1", entityList),
                                Maps.immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)));

            } else {
                analyticsHelper.trackStateWithSTEM("content/finder",
                        this.getClass().getSimpleName(),
                        AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("search.results", "0"),
                        Maps.immutableEntry("entity.type",
                                getString(com.evtetec.wdpro.dine.ui.R.string.facility_type_characters)),
                        Maps.immutableEntry("view.type", AnalyticsConstants.getFinderViewTypeAsString(isListMode)));
            }
        }
    }

    /**
     * Stores the wait times and passes them to the map and, when present, to the list;
     * onWaitTimesAndSchedule does the same for the same event type.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onGroupedSchedule(WaitTimeAndSchedulesViewModel schedulesAndWaitTimes) {
        this.schedulesAndWaitTimes = schedulesAndWaitTimes;
        mapFragment.setWaitTimes(schedulesAndWaitTimes);
        if (listFragment != null) {
            listFragment.setWaitTimes(schedulesAndWaitTimes);
        }
    }

    /**
     * Slides the map controls in or out and toggles the carousel and the avatar, unless a toggle
     * is running or the dashboard is open. Hidden controls move down by their own height and
     * become GONE when the slide ends. The lock is released after fastAnimationDuration plus 50
     * ms, e.g. 250 ms for a 200 ms duration.
     */
    private void toggleControlsVisibility(final boolean visible) {
        if (!isControlsAnimationRunning && !slidingUpDashboard.isDashboardVisible()) {
            float heightLayout = mapControlsView.getHeight();

            isControlsAnimationRunning = true;

            carouselFragment.toggleCarousel(visible);

            mapControlsView.setImportantForAccessibility(visible ? View.IMPORTANT_FOR_ACCESSIBILITY_YES :
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            mapControlsView.animate().translationY(visible ? 0 : heightLayout).setInterpolator(new LinearInterpolator())
                    .setListener(new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mapControlsView.setVisibility(visible ? View.VISIBLE : View.GONE);
                        }
                    }).setDuration(fastAnimationDuration);

            slidingUpDashboard.toggleAvatarVisibility(visible);

            mapControlsView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isControlsAnimationRunning = false;
                }
            }, fastAnimationDuration + MAP_CONTROL_ANIMATION_DURATION);
        }
    }

    @Subscribe
    public void onWaitTimesAndSchedule(WaitTimeAndSchedulesViewModel waitTimesAndSchedulesViewModel) {
        schedulesAndWaitTimes = waitTimesAndSchedulesViewModel;
        mapFragment.setWaitTimes(waitTimesAndSchedulesViewModel);
        if (listFragment != null) {
            listFragment.setWaitTimes(waitTimesAndSchedulesViewModel);
        }
    }

    /**
     * Failed facet results are ignored, so the last good facets stay with the fragments.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onGroupedFacilityFacet(FacilityUIManager.GroupedFacilityFacetQueryEvent event) {
        if (event.isSuccess()) {
            facilityFacets = event.payload;
            mapFragment.setFacilityFacets(facilityFacets);
            if (listFragment != null) {
                listFragment.setFacilityFacets(facilityFacets);
            }
        }
    }

    /**
     * Resets the guest-service and character state before checking success, so a failure clears
     * the map and the list. In search mode the time since submit is reported in seconds with three
     * decimals, e.g. 1250 ms gives "1.250", with the count of results.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onFacilityQuery(FacilityUIManager.FacilityQueryEvent event) {
        selectedPOIMap = null;
        childContentType = ChildFinderListContents.OTHERS;
        selectedFacilities = ImmutableList.of();
        if (event.isSuccess()) {
            List<FinderItem> finderList = event.payload;
            reloadFacilityList(finderList);
            if (isSearchMode) {
                long duration = System.currentTimeMillis() - analyticsLastSearchStartTime;
                String analyticsSearchTime = String.format(Locale.US, "%.3f", duration / 1000.0f);
                filteredOutResultsSize = finderList == null ? 0 : finderList.size();

                analyticsHelper.trackStateWithSTEM("content/finder/search/results", this
                                .getClass().getSimpleName(),
                        Maps.immutableEntry("search.keyword",
                                analyticsLastSearchQuery),
                        Maps.immutableEntry("search.results.number",
                                Integer.toString(filteredOutResultsSize)),
                        Maps.immutableEntry("search.event", "1"),
                        Maps.immutableEntry("search.type", "Regular"),
                        Maps.immutableEntry("search.results.time", analyticsSearchTime),
                        Maps.immutableEntry("view.type", analyticsLastSearchFinderView));
            }
        } else {
            clearFacilityList();
        }
    }

    /**
     * Gives the map the empty list set just before; in search mode the map toggle is hidden and
     * the spinner stopped.
     */
    private void clearFacilityList() {
        // update map
        mapFragment.setFacilities(selectedFacilities);
        if (listFragment != null) {
            listFragment.clearFacilitiesWithNoPrompt();
        }
        if (isSearchMode) {
            mapToggleView.setVisibility(View.GONE);
            searchFragment.hideSearchSpinner();
        }
    }

    /**
     * Stores the results and sends the map the list without parent items, flagged as filtered when
     * search, a new filter or a deep link applied; the two one-shot flags are cleared here. The
     * list fragment, if added, gets the items without points in search or wait-times mode,
     * otherwise the list the manager builds.
     */
    private void reloadFacilityList(List<FinderItem> facilities) {
        selectedFacilities = facilities;

        mapFragment.setFacilities(FinderAdapterUtils.filterOutPOIsParents(selectedFacilities), isSearchMode ||
                isFilterApplied || isFilterHandledByDeepLinking);
        isFilterApplied = false;
        isFilterHandledByDeepLinking = false;

        if (listFragment != null && listFragment.isAdded()) {
            List<FinderItem> listToDisplay;

            if (isSearchMode || MDXFacilityType.WAIT_TIMES.equals(selectedFacilityType)) {
                listToDisplay = FinderAdapterUtils.filterOutPOIs(selectedFacilities);
            } else {
                listToDisplay = facilityManager.getFacilitiesForList(selectedFacilities);
            }

            listFragment.setFacilities(listToDisplay, isSearchMode);
            listFragment.reload(childContentType);
        }
        if (isSearchMode) {
            searchFragment.hideSearchSpinner();
        }
    }

    /**
     * Wait-time results go through the same reset and reload as a plain facility query, without
     * search analytics.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onCompleteFacilitiesWithWaitTime(FacilityUIManager.SortedFacilitiesWithWaitTimesEvent event) {
        selectedPOIMap = null;
        childContentType = ChildFinderListContents.OTHERS;
        selectedFacilities = ImmutableList.of();
        if (event.isSuccess()) {
            List<FinderItem> finderList = event.payload;
            reloadFacilityList(finderList);
        } else {
            clearFacilityList();
        }

    }

    /**
     * Runs when the dashboard view is ready. On the welcome screen it shows the overlays and runs
     * the anonymous intro once; with a pending signed-in start it runs the logged-in intro, which
     * ends by showing the signed-in dashboard; after recreation it only restores views. Every path
     * marks the opening animation as started.
     */
    @Override
    public void onFinishCreateView(Float startPosition) {
        if (isWelcomeScreen) {
            // it is used for dashboard from anon to full screen
            tapToExploreView.setVisibility(View.VISIBLE);
            transparentTapView.setVisibility(View.VISIBLE);
            if (openingAnimationStarted) {
                restoreViewsVisibility();
            } else {
                dashboardIntroAnimMediator.runAnonymousIntroAnimation(startPosition,
                        new DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener() {
                            @Override
                            public void onAnimationEnd() {
                                if (!appLoadTimeAnalyticsSent) {
                                    appLoadTimeAnalyticsSent = true;

                                    // App load time is the elapsed time since the stored splash
                                    // timestamp minus any stored tutorial time, e.g. 5200 ms minus
                                    // 2000 ms gives "3.200". Both stored values are reset to 0 so
                                    // the same start is not reported twice.
                                    boolean onProperty = LocationUtils.onPropertyAnalytics(((MdxApplication) getApplicationContext()).locationMonitor.getLastKnownLocation(true));
                                    long startTime = SharedPreferenceUtility.getLong(MdxFinderActivity.this, "analytics_splash_screen_start_timestamp");
                                    if (startTime > 0) {
                                        // App Load Time
                                        SharedPreferenceUtility.putLong(MdxFinderActivity.this, "analytics_splash_screen_start_timestamp", 0);
                                        long totalTime = SystemClock.elapsedRealtime() - startTime;
                                        long duration = SharedPreferenceUtility.getLong(MdxFinderActivity.this, "intro_tutorial_duration");
                                        if (duration > 0) {
                                            SharedPreferenceUtility.putLong(MdxFinderActivity.this, "intro_tutorial_duration", 0);
                                            totalTime -= duration;
                                        }
                                        Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                                        defaultContext.put("app.loadtime", String.format("%.3f", (float) totalTime / 1000));
                                        defaultContext.put("user.loggedin", false);
                                        defaultContext.put("onproperty", onProperty ? "1" : "0");
                                        analyticsHelper.trackAction("App Load Time", defaultContext);
                                    }
                                }
                            }
                        });
            }
        } else if (isPendingLoggedIntroAnimationToStart) {
            // The flag is cleared first; if the user signed out meanwhile, the anonymous dashboard
            // is shown instead of the signed-in intro.
            isPendingLoggedIntroAnimationToStart = false;
            if (authenticationManager.isUserAuthenticated()) {
                if (openingAnimationStarted) {
                    slidingUpDashboard.setAvatarVisibility(true);
                    restoreViewsVisibility();
                } else {
                    dashboardIntroAnimMediator.runLoggedInIntroAnimation(new DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener() {
                        @Override
                        public void onAnimationEnd() {
                            if (!appLoadTimeAnalyticsSent) {
                                appLoadTimeAnalyticsSent = true;
                                // App Load Time
                                boolean onProperty = LocationUtils.onPropertyAnalytics(((MdxApplication) getApplicationContext()).locationMonitor.getLastKnownLocation(true));
                                long startTime = SharedPreferenceUtility.getLong(MdxFinderActivity.this, "analytics_splash_screen_start_timestamp");
                                if (startTime > 0) {
                                    SharedPreferenceUtility.putLong(MdxFinderActivity.this, "analytics_splash_screen_start_timestamp", 0);
                                    long totalTime = SystemClock.elapsedRealtime() - startTime;
                                    long duration = SharedPreferenceUtility.getLong(MdxFinderActivity.this, "intro_tutorial_duration");
                                    if (duration > 0) {
                                        SharedPreferenceUtility.putLong(MdxFinderActivity.this, "intro_tutorial_duration", 0);
                                        totalTime -= duration;
                                    }
                                    Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                                    defaultContext.put("app.loadtime", String.format("%.3f", (float) totalTime / 1000));
                                    defaultContext.put("user.loggedin", true);
                                    defaultContext.put("onproperty", onProperty ? "1" : "0");
                                    analyticsHelper.trackAction("App Load Time", defaultContext);
                                }
                            }

                            showAuthDashboard();
                            tapToExploreView.setVisibility(View.GONE);
                            transparentTapView.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                showAnonymousDashboard();
            }
        } else if (openingAnimationStarted) {
            // It is used in case of realoading dashboard from anon to full screen. It runs everytime when
            // orientation is changed or home button is pressed
            restoreViewsVisibility();
        }
        openingAnimationStarted = true;
    }

    /**
     * Shows the carousel and slides the controls in, then forces them visible in case the slide
     * was skipped because a toggle was running or the dashboard was open.
     */
    private void restoreViewsVisibility() {
        setCarouselVisibility();
        toggleControlsVisibility(true);
        mapControlsView.setVisibility(View.VISIBLE);
    }

    /**
     * Remembers that sign-in was asked for and opens the dashboard fully.
     */
    @Override
    public void onSignInClicked() {
        isSignInMode = true;
        slidingUpDashboard.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    /**
     * Runs the login transition with the avatar image when the session has one, else null, swaps
     * in the signed-in dashboard when it ends, and resets the dashboard scroll at once.
     */
    @Override
    public void onLoginSuccessful() {
        String imageAvatar = null;
        if ((session.getUserData() != null) && (session.getUserData().getAvatar() != null) && (session.getUserData().getAvatar().getImageAvatar() != null)) {
            imageAvatar = session.getUserData().getAvatar().getImageAvatar();
        }
        dashboardIntroAnimMediator.runDashboardLoginTransition(imageAvatar, new DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener() {
            @Override
            public void onAnimationEnd() {
                showAuthDashboard();
            }
        });
        slidingUpDashboard.resetDashboardScroll();
    }

    /**
     * Sends the user to the second-level registration screen with the missing requisites and the
     * password, started from the given fragment with request code 2000.
     */
    @Override
    public void onLoginRequisitesMissing(Fragment fragment, LoginRequisites loginRequisites, String password) {
        IntentNavigationEntry.Builder registrationNavigation = navigator.to(RegistrationSecondLevelActivity.createIntent(this,
                loginRequisites, password)).startFromFragment(fragment);
        registrationNavigation.code = 2000;
        registrationNavigation.navigate();
    }

    /**
     * A user already found under age gets the dialog instead of the registration screen, which is
     * otherwise opened with CREATE_ACCOUNT_REQ.
     */
    @Override
    public void onCreateAccountClick() {
        if (userUnderMinAge) {
            showUserUnderMinAgeDialog(getString(com.evtetec.wdpro.dine.ui.R.string.reg_birthday_invalid_message));
        } else {
            IntentNavigationEntry.Builder registrationNavigation = navigator
                    .to(RegistrationSecondLevelActivity.createIntent(this))
                    .withAnimations(new SlidingUpAnimation());
            registrationNavigation.code = CREATE_ACCOUNT_REQ;
            registrationNavigation.navigate();
        }
    }

    /**
     * Only a cancelled account creation that carries data updates the under-age flag from its
     * extra and shows the dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CREATE_ACCOUNT_REQ) {
            if (resultCode == RESULT_CANCELED) {
                if (data != null) {
                    userUnderMinAge = data.getBooleanExtra("userUnderAge", false);
                    showUserUnderMinAgeDialog(getString(com.evtetec.wdpro.dine.ui.R.string.reg_birthday_invalid_message));
                }
            }
        }
    }

    /**
     * The forgot-password fragment entry is built here and carried inside the intent that opens
     * ForgotPasswordActivity.
     */
    @Override
    public void onForgotPasswordClick(final String email) {
        FragmentNavigationEntry.Builder nextStepBuilder = navigator.to(ForgotPasswordFragment.newInstance(email));
        nextStepBuilder.noPush = true;
        FragmentNavigationEntry nextStep = nextStepBuilder.build();
        final Intent intent = ForgotPasswordActivity.createIntent(this, nextStep);
        navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public void onParkHoursClick() {
        Intent intent = new Intent(this, ParkHoursAndInfoActivity.class);
        navigator.to(intent).withAnimations(new SlidingFromRightAnimation()).navigate();
    }

    @Override
    public void onAboutClick() {
        Intent intent = new Intent(this, HelpCenterActivity.class);
        navigator.to(intent).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void onPrivacyAndLegalClick() {
        Intent intent = new Intent(this, PrivacyAndLegalActivity.class);
        navigator.to(intent).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public void onShowAvatarProgressIndicator() {
        slidingUpDashboard.toggleAvatarProgressIndicator(true);
    }

    @Override
    public void onHideAvatarProgressIndicator() {
        slidingUpDashboard.toggleAvatarProgressIndicator(false);
    }

    @Override
    public boolean isOnWelcomeScreen() {
        return isWelcomeScreen;
    }

    /**
     * A locked account opens the same forgot-password flow as onForgotPasswordClick.
     */
    @Override
    public void onAccountLocked(final String email) {
        FragmentNavigationEntry.Builder nextStepBuilder = navigator.to(ForgotPasswordFragment.newInstance(email));
        nextStepBuilder.noPush = true;
        FragmentNavigationEntry nextStep = nextStepBuilder.build();

        final Intent intent = ForgotPasswordActivity.createIntent(this, nextStep);

        navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
    }

    /**
     * Marks the user as under age for the rest of the process, which also blocks account creation,
     * and shows the sign-in message.
     */
    @Override
    public void onUserUnderMinAgeLogin() {
        userUnderMinAge = true;
        showUserUnderMinAgeDialog(getString(com.evtetec.wdpro.dine.ui.R.string.sign_birthday_invalid));
    }

    @Override
    public void showUserUnderMinAgeDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle(com.evtetec.wdpro.dine.ui.R.string.reg_birthday_invalid)
                .setMessage(message)
                .setPositiveButton(com.evtetec.wdpro.dine.ui.R.string.reg_birthday_invalid_confirm, null)
                .show();
    }

    @Override
    public boolean isUserUnderMinAge() {
        return userUnderMinAge;
    }

    @Override
    public void onProfileClick() {

    }

    @Override
    public void showAvatar(String imagePath) {
        slidingUpDashboard.setAvatarDrawable(imagePath);
    }

    @Override
    public void onTicketsAndPassesClick(boolean isTicketSalesAvailable) {

    }

    @Override
    public void onPhotoPassCodeClick() {

    }

    @Override
    public void onSpecialEngagements(Facility facility) {

    }

    @Override
    public void onBuyTicketClick() {

    }

    @Override
    public void onBookDiningClick() {

    }

    @Override
    public void onViewAllDiningReservations() {

    }

    @Override
    public void onViewReservationDetails(DineReservationItemPresenter diningReservationItem) {

    }

    @Override
    public boolean isDashboardVisibile() {
        return slidingUpDashboard.isDashboardVisible();
    }

    /**
     * The position is ignored; the click goes through the single-argument version.
     */
    @Override
    public void onNavigateToDetails(FinderItem finder, int position) {
        onNavigateToDetails(finder);
    }

    @Override
    public void onPinStackDetailTrackAction(FinderItem finder) {

    }

    /**
     * Find-me follows the on-property state only in map mode. The map centers on the user only on
     * a change from off to on property, e.g. false then true centers once, and a second true does
     * nothing.
     */
    @Override
    public void onGuestOnProperty(boolean isOnProperty) {
        if (!isListMode) {
            findMeButton.setVisibility(isOnProperty ? View.VISIBLE : View.GONE);
        }

        if (isOnProperty && this.isOnProperty != isOnProperty) {
            mapFragment.mapProvider.centerOnUserLocation(mapConfiguration.getUserLocationInitialZoom());
        }

        this.isOnProperty = isOnProperty;
    }

    /**
     * Hands a fragment that asks for data whatever was last loaded: always wait times and facets,
     * then the data of the current content type. For OTHERS the list gets the same list
     * reloadFacilityList would build, and any other fragment gets the items without parents. The
     * OTHERS case falls into default, which only breaks, and the fragment is always reloaded.
     */
    @Override
    public void onFacilitiesRequested(FinderChildFragment requester) {
        requester.setWaitTimes(schedulesAndWaitTimes);
        requester.setFacilityFacets(facilityFacets);
        switch (childContentType) {
            case GUEST_SERVICES:
                requester.setGuestServiceFacilities(selectedFacilities, selectedPOIMap);
                break;
            case CHARACTERS:
                requester.setCharacters(characterList, characters);
                break;
            case OTHERS:
                if (requester == listFragment) {
                    List<FinderItem> listToDisplay;
                    if (isSearchMode || MDXFacilityType.WAIT_TIMES.equals(selectedFacilityType)) {
                        listToDisplay = FinderAdapterUtils.filterOutPOIs(selectedFacilities);
                    } else {
                        listToDisplay = facilityManager.getFacilitiesForList(selectedFacilities);
                    }
                    listFragment.setFacilities(listToDisplay, isSearchMode);
                } else {
                    requester.setFacilities(FinderAdapterUtils.filterOutPOIsParents(selectedFacilities));
                }
            default:
                break;
        }
        requester.reload(childContentType);
    }

    /**
     * Shows or hides the map fragment in its own transaction.
     */
    @Override
    public void setMapVisibility(boolean visible) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (visible) {
            transaction.show(mapFragment);
        } else {
            transaction.hide(mapFragment);
        }
        transaction.commit();
    }

    @Override
    public void onInfoWindowClickTrackAction(String trackAction, FinderClusterItem clusterItem) {
    }

    @Override
    public void onCallToActionClicked(CallToAction callToAction) {
        navigator.navigateTo(callToAction.getNavigationEntry());
    }

    @Override
    public void fireAnalyticsTrack(AnalyticsTrackModel analyticsTrackModel) {
        analyticsHelper.trackAction(analyticsTrackModel.action, analyticsTrackModel.analyticsContext);
    }

    @Override
    public void onItemClicked(NavigationEntry nextStep) {
        navigator.navigateTo(nextStep);
    }

    @Override
    public void onAnalyticsModelFired(AnalyticsModel analyticsModel) {
        analyticsHelper.trackAction(analyticsModel.getAction(), analyticsModel.getAnalyticsContext());
    }

    /**
     * Reports a PlansArrow action in the sign-in or dashboard context before navigating.
     */
    @Override
    public void onItemSwiped(NavigationEntry nextStep) {
        analyticsHelper.trackAction("PlansArrow", !authenticationManager.isUserAuthenticated()
                ? AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY
                : AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);

        navigator.navigateTo(nextStep);
    }

    @Override
    public void scrollBottom() {
        slidingUpDashboard.scrollBottom();
    }

    /**
     * Null items are ignored. In search mode the opened result is reported with the last query,
     * view type and result count, then the details screen opens with a slide-up animation.
     */
    @Override
    public void onNavigateToDetails(FinderItem facility) {
        if (facility != null) {
            String analyticsLastSearchFinderName = facility.getName();

            if (isSearchMode) {
                analyticsHelper.trackAction("SearchResultsDetail_Open", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("search.results.clicked.text",
                                analyticsLastSearchFinderName),
                        Maps.immutableEntry("search.clicked.keyword",
                                analyticsLastSearchQuery),
                        Maps.immutableEntry("search.results.clicked", "1"),
                        Maps.immutableEntry("view.type", analyticsLastSearchFinderView),
                        Maps.immutableEntry("search.results.number", Integer.toString(filteredOutResultsSize)));

            }
            if (isListMode) {
                navigator
                        .to(FinderDetailsActivity.createIntentForFacility(this, facility))
                        .withAnimations(new SlidingUpAnimation()).navigate();
            } else {
                navigator
                        .to(FinderDetailsActivity.createIntentForFacility(this, facility))
                        .withAnimations(new SlidingUpAnimation()).navigate();
            }
        }
    }

    @Override
    public void onHideControls() {
        toggleControlsVisibility(false);
    }

    @Override
    public void onShowControls() {
        // Map controls stay hidden while the filter is open
        if (!isFilterMode) {
            toggleControlsVisibility(true);
        }
    }

    /**
     * Rebuilds the tag list, then for each loaded card adds "upnext" or "myres" at most once and
     * records the photo status. Each matching card also sends its action right away if the
     * dashboard is open, since the open-state report has already fired.
     */
    @Override
    public void onAnalyticsCardsLoaded(List<RecyclerViewType> viewTypeList) {
        setAuthenticatedAnalyticsState();
        for (RecyclerViewType item : viewTypeList) {
            if (DashboardViewTypeConstants.UPCOMING_EVENT_TYPES.contains(item.getViewType())) {
                if (!authenticatedAnalyticsStateList.contains("upnext")) {
                    authenticatedAnalyticsStateList.add("upnext");
                }
                if (slidingUpDashboard.isDashboardVisible()) {
                    analyticsHelper.trackAction("DashboardStatusUpNext", DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                }
            }
            // Resort card items add "myres" to the dashboard analytics state.
            if (DashboardViewTypeConstants.RESORT_CARD_SECTION == item.getViewType()) {
                if (!authenticatedAnalyticsStateList.contains("myres")) {
                    authenticatedAnalyticsStateList.add("myres");
                }
                if (slidingUpDashboard.isDashboardVisible()) {
                    analyticsHelper.trackAction("DashboardStatusMyHotel", DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
                }
            }
            // PhotoPass card items are cast to PhotoPassCardItem, so that view type must only
            // carry that class.
            if (DashboardViewTypeConstants.PHOTO_PASS_CARD_SECTION == item.getViewType()) {

                PhotoPassCardItem photoPassCardItem = (PhotoPassCardItem) item;
                authenticatedAnalyticsPhotoPassState = photoPassCardItem.guestEntitledToMedia
                        ? "nonwatermarked"
                        : "watermarked";
                if (slidingUpDashboard.isDashboardVisible()) {
                    analyticsHelper.trackAction("PhotoPassStatus", DashboardAnalyticConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
                            Maps.immutableEntry("Myphotos.status", authenticatedAnalyticsPhotoPassState));
                }
            }
        }
    }

    /**
     * Builds the filter description for analytics as "CATEGORY:value" pairs joined with ", ", with
     * non-ASCII characters removed; e.g. one category with two values gives "CAT:a, CAT:b". With
     * no filter fragment or no selection it returns "NoFilterApplied".
     */
    private String getFilterList() {

        StringBuilder filterAnalyticsBuilder = new StringBuilder();
        if (filterFragment != null) {
            Multimap<FacetCategory.FacetCategoryTypes, FinderFacetItem> filterData = filterFragment.getFilterData();
            for (FacetCategory.FacetCategoryTypes key : filterData.keySet()) {
                String categoryName = key.name().replaceAll("[^\\p{ASCII}]", "");
                Collection<FinderFacetItem> finderFacetItems = filterData.get(key);
                for (FinderFacetItem finderFacetItem : finderFacetItems) {
                    if (!filterAnalyticsBuilder.toString().isEmpty()) {
                        filterAnalyticsBuilder.append(", ");
                    }
                    String value = finderFacetItem.getValue().replaceAll("[^\\p{ASCII}]", "");
                    filterAnalyticsBuilder.append(categoryName).append(":").append(value);
                }
            }
        }
        return (filterAnalyticsBuilder.length() == 0) ? "NoFilterApplied" : filterAnalyticsBuilder.toString();
    }

    /**
     * Builds the deep-link intent that onResume consumes: the flag turns on the attractions view
     * and the location becomes the venue filter; the result style is stored but onResume does not
     * read it.
     */
    public static Intent createIntentToShowAttractionInLocation(Context context, String location,
                                                                String resultStyle) {
        Intent intent = new Intent(context, MdxFinderActivity.class);
        intent.putExtra(DEEP_LINKING_TO_SHOW_ATTRACTIONS,
                true);
        intent.putExtra(FILTER_ENTERTAINMENT_VENUE_ID, location);
        intent.putExtra(DEEP_LINK_RESULT_STYLE, resultStyle);
        return intent;
    }
}
