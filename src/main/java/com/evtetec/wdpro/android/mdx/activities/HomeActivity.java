/*
 * Runs the home screen: it switches the main content between a profile area (sign-in or plans, by
 * login state) and a finder area (list or map), driven by two state fields, and keeps the finder's
 * filter choices (facility type, sort option, location). Navigation drawer picks, intents built by
 * the static factory methods and bus events from fragments all update those fields and end in
 * showHomeFragment, which rebuilds the content. Filter fields are saved and restored across
 * recreation, and produceFilterUpdatedEvent fills a default for any unset value before publishing
 * them. On resume it checks the current intent for a forgot-password link and reloads remote
 * config.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.fragments.forgotpassword.ChangePasswordFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.SignInFragment;
import com.evtetec.wdpro.android.mdx.fragments.home.HomeMenuFragment;
import com.evtetec.wdpro.android.mdx.fragments.home.HomeMyPlansFragment;
import com.evtetec.wdpro.android.mdx.fragments.maps.FilteredFacilityMapFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.search.SearchFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.HomeSlidingDrawerFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.SlidingDrawerHelper;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.ThingsToDoHelper;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.ThingsToDoHomeFragment;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.HomeFinderStateChangeEvent;
import com.evtetec.wdpro.android.mdx.models.HomeFinderStates;
import com.evtetec.wdpro.android.mdx.models.HomeFragmentStateChangeEvent;
import com.evtetec.wdpro.android.mdx.models.HomeFragmentStates;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.android.mdx.models.events.FilterFacetsSortTypeChangedEvent;
import com.evtetec.wdpro.android.mdx.models.events.FilterLocationChangedEvent;
import com.evtetec.wdpro.android.mdx.models.events.FilterUpdatedEvent;
import com.evtetec.wdpro.android.mdx.models.events.HomeStateChangedEvent;
import com.evtetec.wdpro.android.mdx.sync.event.SyncOperationFailureEvent;
import com.evtetec.wdpro.android.mdx.utils.LocationUtils;
import com.evtetec.wdpro.android.mdx.views.NavigationDrawer;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;
import com.tjeannin.apprate.AppRate;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the navigation drawer listener and as the host that opens the CAG gate screen for its
 * fragments.
 */
public class HomeActivity extends MainActivity implements NavigationDrawer.NavigatorDrawerSelectionListener, CagGateFragment.CagGateActions {

	private static final String ANALYTICS_NAME = "content/home";

	private static final String ANALYTICS_DETAIL_MAIN = "click";
	private static final String ANALYTICS_DETAIL_SUB = "footer";
	private static final String ANALYTICS_HOME_FOOTER_FILTER = "Home_Footer_Filter";
	/**
	 * Bundle keys under which onSaveInstanceState stores the finder filter fields and onCreate
	 * reads them back.
	 */
	public static final String SELECTED_SORTING_OPTION_SAVE_STATE = "SelectedSortingOptionSaveState";
	public static final String CURRENT_FACILITY_TYPE_SAVE_STATE = "CurrentFacilityTypeSaveState";
	public static final String SELECTED_LOCATION_ID_SAVE_STATE = "SelectedLocationIdSaveState";
	public static final String SELECTED_LOCATION_NAME_SAVE_STATE = "SelectedLocationNameSaveState";

	/**
	 * Bundle keys for the two screen state enums; they use the full class name as a prefix.
	 */
	public static final String CURRENT_HOME_FRAGMENT_STATE = "com.evtetec.wdpro.android.mdx.activities.HomeActivity.currentHomeFragmentState";
	public static final String CURRENT_HOME_FINDER_STATE = "com.evtetec.wdpro.android.mdx.activities.HomeActivity.currentHomeFinderState";

	/**
	 * used to check for a forgot password uri.
	 */
	private Intent intent;

	/**
	 * Defaults give a first launch the profile area, and the list view whenever the finder is
	 * opened.
	 */
	private HomeFragmentStates currentHomeFragmentState = HomeFragmentStates.PROFILE;
	private HomeFinderStates currentHomeFinderState = HomeFinderStates.LIST;

	/**
	 * Null means no choice yet; produceFilterUpdatedEvent reports NAME in that case and also
	 * resets this field to null when the option is not valid for the current facility type.
	 */
	private Constants.SortingOption mSelectedSortingOption;
	private FacilityType mCurrentFacilityType;
	private String mSelectedLocationId;
	private String mSelectedLocationName;
	/**
	 * Read once in onCreate; it is used only to decide whether the on-property sorting options
	 * apply.
	 */
	private Location mLastLocation;

	private HomeMenuFragment mHomeMenuFragment;
	private HomeSlidingDrawerFragment mHomeSlidingDrawerFragment;

	protected SlidingDrawerHelper mSlidingDrawerHelper;

	/**
	 * Tag for the sliding drawer fragment added in onCreate.
	 */
	private static final String SLIDING_DRAWER_TAG = "slidingDrawer";

	/**
	 * Intent extra key whose value is a Screens constant, written by the static createIntentTo
	 * methods and read in onNewIntent.
	 */
	private static final String CURRENT_HOME_SCREEN = "CURRENT_HOME_SCREEN";

	private enum Screens {
		WAIT_TIMES,HOME,DINING;
	}

	private RemoteConfigManager remoteConfigManager;

	/**
	 * Reroutes the running activity to the screen named in the extra and keeps the intent so
	 * checkForgotPasswordIntent reads it on the next resume instead of the launch intent; with no
	 * extra the current state is shown again.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		application.getMdxConfig();
		final Screens screenToShow = (Screens) intent.getSerializableExtra(CURRENT_HOME_SCREEN);
		this.intent = intent;

		if(screenToShow != null){
			switch (screenToShow) {
				case WAIT_TIMES:
					// showWaitTimeHomeFragment also sets FINDER and LIST itself, so the assignment
					// below is repeated there.
					mHomeMenuFragment.setIsProfileSelected(false);
					currentHomeFragmentState = HomeFragmentStates.FINDER;
					showWaitTimeHomeFragment();
					break;
				// No state is set here because showDiningHomeFragment sets FINDER and LIST before
				// showing the content.
				case DINING:
					mHomeMenuFragment.setIsProfileSelected(false);
					showDiningHomeFragment();
					break;
				case HOME:
				// HOME and any other value reset the menu and content to the profile area.
				default:
					mHomeMenuFragment.selectProfile();
					currentHomeFragmentState = HomeFragmentStates.PROFILE;
					showHomeFragment();
					break;
			}
		} else {
			showHomeFragment();
		}
	}

	/**
	 * The menu and sliding drawer fragments are replaced on every creation, including recreation,
	 * so the two fields always point at the instances added here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mDrawer.setListener(this);

		mSlidingDrawerHelper = new SlidingDrawerHelper(this, R.id.slidingDrawer);

        // Location is read only here, so sorting options keep using this value for the life of the
        // activity.
        mLastLocation = application.getLocationMonitor().getLastKnownLocation(true);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		mHomeMenuFragment = new HomeMenuFragment();
		mHomeSlidingDrawerFragment = new HomeSlidingDrawerFragment();

		transaction.replace(R.id.home_menu, mHomeMenuFragment).replace(R.id.view_handler, mHomeSlidingDrawerFragment, SLIDING_DRAWER_TAG).commit();

		// A fresh start shows the default profile content; on recreation only the fields are read
		// back and the content is not rebuilt here.
		if (savedInstanceState == null) {
			showHomeFragment();
		} else {
			currentHomeFragmentState = (HomeFragmentStates) savedInstanceState.getSerializable(HomeActivity.CURRENT_HOME_FRAGMENT_STATE);
			currentHomeFinderState = (HomeFinderStates) savedInstanceState.getSerializable(HomeActivity.CURRENT_HOME_FINDER_STATE);
			mCurrentFacilityType = (FacilityType)savedInstanceState.getSerializable(CURRENT_FACILITY_TYPE_SAVE_STATE);
			mSelectedLocationId = savedInstanceState.getString(SELECTED_LOCATION_ID_SAVE_STATE);
			mSelectedLocationName = savedInstanceState.getString(SELECTED_LOCATION_NAME_SAVE_STATE);
			mSelectedSortingOption = (Constants.SortingOption)savedInstanceState.getSerializable(SELECTED_SORTING_OPTION_SAVE_STATE);
		}

		// The menu marks profile as selected only when the restored or default state is PROFILE.
		mHomeMenuFragment.setIsProfileSelected(currentHomeFragmentState == HomeFragmentStates.PROFILE);

		// Rating prompt thresholds come from the app config before init is called.
		AppRate appRate = new AppRate(this);

		appRate.setMinDaysUntilPrompt(mdxConfig.getMinDaysUntilPrompt());
		appRate.setMinLaunchesUntilPrompt(mdxConfig.getMinLaunchesUntilPrompt());
		appRate.setShowIfAppHasCrashed(mdxConfig.getShowIfAppHasCrashed());
		appRate.init();
		mdxConfig.checkResetAppRatePreferences();

		remoteConfigManager = apiClientRegistry.getRemoteConfigManager();
	}

	/**
	 * Writes the same keys that onCreate reads; mLastLocation is not saved and is read again in
	 * onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putSerializable(HomeActivity.CURRENT_HOME_FRAGMENT_STATE, currentHomeFragmentState);
		outState.putSerializable(HomeActivity.CURRENT_HOME_FINDER_STATE, currentHomeFinderState);
		outState.putSerializable(CURRENT_FACILITY_TYPE_SAVE_STATE,mCurrentFacilityType);
		outState.putString(SELECTED_LOCATION_ID_SAVE_STATE, mSelectedLocationId);
		outState.putString(SELECTED_LOCATION_NAME_SAVE_STATE, mSelectedLocationName);
		outState.putSerializable(SELECTED_SORTING_OPTION_SAVE_STATE,mSelectedSortingOption);

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The drawer helper is resumed before the intent and login checks so any content they show
		// has an active drawer.
		mSlidingDrawerHelper.onResume();
		checkForgotPasswordIntent();

		// When no location was chosen or restored, it asks ThingsToDoHelper for the last one
		// stored for the HOME section, passing the same fixed id string that
		// produceFilterUpdatedEvent uses for a null id.
		if(mSelectedLocationId == null){
			mSelectedLocationId = ThingsToDoHelper.getLastSelectedLocation("80007944;entityType=theme-park", Constants.SectionType.HOME);
		}

		// check if we got logged out from the background
		if (!session.isUserLoggedIn()) {
			showHomeFragment();
		} else {
			// check if we got logged in from the background
			String classNameSingIn = SignInFragment.class.getSimpleName();
			FragmentManager fm = getSupportFragmentManager();

			Fragment fragment = fm.findFragmentByTag(classNameSingIn); 
			if (null != fragment) {
				// when we got logged in from the background we are already on the back stack,
				// have to start a new home to get correct new state
				showHomeFragment();
			}
		}

		// Remote config is requested again on every resume.
		remoteConfigManager.preload().retrieveConfig();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSlidingDrawerHelper.onPause();
	}

	/**
	 * Drawer helper is invalidated and all pending crouton messages and this app's shown
	 * notifications are cancelled before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		mSlidingDrawerHelper.invalidate();
		Crouton.cancelAllCroutons();
		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

		nm.cancelAll();
		super.onDestroy();
	}

	/**
	 * Fragments get the back key first; with an empty back stack a home fragment sends the task to
	 * the background instead of finishing, and any other fragment is replaced by the home content.
	 */
	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (!isFragmentBackKeyHandled()) {
			// If there's no history on the stack, we should be showing the home fragment
			if (fragmentManager.getBackStackEntryCount() == 0) {
				Fragment currentFragment = fragmentManager.findFragmentById(R.id.content_frame);
				if (currentFragment instanceof IHomeFragment) {
					moveTaskToBack(true);
				}
				else {
					showHomeFragment();
				}
			} else {
				super.onBackPressed();
			}
		}
	}
	
	@Override
	public int getContentViewResId() {
		return R.layout.activity_main;
	}

	/**
	 * Returns false for items not listed so the caller can handle them.
	 */
	@Override
	public boolean itemSelected(NavMenuItem navViewSelected) {
		boolean handled = true;
		switch (navViewSelected) {
		case HOME:
			showHomeFragment();
			break;
		case WAIT_TIMES:
			mHomeMenuFragment.setIsProfileSelected(false);
			currentHomeFragmentState = HomeFragmentStates.FINDER;
			showWaitTimeHomeFragment();
			// Posts the new state so subscribers learn the finder was opened from the drawer.
			bus.post(produceHomeStateChangedEvent());
			break;
		case SIGN_IN:
			// When already logged in, the sign-in item signs out instead of opening the profile
			// area.
			if (application.getSession().isUserLoggedIn()) {
				signOut();
				break;
			}
			currentHomeFragmentState = HomeFragmentStates.PROFILE;
			showHomeFragment();
			break;
		case SEARCH:
			launchGlobalSearch();
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	public SlidingDrawerHelper getSlidingDrawerHelper() {
		return mSlidingDrawerHelper;
	}

	/**
	 * Hiding uses GONE so the menu takes no layout space.
	 */
	public void setDisplayHomeMenu(boolean show) {
		View drawerHomeMenu = this.findViewById(R.id.home_menu);
		
		if (show) {
			drawerHomeMenu.setVisibility(View.VISIBLE);
		} else {
			drawerHomeMenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Hiding also empties the drawer through removeContents, so showing the bar again does not
	 * bring back the old contents.
	 */
	public void setDisplayHomeFilterBar(boolean show) {
		ViewGroup filterBarContents = mSlidingDrawerHelper.getPanelAndBarContainer();

		if (show) {
			filterBarContents.setVisibility(View.VISIBLE);
			mSlidingDrawerHelper.getPanelContainer().setVisibility(View.VISIBLE);
		} else {
			filterBarContents.setVisibility(View.GONE);
			mSlidingDrawerHelper.getPanelContainer().setVisibility(View.GONE);
			mSlidingDrawerHelper.removeContents();
		}
	}

	/**
	 * Opens the change password screen when the intent carries a forgot password uri.
	 */
	private void checkForgotPasswordIntent() {
		// Prefers the intent kept by onNewIntent and falls back to the launch intent.
		if (this.intent == null) {
			this.intent = this.getIntent();
		}

		if (this.intent != null) {
			Bundle bundle = this.intent.getExtras();
			if (bundle != null && bundle.getParcelable("com.evtetec.wdpro.android.mdx.fragment.uri") != null) {

				Uri uri = (Uri) bundle.getParcelable("com.evtetec.wdpro.android.mdx.fragment.uri");

				// Match is case-insensitive over the whole uri string.
				if (uri.toString().toLowerCase().contains("forgotpassword")) {

					// Clear extras
					this.intent.removeExtra("com.evtetec.wdpro.android.mdx.fragment.uri");

					// The extra was removed first so later resumes with the same intent do not
					// open the change password screen again.
					Intent intent = SinglePaneFragmentActivity.getIntent(HomeActivity.this, ChangePasswordFragment.class);

					// getQueryParameter returns null when the uri has no email parameter, and that
					// null is passed on.
					String email = uri.getQueryParameter("email");
					String changeCode = "";

					// Lazy match takes the text between the first "/code/" and the next "/from/":
					// for ".../code/ab12/from/x" the code is "ab12"; with no match it stays empty.
					Pattern pattern = Pattern.compile(Pattern.quote("/code/") + "(.*?)" + Pattern.quote("/from/"));
					Matcher matcher = pattern.matcher(uri.toString());
					if (matcher.find()) {
						changeCode = matcher.group(1);
					}

					intent.putExtras(ChangePasswordFragment.getInstanceBundle(changeCode, true, true, email));
					startActivity(intent);
				}
			}
		}
	}

	/**
	 * PROFILE picks plans or sign-in by login state and FINDER picks list or map; when no case
	 * sets a fragment nothing is shown, otherwise the navigator is called with clearHistory and
	 * noPush.
	 */
	private void showHomeFragment() {
		DLog.d("showHomeFragment");
		BaseFragment fragment = null;

		switch (currentHomeFragmentState) {
		case PROFILE:
			if (session.isUserLoggedIn()) {
				fragment = new HomeMyPlansFragment();
			} else {
				fragment = SignInFragment.getInstance();
			}
			break;
		case FINDER:
			switch (currentHomeFinderState) {
			case LIST:
				fragment = new ThingsToDoHomeFragment();
				break;
			case MAP:
				fragment = new FilteredFacilityMapFragment();
				break;
			default:
				break;
			}
			break;
		}

		if (fragment != null) {
			navigator.to(fragment).clearHistory().noPush().navigate();
		}
	}

	/**
	 * Search is opened with noPush and without clearHistory.
	 */
	private void launchGlobalSearch() {
		SearchFragment searchFrag = new SearchFragment();
		navigator.to(searchFrag).noPush().navigate();
	}

	/**
	 * Sets every filter field before showing the list, then posts the filter so the finder gets
	 * attractions sorted by wait time.
	 */
	private void showWaitTimeHomeFragment() {
		currentHomeFragmentState = HomeFragmentStates.FINDER;
		currentHomeFinderState = HomeFinderStates.LIST;
		mCurrentFacilityType = FacilityType.ATTRACTION;
		mSelectedSortingOption = Constants.SortingOption.WAIT_TIME;
		showHomeFragment();
		bus.post(produceFilterUpdatedEvent());
	}

	/**
	 * Same as the wait time path but for restaurants sorted by name.
	 */
	private void showDiningHomeFragment() {
		currentHomeFragmentState = HomeFragmentStates.FINDER;
		currentHomeFinderState = HomeFinderStates.LIST;
		mCurrentFacilityType = FacilityType.RESTAURANT;
		mSelectedSortingOption = Constants.SortingOption.NAME;
		showHomeFragment();
		bus.post(produceFilterUpdatedEvent());
	}

	/**
	 * Adds the click and footer details to the default analytics context and tracks it under the
	 * home page name.
	 */
	private void sendFooterAnalytics(String actionName) {
		Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

		analyticsContext.put("detail.main", ANALYTICS_DETAIL_MAIN);
		analyticsContext.put("detail.sub", ANALYTICS_DETAIL_SUB);
		analyticsContext.put("detail.action", actionName);

		analyticsHelper.trackStateWithSTEM(ANALYTICS_NAME, HomeActivity.class.getSimpleName(), analyticsContext);
	}

	/**
	 * Otto calls this producer for each new FilterUpdatedEvent subscriber, and the handlers here
	 * also post it directly; unset fields get defaults, so the event never carries a null sort
	 * option, location id or location name.
	 */
	@Produce
	public FilterUpdatedEvent produceFilterUpdatedEvent(){
		
		FacilityType facilityType;
		
		if(mCurrentFacilityType == null){
			facilityType = Constants.DefaultFinderSettings.DEFAULT_FACILITY_TYPE;
		}else{
			facilityType = mCurrentFacilityType;
		}
		
		// Facets come from the shared manager registered under this name, filtered by the chosen
		// facility type.
		FacetItemManager facetItemManger = FacetItemManager.getInstance("HomeFacetFilterManager");
		FilterUpdatedEvent event = new FilterUpdatedEvent();
		
		boolean onPropertyFilter = LocationUtils.onProperty(mLastLocation); 
		List<Constants.SortingOption> sortingOptions = FacilityType.getSortingOptions(facilityType, onPropertyFilter);
		
		// A sort option not offered for this facility type and location is dropped; for example,
		// if WAIT_TIME is not in the list for RESTAURANT, a later switch to restaurants clears it
		// and the event reports NAME.
		if(sortingOptions == null || !sortingOptions.contains(mSelectedSortingOption)){
			mSelectedSortingOption = null;
		}
		
		event.setSelectedSortingOption(mSelectedSortingOption == null ? Constants.SortingOption.NAME : mSelectedSortingOption);
		event.setSelectedFacilityType(facilityType);
		event.setSelectedLocationName(mSelectedLocationName == null ? getString(R.string.default_theme_park) : mSelectedLocationName);
		event.setSelectedLocationId(mSelectedLocationId == null ? "80007944;entityType=theme-park" : mSelectedLocationId);
		event.setSelectedFacets(facetItemManger.getSelectedFacetOptionInMap(facilityType));
		
		return event;
	}

	/**
	 * Gives new subscribers the current profile/finder and list/map states.
	 */
	@Produce
	public HomeStateChangedEvent produceHomeStateChangedEvent(){
		HomeStateChangedEvent event = new HomeStateChangedEvent(currentHomeFragmentState, currentHomeFinderState); 
		return event;
	}

	/**
	 * A drawer menu pick changes only the facility type; the other filter fields keep their
	 * values.
	 */
	@Subscribe
	public void onHomeMenuItemClicked(SlidingDrawerHelper.HomeMenuItemClickEvent event){
		mCurrentFacilityType = event.getFacilityType();
		bus.post( produceFilterUpdatedEvent() );
	}

	/**
	 * Content is rebuilt only on a real change, so repeated events for the current state leave the
	 * shown fragment alone.
	 */
	@Subscribe
	public void onHomeFragmentStateChangeEvent(HomeFragmentStateChangeEvent event) {
		HomeFragmentStates previousHomeFragmentState = currentHomeFragmentState;
		currentHomeFragmentState = event.getState();

		if (previousHomeFragmentState != currentHomeFragmentState) {
			showHomeFragment();
		}
	}

	@Subscribe
	public void onHomeFinderStateChangeEvent(HomeFinderStateChangeEvent event) {
		HomeFinderStates previousHomeFinderState = currentHomeFinderState;
		currentHomeFinderState = event.getState();

		if (previousHomeFinderState != currentHomeFinderState) {
			showHomeFragment();
		}
	}

	/**
	 * The new sort option is not posted at once; the built event is handed to the drawer helper
	 * through setOnDrawerAboutToCloseEvent.
	 */
	@Subscribe
	public void onFilterFacetsSortTypeChanged(FilterFacetsSortTypeChangedEvent event){
		sendFooterAnalytics(ANALYTICS_HOME_FOOTER_FILTER);
		mSelectedSortingOption = event.getSortOption();
		mSlidingDrawerHelper.setOnDrawerAboutToCloseEvent(produceFilterUpdatedEvent());
	}
	
	/**
	 * Updates the drawer's destination text and both location fields before posting, so the event
	 * carries the new id and name.
	 */
	@Subscribe
	public void onFilterLocationChanged(FilterLocationChangedEvent event){
		mHomeSlidingDrawerFragment.setDestinationText(event.getName());
		mSelectedLocationId = event.getFacilityId();
		mSelectedLocationName = event.getName();
		
		bus.post(produceFilterUpdatedEvent());
	}
	
	/**
	 * Failures with a null or empty message show nothing.
	 */
	@Subscribe 
	public void onSyncOperationFailureEvent(SyncOperationFailureEvent event){
		String message = event.getMessage();
		if(!Strings.isNullOrEmpty(message)){
			showCroutonMessage(message);
		}
	}

	/**
	 * Builds an intent that, through onNewIntent, opens the wait time list.
	 */
	public static Intent createIntentToShowWaitTimes(Context context){
		Intent waitTimeIntent = new Intent(context, HomeActivity.class);
		waitTimeIntent.putExtra(CURRENT_HOME_SCREEN, Screens.WAIT_TIMES);
		return waitTimeIntent;
	}

	public static Intent createIntentToShowDining(Context context){
		Intent diningIntent = new Intent(context, HomeActivity.class);
		diningIntent.putExtra(CURRENT_HOME_SCREEN, Screens.DINING);
		return diningIntent;
	}

	public static Intent createIntentToShowHome(Context context){
		Intent homeIntent = new Intent(context, HomeActivity.class);
		homeIntent.putExtra(CURRENT_HOME_SCREEN, Screens.HOME);
		return homeIntent;
	}

	/**
	 * Navigates to the gate fragment without noPush or clearHistory, unlike the home content.
	 */
	@Override
	public void showCagGateScreen(CagGateEntryPoint cagGateEntryPoint, CagGateAnalyticPageName analyticPageName, Bundle data) {
		navigator.to(CagGateFragment.newInstance(cagGateEntryPoint, analyticPageName, data)).navigate();
	}
}
