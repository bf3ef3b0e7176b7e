/*
 * Shows a home screen list of the signed-in user's upcoming plans, a row of suggestions below it
 * and an expandable floating action menu. On resume or pull-to-refresh, friends are retrieved
 * first; a successful friends event requests the itinerary, arms a two-part gate waiting on
 * itinerary and wishlist results, and shows cached or freshly requested suggestions. When the
 * itinerary event arrives, the cached calendar is flattened into date-headed rows for the adapter
 * and handed to the suggestions helper. Once both gate parts complete, the helper searches for
 * suggestions for the park the device is in, and the found-suggestions event fills the footer
 * slots.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.activities.DiningMainActivity;
import com.evtetec.wdpro.android.mdx.activities.FastPassMainActivity;
import com.evtetec.wdpro.android.mdx.activities.ItineraryItemActivity;
import com.evtetec.wdpro.android.mdx.activities.MyPlansMapActivity;
import com.evtetec.wdpro.android.mdx.activities.TicketSalesActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.connector.volley.RequiredCalls;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.AnalyticsUtil;
import com.evtetec.wdpro.android.mdx.utils.LocationUtils;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

public class HomeMyPlansFragment extends BaseListFragment<ItineraryItem> implements IHomeFragment {

	/**
	 * Footer view related.
	 */
	private View mSuggestionsFooter;
	/**
	 * Suggestion slot views taken from the footer, four entries after onCreateView; rebuilt on
	 * each view creation.
	 */
	private ArrayList<View> mSuggestionViews;
	/**
	 * Used as a refresh period for suggestions, not as a slot count: the server is asked again
	 * when the stored display counter is a multiple of this value.
	 */
	private static final int MAX_SUGGESTIONS_VIEW_COUNT = 5;
	/**
	 * Shared-preference key holding the last rendered suggestion list, serialized with
	 * SUGGESTION_TYPE.
	 */
	private static final String CACHED_SUGGESTIONS = "homeCachedSuggesetions";
	private static final Type SUGGESTION_TYPE = new TypeToken<List<Suggestion>>() {
	}.getType();
	/**
	 * Shared-preference key for how many times suggestions were shown since the last server fetch.
	 */
	private static final String SHARED_PREFERENCE_COUNT = "homeFragmentSuggestionsCount";
	/**
	 * Children of the header's ViewSwitcher: the "no plans" message and the "failed to load"
	 * message.
	 */
	private static final int NO_PLANS_VIEW_SWITCHER_CHILD_INDEX = 0;
	private static final int FAILED_TO_LOAD_VIEW_SWITCHER_CHILD_INDEX = 1;
	private SuggestionsHelper mSuggestionHelper;
	/**
	 * Gate that runs the suggestion search once both REQUIRE_ITINERARY_ITEMS and REQUIRE_WISH_LIST
	 * are completed; null when no search is pending, so late events are ignored.
	 */
	private RequiredCalls mSuggestionsRequiredCalls;
	private static final String REQUIRE_FAMILY_AND_FRIENDS = "familyAndFriends";
	private static final String REQUIRE_ITINERARY_ITEMS = "itineraryItems";
	private  static final String REQUIRE_WISH_LIST = "wishlist";

	/**
	 * Header view related.
	 */
	private View mNoPlanHeader;

	private ViewSwitcher mMessageViewSwitcher;


	private static final String HOME_ANALYTICS_PAGE_NAME = "content/home/myplans";

	/**
	 * Last itinerary calendar received; starts empty and is replaced as a whole by updateView.
	 */
	private ItineraryCalendar mCachedResults;
	/**
	 * Flattened rows (date headers plus items) backing the adapter and the map pin lookup; null
	 * until the first successful itinerary response.
	 */
	private List<ItineraryItem> mCombinedList;
	private HomeAdapter mListAdapter;

	private HomePlansRenderer mRenderer;

	private ProfileManager mProfileManager;
	private Profile mProfile;
	private FriendManager mFriendManager;
	/**
	 * Friends response kept from the last successful friends event; prepareContents needs it, so
	 * an itinerary response arriving without it is treated as a failure.
	 */
	private FriendEntries friendEntriesResponse;
	private TextView updatedTime;
	private SwipeRefreshLayout swipeListView;
	private SuggestionsRenderer mSuggestionRenderer;

	private HomeNonStandardFastpassRenderer mFastpassRenderer;

	/** Floating Action Button "FAB" **/
	private View fabPlusButton;
	private View fabTicketButton;
	private View fabFastpassButton;
	private View fabParadesButton;
	private View fabDineButton;

	private View fabPlusContainer;

	/**
	 * Distance the FAB container slides down when hidden, taken from the large FAB size.
	 */
	private float fabHideOffset;
	private float fabOuterOffset;
	private float fabInnerOffset;
	private float fabHighBottomOffset;
	private float fabLowBottomOffset;
	/**
	 * Set while a hide/show animation runs and cleared after FAB_LONG_DURATION, so repeated move
	 * events do not restart the animation.
	 */
	private boolean fabAnimationInProgress;
	/**
	 * Ensures the app load time is reported at most once per fragment instance, for guest or
	 * signed-in paths alike.
	 */
	private boolean appLoadtimeAnalyticsSent;

	public static final int FAB_SHORT_DURATION = 300;
	public static final int FAB_LONG_DURATION = 500;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Empty calendar so prepareContents never reads a null cache before the first response.
		mCachedResults = new ItineraryCalendar();
		mProfileManager = apiClientregistry.getProfileManager();
		mSuggestionRenderer = new SuggestionsRenderer(session);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);

		// FAB setup needs the list view from this layout for its touch listener, so it runs right
		// after the base layout is inflated.
		configureFAB(layout);

		mNoPlanHeader = inflater.inflate(R.layout.fragment_home_header, null);
		mMessageViewSwitcher = (ViewSwitcher) mNoPlanHeader.findViewById(R.id.messageSwitcher);
		updatedTime = (TextView) layout.findViewById(R.id.refresh_time_home_screen);
		mSuggestionsFooter = inflater.inflate(R.layout.fragment_home_suggestions_footer, null);

		// keep references to the suggestion slots of the footer
		if (mSuggestionViews == null) {
			mSuggestionViews = Lists.newArrayList();
		} else {
			mSuggestionViews.clear();
		}
		View view = mSuggestionsFooter.findViewById(R.id.suggestion1);
		mSuggestionViews.add(view);
		view = mSuggestionsFooter.findViewById(R.id.suggestion2);
		mSuggestionViews.add(view);
		view = mSuggestionsFooter.findViewById(R.id.suggestion3);
		mSuggestionViews.add(view);
		view = mSuggestionsFooter.findViewById(R.id.suggestion4);
		mSuggestionViews.add(view);

		swipeListView = (SwipeRefreshLayout) layout.findViewById(R.id.swipe_refresh_home_fragment);
		setSwipeToRefreshColorScheme(swipeListView);

		return layout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// getItemAtPosition accounts for the header view, so the position maps straight to
				// the adapter item.
				ItineraryItem itineraryItem = (ItineraryItem) getListView().getItemAtPosition(position);
				Intent intent = ItineraryItemActivity.createIntent(baseActivity, itineraryItem,
						CagGateAnalyticPageName.MODIFY_FASTPASS_FROM_HOME, FastPassSession.FlowType.MODIFY);
				baseActivity.startActivity(intent);
			}
		});

		swipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Pull-to-refresh clears the plans cache so the next itinerary request goes to the
				// server, then restarts the same friends-first chain used by onResume.
				sendPullToRefreshAnalytics();

				apiClientregistry.getMyPlansApiClient().clearCache();
				markLoading(true);
				mFriendManager.retrieveFriends();
			}
		});
	}

	@Override
	protected void beforeSettingAdapter(View view, Bundle savedInstanceState) {

		// Header and footer are added before the adapter is set, which older ListView versions
		// require; passing false makes them unselectable.
		getListView().addHeaderView(mNoPlanHeader, null, false);
		getListView().addFooterView(mSuggestionsFooter, null, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The friend manager is only assigned here, so onResume and the refresh listener depend on
		// this running first.
		mFriendManager = apiClientregistry.getFriendManager();

		setHasOptionsMenu(true);
		baseActivity.setTitle("");
		// The renderer is created lazily by getItemRenderer, so the cast always yields the
		// HomePlansRenderer built there.
		mListAdapter = new HomeAdapter(baseActivity, (HomePlansRenderer) getItemRenderer(), getNonStandardFastpassRenderer());
		setListAdapter(mListAdapter);

		// The helper survives view recreation; it is built once per fragment instance and
		// registered on the bus only between onResume and onPause.
		if (mSuggestionHelper == null) {
			mSuggestionHelper = new SuggestionsHelper(bus, apiClientregistry.getFacilityManager(),
					apiClientregistry.getFacetManager());
		}

		// A guest gets no itinerary response to report from, so the load time is sent now with the
		// unauthenticated flag.
		if(!session.isUserLoggedIn()){
			sendAppLoadAnalytics(false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mSuggestionHelper.registerBus();
		LocationUtils.showDialogIfGpsNotEnabled(baseActivity);
		// The footer stays hidden until markLoading(false) signals the first load has finished.
		mSuggestionsFooter.setVisibility(View.GONE);

		// Starting both requests here means every resume refreshes profile, friends and, through
		// the friends event, plans and suggestions.
		mProfileManager.fetchProfile();
		mFriendManager.retrieveFriends();
		markLoading(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		mSuggestionHelper.unregisterBus();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_home_myplans, menu);
	}

	@Override
	public String getAnalyticsPageName() {
		return HOME_ANALYTICS_PAGE_NAME;
	}

	@Override
	public Renderer<ItineraryItem> getItemRenderer() {
		// Built once; the map pin listener reads mCombinedList at click time, so it always sees
		// the latest rows.
		if (mRenderer == null) {
			mRenderer = new HomePlansRenderer();
			mRenderer.setOnMapPinClickListener(new HomePlansRenderer.OnMapPinClickListener() {
				@Override
				public void onClick(ItineraryItem clickedItineraryItem) {
					List<ItineraryItem> mappableList = removeNonMappableItems(mCombinedList);
					// The index is looked up in the filtered list, so the map starts on the
					// clicked item; a clicked item that is not mappable gives -1 and nothing
					// opens.
					int startingIndex = mappableList.indexOf(clickedItineraryItem);
					if (startingIndex >= 0) {
						Intent intent = MyPlansMapActivity.createIntent(getActivity(), startingIndex, mappableList);
						startActivity(intent);
					}
				}
			});
		}
		return mRenderer;
	}

	@Override
	public int getListItemResId() {
		return R.layout.home_myplans_list_item;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home;
	}

	@Override
	public List<ItineraryItem> getList() {

		return mCombinedList;
	}

	private HomeNonStandardFastpassRenderer getNonStandardFastpassRenderer() {

		if (mFastpassRenderer == null) {
			mFastpassRenderer = new HomeNonStandardFastpassRenderer();

		}
		return mFastpassRenderer;
	}

	/**
	 * Keeps only the items that have a facility and are neither guest entered items nor headers.
	 *
	 * @param itineraryItemList items to filter, may be null
	 * @return the mappable items, empty if the given list is null
	 */
	private List<ItineraryItem> removeNonMappableItems(final List<ItineraryItem> itineraryItemList) {

		List<ItineraryItem> filteredList;
		if (itineraryItemList == null) {
			filteredList = Collections.emptyList();
		} else {
			Predicate<ItineraryItem> nonFacilityItems = new Predicate<ItineraryItem>() {
				@Override
				public boolean apply(ItineraryItem input) {
					// HeaderItineraryItem extends GuestEnteredItem, so the first instanceof test
					// already drops headers; the second makes the intent explicit.
					return !TextUtils.isEmpty(input.getFacilityId()) && !(input instanceof GuestEnteredItem)
							&& !(input instanceof HeaderItineraryItem);
				}
			};
			filteredList = Lists.newArrayList(Iterables.filter(itineraryItemList, nonFacilityItems));
		}
		return filteredList;
	}

	private void showSuggestions() {
		
		//some functions like showSuggestions could be called after activity is not available anymore
		// in this special case does not make sense to handle nor to throw an error
		if (getActivity() != null) {
			// Decide if we want show suggestion
			int suggestionCount = SharedPreferenceUtility.getInt(getActivity(), SHARED_PREFERENCE_COUNT, 0);
			
			// Returns null when nothing was cached yet, which falls into the fetch branch below.
			List<Suggestion> locallyCachedSuggestions = (List<Suggestion>) SharedPreferenceUtility.getObject(getActivity(), CACHED_SUGGESTIONS, "", SUGGESTION_TYPE);
			if (suggestionCount % MAX_SUGGESTIONS_VIEW_COUNT == 0 || locallyCachedSuggestions == null
					|| locallyCachedSuggestions.size() == 0) {
				// update the list of suggestions
				apiClientregistry.getFavoriteApiClient().getFavorites(session.getSwid());
				suggestionCount = 1;
			} else {
				//just update the local list of suggestions
				suggestionCount++;
				updateSuggestions(locallyCachedSuggestions);
			}
			SharedPreferenceUtility.putInt(getActivity(), SHARED_PREFERENCE_COUNT, suggestionCount);
		} else {
			crashHelper.logHandledException(new NullPointerException("showSuggestions() null activity"));
		}
	}

	/**
	 * A fresh gate replaces any pending one on each successful friends event, so only the newest
	 * round of itinerary and wishlist events can trigger the search.
	 */
	private void setupRequiredCalls() {
		mSuggestionsRequiredCalls = new RequiredCalls();
		mSuggestionsRequiredCalls.require(REQUIRE_ITINERARY_ITEMS);		
		mSuggestionsRequiredCalls.require(REQUIRE_WISH_LIST);

		mSuggestionsRequiredCalls.onComplete(new RequiredCalls.RequiredCallsHandler() {
			@Override
			public void onComplete() {

				// Runs once both parts are completed; the park id is an empty string when the
				// device location is unknown or outside any park.
				mSuggestionHelper.onPropertyPark(findPropertyOn()).findSuggestions();
				// Cleared so the null checks in the event handlers skip completing a gate that has
				// already fired.
				mSuggestionsRequiredCalls = null;
			}
		});
	}

	private void updateSuggestions(List<Suggestion> suggestionsList) {

		// Null suggestions or a missing list view leave the slots and the cache untouched.
		if (suggestionsList != null && getListView() != null) {
			for (int i = 0; i < mSuggestionViews.size(); i++) {
				View currentView = mSuggestionViews.get(i);
				// Slots beyond the list size are hidden; for example two suggestions fill slots 0
				// and 1 and hide slots 2 and 3, and an empty list hides all four.
				if (suggestionsList.size() > i) {
					Suggestion suggestion = suggestionsList.get(i);
					mSuggestionRenderer.render(baseActivity, currentView, suggestion);
					currentView.setVisibility(View.VISIBLE);
					currentView.setOnClickListener(createOnSuggestionClick(suggestion));
				} else {
					currentView.setVisibility(View.GONE);
				}
			}

			// The whole list is cached even when it is longer than the slot count; an empty list
			// cached here makes the next showSuggestions call fetch again.
			SharedPreferenceUtility.putObject(getActivity(), CACHED_SUGGESTIONS, suggestionsList, SUGGESTION_TYPE);
		}
	}

	private String findPropertyOn() {
		String property = "";
		Location lastLocation = locationMonitor.getLastKnownLocation(true);
		if (lastLocation != null) {
			Optional<Constants.ThemePark> byLocationProperty = LocationUtils.findThemeParkOn(lastLocation);
			// Empty when the location matches no theme park.
			property = byLocationProperty.isPresent() ? byLocationProperty.get().getFullThemeParkId() : "";
		}
		return property;
	}

	private void getPlans() {

		// Without the combined id string no request is made, so loading stays on until another
		// event ends it.
		if (session.getFamilyAndFriendsPlusMeIdsAsString() != null) {
			// The ids string covers the user plus family and friends; the response comes back as
			// an ItineraryItemsEvent.
			apiClientregistry.getMyPlansApiClient().retrieveNextDaysItineraryItems(session.getFamilyAndFriendsPlusMeIdsAsString(),
					"PARTICIPANT", 180);
		}
	}

	private void markLoading(boolean flag) {
		if (swipeListView != null) {
			// The swipe gesture is disabled while refreshing so a second pull cannot start an
			// overlapping request chain.
			swipeListView.setRefreshing(flag);
			swipeListView.setEnabled(!flag);
		}

		if (flag) {
			// The message switcher is hidden while loading and shown afterwards;
			// onResponseItineraryItems then hides it again when rows exist.
			mMessageViewSwitcher.setVisibility(View.GONE);
		} else {
			mMessageViewSwitcher.setVisibility(View.VISIBLE);
			mSuggestionsFooter.setVisibility(View.VISIBLE);
		}
	}

	private View.OnClickListener createOnSuggestionClick(final Suggestion suggestion) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Views without a tag ignore the click, so nothing is opened for them.
				if (view.getTag() != null) {
					sendSuggestionAnalytics();
					Intent detailActivityIntent = DetailActivity.createIntent(application, suggestion.getFacility(), false);
					startActivity(detailActivityIntent);
				}
			}
		};
	}

	private List<ItineraryItem> prepareContents(FriendEntries friendEntriesResponse) {
		List<ItineraryItem> contentsToShow = Lists.newArrayList();
		if (session.isUserLoggedIn()) {
			Map<Date, List<ItineraryItem>> entries = null;
			// Rows come from the user plus managed friends when that list is non-empty, otherwise
			// from the user's own entries only.
			List<String> managedUserXids = friendEntriesResponse.getXidsForManagedFriendsAndI(session.getXid());
			if (!managedUserXids.isEmpty()) {
				entries = mCachedResults.getEntriesForUsers(managedUserXids);
			} else {
				entries = mCachedResults.getEntriesForUser(session.getXid());
			}
			if (entries != null) {
				Date today = new Date();

				// Dates are visited in the map's iteration order, so row order follows that map;
				// past days are skipped.
				for (Date date : entries.keySet()) {
					if (date.after(today)) {
						List<ItineraryItem> items = entries.get(date);
						if (items != null && items.size() > 0) {
							HeaderItineraryItem headerItineraryItem = new HeaderItineraryItem();
							headerItineraryItem.setStartDateTime(date);
							contentsToShow.add(headerItineraryItem);

							for (ItineraryItem itineraryItem : items) {
								// Dining reservations with an empty name are dropped; every other
								// item type is kept whatever its name.
								if (!(itineraryItem instanceof DiningReservationItem)
										|| !TextUtils.isEmpty(itineraryItem.getName())) {
									contentsToShow.add(itineraryItem);
								}
							}
						}
					} else if (TimeUtility.isSameDay(date, today)) {
						// Today's items are filtered first so a header is added only when at least
						// one item survives.
						ArrayList<ItineraryItem> temp = Lists.newArrayList();
						List<ItineraryItem> items = entries.get(date);
						if (items != null) {
							for (ItineraryItem itineraryItem : items) {
								if (!(itineraryItem instanceof DiningReservationItem)
										|| !TextUtils.isEmpty(itineraryItem.getName())) {
									temp.add(itineraryItem);
								}
							}
						}

						if (temp.size() > 0) {
							HeaderItineraryItem headerItineraryItem = new HeaderItineraryItem();
							headerItineraryItem.setStartDateTime(date);
							contentsToShow.add(headerItineraryItem);

							contentsToShow.addAll(temp);

						}
					} // ignore the past

				}

			}
		}

		// Empty when the user is logged out or the calendar has no entries for the chosen users.
		return contentsToShow;
	}

	@Subscribe
	public void onRetrieveFriendsEvent(FriendManager.RetrieveFriendsEvent event) {
		// A friends failure ends loading and shows an error; success starts the itinerary request,
		// the suggestion gate and the suggestion display, in that order.
		hideProgressDialog();
		if (event.isSuccess()) {
			friendEntriesResponse = event.getPayload();
			getPlans();
			// The gate must exist before showSuggestions issues a favorites request, so a quick
			// wishlist response can complete it.
			setupRequiredCalls();
			showSuggestions(); //Showing suggestions now might need to update list of wishlist
			mSuggestionHelper.setFamilyAndFriends(friendEntriesResponse.getEntries());
		} else {
			markLoading(false);
			showGenericErrorDialog();
		}
	}

	@Subscribe
	public void onGetFavoritesEvent(FavoriteApiClient.GetFavoritesEvent event) {
		if (event.getPayload() != null) {
			// A null payload still completes the wishlist part, so the search runs with whatever
			// wishlist the helper already holds.
			mSuggestionHelper.setWishListItems((Set<String>) event.getPayload());
		}
		if(mSuggestionsRequiredCalls!=null) mSuggestionsRequiredCalls.complete(REQUIRE_WISH_LIST);
	}

	@Subscribe
	public void onResponseItineraryItems(MyPlanApiClient.ItineraryItemsEvent event) {
		// Loading ends and load time is reported on success and failure alike.
		markLoading(false);
		sendAppLoadAnalytics(true);
		// The failure message is shown when the request failed, returned nothing, or friends were
		// never received.
		if (!event.isSuccess() || event.getPayload() == null || friendEntriesResponse == null) {
			mMessageViewSwitcher.setDisplayedChild(FAILED_TO_LOAD_VIEW_SWITCHER_CHILD_INDEX);

		} else {

			updateView(event.getPayload(), friendEntriesResponse);

			if (mCombinedList == null || mCombinedList.size() == 0) {
				mMessageViewSwitcher.setVisibility(View.VISIBLE);
				mMessageViewSwitcher.setDisplayedChild(NO_PLANS_VIEW_SWITCHER_CHILD_INDEX);
			} else {
				mMessageViewSwitcher.setVisibility(View.GONE);
			}
		}

		// Completed on failure too, so the suggestion search still runs after a failed itinerary
		// request.
		if(mSuggestionsRequiredCalls!=null)mSuggestionsRequiredCalls.complete(REQUIRE_ITINERARY_ITEMS);


	}

	private void updateView(ItineraryCalendar itineraryCalendar, FriendEntries friendEntriesResponse) {
		// The new calendar replaces the cache before prepareContents reads it.
		mCachedResults = itineraryCalendar;
		mCombinedList = prepareContents(friendEntriesResponse);
		if (getListView() != null) {
			mListAdapter.clear();
			mListAdapter.addAll(getList());
			// The adapter is refilled from getList, which returns the just-built mCombinedList.
			forceSetupListView(mListAdapter);
		}
		if (updatedTime != null) {
			// Shows the calendar's own last-update time, not the time of this call.
			updateLastUpdatedView(mCachedResults.getLastUpdate().getTime(), updatedTime);
		}

		// update suggestions
		mSuggestionHelper.setMyPlans(mCombinedList);
	}

	@Subscribe
	public void onSuggestionsFound(SuggestionsHelper.OnSuggestionsFoundEvent event) {
		updateSuggestions(event.getSuggestions());
	}

	@Subscribe
	public void onFetchProfile(ProfileManager.FetchProfileEvent event) {
		if (event.isSuccess()) {
			mProfile = event.getPayload();
		}
	}

	private void sendSuggestionAnalytics() {
		Map<String, Object> contextData = analyticsHelper.getDefaultContext();
		// A state call is sent before the click action, each with its own fresh default context
		// map.
		analyticsHelper.trackStateWithSTEM(HOME_ANALYTICS_PAGE_NAME, HomeMyPlansFragment.class.getSimpleName(), contextData);

		contextData = analyticsHelper.getDefaultContext();
		contextData.put("detail.main", "click");
		contextData.put("detail.sub", "suggestions");
		contextData.put("detail.action", "Home_Suggestions_SuggestionDetail");
		analyticsHelper.trackAction("suggestions", contextData);
	}

	private void sendAppLoadAnalytics(boolean isAuthenticated) {
		if(getActivity() != null && !appLoadtimeAnalyticsSent){
			// Set before the timestamp check, so a missing timestamp still counts as the one
			// attempt for this instance.
			appLoadtimeAnalyticsSent = true;
			Location currentLocation = locationMonitor.getLastKnownLocation(true);
			boolean onProperty = LocationUtils.onPropertyAnalytics(currentLocation);

			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			// A value of -1 means no splash start was recorded, and 0 means it was already
			// reported; both skip sending.
			long splashScreenStartTimestamp = sharedPreferences.getLong("analytics_splash_screen_start_timestamp", -1);
			if(splashScreenStartTimestamp > 0){
				// Reset to 0 so later fragment instances do not report the same launch again.
				sharedPreferences.edit().putLong("analytics_splash_screen_start_timestamp", 0).commit();
				// Both values use elapsedRealtime milliseconds; for example a splash start at
				// 10000, now 14500 and a tutorial of 2000 give 4500 minus 2000, so 2500 ms is
				// sent.
				long loadTime = SystemClock.elapsedRealtime() - splashScreenStartTimestamp;
				long tutorialLoadTime = sharedPreferences.getLong("intro_tutorial_duration", -1);
				if(tutorialLoadTime > 0) {
					sharedPreferences.edit().putLong("intro_tutorial_duration", 0).commit();
					loadTime -= tutorialLoadTime;
				}
				Map<String, Object> contextData = analyticsHelper.getDefaultContext();
				contextData.put("app.loadtime", AnalyticsUtil.formatAsSeconds(loadTime));
				contextData.put("user.loggedin", isAuthenticated);
				
				contextData.put("onproperty", onProperty ? "1" : "0");
				analyticsHelper.trackAction("App Load Time", contextData);
			}
		}
	}

	
	/**
	 * Marker row for a date header: prepareContents inserts one before each day's items with that
	 * date as its start time, and removeNonMappableItems drops it.
	 */
	public static class HeaderItineraryItem extends GuestEnteredItem {
		private static final long serialVersionUID = 1L;

	}
	
	/**
	 * Floating Action Button "FAB" animator
	 */
	protected void expandFab(boolean isTicketSalesEnabled) {
		
		// A rotation of 45 marks the menu as open; the plus click listener checks for rotation 0
		// to pick expand or collapse.
		fabPlusButton.animate()
				.setDuration(FAB_SHORT_DURATION)
				.rotation(45);					
		
		// Four buttons fan out: fast pass left and low, dine right and high, ticket left and high,
		// parades right and low; negative X moves left.
		fabFastpassButton.animate()
				.setInterpolator(new OvershootInterpolator(1.0f))
				.setDuration(FAB_LONG_DURATION)
				.translationX(-fabOuterOffset)
				.translationY(fabLowBottomOffset);

		fabDineButton.animate()
				.setInterpolator(new OvershootInterpolator(1.0f))
				.setDuration(FAB_LONG_DURATION)
				.translationX(fabInnerOffset)
				.translationY(fabHighBottomOffset);

		// The ticket button only moves when ticket sales are enabled; otherwise it stays hidden at
		// its origin.
		if (isTicketSalesEnabled) {
			fabTicketButton.animate()
					.setInterpolator(new OvershootInterpolator(1.0f))
					.setDuration(FAB_LONG_DURATION)
					.translationX(-fabInnerOffset)
					.translationY(fabHighBottomOffset);
		}

		fabParadesButton.animate()
				.setInterpolator(new OvershootInterpolator(1.0f))
				.setDuration(FAB_LONG_DURATION)
				.translationX(fabOuterOffset)
				.translationY(fabLowBottomOffset);
	}

	/**
	 * Returns every button to its origin and rotation to 0, which the plus button uses as its
	 * closed state.
	 */
	protected void collapseFab(boolean isTicketSalesEnabled) {
		fabPlusButton.animate()
				.setDuration(FAB_SHORT_DURATION)
				.translationY(0)
				.rotation(0);

		fabPlusButton.animate()
				.translationY(0)
				.setInterpolator(new LinearInterpolator())
				.setDuration(FAB_SHORT_DURATION);

		fabFastpassButton.animate()
				.translationX(0)
				.translationY(0)
				.setInterpolator(new LinearInterpolator())
				.setDuration(FAB_SHORT_DURATION);

		fabDineButton.animate()
				.translationX(0)
				.translationY(0)
				.setInterpolator(new LinearInterpolator())
				.setDuration(FAB_SHORT_DURATION);

		if (isTicketSalesEnabled) {
			fabTicketButton.animate()
					.translationX(0)
					.translationY(0)
					.setInterpolator(new LinearInterpolator())
					.setDuration(FAB_SHORT_DURATION);
		}

		fabParadesButton.animate()
				.translationX(0)
				.translationY(0)
				.setInterpolator(new LinearInterpolator())
				.setDuration(FAB_SHORT_DURATION);
	}

	protected void configureFAB(final View layout) {
		// A one-element array lets the anonymous listeners below read the flag computed in this
		// method.
		final boolean[] isTicketSalesEnabled = {false};

		if (getActivity() != null) {
			try {
				// Ticket sales are enabled unless the locale's three-letter country code is in the
				// disabled set; a missing code logs the error and leaves sales off.
				String iso3Country = getActivity().getResources().getConfiguration().locale.getISO3Country();
				if (!Constants.TICKET_SALES_DISABLED_COUNTRIES.contains(iso3Country)) {
					isTicketSalesEnabled[0] = true;
				}
			} catch (MissingResourceException missingResourceException) {
				DLog.e(missingResourceException, "Missing resource looking up 3 letter ISO code");
			}
		}

		fabPlusButton = layout.findViewById(R.id.fab_btn_plus);
		fabTicketButton = layout.findViewById(R.id.fab_btn_ticket);
		fabFastpassButton = layout.findViewById(R.id.fab_btn_fastpass);
		fabParadesButton = layout.findViewById(R.id.fab_btn_parades);
		fabDineButton = layout.findViewById(R.id.fab_btn_dine);

		fabPlusContainer = layout.findViewById(R.id.fab_container_plus);

		// Offsets are read in pixels from dimension resources once per view creation.
		fabHideOffset = getResources().getDimension(R.dimen.fab_large_size);
		fabOuterOffset = getResources().getDimension(R.dimen.fab_outer_offset);
		fabInnerOffset = getResources().getDimension(R.dimen.fab_inner_offset);
		fabHighBottomOffset = getResources().getDimension(R.dimen.fab_high_bottom_offset);
		fabLowBottomOffset = getResources().getDimension(R.dimen.fab_low_bottom_offset);

		if (!isTicketSalesEnabled[0]) {
			// With ticket sales off the inner offset becomes zero, so the dine button expands
			// straight above the plus button instead of to the right.
			fabInnerOffset = 0;
			fabTicketButton.setVisibility(View.GONE);
		} else {
			fabTicketButton.setVisibility(View.VISIBLE);
		}

		// Hide and show the FAB
		final ListView lv = (ListView) layout.findViewById(android.R.id.list);
		lv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					int hSize = event.getHistorySize();
					// Move events without history carry no earlier position, so no direction can
					// be computed and visibility is left alone.
					if (hSize > 0) {
						// Get the difference between where our finger was on the last dispatch cycle vs. this one
						float yoffset = event.getHistoricalY(hSize - 1) - event.getY();

						// If we moved up, show the button.
						// If we moved down, hide the button.
						toggleFABvisible((yoffset < 0f));
					}
				}
				// Returning false lets the list keep handling the touch, so scrolling still works.
				return false;
			}
		});

		fabPlusButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rotation 0 means collapsed, so the click expands; any other rotation collapses.
				if (fabPlusButton.getRotation() == 0) {
					expandFab(isTicketSalesEnabled[0]);

					Map<String, Object> contextDataMap = analyticsHelper.getDefaultContext();
					contextDataMap.put("link.category", "plus");
					analyticsHelper.trackAction("plusnav_open", contextDataMap);
				} else {
					collapseFab(isTicketSalesEnabled[0]);

					Map<String, Object> contextDataMap = analyticsHelper.getDefaultContext();
					contextDataMap.put("link.category", "plus");
					analyticsHelper.trackAction("plusnav_close", contextDataMap);
				}
			}
		});

		fabFastpassButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each menu item collapses the menu and logs its own action name before starting
				// its screen.
				collapseFab(isTicketSalesEnabled[0]);

				Map<String, Object> contextDataMap = analyticsHelper.getDefaultContext();
				contextDataMap.put("link.category", "plus");
				analyticsHelper.trackAction("plusnav_FP", contextDataMap);

				Intent intent = new Intent(baseActivity, FastPassMainActivity.class);
				baseActivity.startActivity(intent);
			}
		});

		fabDineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collapseFab(isTicketSalesEnabled[0]);

				Map<String, Object> contextDataMap = analyticsHelper.getDefaultContext();
				contextDataMap.put("link.category", "plus");
				analyticsHelper.trackAction("plusnav_dining", contextDataMap);

				Intent intent = new Intent(baseActivity, DiningMainActivity.class);
				baseActivity.startActivity(intent);
			}
		});

		fabParadesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collapseFab(isTicketSalesEnabled[0]);

				Map<String, Object> contextDataMap = analyticsHelper.getDefaultContext();
				contextDataMap.put("link.category", "plus");
				analyticsHelper.trackAction("plusnav_entertainment", contextDataMap);

				Date today = new Date();
				// The parades button opens the itinerary item screen for the current date.
				Intent intent = ItineraryItemActivity.createIntent(baseActivity, today);
				baseActivity.startActivity(intent);
			}
		});

		fabTicketButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collapseFab(isTicketSalesEnabled[0]);

				Map<String, Object> contextDataMap = analyticsHelper.getDefaultContext();
				contextDataMap.put("link.category", "plus");
				analyticsHelper.trackAction("plusnav_tktsales", contextDataMap);

				Intent intent = TicketSalesActivity.createIntent(baseActivity);
				baseActivity.startActivity(intent);
			}
		});
	}

	protected void toggleFABvisible(boolean isVisible) {
		float currentTranslation = fabPlusContainer.getTranslationY();
		float animationTranslation = 0;
		// Showing moves everything back to 0; hiding moves the container and buttons down by
		// fabHideOffset.
		if (isVisible) {
			animationTranslation = 0;
		} else {
			animationTranslation = fabHideOffset;
		}
		// Showing only runs when the container is currently moved, so repeated upward moves do
		// nothing; hiding always proceeds to the guard.
		if (!isVisible || currentTranslation != 0) {
			if (!fabAnimationInProgress) {
                fabAnimationInProgress = true;

                fabPlusContainer.animate()
                        .translationY(animationTranslation)
                        .setDuration(FAB_SHORT_DURATION);

                // Rotation is reset and all buttons return to their origin on X, which also
                // collapses an open menu.
                fabPlusButton.animate()
						.rotation(0)
						.setDuration(FAB_SHORT_DURATION);

                fabFastpassButton.animate()
                        .translationX(0)
                        .translationY(animationTranslation)
                        .setDuration(FAB_LONG_DURATION);

                fabDineButton.animate()
                        .translationX(0)
                        .translationY(animationTranslation)
                        .setDuration(FAB_LONG_DURATION);

                fabTicketButton.animate()
                        .translationX(0)
                        .translationY(animationTranslation)
                        .setDuration(FAB_LONG_DURATION);

                fabParadesButton.animate()
                        .translationX(0)
                        .translationY(animationTranslation)
                        .setDuration(FAB_LONG_DURATION);


				// The guard is cleared on the main thread after the longer animation duration,
				// when all animations started here have ended.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						fabAnimationInProgress = false;
					}
				}, FAB_LONG_DURATION);
			}
		}
	}
}
