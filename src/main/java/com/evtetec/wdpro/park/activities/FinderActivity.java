/*
 * Runs the finder screen: a map or list of facilities with a carousel of facility types on it and
 * a sliding dashboard panel over it. onCreate wires the views into a FinderPresenter and two
 * animation mediators, then puts a welcome or signed-in dashboard fragment into the panel.
 * Carousel picks, filters, searches and deep links become FacilityUIManager lookups, and the
 * results come back through Otto @Subscribe methods that feed the presenter. Several flags tie
 * these callbacks together: search mode, the welcomeScreen flag inside animationState, the
 * deep-link filter flag, and the latest schedule, wait-time and character events. Some of these
 * are saved in the Bundle and read back partly in onCreate and partly in onRestoreInstanceState.
 */
package com.evtetec.wdpro.park.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.activities.FinderFilterAnimation;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.FinderChildFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderListener;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderPresenter;
import com.evtetec.wdpro.facilityui.fragments.finders.UpdateTask;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.pins.FinderClusterItem;
import com.evtetec.wdpro.facilityui.model.ChildFinderListContents;
import com.evtetec.wdpro.facilityui.model.FacilityCarouselItem;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.model.WaitTimesItemSorter;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.FinderDeepLinkAction;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.evtetec.wdpro.park.ParkLibComponentProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.DashboardActivityCallback;
import com.evtetec.wdpro.park.dashboard.DashboardIntroAnimMediator;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoginDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.commons.DashboardItemsListener;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment;
import com.evtetec.wdpro.park.fragments.DashboardLoginFragment;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.splash.SplashAnimMediator;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.park.util.GooglePlayServicesChecker;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ui.activities.ForgotPasswordActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileSecondLevelActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.RegistrationSecondLevelActivity;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.profile_ui.ui.fragments.ForgotPasswordFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PasswordSecurityCompromisedFragment;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.rate_app.views.AppRateDialog;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.dialog.DisneyAlertDialog;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SearchBarFragment;
import com.evtetec.wdpro.support.widget.SlidingUpDashboard;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Application Activity
 */
public class FinderActivity extends BaseActivity implements FinderListener, FinderFilterFragment.FilterActionsListener,
        FinderPresenter.FilterFinderActions, FinderDeepLinkAction, DashboardActivityCallback,
        LoginDelegateAdapter.LoginListener, DashboardItemsListener, DashboardLoginFragment.LoginFragmentListener,
        CarouselFragment.CarouselListener, RecyclerViewClickListener, SearchBarFragment.SearchBarListener,
        SlidingUpDashboard.DashboardListener {

    /**
     * Bundle key under which the current dashboard fragment is stored through
     * FragmentManager.putFragment and read back in onCreate.
     */
    public static final String DASHBOARD_FRAGMENT_KEY = "dashboardfragment";

    /**
     * Result-style values for showAttractionInLocation; only the list style is acted on there, and
     * any other value keeps the current map or list mode.
     */
    public static final int DEEP_LINK_FILTER_MAP_STYLE = 1;
    public static final int DEEP_LINK_FILTER_LIST_STYLE = 2;
    /**
     * Request id checked in navigate(); a navigation made with this id also finishes this
     * activity.
     */
    public static final String SHOULD_FINISH_ACTIVITY = "shouldFinishActivity";
    private static final String KEY_IS_SIGN_IN_MODE = "isSignInMode";
    public static final String KEY_IS_SEARCH_MODE = "isSearchMode";

    /**
     * Bundle keys for the search-analytics values, written in onSaveInstanceState and read back in
     * onRestoreInstanceState; search mode, animation state and anchor point are also read in
     * onCreate because fragments and mediators need them earlier.
     */
    private static final String KEY_ANALYTICS_LAST_SEARCH_QUERY = "analyticsLastSearchQuery";
    private static final String KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW = "analyticsLastSearchFinderView";
    private static final String KEY_ANALYTICS_LAST_SEARCH_START_TIME = "analyticsLastSearchStartTime";
    private static final String KEY_ANIMATION_STATE = "dashboardAnimationState";
    private static final String KEY_ANCHOR_POINT = "anchorPoint";
    private static final String KEY_IS_SHOWING_ANONYMOUS_DASHBOARD = "showingDashboard";

    /**
     * Request code for the registration screen started from onCreateAccountClick; onActivityResult
     * matches it to read the under-age result.
     */
    public static final int CREATE_ACCOUNT_REQ = 123;
    public static final String ANALYTICS_OPEN_PIN_STACK_DETAIL = "OpenPinStackDetail";

    /**
     * View type reported by the info-window and pin-stack analytics, which only come from the map.
     */
    public static final String ANALYTICS_FINDER_VIEW_TYPE = "Map";
    /**
     * Static, so the value outlives this activity instance and is shared by every instance in the
     * process; while true, create-account taps show the under-age dialog instead of opening
     * registration.
     */
    private static boolean userUnderMinAge;

    @Inject
    protected FacilityUIManager facilityManager;

    @Inject
    protected FinderNavigationEntriesProvider finderNavigationEntriesProvider;

    @Inject
    protected Vendomatic vendomatic;

    @Inject
    protected DeepLinkDelegate deepLinkDelegate;

    @Inject
    protected AppConfiguration appConfig;

    @Inject
    protected Settings settings;

    @Inject
    protected RemoteConfigManager remoteConfigManager;

    @Inject
    protected FacilityConfig facilityConfig;

    @Inject
    protected AnalyticsTimeTracker analyticsTimeTracker;

    @Inject
    protected GooglePlayServicesChecker googlePlayServicesChecker;

    @Inject
    protected MapConfiguration mapConfiguration;

    @Inject
    protected UpdateTask updateTask;

    @Inject
    protected ReachabilityMonitor reachabilityMonitor;

    /**
     * Passed to the character lookup in applyNewFilter.
     */
    @Inject
    protected List<Property> properties;

    /**
     * Supplies the welcome and signed-in dashboard fragments that are swapped into the sliding
     * panel.
     */
    @Inject
    protected FinderConfiguration finderConfiguration;

    @Inject
    protected DashboardLinkCategoryProvider linkCategoryProvider;

    @Inject
    protected SplashAnimationHelper splashAnimationHelper;

    /**
     * Owns the map, list, filter and control views; almost every callback forwards to it, so it is
     * built in onCreate before anything else can call it.
     */
    private FinderPresenter finderPresenter;
    private CarouselFragment carouselFragment;
    /**
     * Intro-animation state shared with the mediator; welcomeScreen decides whether facility
     * selections are applied and which dashboard analytics fire, and pushNewDashboard suppresses
     * sign-in tap tracking. It is null until onCreate takes the mediator's state.
     */
    private DashboardIntroAnimMediator.State animationState;

    /**
     * The dashboard fragment currently in the sliding panel; showAnonymousDashboard and
     * showAuthDashboard replace it, and its runtime type decides which login-form calls apply.
     */
    Fragment dashboardFragment;
    SlidingUpDashboard slidingUpDashboard;

    /**
     * Latest events received from the bus; kept so their property-changed callbacks can be removed
     * before new lookups and, for schedules, so wait-time results can be sorted.
     */
    private SchedulesEvent schedulesEvent;
    private WaitTimesEvent waitTimesEvent;
    private CharactersEvent charactersEvent;
    private View carouselContainer;

    private DashboardIntroAnimMediator dashboardIntroAnimMediator;
    private SplashAnimMediator splashAnimMediator;
    private ImageView staticMapImageView;
    /**
     * True while the search bar fragment replaces the carousel; it changes how facility lists are
     * built, how analytics are tagged and what Back does.
     */
    private boolean isSearchMode;

    private boolean isSignInMode;
    /**
     * Query, view type and start time of the last submitted search; onSearchSubmit sets them and
     * result handling uses them to report duration and clicked results.
     */
    private String analyticsLastSearchQuery;
    private String analyticsLastSearchFinderView;
    private long analyticsLastSearchStartTime;
    /**
     * True while the welcome dashboard is shown; onResume compares it with the sign-in state to
     * switch dashboards after a sign-in or sign-out on another screen.
     */
    private boolean isShowingAnonymousDashboard;
    /**
     * Not saved in the Bundle, so a recreated activity fetches remote configuration again on its
     * first resume.
     */
    private boolean remoteConfigFetched;
    /**
     * Set when a deep link applies a location filter, so that the carousel selection that follows
     * does not replace it; onFacilityTypeSelected and reloadFacilityList decide when it clears.
     */
    private boolean isFilterHandledByDeepLinking;
    private SearchBarFragment searchFragment;
    private AccessibilityUtil accessibilityUtil;
    private AccessibilityStatusChangedListener accessibilityStatusChangedListener;
    /**
     * Run when an intro or login animation ends, so the signed-in dashboard is swapped in only
     * after the animation has finished.
     */
    private DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener showAuthenticatedDashboardCallback =
            new DashboardIntroAnimMediator.DashboardIntroAnimMediatorListener() {
                @Override
                public void onAnimationEnd() {
                    showAuthDashboard();
                }
            };
    /**
     * Handle returned when the touch-exploration listener is registered; onDestroy needs it to
     * unregister.
     */
    private String accessibilityStatusChangedListenerId;

    /**
     * Lets the embedding app choose the two dashboard fragments; each swap in
     * showAnonymousDashboard and showAuthDashboard calls one of these and places the returned
     * fragment in the panel.
     */
    public interface FinderConfiguration {

        /**
         * @return the dashboard fragment shown to users who are not signed in.
         */
        Fragment getWelcomeDashboard();

        /**
         * @return the dashboard fragment shown to signed-in users.
         */
        Fragment getAuthenticatedDashboard();
    }

    /**
     * Static nested class holding only a weak reference, so the AccessibilityUtil instance that
     * keeps this listener does not keep a destroyed activity alive.
     */
    private static final class AccessibilityStatusChangedListener implements AccessibilityUtil.AccessibilityStateChangeListener {

        final WeakReference<FinderActivity> finderActivityRef;

        public AccessibilityStatusChangedListener(FinderActivity finderActivity) {
            super();
            finderActivityRef = new WeakReference<>(finderActivity);
        }

        @Override
        public void onTouchExplorationStateChanged(boolean isEnabled) {
            // Skips the update once the activity has been collected or onDestroy cleared the
            // reference; a live change is never the initial state, so the focus fix runs.
            if (finderActivityRef.get() != null) {
                finderActivityRef.get().onVoiceOverStatusChanged(isEnabled, false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finder);
        accessibilityUtil = AccessibilityUtil.getInstance(FinderActivity.this);
        // The application object must implement ParkLibComponentProvider; injection has to happen
        // here, before any injected field is read below.
        ParkLibComponent component = ((ParkLibComponentProvider) getApplication()).getParkLibComponent();
        component.inject(FinderActivity.this);

        slidingUpDashboard = (SlidingUpDashboard) findViewById(R.id.sliding_layout);
        carouselContainer = findViewById(R.id.fragment_carousel);

        // setAccessibilityTraversalAfter and setAccessibilityTraversalBefore exist only from API
        // 22, so the avatar's screen-reader order, after find-me and before filter, is set only on
        // those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            View view = findViewById(R.id.img_avatar);
            view.setAccessibilityTraversalAfter(R.id.img_find_me);
            view.setAccessibilityTraversalBefore(R.id.img_filter);
        }

        slidingUpDashboard.setDashboardListener(this);
        findViewById(R.id.launch_tap_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No action while a new dashboard is being pushed
                if (!animationState.pushNewDashboard) {
                    // Only analytics are recorded, and not while a new dashboard is being pushed;
                    // animationState has been set by the end of onCreate, before any tap can
                    // arrive.
                    analyticsHelper.trackAction("TapSignIn", linkCategoryProvider.getLinkCategory());
                }
            }
        });

        // Gives accessibility back to the map and controls once the dashboard scrolls back to the
        // top or a child detaches, undoing the disabling done in onDashboardOpen.
        slidingUpDashboard.setDashboardScrollViewListener(new SlidingUpDashboard.DashboardScrollViewListener() {
            @Override
            public void onScrollYZero() {
                finderPresenter.enableAccessibility(true);
            }

            @Override
            public void onChildDetachedFromWindow() {
                finderPresenter.enableAccessibility(true);
            }
        });

        findViewById(R.id.static_map_stub);

        // One animation object moves the filter container, carousel, dismiss layout, map buttons,
        // map and dashboard together; the same instance goes to both the presenter and the intro
        // mediator.
        FinderFilterAnimation.Builder filterAnimationBuilder = new FinderFilterAnimation.Builder(findViewById(R.id.filter_container),
                carouselContainer, findViewById(R.id.filter_dismiss_layout));

        FinderFilterAnimation finderFilterAnimation = filterAnimationBuilder
                .buttonsContainerView(findViewById(R.id.view_map_buttons))
                .mapView(findViewById(R.id.map_container))
                .slidingUpDashboard(slidingUpDashboard).build();

        FinderPresenter.Builder builder = new FinderPresenter.Builder(
                this, getSupportFragmentManager(), analyticsHelper, this);
        builder.listContainer(findViewById(R.id.list_container))
                .mapContainer(findViewById(R.id.map_container))
                .mapToggleView((ImageView) findViewById(R.id.img_map_toggle))
                .filterToggleView((ImageView) findViewById(R.id.img_filter))
                .findMeView((ImageView) findViewById(R.id.img_find_me))
                .filterAnimation(finderFilterAnimation)
                .filterDismissLayout(findViewById(R.id.filter_dismiss_layout))
                .facilityUIManager(facilityManager)
                .facilityConfig(facilityConfig);

        finderPresenter = builder.build();
        // The presenter gets the saved Bundle to restore its own state; the second argument comes
        // from the displayPropertyBoundsEnabled setting.
        finderPresenter.init(savedInstanceState, settings.config.displayPropertyBoundsEnabled);

        // On a fresh start the carousel is built from the component's items and placed without a
        // back-stack entry; on re-creation the fragment manager has already restored the
        // fragments, so they are only looked up by the keys onSaveInstanceState used.
        if (savedInstanceState == null) {
            carouselFragment = CarouselFragment.newInstance(component.getCarouselItems());
            navigator.to(carouselFragment).withContainerId(R.id.fragment_carousel).doNotAddToBackStack().navigate();
        } else {
            dashboardFragment = getSupportFragmentManager().getFragment(savedInstanceState, FinderActivity.DASHBOARD_FRAGMENT_KEY);
            isSearchMode = savedInstanceState.getBoolean(KEY_IS_SEARCH_MODE);
            animationState = (DashboardIntroAnimMediator.State) savedInstanceState.getSerializable(KEY_ANIMATION_STATE);
            slidingUpDashboard.setAnchorPoint(savedInstanceState.getFloat(KEY_ANCHOR_POINT));
            if (isSearchMode) {
                // The search fragment is saved only while in search mode, so it is looked up only
                // then; otherwise it stays null until the first search click creates it.
                searchFragment = (SearchBarFragment) getSupportFragmentManager().getFragment(savedInstanceState, SearchBarFragment.class.getName());
            }
            carouselFragment = (CarouselFragment) getSupportFragmentManager().getFragment(savedInstanceState, CarouselFragment.class.getName());
        }

        DashboardIntroAnimMediator.Builder dashboardIntroAnimMediatorBuilder = new DashboardIntroAnimMediator.Builder();
        // On a fresh start animationState is still null at this point; the mediator receives it
        // together with the current sign-in state.
        dashboardIntroAnimMediatorBuilder.setCarouselFragment(carouselFragment)
            .setFinderFilterAnimation(finderFilterAnimation)
            .setFinderActivity(this)
            .setDashboardIntroAnimMediatorState(animationState)
                .setIsUserLoggedIn(isUserLoggedIn())
            .setAnalyticsTimeTracker(analyticsTimeTracker)
                .setAnalyticsHelper(analyticsHelper);
        dashboardIntroAnimMediator = new DashboardIntroAnimMediator(dashboardIntroAnimMediatorBuilder);

        SplashAnimMediator.Builder splashAnimationBuilder = new SplashAnimMediator.Builder(this);
        splashAnimationBuilder.setSplashAnimationHelper(splashAnimationHelper).setDashboardIntroState(dashboardIntroAnimMediator.getAnimationState())
                .setListener(new SplashAnimMediator.SplashAnimMediatorListener() {
                    @Override
                    public void onAnimationEnd() {
                        // When the splash ends, the mediator decides with the sign-in state at
                        // that moment whether to run the signed-in dashboard callback.
                        dashboardIntroAnimMediator.onSplashAnimationFinished(FinderActivity.this.isUserLoggedIn(),
                                FinderActivity.this.showAuthenticatedDashboardCallback);
                    }
                });
        splashAnimMediator = new SplashAnimMediator(splashAnimationBuilder);

        // retrieve animation state and initialize views appropriately
        animationState = dashboardIntroAnimMediator.getAnimationState();
        // The field was just replaced by the mediator's state, since a fresh start passed in null,
        // and this same object goes to linkCategoryProvider, so later writes to welcomeScreen are
        // seen through both references.
        linkCategoryProvider.setDashboardState(animationState);
        dashboardIntroAnimMediator.onRestoreInstanceState();

        // Needs both mediators to be built; the splash's end triggers onSplashAnimationFinished.
        splashAnimMediator.onStartingAnimation();

        // these are values needed for accessibility
        accessibilityStatusChangedListener = new AccessibilityStatusChangedListener(this);
        // The listener only reports later changes; the state at start-up is applied in
        // onDashboardFragmentViewCreated.
        accessibilityStatusChangedListenerId = accessibilityUtil.addTouchExplorationListener(accessibilityStatusChangedListener);

        // A login screen can pass this extra to report an under-age sign-in, which sets the static
        // flag and shows the dialog.
        if (getIntent().getBooleanExtra("com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity.userUnderMinAge", false)) {
            onUserUnderMinAgeLogin();
        }

        // isShowingAnonymousDashboard is restored only in onRestoreInstanceState, which runs after
        // onCreate, so it is still false here: a signed-in user's restored dashboard is kept,
        // while a signed-out user always gets the welcome dashboard placed again.
        if (isUserLoggedIn()) {
            showAuthDashboard();
        } else {
            showAnonymousDashboard();
        }

        AppRateDialog appRateDialog = new AppRateDialog(this, getString(R.string.rate_app_message), analyticsHelper);
        appRateDialog.init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only deep-link intents replace the activity's intent, so the check in onPostResume sees
        // them; other new intents are ignored.
        boolean fromDeepLink = intent.getBooleanExtra("is_deep_link_flag", false);
        if (fromDeepLink) {
            setIntent(intent);
        }
    }

    /**
     * With the screen reader on, the controls are shown and the login form is visible only when
     * the dashboard is; with it off, the form is always shown. For example, enabled with the
     * dashboard hidden: form hidden, map accessibility on, top spacing added.
     */
    private void onVoiceOverStatusChanged(boolean voiceOverEnabled, boolean isInitialState) {
        boolean loginFormVisible = true;

        // Scrolling inside an anchored dashboard is turned off while the screen reader runs and
        // turned back on when it stops.
        if (slidingUpDashboard.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            slidingUpDashboard.setEnabledDashboardScrolling(!voiceOverEnabled);
        }

        if(voiceOverEnabled) {
            setControlsVisibility(true);
            loginFormVisible = slidingUpDashboard.isDashboardVisible();

            if (!isInitialState) {
                // The initial state skips the focus fix; later changes move focus according to
                // whether the dashboard is visible.
                slidingUpDashboard.fixAccessibilityFocus(!slidingUpDashboard.isDashboardVisible());
            }
        }

        toggleLoginFormOnDashboard(loginFormVisible);
        // Map accessibility is on exactly when the dashboard is hidden; the top spacing follows
        // the screen-reader state, with the second argument false while the filter is open.
        finderPresenter.enableAccessibility(!slidingUpDashboard.isDashboardVisible());
        finderPresenter.toggleTopSpacing(voiceOverEnabled, !finderPresenter.isFilterMode());
    }

    @Override
    public void onDashboardFragmentViewCreated(Float anchorPoint) {
        // The anchor point goes to the intro mediator before the splash mediator is told it is
        // set. A signed-out user counts as the initial state, so only signed-in users get the
        // focus fix.
        dashboardIntroAnimMediator.setAnchorPoint(anchorPoint);

        splashAnimMediator.onAnchorPointSet();

        if (accessibilityUtil.isVoiceOverEnabled()) {
            onVoiceOverStatusChanged(true, !isUserLoggedIn());
        }
    }

    @Subscribe
    public void onSchedules(SchedulesEvent event) {
        // Kept for sorting in onWaitTimesWithFacilities and for callback removal in
        // startUpdatesIfNeeded.
        schedulesEvent = event;
        finderPresenter.setSchedules(event);
    }

    @Subscribe
    public void onRemoteConfig(RemoteConfigManager.RemoteConfigEvent event) {
        // On success the payload is stored and applied before the version checks run; on failure
        // the last stored configuration, if any, is checked instead, and with none stored nothing
        // happens.
        if (event.isSuccess()) {
            vendomatic.storeConfiguration(event.payload);
            vendomatic.setMap(event.payload);
            Preconditions.checkNotNull(event.payload, "RemoteConfig provided to Vendomatic can not be null");
            vendomatic.performVersionChecks(this, event.payload);
        } else {
            RemoteConfig savedConfiguration = vendomatic.getSavedConfiguration();
            if (savedConfiguration != null) {
                vendomatic.performVersionChecks(this, savedConfiguration);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // One fetch per activity instance; the result arrives through onRemoteConfig.
        if (!remoteConfigFetched) {
            remoteConfigManager.fetchConfiguration();
            remoteConfigFetched = true;
        }

        // Matches the dashboard to the sign-in state, which may have changed while another screen
        // was on top. The checks run in sequence: after the first switches to the welcome
        // dashboard the user is signed out, so the second does not switch back.
        if (!isShowingAnonymousDashboard) {
            if (!isUserLoggedIn()) {
                showAnonymousDashboard();
            }
        }

        if (isShowingAnonymousDashboard) {
            if (isUserLoggedIn()) {
                showAuthDashboard();
            }
        }

        finderPresenter.showControlIcons();
        // Runs the schedule and wait-time lookups again on every resume; onStop removed the
        // presenter's observers.
        startUpdatesIfNeeded();

        if (authenticationManager.isUserAuthenticated()) {
            vendomatic.isFastPassEnabled();
        }

        // A type is selected but no facilities are held, so the selection is run again to request
        // them.
        if (finderPresenter.getSelectedFacilityType() != null && CollectionsUtils.isNullOrEmpty(finderPresenter.getSelectedFacilities())) {
            onFacilityTypeSelected(finderPresenter.getSelectedFacilityType());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the lookups started in onResume.
        finderPresenter.removeObservers();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Runs after every resume, so a deep-link intent stored by onNewIntent is handled once the
        // activity is fully resumed; a null launch intent starts nothing.
        if (deepLinkDelegate.isDeepLinkAction(getIntent())) {
            Intent intent = deepLinkDelegate.getDeepLinkLaunchIntent(this, getIntent());
            if (intent != null) {
                startActivity(intent);
            }
        }

        // The tutorial opens on top only when its own check passes.
        if (TutorialSecondLevelActivity.shouldShowTutorial(this, appConfig)) {
            navigator.to(TutorialSecondLevelActivity.createIntent(this)).navigate();
        }

        // check Google Play Service
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(FinderActivity.this);
        // Only errors the user can resolve get the Play services dialog, with 9000 as its request
        // code; other errors are ignored.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(FinderActivity.this, result, 9000).show();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(KEY_IS_SIGN_IN_MODE, isSignInMode);
        outState.putString(KEY_ANALYTICS_LAST_SEARCH_QUERY, analyticsLastSearchQuery);
        outState.putString(KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW, analyticsLastSearchFinderView);
        outState.putLong(KEY_ANALYTICS_LAST_SEARCH_START_TIME, analyticsLastSearchStartTime);
        outState.putBoolean(KEY_IS_SEARCH_MODE, isSearchMode);
        outState.putBoolean(KEY_IS_SHOWING_ANONYMOUS_DASHBOARD, isShowingAnonymousDashboard);
        // The state is saved as a Serializable and read back in onCreate, not in
        // onRestoreInstanceState.
        outState.putSerializable(KEY_ANIMATION_STATE, animationState);
        outState.putFloat(KEY_ANCHOR_POINT, slidingUpDashboard.getAnchorPoint());

        finderPresenter.saveInstanceState(outState);

        // Fragments are stored through the fragment manager so onCreate can find the same
        // instances; the search fragment is stored only in search mode, matching the restore.
        getSupportFragmentManager().putFragment(outState, FinderActivity.DASHBOARD_FRAGMENT_KEY, dashboardFragment);

        if (isSearchMode) {
            getSupportFragmentManager().putFragment(outState, SearchBarFragment.class.getName(), searchFragment);
        }
        getSupportFragmentManager().putFragment(outState, CarouselFragment.class.getName(), carouselFragment);
    }

    @Override
    protected void onDestroy() {

        // to avoid memory leak
        accessibilityUtil.removeTouchExplorationListener(accessibilityStatusChangedListenerId);
        // Unregisters by id and then clears the weak reference, both before super.onDestroy, so a
        // late callback finds no activity.
        accessibilityStatusChangedListener.finderActivityRef.clear();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the registration request needs extra handling: a canceled result that carries data
        // stores the under-age extra and shows the invalid-birthday dialog.
        switch (requestCode) {
            case CREATE_ACCOUNT_REQ:
                if (resultCode == RESULT_CANCELED && null != data) {
                    userUnderMinAge = data.getBooleanExtra("userUnderAge", false);
                    showUserUnderMinAgeDialog(getString(R.string.reg_birthday_invalid_message));
                }
                break;
        }

        // For every request code, a signed-in user returning here gets the signed-in dashboard;
        // showAuthDashboard does nothing if it is already shown.
        if(isUserLoggedIn()) {
            showAuthDashboard();
        }
    }

    @Override
    public void onLoginSuccessful() {
        UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();
        // The login animation uses the signed-in profile; the dashboard swap happens through the
        // callback when the animation ends, and the panel's scroll is reset.
        dashboardIntroAnimMediator.onLoginSuccessful(userProfile, showAuthenticatedDashboardCallback);
        slidingUpDashboard.resetDashboardScroll();
    }

    @Override
    public void onLoginRequisitesMissing(
            Fragment origin, LoginRequisites requisites, String oldPassword) {
        // Opens registration to collect the missing requisites, started from the originating
        // fragment with the update-password request code.
        Intent intent =
                RegistrationSecondLevelActivity.createIntent(this, requisites, oldPassword);
        navigator.to(intent)
                .startFromFragment(origin)
                .requestCode(DashboardLoginFragment.UPDATE_PASSWORD_CODE)
                .withAnimations(new SlidingUpAnimation())
                .navigate();
    }

    @Override
    public void onSignInClicked() {
        // Sign-in mode is kept across re-creation through the Bundle; the panel is fully expanded.
        isSignInMode = true;
        slidingUpDashboard.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        analyticsHelper.trackAction("TapSignIn", linkCategoryProvider.getLinkCategory());
    }

    @Override
    public void onCreateAccountClick() {
        analyticsHelper.trackAction("CreateAnAccount", linkCategoryProvider.getLinkCategory());

        // The static flag blocks registration for the rest of the process once an under-age result
        // or sign-in was seen.
        if (userUnderMinAge) {
            showUserUnderMinAgeDialog(getString(R.string.reg_birthday_invalid_message));
        } else {
            Intent createAccountIntent = RegistrationSecondLevelActivity.createIntent(this);
            navigator.to(createAccountIntent)
                    .requestCode(CREATE_ACCOUNT_REQ)
                    .withAnimations(new SlidingUpAnimation())
                    .navigate();
        }
    }

    @Override
    public void onForgotPasswordClick(String username) {
        // The forgot-password fragment is built as an entry without a back-stack entry and handed
        // to its host activity; onAccountLocked uses the same flow.
        FragmentNavigationEntry completeEntry = navigator.to(ForgotPasswordFragment.newInstance(username))
                .doNotAddToBackStack()
                .build();
        Intent forgotPasswordIntent = ForgotPasswordActivity.createIntent(this, completeEntry);
        navigator.to(forgotPasswordIntent).withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public void showAttractionInLocation(String locationId, int resultStyle, FacilityType facilityType) {
        // show the carousel
        carouselContainer.setVisibility(View.VISIBLE);
        // For example, locationId "L1" builds a filter limited to ["L1"] and sets the deep-link
        // flag; an empty or null id builds an empty filter and leaves the flag as it was.
        int selectedCarouselPosition = -1;

        if (!Strings.isNullOrEmpty(locationId)) {
            isFilterHandledByDeepLinking = true;
            finderPresenter.setFilter(new FacilityFilter.Builder().inLocations(Lists.newArrayList(locationId)).build());
        } else {
            finderPresenter.setFilter(new FacilityFilter.Builder().build());
        }

        finderPresenter.setFacilityType(facilityType, true);

        // Every carousel item must be a FacilityCarouselItem or the cast throws. The first item of
        // the ATTRACTIONS type becomes the selected type; if none matches, the position stays -1,
        // nothing is highlighted and the lookup uses whatever type was already selected.
        List<CarouselFragment.CarouselItem> carouselItems = ((ParkLibComponentProvider) getApplication()).getParkLibComponent().getCarouselItems();
        for (int position = 0; position < carouselItems.size(); position++) {
            FacilityCarouselItem carouselItem = (FacilityCarouselItem) carouselItems.get(position);
            if (carouselItem != null && FacilityType.FacilityTypes.ATTRACTIONS == carouselItem.getFacilityType().getType()) {
                finderPresenter.setSelectedFacilityType(carouselItem.getFacilityType());
                selectedCarouselPosition = position;
                break;
            }
        }

        // Looks up facilities of the selected type with the filter just set.
        facilityManager.lookupFacilities(finderPresenter.getSelectedFacilityType().getDatabaseType(), finderPresenter.getFilter());

        if (selectedCarouselPosition != -1) {
            // highlight the selected icon
            carouselFragment.selectItem(selectedCarouselPosition);
        }

        // Only the list style switches views; the map style or any other value keeps the current
        // one.
        if (resultStyle == FinderActivity.DEEP_LINK_FILTER_LIST_STYLE) {
            finderPresenter.showList();
        }
    }

    @Override
    public void showAttractionInLocation(FacilityType facilityType) {
        // No location and the list style.
        showAttractionInLocation("", FinderActivity.DEEP_LINK_FILTER_LIST_STYLE, facilityType);
    }

    private void showAuthDashboard() {
        // Swaps in the signed-in dashboard only when signed in and the panel shows the welcome
        // dashboard or nothing; if the signed-in one is already there, it does nothing. When
        // signed out it expands the panel instead.
        if (authenticationManager.isUserAuthenticated() && (isShowingAnonymousDashboard || dashboardFragment == null)) {
            isShowingAnonymousDashboard = false;
            dashboardFragment  = finderConfiguration.getAuthenticatedDashboard();
            navigator.to(dashboardFragment)
                    .withContainerId(slidingUpDashboard.getDashboardContainerId())
                    .doNotAddToBackStack()
                    .navigate();
        } else if (!authenticationManager.isUserAuthenticated()) {
             slidingUpDashboard.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    private void showAnonymousDashboard() {
        // The avatar is reset on every call; the fragment is replaced only when the welcome
        // dashboard is not already showing or no dashboard exists yet.
        slidingUpDashboard.setAvatarDrawable(R.drawable.mickeydefault);
        if (!isShowingAnonymousDashboard || dashboardFragment == null) {
            isShowingAnonymousDashboard = true;
            dashboardFragment = finderConfiguration.getWelcomeDashboard();
            navigator.to(dashboardFragment)
                    .withContainerId(slidingUpDashboard.getDashboardContainerId())
                    .doNotAddToBackStack()
                    .navigate();
        }
    }

    @Override
    public void onCarouselItemSelected(CarouselFragment.CarouselItem carouselItem) {
        // Only facility items are valid here; any other item type throws IllegalStateException.
        if (carouselItem instanceof FacilityCarouselItem) {
            FacilityType facilityType = ((FacilityCarouselItem) carouselItem).getFacilityType();
            onFacilityTypeSelected(facilityType);

            finderPresenter.postAccessibilityEvent();
        } else {
            throw new IllegalStateException("Must provide FacilityCarouselItems for the FinderActivity");
        }
    }

    private void onFacilityTypeSelected(FacilityType facilityType) {
        // Normally stores the selection and, outside the welcome screen, applies it; on the
        // welcome screen only the selection is stored, and finishWelcomeScreenMode applies it
        // later. After a deep-link filter the selection is skipped entirely.
        if (!isFilterHandledByDeepLinking) {
            finderPresenter.setSelectedFacilityType(facilityType);
            if (!animationState.welcomeScreen) {
                finderPresenter.setFacilityType(facilityType, false);

                DLog.d("Carousel Selected " + getResources().getString(facilityType.getTitle()));
            }
        } else {
            // Trace: signed in gives false, so only this one selection was skipped; signed out on
            // the welcome screen keeps it true; signed out elsewhere gives false.
            isFilterHandledByDeepLinking = !isUserLoggedIn() && animationState.welcomeScreen && isFilterHandledByDeepLinking;
        }
    }

    private void startUpdatesIfNeeded() {
        FacilityType selectedType = finderPresenter.getSelectedFacilityType();
        // Without a selected type there is nothing to update.
        if (selectedType != null) {
            // Remove observers from old list
            if (schedulesEvent != null) {
                // Removes the callbacks registered on the previous events and forgets them; the
                // next events received replace them.
                schedulesEvent.removeAllPropertyChangedCallbacks();
                schedulesEvent = null;
            }
            if (waitTimesEvent != null) {
                waitTimesEvent.removeAllPropertyChangedCallbacks();
                waitTimesEvent = null;
            }
            // Wait times are looked up only for types in the configured wait-time set.
            if (facilityConfig.getFacilityTypesWithWaitTime().contains(selectedType)) {
                facilityManager.lookupWaitTimes();
            }

            Facility.FacilityDataType facilityDataType = null;
            switch (selectedType.getType()) {
                // WAIT_TIMES has no break, so after the combined lookup it falls through and also
                // looks up attraction schedules.
                case WAIT_TIMES:
                    facilityManager.lookupFacilitiesWithWaitTimes(facilityConfig.getFacilityTypesWithWaitTime(),
                            finderPresenter.getFilter());
                case ATTRACTIONS:
                    facilityDataType = Facility.FacilityDataType.ATTRACTIONS;
                    break;
                case DINING:
                    facilityDataType = Facility.FacilityDataType.DINING;
                    break;
                case ENTERTAINMENT:
                    facilityDataType = Facility.FacilityDataType.ENTERTAINMENT;
                    break;
                case EVENTS:
                    facilityDataType = Facility.FacilityDataType.EVENTS;
                    break;
                case TOURS:
                    facilityDataType = Facility.FacilityDataType.TOURS;
                    break;
                case RECREATION:
                    facilityDataType = Facility.FacilityDataType.RECREATION;
                    break;
                case SHOPPING:
                    facilityDataType = Facility.FacilityDataType.SHOPPING;
                    break;
                case SPAS:
                    facilityDataType = Facility.FacilityDataType.SPAS;
                    break;
                case CHARACTERS:
                    // Characters use theme-park schedules.
                    facilityDataType = Facility.FacilityDataType.THEME_PARK;
                    break;
                default:
                    // no schedules are looked up for the other types
                    break;
            }
            // Types that reach the default case leave the data type null and get no schedule
            // lookup.
            if (facilityDataType != null) {
                facilityManager.lookupSchedules(facilityDataType);
            }
        }
    }

    @Override
    public void applyNewFilter(FacilityFilter filter) {
        FacilityType selectedFacilityType = finderPresenter.getSelectedFacilityType();
        // Without a selected type the new filter is not applied.
        if (selectedFacilityType != null) {
            // Remove observers from old list
            startUpdatesIfNeeded();
            // The characters event is kept only while characters remain the selected type.
            if (charactersEvent != null && selectedFacilityType.getType() != FacilityType.FacilityTypes.CHARACTERS) {
                charactersEvent.removeAllPropertyChangedCallbacks();
                charactersEvent = null;
            }
            switch(selectedFacilityType.getType()) {
                case DINING:
                    facilityManager.lookupDiningEventsAndDiningFacilities(filter);
                    break;
                case RECREATION:
                    facilityManager.lookupRecreationAndRecreationActivities(filter);
                    break;
                case CHARACTERS:
                    facilityManager.lookupCharacters(filter, properties, selectedFacilityType);
                    break;
                case GUEST_SERVICES:
                    // Guest services exclude the two types handled by their own cases below.
                    FacilityType.FacilityTypes[] exceptPois = new FacilityType.FacilityTypes[] {FacilityType.FacilityTypes.PHOTO_PASS, FacilityType.FacilityTypes.RESTROOMS};
                    facilityManager.lookupGuestServicePOIsExcept(Arrays.asList(exceptPois), filter);
                    break;
                case RESTROOMS:
                    facilityManager.lookupRestrooms(filter);
                    break;
                case PHOTO_PASS:
                    facilityManager.lookupPhotoPasses(filter);
                    break;
                default:
                    facilityManager.lookupFacilities(selectedFacilityType.getDatabaseType(), filter);
                    break;
            }
        }
    }

    @Override
    public void onApplyLiveFilter(FacilityFilter newFilter) {

    }

    @Override
    public void onClearFilter() {

    }

    @Override
    public void onShouldDismissFilter() {
        finderPresenter.shouldDismissFilter();
    }

    @Override
    public void onRevealFilter() {
        slidingUpDashboard.toggleAvatarVisibility(false);
    }

    @Override
    public int getContainerHeight() {
        return slidingUpDashboard.getHeight();
    }

    @Override
    public void onSearchClicked() {
        // The first click swaps the carousel for the search bar in the same container with slide
        // animations, creating the fragment once and re-attaching it on later searches; clicks
        // while already searching only log analytics.
        if (!isSearchMode) {
            analyticsHelper.trackAction("search", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY);
            isSearchMode = true;
            finderPresenter.changeControlsVisibility(false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
            if (searchFragment == null) {
                searchFragment = new SearchBarFragment();
                ft.add(R.id.fragment_carousel, searchFragment);
            } else {
                ft.attach(searchFragment);
            }
            // Commits normally when the carousel is added and the activity is not finishing;
            // otherwise commitAllowingStateLoss, which does not throw if state was already saved.
            if (carouselFragment.isAdded() && !isFinishing()) {
                ft.detach(carouselFragment).commit();
            } else {
                ft.detach(carouselFragment).commitAllowingStateLoss();
            }

        }
        // Runs on every click, including clicks while already in search mode.
        analyticsHelper.trackAction("search", Maps.immutableEntry("link.category", "Finder"));

    }

    @Override
    public void onNavigateToDetails(FinderItem finderItem) {
        // Position 0 is used when no list position is given.
        onNavigateToDetails(finderItem, 0);
    }


    @Override
    public void onNavigateToDetails(FinderItem facility, int position) {
        // A null item is logged as a handled exception and no navigation happens.
        if (facility == null) {
            crashHelper.logHandledException(new IllegalStateException("Called FinderActivty.onNavigateToDetails with null facility"));
        } else {
            DLog.d("Facility '%s' clicked.", facility.getName());
            // Search-tagged analytics apply only to list clicks during search on non-character
            // items that have a type; all others go through the presenter's tracking. Navigation
            // happens in both cases.
            if (isSearchMode && finderPresenter.isListMode() && facility.getFacilityType().getTitle() != R.string.facility_type_characters
                    && facility.getFacilityType().getType() != null) {
                String viewType = AnalyticsConstants.getFinderViewTypeAsString(finderPresenter.isListMode());
                // The id is cut at the first ';', so "123;x" gives "123"; location is the first
                // non-null of theme park, resort and venue, and Guava's find throws if all three
                // are null.
                analyticsHelper.trackAction("Choose_" + facility.getFacilityType().getType().name(), AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("page.detailName", facility.getName()),
                        Maps.immutableEntry("entity.type", finderPresenter.getSelectedFacilityType().name()),
                        Maps.immutableEntry("oneSourceId", facility.getId().split(";")[0]),
                        Maps.immutableEntry("location", Iterables.find(Lists.newArrayList(facility.getAncestorThemePark(), facility.getAncestorResort(), facility.getAncestorEntertainmentVenue()), Predicates.notNull()))
                        , Maps.immutableEntry("view.type", viewType)
                        , Maps.immutableEntry("search.results.clicked.text", facility.getName())
                        , Maps.immutableEntry("search.clicked.keyword", analyticsLastSearchQuery)
                        , Maps.immutableEntry("search.results.clicked", String.valueOf(position))
                        , Maps.immutableEntry("search.results.number", Integer.toString(finderPresenter.getSelectedFacilities().size()))
                );
            } else {
                finderPresenter.trackNavigateToDetails(facility);
            }
            // The details entry carries the current list mode and filter.
            navigator.navigateTo(finderNavigationEntriesProvider.getFacilityDetailsNavigationEntry(
                    facility, finderPresenter.isListMode(), finderPresenter.getFilter()));
        }
    }

    @Override
    public void onHideControls() {
        setControlsVisibility(false);
    }

    @Override
    public void onShowControls() {
        setControlsVisibility(true);
    }

    private void setControlsVisibility(boolean controlsVisible) {
        // Control visibility always goes through the intro mediator.
        dashboardIntroAnimMediator.setControlsVisibility(controlsVisible);
    }

    @Override
    public void onGuestOnProperty(boolean isOnProperty) {
        // The zoom level comes from the map configuration.
        finderPresenter.setGuestOnProperty(mapConfiguration.getUserLocationInitialZoom(), isOnProperty);
    }

    @Override
    public void onFacilitiesRequested(FinderChildFragment childFragment) {
        // Search results only go through filterOutPOIs; normal lists go through
        // facilityManager.getFacilitiesForList, with the second argument false only for the
        // WAIT_TIMES type.
        final List<FinderItem> groupFacilityList = isSearchMode
                ? FinderAdapterUtils.filterOutPOIs(finderPresenter.getSelectedFacilities())
                :  facilityManager.getFacilitiesForList(finderPresenter.getSelectedFacilities(), !isSelectedFacilityTypeOfInterest());
        finderPresenter.facilitiesRequested(childFragment, isSearchMode, groupFacilityList);
    }

    private boolean isSelectedFacilityTypeOfInterest() {
        // True only for the WAIT_TIMES type; a null type gives false.
        FacilityType facilityType = finderPresenter.getSelectedFacilityType();
        return facilityType != null && facilityType.getType() == FacilityType.FacilityTypes.WAIT_TIMES;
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
    public void onInfoWindowClickTrackAction(String action, FinderClusterItem selectedItem) {
        // Search mode adds the search fields; the clicked position is always "1" and the result
        // count is the size of the pin's facility list.
        if (isSearchMode) {
            analyticsHelper.trackAction(action, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("page.detailName", selectedItem.getFacility().getName()),
                        Maps.immutableEntry("entity.type", selectedItem.getFacility().getFacilityType().name()),
                        Maps.immutableEntry("oneSourceId", selectedItem.getFacility().getId().split(";")[0]),
                        Maps.immutableEntry("location", Iterables.find(Lists.newArrayList(selectedItem.getFacility().getAncestorThemePark(),
                                selectedItem.getFacility().getAncestorResort(),
                                selectedItem.getFacility().getAncestorEntertainmentVenue()), Predicates.notNull()))
                    ,   Maps.immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE)
                    ,   Maps.immutableEntry("search.results.clicked.text", selectedItem.getFacility().getName())
                    ,   Maps.immutableEntry("search.clicked.keyword", analyticsLastSearchQuery)
                    ,   Maps.immutableEntry("search.results.clicked", String.valueOf(1))
                    ,   Maps.immutableEntry("search.results.number", Integer.toString(selectedItem.getFacilities().size())));
        } else {
            analyticsHelper.trackAction(action, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("page.detailName", selectedItem.getFacility().getName()),
                    Maps.immutableEntry("entity.type", selectedItem.getFacility().getFacilityType().name()),
                    Maps.immutableEntry("oneSourceId", selectedItem.getFacility().getId().split(";")[0]),
                    Maps.immutableEntry("location", Iterables.find(Lists.newArrayList(selectedItem.getFacility().getAncestorThemePark(),
                            selectedItem.getFacility().getAncestorResort(),
                            selectedItem.getFacility().getAncestorEntertainmentVenue()), Predicates.notNull()))
                    ,   Maps.immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE));
        }
    }

    @Override
    public void onPinStackDetailTrackAction(FinderItem finderItem) {
        // In search mode a pin stack reports a single result at position 1.
        if (isSearchMode) {
            analyticsHelper.trackAction(ANALYTICS_OPEN_PIN_STACK_DETAIL, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry("page.detailName", finderItem.getName()),
                        Maps.immutableEntry("entity.type", finderItem.getFacilityType().name()),
                        Maps.immutableEntry("oneSourceId", finderItem.getId().split(";")[0]),
                        Maps.immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE),
                        Maps.immutableEntry("search.results.clicked.text", finderItem.getName()),
                        Maps.immutableEntry("search.clicked.keyword", analyticsLastSearchQuery),
                        Maps.immutableEntry("search.results.clicked", String.valueOf(1)),
                        Maps.immutableEntry("search.results.number", "1"));
        } else {
            analyticsHelper.trackAction(ANALYTICS_OPEN_PIN_STACK_DETAIL, AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY,
                    Maps.immutableEntry("page.detailName", finderItem.getName()),
                    Maps.immutableEntry("entity.type", finderItem.getFacilityType().name()),
                    Maps.immutableEntry("oneSourceId", finderItem.getId().split(";")[0]),
                    Maps.immutableEntry("view.type", ANALYTICS_FINDER_VIEW_TYPE));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMapVisibility(boolean isVisible) {
        finderPresenter.setMapVisibility(isVisible);
    }

    private void finishWelcomeScreenMode() {
        // Runs its body once: it clears the welcome flag and applies the selection that
        // onFacilityTypeSelected deferred; later calls do nothing.
        if (animationState.welcomeScreen) {
            animationState.welcomeScreen = false;
            onFacilityTypeSelected(finderPresenter.getSelectedFacilityType());
        }
    }

    /**
     * True while a guest is signed in.
     */
    private boolean isUserLoggedIn() {
        // Same check that other methods make directly on authenticationManager.
        return authenticationManager.isUserAuthenticated();
    }

    @Override
    public boolean isOnWelcomeScreen() {
        return animationState.welcomeScreen;
    }

    @Override
    public void showAvatar(String avatarUrl) {
        slidingUpDashboard.setAvatarDrawable(avatarUrl);
    }

    @Override
    public boolean isDashboardVisible() {
        return slidingUpDashboard.isDashboardVisible();
    }

    @Subscribe
    public void onWaitTimesEvent(WaitTimesEvent waitTimesEvent) {
        // A failed event is ignored and the previous event is kept.
        final boolean success = waitTimesEvent.isWaitTimesSuccess();

        if (success) {
            this.waitTimesEvent = waitTimesEvent;

            // Built from the current selection, grouped the same way as onFacilitiesRequested's
            // non-search list.
            List<FinderItem> childFacilityList = facilityManager.getFacilitiesForList(finderPresenter.getSelectedFacilities(), !isSelectedFacilityTypeOfInterest());
            finderPresenter.setWaitTimesWithoutSortingFacilities(waitTimesEvent, isSelectedFacilityTypeOfInterest(), isSearchMode, childFacilityList);
        }
    }

    @Subscribe
    public void onWaitTimesWithFacilities(FacilityUIManager.FacilitiesWithWaitTimesEvent facilitiesWithWaitTimesEvent) {
        if (facilitiesWithWaitTimesEvent.isSuccess()) {
            this.waitTimesEvent = facilitiesWithWaitTimesEvent.getWaitTimesEvent();

            finderPresenter.setWaitTimes(facilitiesWithWaitTimesEvent, isSelectedFacilityTypeOfInterest());

            // Sorting needs both events; without schedules the presenter keeps the wait times as
            // set and the list is not reloaded.
            if (schedulesEvent != null) {
                WaitTimesItemSorter waitTimesItemSorter = new WaitTimesItemSorter(this, waitTimesEvent, schedulesEvent);
                List<FinderItem> sortedFacilities = waitTimesItemSorter.sort(facilitiesWithWaitTimesEvent.getPayload());

                // update facility list after sort
                reloadFacilityList(sortedFacilities, isSearchMode);
            }
        } else {
            clearFacilityList();
        }
    }

    @Subscribe
    public void onFacilityQuery(FacilityUIManager.FacilityQueryEvent event) {
        // A failure empties the list instead of keeping stale results.
        if (event.isSuccess()) {
            List<FinderItem> finderItemList = event.getPayload();
            reloadFacilityList(finderItemList, isSearchMode);
        } else {
            clearFacilityList();
        }
    }

    private void clearFacilityList() {
        // searchFragment exists whenever search mode is on, since entering search mode creates or
        // restores it.
        finderPresenter.clearFacilityList(isSearchMode);
        if (isSearchMode) {
            searchFragment.hideSearchSpinner();
        }
    }

    private void reloadFacilityList(List<FinderItem> finderItemList, boolean searchIsEnabled) {
        // Same grouping rule as onFacilitiesRequested, applied to the given list.
        List<FinderItem> groupFacilityList = searchIsEnabled
                ? FinderAdapterUtils.filterOutPOIs(finderItemList)
                :  facilityManager.getFacilitiesForList(finderItemList, !isSelectedFacilityTypeOfInterest());

        // The presenter gets the deep-link flag as it was before this update.
        finderPresenter.reloadFacilityList(
                finderItemList,
                groupFacilityList,
                searchIsEnabled,
                isFilterHandledByDeepLinking);

        // Signed in keeps the flag as it was; signed out keeps it only while on the welcome
        // screen. For example, signed out after the welcome screen, true becomes false.
        isFilterHandledByDeepLinking = isUserLoggedIn() ? isFilterHandledByDeepLinking : (animationState.welcomeScreen && isFilterHandledByDeepLinking);

        if (searchIsEnabled) {
            searchFragment.hideSearchSpinner();
            // -----------------  Analytics tracing for search results
            long finderAnalyticsSearchEndTime = System.currentTimeMillis();
            // Example: started at 10000 ms, ended at 11234 ms, gives 1234 ms and "1.234";
            // Locale.US keeps '.' as the decimal separator.
            long finderAnalyticsSearchDuration = finderAnalyticsSearchEndTime - analyticsLastSearchStartTime;
            String timeToReport = String.format(Locale.US, "%.3f", finderAnalyticsSearchDuration / 1000f);
            // A null list reports 0 results.
            int resultsNum = finderItemList == null ? 0 : finderItemList.size();
            analyticsHelper.trackStateWithSTEM("content/finder/search/results", getClass().getSimpleName(),
                    Maps.immutableEntry("search.keyword", analyticsLastSearchQuery),
                    Maps.immutableEntry("search.results.number", Integer.toString(resultsNum)),
                    Maps.immutableEntry("search.type", "Regular"),
                    Maps.immutableEntry("search.results.time", timeToReport),
                    Maps.immutableEntry("view.type", analyticsLastSearchFinderView),
                    Maps.immutableEntry("entity.type", finderPresenter.getSelectedFacilityType().name()));

            // Accessibility announcement of number of search results
            int count = groupFacilityList.size();

            // The announced count is the filtered list's size, which can differ from the count
            // sent to analytics.
            getWindow().getDecorView()
                    .announceForAccessibility(getString(R.string.accessibility_n_results, count));
        }
    }

    @Subscribe
    public void onGuestServicePOIQuery(FacilityUIManager.GuestServicePOIQueryEvent guestServicePOIQueryEvent) {
        // The content type is set even when the query fails; on success the ancestors become the
        // selection and the payload the POI map before the reload.
        finderPresenter.setChildContentType(ChildFinderListContents.GUEST_SERVICES);
        if (guestServicePOIQueryEvent.isSuccess()) {
            finderPresenter.setSelectedFacilities(guestServicePOIQueryEvent.getAncestorFacilities());
            finderPresenter.setSelectedPOIMap(guestServicePOIQueryEvent.getPayload());
            finderPresenter.reloadGuestServices();
        }
    }

    @Subscribe
    public void onCharacterEvent(CharactersEvent charactersEvent) {
        // Kept so applyNewFilter can remove its callbacks when another type is selected.
        this.charactersEvent = charactersEvent;
        finderPresenter.setCharacters(charactersEvent);

    }

    @Override
    public void showUserUnderMinAgeDialog(String message) {
        // The confirm button has no listener attached.
        DisneyAlertDialog.Builder dialogBuilder = new DisneyAlertDialog.Builder(this)
                .setTitle(R.string.reg_birthday_invalid).setMessage(message)
                .setPositiveButton(R.string.reg_birthday_invalid_confirm, null);
        new DisneyAlertDialog(dialogBuilder).show();
    }

    @Override
    public void onBackPressed() {
        // Back closes the first thing open, in order: dashboard, search, filter (which applies the
        // current filter), list (back to the map), info window; only then the default Back runs.
        if (slidingUpDashboard.isDashboardVisible()) {
            slidingUpDashboard.collapseDashboard();
        } else if (isSearchMode) {
            onSearchDismiss();
        } else if (finderPresenter.isFilterMode()) {
            finderPresenter.applyFilter();
        } else if (finderPresenter.isListMode()) {
            setControlsVisibility(true);
            finderPresenter.toggleFinderFragment();
        } else if (finderPresenter.isInfoWindowShown()) {
            setControlsVisibility(true);
            finderPresenter.hideInfoWindow();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onAccountLocked(String username) {
        // Same flow as onForgotPasswordClick.
        FragmentNavigationEntry completeEntry =
                navigator
                        .to(ForgotPasswordFragment.newInstance(username))
                        .doNotAddToBackStack()
                        .build();

        Intent forgotPasswordIntent = ForgotPasswordActivity.createIntent(this, completeEntry);
        navigator.to(forgotPasswordIntent).withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public void onUserUnderMinAgeLogin() {
        // Sets the static flag so later create-account taps show the dialog.
        userUnderMinAge = true;
        showUserUnderMinAgeDialog(getString(R.string.sign_birthday_invalid));
    }

    @Override
    public void onAccountSecurityLocked(String username) {

        // The compromised-account screen receives the username and the help phone number string.
        FragmentNavigationEntry completeEntry = navigator
                .to(PasswordSecurityCompromisedFragment.newInstance(
                        username,
                        getString(R.string.security_event_help_phone_number)
                ))
                .doNotAddToBackStack()
                .build();

        Intent passwordSecurityCompromisedIntent = ProfileSecondLevelActivity.createIntent(this, completeEntry);
        navigator.to(passwordSecurityCompromisedIntent).withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public boolean isUserUnderMinAge() {
        return userUnderMinAge;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so values also read there are simply set again; animationState and
        // fragments are restored only in onCreate.
        super.onRestoreInstanceState(savedInstanceState);

        isSignInMode = savedInstanceState.getBoolean(KEY_IS_SIGN_IN_MODE);
        analyticsLastSearchQuery = savedInstanceState.getString(KEY_ANALYTICS_LAST_SEARCH_QUERY);
        analyticsLastSearchFinderView = savedInstanceState.getString(KEY_ANALYTICS_LAST_SEARCH_FINDER_VIEW);
        analyticsLastSearchStartTime = savedInstanceState.getLong(KEY_ANALYTICS_LAST_SEARCH_START_TIME);
        isSearchMode = savedInstanceState.getBoolean(KEY_IS_SEARCH_MODE);
        isShowingAnonymousDashboard = savedInstanceState.getBoolean(KEY_IS_SHOWING_ANONYMOUS_DASHBOARD);
        slidingUpDashboard.setAnchorPoint(savedInstanceState.getFloat(KEY_ANCHOR_POINT));

        finderPresenter.restoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSearchSubmit(String query) {
        // Lowercased with the default locale for analytics only; the query is sent to the search
        // as typed.
        analyticsLastSearchQuery = query.toLowerCase();
        analyticsLastSearchFinderView = AnalyticsConstants.getFinderViewTypeAsString(finderPresenter.isListMode());
        analyticsLastSearchStartTime = System.currentTimeMillis();

        // No recorded network event counts as offline; the spinner starts only when a search is
        // actually sent, and reloadFacilityList or clearFacilityList hides it.
        if (reachabilityMonitor.getLastNetworkChangedEvent() != null
                && reachabilityMonitor.getLastNetworkChangedEvent().hasConnection()) {
            searchFragment.toggleSearchSpinner();
            facilityManager.remoteFacilitySearch(query);
        } else {
            finderPresenter.showOnlineSearchErrorBanner();
        }
    }

    @Override
    public void onSearchDismiss() {
        // Reverse of onSearchClicked: resets the presenter and search text, shows the controls,
        // then swaps the carousel back with the opposite slide animations.
        if (isSearchMode) {
            analyticsHelper.trackAction("Cancel", AnalyticsConstants.FINDER_LINK_CATEGORY_CONTEXT_ENTRY);
            isSearchMode = false;
            finderPresenter.backFromSearch();
            searchFragment.clearSearchTextView();
            finderPresenter.changeControlsVisibility(true);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            ft.attach(carouselFragment);
            // Same commit choice as in onSearchClicked, based on the search fragment this time.
            if (searchFragment.isAdded() && !isFinishing()) {
                ft.detach(searchFragment).commit();
            } else {
                ft.detach(searchFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onApplyFilter(FacilityFilter newFilter) {
        finderPresenter.applyFilter(newFilter);
    }

    @Override
    public void onDashboardOpen() {
        // Welcome mode ends first, so the deferred facility selection is applied when the
        // dashboard opens.
        finishWelcomeScreenMode();

        // Map accessibility is off while the dashboard covers it.
        finderPresenter.enableAccessibility(false);
        if (accessibilityUtil.isVoiceOverEnabled()) {
            toggleLoginFormOnDashboard(true);
        }
        dashboardIntroAnimMediator.onDashboardOpen();
        // Only a signed-out user on the login fragment gets the sign-in span disabled and the
        // checkbox made accessible.
        if (!isUserLoggedIn() && dashboardFragment instanceof DashboardLoginFragment) {
            DashboardLoginFragment dashboardFragment = (DashboardLoginFragment) this.dashboardFragment;
            dashboardFragment.setSignInSpanDisabled();
            dashboardFragment.enableCheckboxAccessibility(true);
        }

        // The page name is always tracked; swipe and card analytics fire only outside the welcome
        // screen.
        DashboardAnonymousFragment dashboardAnonymousFragment = (DashboardAnonymousFragment) dashboardFragment;
        dashboardAnonymousFragment.trackPageName();
        if (!animationState.welcomeScreen) {
            analyticsHelper.trackAction("SwipeUp", linkCategoryProvider.getLinkCategory());
            dashboardAnonymousFragment.trackAnalyticsCardItems();
            dashboardAnonymousFragment.trackCardGroups();
        }
    }

    @Override
    public void onDashboardClose() {
        // Gives back map accessibility and controls and hides the static map image if one is set.
        finderPresenter.enableAccessibility(true);
        dashboardIntroAnimMediator.onDashboardClose();
        setControlsVisibility(true);
        if (staticMapImageView != null) {
            staticMapImageView.setVisibility(View.GONE);
        }
        if(accessibilityUtil.isVoiceOverEnabled()) {
            toggleLoginFormOnDashboard(true);
        }

        // On the welcome screen the carousel is shown before SwipeDown is tracked, and welcome
        // mode ends afterwards.
        if (animationState.welcomeScreen) {
            carouselFragment.showOrHideCarousel(true, true);
        }
        analyticsHelper.trackAction("SwipeDown", linkCategoryProvider.getLinkCategory());
        if (animationState.welcomeScreen) {
            finishWelcomeScreenMode();
        }
    }

    private void toggleLoginFormOnDashboard(boolean visible) {
        // No effect when signed in or when the dashboard is not a login fragment.
        if (!isUserLoggedIn() && dashboardFragment instanceof DashboardLoginFragment) {
            ((DashboardLoginFragment) dashboardFragment).toggleLoginVisibility(visible);
        }
    }

    @Override
    public void onDashboardMovingAfterClick() {
        // The panel background changes only during the welcome screen.
        if (animationState.welcomeScreen) {
            dashboardIntroAnimMediator.setSlidingPanelBackgroundColor();
        }
    }

    @Override
    public void onAvatarClicked() {
        // Tapping the avatar while the login dashboard is open turns off checkbox accessibility;
        // with the screen reader on, the login form is shown.
        if (slidingUpDashboard.isDashboardVisible() && dashboardFragment instanceof DashboardLoginFragment) {
            DashboardLoginFragment dashboardFragment = (DashboardLoginFragment) this.dashboardFragment;
            dashboardFragment.enableCheckboxAccessibility(false);
            if (accessibilityUtil.isVoiceOverEnabled()) {
                toggleLoginFormOnDashboard(true);
            }
        }
    }

    @Override
    public void onItemClicked(NavigationEntry navigationEntry) {
        navigator.navigateTo(navigationEntry);
    }

    @Override
    public void onAnalyticsModelFired(AnalyticsModel analyticsModel) {
        analyticsHelper.trackAction(analyticsModel.getAction(), analyticsModel.getAnalyticsContext());
    }

    @Override
    public void onItemSwiped(NavigationEntry navigationEntry) {
        // The swipe is tracked before navigating.
        analyticsHelper.trackAction("PlansArrow", linkCategoryProvider.getLinkCategory());
        navigator.navigateTo(navigationEntry);
    }

    @Override
    public void navigate(String requestId, NavigationEntry<?> navigationEntry) {
        super.navigate(requestId, navigationEntry);
        // The activity finishes after the base navigation has run.
        if (SHOULD_FINISH_ACTIVITY.equals(requestId)) {
            finish();
        }
    }
}
