/*
 * Shows an expandable list for choosing a location: each group is a location-type header and each
 * child is a destination. onCreate reads the default id that getInstance stored and builds the
 * headers and the header-to-children map. onActivityCreated wraps them in the adapter and
 * highlights the last chosen row, and onResume expands that row and scrolls to it. Tapping a child
 * posts a dismiss event and a FilterLocationChangedEvent on the bus, saves the choice for the HOME
 * section and sends analytics. Back is consumed only while the fragment is marked user-visible.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFilterFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFragment;
import com.evtetec.wdpro.android.mdx.models.LocationHeaderSearchType;
import com.evtetec.wdpro.android.mdx.models.ThingsToDoItem;
import com.evtetec.wdpro.android.mdx.models.events.FilterLocationChangedEvent;
import com.evtetec.wdpro.android.mdx.utils.ExpandableListHelper;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class LocationSelectionFragment extends BaseFragment implements IHomeFragment,
		IHomeFilterFragment, BaseActivity.BackKeyListener {

	/**
	 * Set by the injection call in onCreate; used when a child row is tapped to save the chosen
	 * location.
	 */
	@Inject
	protected ThingsToDoHelper mThingsToDoHelper;

	private ExpandableListView mExpandingListView;

	private HomeExpandableListAdapter mExpandableListAdapter;

	private String mDefaultLocationId;

	private List<ExpandableHomeLocationGroup> mHeaders;

	/**
	 * Keyed by the same header objects held in mHeaders. A header whose type reaches the default
	 * branch of fetchChildLocations maps to null.
	 */
	private Map<ExpandableHomeLocationGroup, List<ThingsToDoItem>> mParentChildrenMap;

	/**
	 * Group and child index of the highlighted row. It stays null when there is no last-selected
	 * id, and onResume then skips the expand and scroll.
	 */
	private ExpandableListPosition mCurrentPosition;

	// Analytics
	private final static String ANALYTICS_NAME = "content/home";
	/**
	 * The %s takes the output of analyticsHelper.normalizeString for the tapped item's title.
	 */
	private final static String ANALYTICS_DETAIL_ACTION_FORMAT = "Home_Footer_ParkSelector_%s";
	private final static String ANALYTICS_DETAIL_MAIN = "click";
	private final static String ANALYTICS_DETAIL_SUB = "footer";

	/**
	 * Bundle key written by getInstance and read back in onCreate.
	 */
	private final static String SELECTED_LOCATION = "selectedLocation";

	/**
	 * Pass in the location that is default. onResume, this location will be
	 * expanded and selected as appropriate
	 * 
	 * @param defaultLocationId
	 *            location id; a default theme park is used when empty
	 * @return the new fragment
	 */
	public static LocationSelectionFragment getInstance(
			String defaultLocationId) {

		LocationSelectionFragment frag = new LocationSelectionFragment();
		Bundle bundle = new Bundle();
		// TextUtils.isEmpty covers both null and empty, so onCreate always reads a non-empty id.
		bundle.putString(SELECTED_LOCATION,
				TextUtils.isEmpty(defaultLocationId) ? "80007944;entityType=theme-park"
						: defaultLocationId);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection must come before anything reads mThingsToDoHelper.
		MdxApplication.getGlobalContext().inject(this);

		// A fragment created without arguments, for example through the plain constructor, throws
		// here. Only getInstance sets them.
		if (getArguments() == null) {
			throw new RuntimeException("Use getInstance method");
		}

		mDefaultLocationId = getArguments().getString(SELECTED_LOCATION);

		// Headers must exist first, because fetchChildLocations iterates them to build the map.
		mHeaders = getHeaders();
		mParentChildrenMap = fetchChildLocations(mHeaders);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.expandable_listfragment, null);

		mExpandingListView = (ExpandableListView) view
				.findViewById(android.R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Built here rather than in onCreate because it needs baseActivity; it reuses the lists
		// made in onCreate.
		mExpandableListAdapter = new HomeExpandableListAdapter(baseActivity,
				R.layout.home_expandable_listview_group,
				R.layout.home_location_item, mParentChildrenMap, mHeaders);

		// When this id is empty, no row is highlighted and mCurrentPosition stays null.
		final String lastSelectedId = getLastSelectedLocationId();

		if (!TextUtils.isEmpty(lastSelectedId)) {

			mCurrentPosition = findRowPosition(lastSelectedId);
			mExpandableListAdapter.setSelectedRow(
					mCurrentPosition.groupPosition,
					mCurrentPosition.childPosition);
		}

		mExpandingListView.setAdapter(mExpandableListAdapter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ExpandableListHelper.setIndicatorBounds(mExpandingListView, 50, 10,
				getActivity().getWindowManager().getDefaultDisplay());

		mExpandingListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(final ExpandableListView parent,
					View v, final int groupPosition, final int childPosition,
					long id) {

				ThingsToDoItem item = (ThingsToDoItem) mExpandableListAdapter
						.getChild(groupPosition, childPosition);

				// Asks bus listeners to close the drawer, then announces the item's name and title
				// as the new filter location.
				bus.post(new SlidingDrawerHelper.OnShouldDimissEvent());

				bus.post(new FilterLocationChangedEvent(item.getName(), item
						.getTitle()));

				// Saved under the HOME section, the same section getLastSelectedLocationId reads
				// from.
				mThingsToDoHelper.setSelectedLocation(item.getName(),
						com.evtetec.wdpro.android.mdx.Constants.SectionType.HOME);

				sendLocationAnalytics(item.getTitle());

				// Updated in place so that onResume reopens this row.
				mCurrentPosition.groupPosition = groupPosition;
				mCurrentPosition.childPosition = childPosition;
				mExpandableListAdapter.setSelectedRow(groupPosition,
						childPosition);

				// Collapses every group except the tapped one, leaving only that group open.
				for (int i = 0; i < mExpandableListAdapter.getGroupCount(); i++) {
					if (i != groupPosition) {
						mExpandingListView.collapseGroup(i);
					}
				}

				// Returning true marks the click as handled.
				return true;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();

		if (mCurrentPosition != null) {
			mExpandingListView.expandGroup(mCurrentPosition.groupPosition,
					true);
			// The group and child are packed into one position and converted to a flat list index,
			// which is then scrolled to offset 0 from the top.
			mExpandingListView.smoothScrollToPositionFromTop(
					mExpandingListView.getFlatListPosition(ExpandableListView
							.getPackedPositionForChild(mCurrentPosition.groupPosition,
									mCurrentPosition.childPosition)), 0);
		}
	}

	@Override
	public boolean onBackPressed() {

		boolean handled = false;

		// SlidingDrawerHelper.swapContents sets this hint to true. Clearing it here means a second
		// back press is not consumed.
		if (getUserVisibleHint()) {
			bus.post(new SlidingDrawerHelper.OnShouldDimissEvent());
			setUserVisibleHint(false);
			handled = true;
		}

		return handled;
	}

	private String getLastSelectedLocationId() {
		return ThingsToDoHelper.getLastSelectedLocation(mDefaultLocationId,
				com.evtetec.wdpro.android.mdx.Constants.SectionType.HOME);
	}

	private Map<ExpandableHomeLocationGroup, List<ThingsToDoItem>> fetchChildLocations(
			List<ExpandableHomeLocationGroup> parents) {

		Map<ExpandableHomeLocationGroup, List<ThingsToDoItem>> locations = Maps
				.newHashMap();

		for (ExpandableHomeLocationGroup parent : parents) {

			// The header item's name must match a Constants.LocationType constant exactly, or
			// Enum.valueOf throws IllegalArgumentException.
			String locationType = parent.getThingsToDoItem().getName();

			List<ThingsToDoItem> children = null;

			Constants.LocationType type = Constants.LocationType.valueOf(locationType);

			switch (type) {
			case THEME_PARKS:
				children = ThingsToDoItem.getThemeParks(baseActivity);
				break;
			case WATER_PARKS:
				children = ThingsToDoItem.getWaterParks(baseActivity);
				break;
			case ENTERTAINMENT_VENUE:
				children = ThingsToDoItem.getOtherDestinations(baseActivity);
				break;
			case RESORT:
				children = ThingsToDoItem.getResortHotels(baseActivity);
				break;
			default:
				// Unknown types are only logged, so children stays null and null is still stored
				// for this header.
				crashHelper
						.logHandledException(new UnsupportedOperationException(
								"LocationType not supported " + type));
			}

			locations.put(parent, children);

		}

		return locations;

	}

	private List<ExpandableHomeLocationGroup> getHeaders() {
		// Order is kept, so a header's index in the returned list is the group index that
		// findRowPosition reports.
		List<ThingsToDoItem> list = ThingsToDoItem.getDestinations(
				MdxApplication.getGlobalContext(),
				LocationHeaderSearchType.HEADERS_ONLY);

		List<ExpandableHomeLocationGroup> expList = new ArrayList<ExpandableHomeLocationGroup>();

		for (ThingsToDoItem item : list) {
			ExpandableHomeLocationGroup expItem = new ExpandableHomeLocationGroup(
					item);

			expList.add(expItem);
		}

		return expList;
	}

	/**
	 * Returns group 0, child 0 when the lists are null or no child's name equals locationId. The
	 * break leaves only the inner loop, so later groups are still scanned and a later match
	 * replaces an earlier one. For example, a match at the fourth child of the second group gives
	 * (1, 3).
	 */
	private ExpandableListPosition findRowPosition(String locationId) {

		ExpandableListPosition position = new ExpandableListPosition();

		if (mHeaders == null || mParentChildrenMap == null) {
			return position;
		}

		for (int i = 0; i < mHeaders.size(); i++) {

			ExpandableHomeLocationGroup group = mHeaders.get(i);

			List<ThingsToDoItem> children = mParentChildrenMap.get(group);

			for (int j = 0; j < children.size(); j++) {
				ThingsToDoItem child = children.get(j);
				if (child.getName().equals(locationId)) {
					position.childPosition = j;
					position.groupPosition = i;

					break;
				}
			}
		}

		return position;
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}
	
	

	private void sendLocationAnalytics(String locationName) {

		// The context records main click and sub footer, and the action is the formatted name. It
		// is tracked under content/home with this class's simple name.
		String normalizedName = analyticsHelper.normalizeString(locationName);
		
		Map<String, Object> analyticsContext = analyticsHelper
				.getDefaultContext();
		
		analyticsContext.put("detail.main",
				ANALYTICS_DETAIL_MAIN);
		analyticsContext.put("detail.sub",
				ANALYTICS_DETAIL_SUB);
		analyticsContext.put("detail.action", String
				.format(ANALYTICS_DETAIL_ACTION_FORMAT, normalizedName));
		analyticsHelper.trackStateWithSTEM(ANALYTICS_NAME,
				LocationSelectionFragment.class.getSimpleName(),
				analyticsContext);

	}

	/**
	 * Mutable holder so the click listener can update the highlighted row in place.
	 */
	private class ExpandableListPosition {
		private int groupPosition;
		private int childPosition;
	}

}
