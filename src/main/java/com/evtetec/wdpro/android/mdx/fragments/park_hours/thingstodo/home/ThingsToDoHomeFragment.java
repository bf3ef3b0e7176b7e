/*
 * Shows a list of either facilities or character appearances for one selected location, sorted and
 * grouped by the chosen sorting option. A filter event stores the new location, type, facets and
 * sort, and updateContents then calls filter, which starts an asynchronous manager query. The
 * query's load-complete event arrives in an Otto subscriber, and handleData turns the cursor into
 * mContents for the current sort. reload then copies mContents into the array adapter. Wait-time,
 * schedule, favorite, sign-in and location events update the renderers and then trigger a reload
 * or a new query. The managers are fetched in onActivityCreated, so onStart, onResume and the
 * event handlers depend on it having run first.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.Constants.SortingOption;
import com.evtetec.wdpro.android.mdx.Constants.WaitTimeCategory;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.activities.GuestServiceListActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.CharacterRenderer;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.HeaderArrayBuilder;
import com.evtetec.wdpro.android.mdx.business.HeaderArrayBuilder.Validator;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdatedEvent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.AbstractEntity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Character;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.GuestServiceFacilityType;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFilterFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.manager.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.manager.events.CharacterCursorLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityCursorLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.ScheduleListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;
import com.evtetec.wdpro.android.mdx.models.events.FilterUpdatedEvent;
import com.evtetec.wdpro.android.mdx.models.events.LoginSuccessEvent;
import com.evtetec.wdpro.android.mdx.models.events.SignOutEvent;
import com.evtetec.wdpro.android.mdx.sync.CharacterSyncOperation;
import com.evtetec.wdpro.android.mdx.sync.SyncOperation;
import com.evtetec.wdpro.android.mdx.sync.event.CharacterSyncCompleteEvent;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ThingsToDoHomeFragment extends BaseListFragment<AbstractEntity> implements IHomeFragment, IHomeFilterFragment {

	/**
	 * Built lazily by getItemRenderer or by the wait-time handler, then reused, so the wait times
	 * and schedules set on it carry over between reloads.
	 */
	private Renderer<? extends AbstractEntity> mFacilityRenderer;
	private TextView mEmptyContentTextView;
	private TextView mClearFacetTextView;

	/**
	 * Built the first time characters are shown; updateContents keeps its destination id in step
	 * with later locations.
	 */
	private Renderer<? extends AbstractEntity> mCharacterRenderer;

	/**
	 * Pull-to-refresh is turned on only for the types in ENABLE_PTR; refreshCompleted turns off
	 * the spinner.
	 */
	private SwipeRefreshLayout swipeListView;

	/**
	 * Shows the last wait-time refresh timestamp; it is hidden whenever pull-to-refresh is
	 * disabled.
	 */
	private TextView updatedTime;

	/**
	 * Together with mSortingOption, mLocationId and mFacets, this is the selection that
	 * onFilterUpdateEvent compares against each incoming event.
	 */
	private FacilityType mSelectedFacilityType = Constants.DefaultFinderSettings.DEFAULT_FACILITY_TYPE;
	private SortingOption mSortingOption = SortingOption.NAME;

	private String mLocationId;
	private String mLocationName;
	/**
	 * Used only for PROXIMITY sorting; while it is null, filter passes sentinel coordinates
	 * instead.
	 */
	private Location mLastLocation;
	/**
	 * Null until updateContents first runs; equals on the event's map with a null argument returns
	 * false, so the first filter event counts as a change.
	 */
	private Map<String, List<String>> mFacets;
	/**
	 * True only for the CHARACTERS type; it switches the query, renderer, empty message and
	 * refresh action.
	 */
	private boolean isShowingCharacters = false;
	/**
	 * Read once, synchronously, in onActivityCreated and passed with every schedule request.
	 */
	private Date mCurrentBusinessDate;

	/**
	 * Cleared and refilled in place but never reassigned after onCreate; getList hands this same
	 * list to the base class.
	 */
	private List<AbstractEntity> mContents;
	/**
	 * Maps a facility id to its schedules; stays null until the first schedule list arrives.
	 */
	private Map<String, List<Schedule>> mFacilitySchedules;

	private ScheduleUpdateManager scheduleUpdateManager;
	private WaitTimeManager waitTimeManager;
	private FavoriteApiClient favoriteApiClient;

	/**
	 * Same index that the entertainment branch of sortCursorByWaitTime reads with a literal 1.
	 */
	public static final int FACILITY_ID_COLUMN_INDEX = 1;
	private ThingsToDoHelper mHelper;
	/**
	 * Names the shared FacetItemManager instance whose selections the clear label resets.
	 */
	public static final String HOME_FACET_FILTER_MANAGER_TAG = "HomeFacetFilterManager";

	/**
	 * Lowercases with Locale.US so case does not affect the order, e.g. "apple" sorts before
	 * "Banana"; used only for the entertainment group that has no wait times.
	 */
	private Comparator<Facility> sortByNameComparator = new Comparator<Facility>() {

		@Override
		public int compare(Facility facility1, Facility facility2) {
			String name1 = facility1.getName().toLowerCase(Locale.US);
			String name2 = facility2.getName().toLowerCase(Locale.US);
			return name1.compareTo(name2);
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before any view or event handler can touch them.
		mContents = new ArrayList<AbstractEntity>();
		mHelper = new ThingsToDoHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without a parent container there is nowhere to attach the view, so none is built.
		if (container == null) {
			return null;
		}

		View view = super.onCreateView(inflater, container, savedInstanceState);
		ViewGroup emptyContainer = (ViewGroup) view.findViewById(R.id.container_no_match);

		swipeListView = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_things_todo_home_fragment);
		setSwipeToRefreshColorScheme(swipeListView);

		updatedTime = (TextView) view.findViewById(R.id.refresh_time_things_todo_fragment);

		mEmptyContentTextView = (TextView) view.findViewById(R.id.empty_list_view);

		mClearFacetTextView = (TextView) emptyContainer.findViewById(R.id.lbl_clear);
		// Clearing empties every facet selection in the shared manager and reruns the query;
		// filter ignores its query argument.
		mClearFacetTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FacetItemManager manager = FacetItemManager.getInstance(HOME_FACET_FILTER_MANAGER_TAG);
				manager.clearSelections();
				ThingsToDoHomeFragment.this.filter("");
			}
		});
		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Returning false leaves the touch to the list so scrolling still works; only attraction
		// lists reveal the timestamp.
		getListView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mSelectedFacilityType == FacilityType.ATTRACTION) {
					updatedTime.setVisibility(View.VISIBLE);
				}
				return false;
			}
		});

		// Characters resync while bypassing the HTTP cache; other types force a wait-time update.
		// Either result later ends the spinner through refreshCompleted.
		swipeListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				sendPullToRefreshAnalytics();

				if (isShowingCharacters) {
					CharacterSyncOperation.startSyncOverrideHttpCache(getActivity());
				} else {
					waitTimeManager.getWaitTimeUpdate(true, mLocationId);
				}
			}
		});

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click could have come from the character adapter view. Get the wrapper
				// object and check the instance.
				@SuppressWarnings("rawtypes")
				ListAdapter adapter = getListView().getAdapter();
				// The position counts list header views, so they are subtracted; e.g. with one
				// header, tapping position 3 reads adapter item 2.
				AbstractEntity entity = (AbstractEntity) adapter.getItem(position - getListView().getHeaderViewsCount());
				// The character detail needs the selected destination, so the click is ignored
				// until mLocationId is set.
				if (entity instanceof Character) {
					// Protect against NPE.
					if (!TextUtils.isEmpty(mLocationId)) {
						// We need to include the selected destination id.
						Character character = (Character) entity;
						startActivity(DetailActivity.createIntent(application, character, mLocationId));
					}
				} else if (entity instanceof Facility) {
					Facility facility = (Facility) entity;
					// A top-level guest service opens the list of its child services; any other
					// facility opens its detail page, with the flag telling whether restrooms are
					// selected.
					if (facility.getType().equals(FacilityType.SERVICE1.getType())) {
						if (!TextUtils.isEmpty(mLocationId)) {
							startActivity(GuestServiceListActivity.createIntent(application, mLocationId,
									mSelectedFacilityType, facility.getId()));
						}
					} else {
						startActivity(DetailActivity.createIntent(application, facility, false, mSelectedFacilityType == FacilityType.RESTROOMS ));
					}
				} else {
					// Only characters and facilities are placed in the list, so any other entity
					// fails fast.
					throw new RuntimeException("Unhandled EntityType.");
				}
			}
		});
	}

	@Override
	public void onStart() {
		// Favorites are fetched only when signed in and the cached set is stale; the result
		// arrives in onGetFavorites.
		if (session.isUserLoggedIn() && !session.isFavsLoadedAndFresh()) {
			favoriteApiClient.getFavorites(session.getSwid());
		}
		// Character sync and the schedule refresh start on every onStart, before super.onStart.
		CharacterSyncOperation.startSync(getActivity());
		// Fetch schedule data
		scheduleUpdateManager.refreshFacilitiesSchedules("80007944;entityType=theme-park", new Date());
		super.onStart();
	}

	@Subscribe
	public void onGetFavorites(FavoriteApiClient.GetFavoritesEvent event) {
		if (event.isSuccess()) {
			// A successful load re-renders the rows against the new favorites; a failure is only
			// logged.
			reload();
		} else {
			DLog.e("Failed to load favorites.", this);
		}
	}

	/**
	 * The query argument is not read. Exactly one of four asynchronous loads is chosen from the
	 * current state, and its result arrives later as a load-complete event.
	 */
	protected void filter(String query) {
		if (isShowingCharacters) {

			this.apiClientregistry.getCharacterManager().getCharacterAppearancesCursorByAncestorIdAsync(mLocationId);
		} else {
			String type = null;
			if (mSelectedFacilityType != null) {
				type = mSelectedFacilityType.getType();
			}
			// Double.MIN_VALUE marks "no location" unless sorting by proximity with a known fix;
			// handleData checks facility coordinates against the same sentinel.
			double latitude = Double.MIN_VALUE;
			double longitude = Double.MIN_VALUE;
			if (mSortingOption == SortingOption.PROXIMITY && mLastLocation != null) {
				latitude = mLastLocation.getLatitude();
				longitude = mLastLocation.getLongitude();
			}
			// The restroom query takes only the location id, without facets or coordinates.
			if (mSelectedFacilityType == FacilityType.RESTROOMS) {
				apiClientregistry.getFacilityManager().getGuestServicePoisForRestroom(mLocationId);
			} else if (mSelectedFacilityType == FacilityType.SERVICE1) {
				apiClientregistry.getFacilityManager()
						.getTopLevelGuestServicePoisCursorExceptGivenTypeAsync(mLocationId, GuestServiceFacilityType.RESTROOM,
								latitude, longitude, mFacets);
			} else {
				apiClientregistry.getFacilityManager().getFacilitiesCursorWithFilterAsync(mLocationId,
						type, latitude, longitude, mFacets);
			}
		}
	}

	/**
	 * Requests the schedules of every entity in {@code contents} that has an id.
	 */
	private void loadFacilitySchedules(List<AbstractEntity> contents) {
		// A null list is ignored and entities without an id are skipped; an empty id list is still
		// requested. The result arrives as ScheduleListLoadCompleteEvent.
		if (contents != null) {
			ArrayList<String> facilityIds = Lists.newArrayList();
			for (AbstractEntity content : contents) {
				if (!TextUtils.isEmpty(content.getId())) {
					facilityIds.add(content.getId());
				}
			}
			apiClientregistry.getScheduleManager().getSchedulesByFacilityIdsAsync(mCurrentBusinessDate, facilityIds);
		}
	}

	@Override
	public Renderer<AbstractEntity> getItemRenderer() {
		Renderer<AbstractEntity> renderer;
		// Chooses the renderer by mode; the facility renderer is given the current schedule map on
		// every call so rows show the latest open or closed state.
		if (isShowingCharacters) {
			if (mCharacterRenderer == null) {
				mCharacterRenderer = new CharacterRenderer(mLocationId);
			}
			renderer = (Renderer<AbstractEntity>) mCharacterRenderer;
		} else {
			if (mFacilityRenderer == null) {
				// Sort and type are captured only at creation; later changes reach the renderer
				// through the setters in onFilterUpdateEvent.
				mFacilityRenderer = new FacilityRenderer(mSortingOption, mSelectedFacilityType, session);
			}
			((FacilityRenderer) mFacilityRenderer).setSchedules(mFacilitySchedules);
			renderer = (Renderer<AbstractEntity>) mFacilityRenderer;
		}
		return renderer;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The dialog is hidden again in onReceivedWaitTimeResponseEvent, whether the request
		// succeeds or fails.
		if (mSortingOption == SortingOption.WAIT_TIME) {
			showProgressDialog();
		}
		// Non-forced wait-time request on every resume; the response re-sorts or reloads the list.
		waitTimeManager.getWaitTimeUpdate(false, mLocationId);
		// Seeds the last known location, then starts or stops repeating updates to match the sort
		// option.
		mLastLocation = locationMonitor.getLastKnownLocation(true);
		handleLocationUpdate();
		setTitle("");
	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same class-name tag that handleLocationUpdate registers with, so this cancels
		// those updates.
		locationMonitor.removeRepeatingLocationUpdates(ThingsToDoHomeFragment.class.getName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onStart, onResume and the event handlers all use these managers, so they must be
		// resolved before those run.
		favoriteApiClient = apiClientregistry.getFavoriteApiClient();
		scheduleUpdateManager = apiClientregistry.getScheduleUpdateManager();
		waitTimeManager = apiClientregistry.getWaitTimeManager();
		mCurrentBusinessDate = apiClientregistry.getScheduleManager().getCurrentBusinessDateSync();
		setHasOptionsMenu(true);
	}

	@Override
	public int getListItemResId() {
		return R.layout.home_facility_list_item;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_facility_listfragment;
	}

	@Override
	public String getAnalyticsPageName() {
		return "explore/thingstodo/home/ThingsToDoHomeFragment";
	}

	@Override
	public List<AbstractEntity> getList() {
		return mContents;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.fragment_home_myplans, menu);
	}

	/**
	 * Types that support pull-to-refresh; for every other type, updateContents disables it and
	 * hides the timestamp.
	 */
	private static final List<FacilityType> ENABLE_PTR = Lists.newArrayList(FacilityType.ATTRACTION,
			FacilityType.ENTERTAINMENT,
			FacilityType.CHARACTERS);

	/**
	 * Stores the new selection. When attached, it then empties the list, rebuilds the list view,
	 * issues the query and sets pull-to-refresh for the type.
	 */
	private void updateContents(String locationId, String locationName, FacilityType entityType, String ancestorId,
			Map<String, List<String>> facets) {
		mLocationId = locationId;
		mSelectedFacilityType = entityType;
		mFacets = facets;
		mLocationName = locationName;
		isShowingCharacters = (mSelectedFacilityType != null && mSelectedFacilityType == FacilityType.CHARACTERS);
		// Only a renderer whose simple class name is exactly CharacterRenderer receives the new
		// destination id.
		if (mCharacterRenderer != null && mCharacterRenderer.getClass().getSimpleName().equals("CharacterRenderer")) {
			((CharacterRenderer) mCharacterRenderer).setDestinationId(locationId);
		}
		// While detached, only the fields are updated; the list is not touched.
		if (getActivity() != null) {
			mContents.clear();
			forceSetupListView(null);
			filter("");
			if (ENABLE_PTR.contains(mSelectedFacilityType)) {
				swipeListView.setEnabled(true);
			} else {
				swipeListView.setEnabled(false);
				updatedTime.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With no adapter, the list view is set up only while visible. Otherwise the adapter is
	 * refilled from mContents item by item, and a single notify follows.
	 */
	private void reload() {
		if (getArrayAdapter() == null && isVisible()) {
			forceSetupListView(null);
		} else if (getArrayAdapter() != null) {
			getArrayAdapter().clear();

			for (int i = 0; i < mContents.size(); i++) {
				getArrayAdapter().add(mContents.get(i));
			}

			getArrayAdapter().notifyDataSetChanged();
		}
	}

	private void refreshCompleted() {
		// Called from many handlers, so it stops the spinner only if one is running.
		if (swipeListView.isRefreshing()) {
			swipeListView.setRefreshing(false);
		}
	}

	/**
	 * Orders the facility cursor against the sorted wait times. The validator derives each header
	 * from a wait-time category, builds header rows and matches a wait time to a cursor row by
	 * facility id.
	 */
	private List<Facility> sortCursorByWaitTime(Cursor facilityCursor) {
		List<WaitTimeInfo> list = waitTimeManager.getSortedWaitTimeData(mLocationId);

		final Validator<Facility, WaitTimeInfo> validator = new Validator<Facility, WaitTimeInfo>() {
			@Override
			public String getHeaderValue(WaitTimeInfo sortedObject, Cursor cursor) {
				// The header value is the category enum's name, which getHeaderObject turns back
				// with valueOf, so the two methods must stay in step.
				int waittime = sortedObject.getWaitTime();
				WaitTimeCategory category = WaitTimeCategory.lookup(waittime);
				return category.name();
			}

			@Override
			public Facility getHeaderObject(WaitTimeInfo sortedObject, Cursor cursor, String headerValue) {
				Facility header = new Facility();
				WaitTimeCategory category = WaitTimeCategory.valueOf(headerValue);
				header.setName(getString(category.getTextResource()));
				return header;
			}

			@Override
			public Facility convert(Cursor cursor) {
				return new Facility(cursor);
			}

			@Override
			public boolean equal(WaitTimeInfo sortedObject, Cursor cursor) {
				// A wait time with a null facility id never matches any row.
				return sortedObject.getFacilityId() != null &&
						sortedObject.getFacilityId().equals(
								cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.FACILITY_ID
										.getQualifiedAltColumnName())));
			}
		};

		HeaderArrayBuilder<Facility, WaitTimeInfo> builder = new HeaderArrayBuilder<Facility, WaitTimeInfo>(
				getActivity(), facilityCursor, validator);
		List<Facility> contents = builder.sortAgainst(list).build();

		// For entertainment, facilities that have no wait time are appended after the sorted
		// groups under a "not applicable" header, in name order.
		if (mSelectedFacilityType == FacilityType.ENTERTAINMENT) {
			// itemsWithNoWaitTime
			HashMap<String, Facility> facilitiesNoWaitTimesMap = Maps.newHashMap();
			if (facilityCursor != null) {
				// Maps every cursor row by its column-1 string, then drops each key that has a
				// wait time; e.g. rows A, B and C with wait times for A and C leave only B.
				facilityCursor.moveToFirst();
				do {
					facilitiesNoWaitTimesMap.put(facilityCursor.getString(1), new Facility(
							facilityCursor));
				} while (facilityCursor.moveToNext());
			}
			for (WaitTimeInfo waitTimeInfo : list) {
				if (facilitiesNoWaitTimesMap.containsKey(waitTimeInfo.getFacilityId())) {
					facilitiesNoWaitTimesMap.remove(waitTimeInfo.getFacilityId());
				}
			}

			if (!facilitiesNoWaitTimesMap.isEmpty()) {

				// Add the NA header to the list
				Facility header = new Facility();
				header.setName(getString(R.string.wait_times_not_applicable));
				contents.add(header);

				List<Facility> facilitiesNoWaitTimesList = new ArrayList<Facility>(
						facilitiesNoWaitTimesMap.values());
				Collections.sort(facilitiesNoWaitTimesList, sortByNameComparator);
				contents.addAll(facilitiesNoWaitTimesList);
			}
		}
		return contents;
	}

	/**
	 * Groups rows under land headers in cursor order; no sorted list is given, and equal never
	 * matches.
	 */
	private List<AbstractEntity> sortCursorByLocation(Cursor cursor) {
		final Validator<AbstractEntity, Void> validator = new Validator<AbstractEntity, Void>() {
			@Override
			public String getHeaderValue(Void sortedObject, Cursor cursor) {
				String headerValue;
				if (isShowingCharacters) {
					Character character = new Character(cursor);
					headerValue = mHelper.getAppearanceLand(getActivity(), character, mLocationId);
				} else {
					Facility facility = new Facility(cursor);
					headerValue = facility.getAncestorFacilityName(Facility.Ancestor.AncestorType.ANCESTOR_LAND);
				}

				// An entity whose land name is empty is grouped under the selected location's
				// name.
				if (TextUtils.isEmpty(headerValue)) {
					// If the ancestor for the entity was invalid, use the current location.
					headerValue = mLocationName;
				}
				return headerValue;
			}

			@Override
			public AbstractEntity getHeaderObject(Void sortedObject, Cursor cursor, String headerValue) {
				AbstractEntity header;
				if (isShowingCharacters) {
					Character character = new Character();
					header = character;
					character.setName(headerValue.toString());
				} else {
					Facility facility = new Facility();
					header = facility;
					facility.setName(headerValue.toString());
				}
				return header;
			}

			@Override
			public AbstractEntity convert(Cursor cursor) {
				AbstractEntity value;
				if (isShowingCharacters) {
					Character character = new Character(cursor);
					value = character;
				} else {
					Facility facility = new Facility(cursor);
					value = facility;
				}
				return value;
			}

			@Override
			public boolean equal(Void sortedObject, Cursor cursor) {
				return false; // This should never match.
			}
		};

		HeaderArrayBuilder<AbstractEntity, Void> builder = new HeaderArrayBuilder<AbstractEntity, Void>(
				getActivity(), cursor, validator);
		List<AbstractEntity> contents = builder.build();

		return contents;
	}

	@Subscribe
	public void onFilterUpdateEvent(final FilterUpdatedEvent event) {

		// Acts only when the location, type, sort or facets differ from the current selection, so
		// repeated identical events do nothing.
		if (!TextUtils.equals(event.getSelectedLocationId(), mLocationId) ||
				(event.getSelectedFacilityType() != mSelectedFacilityType) ||
				(event.getSelectedSortingOption() != mSortingOption) ||
				(!(event.getSelectedFacets()).equals(mFacets))) {

			waitTimeManager.getWaitTimeUpdate(false, event.getSelectedLocationId());
			scheduleUpdateManager.refreshFacilitiesSchedules(event.getSelectedLocationId(), new Date());
			// The sort is stored before handleLocationUpdate, which reads it to start or stop
			// location updates.
			mSortingOption = event.getSelectedSortingOption();
			handleLocationUpdate();
			((FacilityRenderer) mFacilityRenderer).setSortOption(mSortingOption);
			((FacilityRenderer) mFacilityRenderer).setFacilityType(event.getSelectedFacilityType());
			((FacilityRenderer) mFacilityRenderer).setLocation(event.getSelectedLocationName());

			// Restrooms are queried with a fixed ancestor id string.
			if (event.getSelectedFacilityType() == FacilityType.RESTROOMS) {
				// We show a list of guest service pois for restroom when our top level of guest
				// services is selected (restroom whose parent is the guest services)
				updateContents(event.getSelectedLocationId(), event.getSelectedLocationName(),
						FacilityType.RESTROOMS, "345225;entityType=guest-service", event.getSelectedFacets());
			} else {
				// The renderer setters above run before updateContents issues the new query, so
				// the rows that come back render with the new settings.
				updateContents(event.getSelectedLocationId(), event.getSelectedLocationName(),
						event.getSelectedFacilityType(), null, event.getSelectedFacets());
			}
			refreshCompleted();
		}
	}

	@Subscribe
	public void onFacilityListLoadCompleteEvent(FacilityListLoadCompleteEvent event) {
		// A null result is ignored; otherwise it replaces the whole list in its query order.
		List<Facility> facilities = event.getQueryResult();
		if (facilities != null) {
			if (mContents != null) {
				mContents.clear();
				mContents.addAll(facilities);
				reload();
			}
		}
	}

	@Subscribe
	public void onSignIn(LoginSuccessEvent event) {
		// Re-renders the current rows for the new session state without querying again.
		reload();
	}

	@Subscribe
	public void onSignOut(SignOutEvent event) {
		reload();
	}

	@Subscribe
	public void onLocationUpdateEvent(LocationMonitorEventListener.LocationUpdateEvent event) {
		// The fix is stored only for proximity sorting and takes effect on the next query.
		if (mSortingOption == SortingOption.PROXIMITY) {
			mLastLocation = event.location;
		}
		refreshCompleted();
	}

	@Subscribe
	public void onReceivedLocationNoProviderEvent(LocationMonitorEventListener.LocationNoProviderEvent event) {
		DLog.d("No location provider found.  Failed to update proximity. ");
		refreshCompleted();
	}

	@Subscribe
	public void onReceivedWaitTimeResponseEvent(WaitTimeEvents.WaitTimeResponseEvent event) {
		// The spinner and dialog end whether or not the request succeeded.
		refreshCompleted();
		hideProgressDialog();
		if (event.isSuccess()) {
			// Wait times can arrive before any facility row has asked for a renderer, so one is
			// created here to hold them.
			if (mFacilityRenderer == null) {
				mFacilityRenderer = new FacilityRenderer(mSortingOption, mSelectedFacilityType, session);
			}
			((FacilityRenderer) mFacilityRenderer).setWaitTimes((Map) event.getPayload());
			// Wait-time order depends on the new data, so the query reruns; other sorts only
			// redraw.
			if (mSortingOption == SortingOption.WAIT_TIME) {
				// We need to re-sort the data.
				filter("");
			} else {
				reload();
			}

			if (updatedTime != null && session.getSharedDataSystemTimestamp(SharedData.WAIT_TIMES) != null) {
				updateLastUpdatedView(session.getSharedDataSystemTimestamp(SharedData.WAIT_TIMES), updatedTime);
			}
		}
	}

	@Subscribe
	public void onScheduleUpdated(ScheduleUpdatedEvent event) {
		// Requests fresh schedules for the current rows and redraws now; the schedules land later
		// in onScheduleListLoadCompleteEvent.
		loadFacilitySchedules(mContents);
		reload();
	}

	@Subscribe
	public void onCharacterCursorLoadCompleteEvent(CharacterCursorLoadCompleteEvent event) {
		Cursor cursor = event.getQueryResult();
		handleData(cursor, Character.class);
	}

	@Subscribe
	public void onCharacterSyncCompleteEvent(CharacterSyncCompleteEvent event) {
		refreshCompleted();
		if (isShowingCharacters && !Strings.isNullOrEmpty(mLocationId)) {
			apiClientregistry.getCharacterManager().getCharacterAppearancesCursorByAncestorIdAsync(mLocationId);
		}
	}

	@Subscribe
	public void onScheduleListLoadCompleteEvent(ScheduleListLoadCompleteEvent event) {
		List<Schedule> schedules = event.getQueryResult();

		// Rebuilds the map from scratch, grouping by facility id; e.g. schedules for X, X and Y
		// give X with two entries and Y with one.
		if (mFacilitySchedules == null) {
			mFacilitySchedules = Maps.newHashMap();
		} else {
			mFacilitySchedules.clear();
		}
		for (Schedule schedule : schedules) {
			// The cast holds because every value put in this map is created by Lists.newArrayList.
			ArrayList<Schedule> facilitySchedules = (ArrayList<Schedule>) mFacilitySchedules.get(schedule
					.getFacilityId());
			if (facilitySchedules == null) {
				facilitySchedules = Lists.newArrayList();
				mFacilitySchedules.put(schedule.getFacilityId(), facilitySchedules);
			}
			facilitySchedules.add(schedule);
		}
		// If no renderer exists yet, getItemRenderer passes this map on when it creates one.
		if (mFacilityRenderer != null) {
			((FacilityRenderer) mFacilityRenderer).setSchedules(mFacilitySchedules);
			reload();
		}
	}

	@Subscribe
	public void onFacilityCursorLoadCompleteEvent(FacilityCursorLoadCompleteEvent event) {
		Cursor cursor = event.getQueryResult();
		handleData(cursor, Facility.class);
	}

	/**
	 * Set repeating location updates based on the facility's sort order.
	 */
	private void handleLocationUpdate() {
		// Proximity sorting keeps location updates running under this class's tag; any other sort
		// cancels them.
		if (mSortingOption != null && mSortingOption == SortingOption.PROXIMITY) {
			if (mSortingOption == SortingOption.PROXIMITY) {
				locationMonitor.scheduleRepeatingLocationUpdates(Constants.LOCATION_REFRESH_TIME,
						Constants.LOCATION_REFRESH_DISTANCE, ThingsToDoHomeFragment.class.getName());
			}
		} else {
			locationMonitor.removeRepeatingLocationUpdates(ThingsToDoHomeFragment.class.getName());
		}
	}

	/**
	 * Either characters or facilities might be the content in the list. Since either one may be
	 * present, depending on user's filter option, each type can use the method.
	 */
	private void handleData(Cursor cursor, Class converTo) {
		if (cursor.getCount() == 0) {
			if (isShowingCharacters) {
				setupCharacterEmptyView();
			} else {
				setupFacilityEmptyView();
			}
			cursor.close();
		} else {
			resetEmptyView();
			switch (mSortingOption) {
				case WAIT_TIME:
					mContents.clear();
					// Without cached wait times for this location, the rows keep the query's
					// order.
					if (session.getWaitTime(mLocationId) == null) {
						// since there is no wait time data present, use the unsorted data
						mContents.addAll(AbstractEntity.initFromCursor(getActivity(), cursor, converTo));
					} else {
						List<Facility> contents = sortCursorByWaitTime(cursor);
						mContents.addAll(contents);
					}
					break;
				case PROXIMITY:
					mContents.clear();
					mContents.addAll(AbstractEntity.initFromCursor(getActivity(), cursor, converTo));
					// Update the proximity on the facilities.
					if (mLastLocation != null) {
						for (AbstractEntity entity : mContents) {
							if (entity instanceof Facility) {
								Facility facility = (Facility) entity;
								if (facility.getPrimaryLocationLatitude() != Double.MIN_VALUE
										&& facility.getPrimaryLocationLongitude() != Double.MIN_VALUE) {
									facility.setProximity(FacilityManager.getProximity(mLastLocation.getLatitude(),
											mLastLocation.getLongitude(), facility.getPrimaryLocationLatitude(),
											facility.getPrimaryLocationLongitude()));
								}
							}
						}
					}
					break;
				case LOCATION:
					// The grouped list is built before clearing, so mContents is emptied only
					// after the conversion finishes.
					List<AbstractEntity> contents = sortCursorByLocation(cursor);
					mContents.clear();
					mContents.addAll(contents);
					break;
				case NAME:
				default:
					mContents.clear();
					mContents.addAll(AbstractEntity.initFromCursor(getActivity(), cursor, converTo));
					break;
			}
			// Character rows carry no schedules, so they are never requested for them.
			if (!isShowingCharacters) {
				// It's possible the underlying data has changed.
				// Update the schedule so we can update any open/close indicator for List
				loadFacilitySchedules(mContents);
			}
			// Closed only after every row has been converted, since the entities were read from
			// it.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			reload();
		}
	}

	private void setupCharacterEmptyView() {
		String emptyMsg;
		SyncOperation.CacheInfo cacheInfo = SyncOperation.getCacheInfoFromSharedPref(CharacterSyncOperation.class
				.getName(), getActivity());
		// A missing cache entry, or a last-modified of Long.MIN_VALUE, means character data has
		// never loaded; otherwise the location simply has no appearances.
		if (cacheInfo == null || cacheInfo.getLastModified() == Long.MIN_VALUE) {
			emptyMsg = getResources().getString(R.string.home_character_data_never_loaded);
		} else {
			emptyMsg = getResources().getString(R.string.home_character_appearance_null);
		}
		mEmptyContentTextView.setText(emptyMsg);
		getListView().setEmptyView(mEmptyContentTextView);
	}

	private void setupFacilityEmptyView() {
		mEmptyContentTextView.setText(R.string.things_to_do_no_results_found);
		getListView().setEmptyView(mEmptyContentTextView);
	}

	/**
	 * Restore the empty view to default settings.
	 */
	private void resetEmptyView() {
		// Hides and detaches the empty view so it cannot cover a non-empty list.
		mEmptyContentTextView.setText("");
		mEmptyContentTextView.setVisibility(View.GONE);
		getListView().setEmptyView(null);
	}

}
