/*
 * Lets the user pick a dining location from a list of facilities loaded through a cursor loader,
 * optionally topped by one extra row for the current location or all parks and resorts. The choice
 * is stored in the arguments by the two factories, read in onCreate and used in onActivityCreated
 * to build the header row, adapter and click handler, and only then is the loader started. A click
 * is sent either to the host activity, when it implements LocationSelectionActions, or by filling
 * the LocationChangedEvent from the arguments and posting it on the bus. The nested adapter draws
 * an icon per facility and a section title wherever the facility type changes from the row before.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.adapters.BaseSimpleCursorAdapter;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.ThingsToDoHelper;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

/**
 * This Fragment is used to add a new diningLocation location either of the current active Facility or
 * from a List
 */
public class LocationSelectionFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

	/**
	 * Loader id used both to start the loader and to filter the callbacks; any other id is ignored
	 * or gets a null loader.
	 */
	private static final int DINING_FILTER_BY_OPTIONS_LOADER = 50;
	/**
	 * Used to indicate whether or not to add a current location selection option or not
	 */
	public static final int ADD_CURRENT_LOCATION = 1;
    public static final int ADD_ALL_PARKS_AND_RESORTS = 2;

	/**
	 * When the host activity implements this, it takes every selection and the bus event is not
	 * posted.
	 */
	public interface LocationSelectionActions {
		public void onLocationSelected(String requestParam, String displayName);
	}

	private static final String KEY_EVENT = "event";
	private static final String KEY_EXTRA_OPTION = "extra_option";
	private ListView list;
	private CursorAdapter cursorAdapter;
	private FilterBarView.LocationChangedEvent locationChangedEvent;
	private LocationSelectionActions actionListener;
	/**
	 * 0 means no extra header row, 1 adds the current-location row, and any other nonzero value,
	 * not only 2, shows the all-parks-and-resorts row.
	 */
	private int extraLocationOption;

	/**
	 * Cursor columns are read by position; these match the order of the adapter's PROJECTION: _id
	 * 0, facility id 1, url-friendly id 2, name 3, type 4.
	 */
	private static final int NAME_INDEX = 3;
	private static final int URL_FRIENDLY_ID_INDEX = 2;
	private static final int TYPE_INDEX = 4;
	private static final int ID_INDEX = 1;
    private ThingsToDoHelper thingsToDoHelper;

	/**
	 * Arguments carry the event to fill and post on a selection, plus the extra-row option.
	 */
	public static Fragment getInstance(FilterBarView.LocationChangedEvent event, int extraOptions) {
		Fragment fragment = new LocationSelectionFragment();
		Bundle b = new Bundle();
		b.putSerializable(KEY_EVENT, event);
		b.putInt(KEY_EXTRA_OPTION, extraOptions);
		fragment.setArguments(b);
		return fragment;
	}

    /**
     * Without an event, clicks reach only a host activity that implements
     * LocationSelectionActions; otherwise nothing happens.
     */
    public static Fragment getInstance(int extraOptions) {
        Fragment fragment = new LocationSelectionFragment();
        Bundle b = new Bundle();
        b.putInt(KEY_EXTRA_OPTION, extraOptions);
        fragment.setArguments(b);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getArguments();
		if (b != null) {
			if (b.containsKey(KEY_EXTRA_OPTION)) {
				extraLocationOption = b.getInt(KEY_EXTRA_OPTION);
                // The current-location row is dropped, by resetting the option to 0, when the last
                // known location lies outside the destination bounds, so no header row is added.
                if(extraLocationOption == ADD_CURRENT_LOCATION 
                		&& !locationMonitor.isLastKnownLocationInBounds(mdxConfig.getDestinationPropertyBounds()))
                    extraLocationOption =0;
			}
			if (b.containsKey(KEY_EVENT)) {

				locationChangedEvent = (FilterBarView.LocationChangedEvent) b.getSerializable(KEY_EVENT);
			}
		}
        thingsToDoHelper = new ThingsToDoHelper();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.default_listview, null);
		list = (ListView) view.findViewById(android.R.id.list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.dining_options_choose_location));
		if (baseActivity instanceof LocationSelectionActions)
			actionListener = (LocationSelectionActions) baseActivity;
		// The extra row reuses the list item layout, with its section title hidden.
		if (extraLocationOption != 0) {
			View headerView = View.inflate(getActivity(), R.layout.filter_dining_by_options_item, null);
			TextView header = (TextView) headerView.findViewById(R.id.dining_option_list_item_header);
			TextView name = (TextView) headerView.findViewById(R.id.dining_option_name);
			ImageView image = (ImageView) headerView.findViewById(R.id.dining_options_image);
            if (extraLocationOption ==ADD_CURRENT_LOCATION) {
                name.setText(R.string.dining_options_current_location);
                image.setImageResource(R.drawable.ic_services_current_location);
            }else{
                name.setText(R.string.things_to_do_search_all_parks_and_resorts);
                image.setImageResource(R.drawable.ic_places_all_parks_and_resorts);
            }
			header.setVisibility(View.GONE);
			// Made selectable so its clicks reach the listener with a position below the header
			// count.
			list.addHeaderView(headerView, null, true);
		}
		cursorAdapter = new FilterByOptionsCursorAdapter(getActivity());
		list.setAdapter(cursorAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {

				String requestParam = null;
				String displayName = null;
				// Header rows come first, so with one header a click at 0 becomes -1 (the extra
				// row) and a click at 3 becomes cursor row 2.
				position -= list.getHeaderViewsCount();
				if (position >= 0) {
					Cursor cursor = cursorAdapter.getCursor();
					cursor.moveToPosition(position);
					requestParam = cursor.getString(ID_INDEX);
					displayName = cursor.getString(NAME_INDEX);
				} else if(extraLocationOption == ADD_CURRENT_LOCATION){
                    requestParam = ThingsToDoHelper.getLastSelectedLocation("80007944;entityType=theme-park",Constants.SectionType.DINING);
                }
				// The activity listener wins; the event path runs only when no listener was found.
				if (actionListener != null) {
					actionListener.onLocationSelected(requestParam, displayName);
				} else if (locationChangedEvent != null) {
                    // An empty request on the all-parks row is replaced by a fixed destination id
                    // and the all-parks label before the event is sent.
                    if(TextUtils.isEmpty(requestParam) && extraLocationOption == ADD_ALL_PARKS_AND_RESORTS) {
                        locationChangedEvent.setLocationInfo("80007798;entityType=destination", getString(R.string.things_to_do_search_all_parks_and_resorts));
                    }else{
                        locationChangedEvent.setLocationInfo(requestParam, displayName);
                    }
                    // The chosen id is stored for the dining section before the event is posted.
                    thingsToDoHelper.setSelectedLocation(locationChangedEvent.getLocationId(),Constants.SectionType.DINING);
					bus.post(locationChangedEvent);
				}
			}
		});

		// Hidden again in onLoadFinished once the cursor arrives.
		showProgressDialog();
		// Started after the adapter is set, since onLoadFinished swaps the cursor into it.
		getLoaderManager().initLoader(DINING_FILTER_BY_OPTIONS_LOADER, null, this);
	}

	private static class FilterByOptionsCursorAdapter extends BaseSimpleCursorAdapter {

		/**
		 * Column names given to the base adapter; the read indices above assume this order.
		 */
		private static final String[] PROJECTION = new String[] { "_id",
				TableDefinition.FacilityColumn.FACILITY_ID.getColumnName(),
				TableDefinition.FacilityColumn.URL_FRIENDLY_ID.getColumnName(),
				TableDefinition.FacilityColumn.NAME.getColumnName(),
				TableDefinition.FacilityColumn.TYPE.getColumnName() };

		/**
		 * Section titles keyed by the facility type column; a type outside these four keys gives
		 * null from get.
		 */
		private final Map<String, String> locationMapping;

		FilterByOptionsCursorAdapter(Context context) {
			super(context, R.layout.filter_dining_by_options_item, null, PROJECTION, null, 0);
			ImmutableMap.Builder<String,String> mapBuilder = ImmutableMap.builder();
			mapBuilder.put("theme-park", context.getString(R.string.title_theme_parks));
			mapBuilder.put("water-park", context.getString(R.string.title_water_parks));
			mapBuilder.put("Entertainment-Venue", context.getString(R.string.title_other_destinations));
			mapBuilder.put("resort", context.getString(R.string.title_resort_hotels));
			locationMapping = mapBuilder.build();
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Icon name is built from the url-friendly id with dashes turned to underscores, so
			// "a-b" looks up ic_places_a_b_selector.
			String urlFriendly = cursor.getString(URL_FRIENDLY_ID_INDEX);

			ImageView image = (ImageView) view.findViewById(R.id.dining_options_image);
			if (!TextUtils.isEmpty(urlFriendly)) {
				String icon = String.format("ic_places_%s_selector", urlFriendly.replace("-", "_"));

				// getIdentifier returns 0 when no drawable has that name, so the resorts icon is
				// used instead, as it is for an empty id.
				int resId = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
				if (resId != 0)
					image.setImageResource(resId);
				else
					image.setImageResource(R.drawable.ic_places_resorts_selector);
			} else {
				image.setImageResource(R.drawable.ic_places_resorts_selector);
			}

			TextView name = (TextView) view.findViewById(R.id.dining_option_name);
			name.setText(cursor.getString(NAME_INDEX));

			// Setting title
			TextView header = (TextView) view.findViewById(R.id.dining_option_list_item_header);
			header.setVisibility(View.GONE);
			// A title shows only on the first row or where the type differs from the row before;
			// types resort, resort, theme-park give titles on rows 0 and 2.
			String actualSearchCriteriaKey = cursor.getString(TYPE_INDEX);
			if (cursor.moveToPrevious()) {// there is a previous
				String peviousTitle = cursor.getString(TYPE_INDEX);
				if (!peviousTitle.equals(actualSearchCriteriaKey)) {// no same
																	// title, so, set
																	// header text
					header.setText(locationMapping.get(actualSearchCriteriaKey));
					header.setVisibility(View.VISIBLE);
				}
			} else {// is the first one so no previous, set header text
				header.setText(locationMapping.get(actualSearchCriteriaKey));
				header.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		if (i == DINING_FILTER_BY_OPTIONS_LOADER) {
			return FacilityManager.getAllDiningLocationsCursorLoader(getActivity());
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (loader.getId() == DINING_FILTER_BY_OPTIONS_LOADER) {
			hideProgressDialog();
			// Shows the loaded facilities; the progress dialog from onActivityCreated is hidden
			// first.
			cursorAdapter.swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Drops the cursor so the adapter stops reading it once the loader resets it.
		if (loader.getId() == DINING_FILTER_BY_OPTIONS_LOADER)
			cursorAdapter.swapCursor(null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter so the destroyed list no longer holds it.
		list.setAdapter(null);
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/diningLanding/options";
	}
}
