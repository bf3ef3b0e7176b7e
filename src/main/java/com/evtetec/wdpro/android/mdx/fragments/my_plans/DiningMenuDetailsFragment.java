/*
 * Shows the menus of one dining facility: a spinner lists the facility's menus, and an expandable
 * list shows the selected menu's items grouped by category, with prices and per-group counts. Two
 * loaders run in a chain. The spinner loader fills the spinner adapter. Each spinner selection
 * stores that row's menuId in a field and restarts the items loader, whose cursor loadMenu turns
 * into group and child maps for MenuDetailExpandableListAdapter.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseSimpleCursorAdapter;
import com.evtetec.wdpro.android.mdx.contentprovider.model.MenuDAO;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.GenericCursorLoader;
import com.evtetec.wdpro.android.mdx.utils.ExpandableListHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiningMenuDetailsFragment extends BaseFragment {

	public final static String EXTRA_FACILITY_ID = "facility_id";
	
	private static final int SPINNER_LOADER = 6000;
	private static final int MENU_LOADER = 7000;
	
	/**
	 * Keys of the per-row maps built in loadMenu; the adapter's from arrays use the same strings,
	 * so renaming one means renaming the other.
	 */
	private static final String ITEM_NAME = "name";
	private static final String ITEM_PRICE = "price";
	private static final String GROUP_NAME = "groupName";
	
	private MenuDAO menuDAO;
	private String facilityId;
	private Spinner mealPeriodSpinner;
	private BaseSimpleCursorAdapter mealPeriodSpinnerAdapter;
	private ExpandableListView lstMenuDetail;
	/**
	 * Written by the spinner's selection listener before restartLoader and read later by the items
	 * loader's loadInBackground.
	 */
	private String menuId;
	
	/**
	 * onCreateView reads the facility id from getArguments, so the fragment needs the arguments
	 * this method sets.
	 */
	public static Fragment getInstance(String facilityId) {
		Fragment fragment = new DiningMenuDetailsFragment();
		Bundle args = getInstanceBundle(facilityId);
		fragment.setArguments(args);
		return fragment;
	}
	
	public static Bundle getInstanceBundle(String facilityId) {
		Bundle args = new Bundle();
		args.putString(EXTRA_FACILITY_ID, facilityId);
		return args;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menuDAO = dataRegistry.getMenuDAO();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dining_menu_details, container, false);
		
		facilityId = getArguments().getString(EXTRA_FACILITY_ID);
		
		mealPeriodSpinner = (Spinner) view.findViewById(R.id.mealPeriodSpinner);
		
		String[] from;
		int [] to;

		// menuId is mapped to lbl_hint only to give the binder below a view to handle, since the
		// binder replaces that text.
		from = new String[] {"name", "menuId"};
        to = new int[] {R.id.lbl_name, R.id.lbl_hint};
		
        // adapter for the spinner itself
        mealPeriodSpinnerAdapter = new BaseSimpleCursorAdapter(getActivity(), R.layout.custom_picker, null, from, to, 0);
        mealPeriodSpinnerAdapter.setDropDownViewResource(R.layout.custom_picker_one_item);
        
        // Returning true for lbl_hint skips the adapter's default binding and shows a fixed hint
        // instead of the menuId; returning false for other views leaves the name binding to the
        // adapter.
        SimpleCursorAdapter.ViewBinder vb = new SimpleCursorAdapter.ViewBinder() {
			
			@Override
			public boolean setViewValue(View aView, Cursor aCursor, int aColumnIndex) {
				boolean handled = false;
				if (aView.getId() == R.id.lbl_hint) {
					((TextView)aView).setText(R.string.menu_detail_hint);
					handled = true;
				}
				return handled;
			}
		};		
		mealPeriodSpinnerAdapter.setViewBinder(vb);
		
        mealPeriodSpinner.setAdapter(mealPeriodSpinnerAdapter);
        
		mealPeriodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

				// For a cursor adapter the selected item is the adapter's cursor moved to the
				// selected row, so menuId is read at that position.
				Cursor cursor = (Cursor) mealPeriodSpinner.getSelectedItem();
				menuId = cursor.getString(cursor.getColumnIndex("menuId"));
				// restartLoader discards the previous menu's load so the query runs again with the
				// new menuId; initLoader would reuse the existing loader with this id and keep the
				// old items.
				getLoaderManager().restartLoader(MENU_LOADER, null, new MenuItemsLoaderCallback());
				
			}

			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		
		lstMenuDetail = (ExpandableListView) view.findViewById(R.id.lstMenuDetail);
		
		// set the list footer
		View footer = inflater.inflate(R.layout.menu_detail_list_footer, null);
		lstMenuDetail.addFooterView(footer, null, false);
		
		ExpandableListHelper.setIndicatorBounds(lstMenuDetail, 50, 10, getActivity().getWindowManager().getDefaultDisplay());
		
		// Only the menus query starts here; the items query starts from the selection listener.
		getLoaderManager().initLoader(SPINNER_LOADER, null, new MenuLoaderCallback());
		return view;
	}
	
	/**
	 * Builds SimpleExpandableListAdapter data: one map per group and a parallel list of item maps
	 * per group. A row with an unseen groupName starts a new group, and each row is appended to
	 * the most recently started group, so rows must arrive ordered by group. Example: rows
	 * (Starters, Soup), (Starters, Salad), (Mains, Steak) give groups [Starters, Mains] and
	 * children [[Soup, Salad], [Steak]].
	 */
	private void loadMenu(Cursor aCursor) {
		
		// An empty cursor shows a toast and leaves any adapter from an earlier menu on the list.
		if (aCursor.moveToFirst()) {
		
			List<String> menuCategoryHelper = new ArrayList<String>();
			
			List<Map<String, String>> menuCategoryData = new ArrayList<Map<String,String>>();
			
			List<List<Map<String, String>>> menuItemsData = new ArrayList<List<Map<String, String>>>();
			List<Map<String, String>> menuItemData = new ArrayList<Map<String,String>>();

			do {
				
				// menu item data map
				Map<String, String> mit = new HashMap<String, String>();
				
				// menu category data map
				Map<String, String> mct = new HashMap<String, String>();
				
				String groupName = aCursor.getString(aCursor.getColumnIndex("groupName"));
				if (!menuCategoryHelper.contains(groupName)) {
					menuCategoryHelper.add(groupName);
					// The map is added before it is filled; the list holds the same reference, so
					// the put below still shows.
					menuCategoryData.add(mct);
					mct.put(GROUP_NAME, groupName);
					menuItemData = new ArrayList<Map<String,String>>();
					menuItemsData.add(menuItemData);
				}
				menuItemData.add(mit);
				
				mit.put(ITEM_NAME, aCursor.getString(aCursor.getColumnIndex("name")));
				mit.put(ITEM_PRICE, aCursor.getString(aCursor.getColumnIndex("price")));
				
				
			} while (aCursor.moveToNext());
			
			
			// groupName is bound to both the title and the count view; getGroupView then
			// overwrites the count view with the plural item count.
			MenuDetailExpandableListAdapter expandableListAdapter = new MenuDetailExpandableListAdapter(
					menuCategoryData,
					R.layout.menu_detail_list_item,
					new String[] { "groupName", "groupName" },
					new int[] { R.id.menu_title, R.id.menu_title_item_count }, 
					menuItemsData,
					R.layout.menu_detail_list_item_expanded,
					new String[] { ITEM_NAME, ITEM_PRICE }, 
					new int[] { R.id.item_description, R.id.item_price });
			
				lstMenuDetail.setAdapter(expandableListAdapter);
			
			} else {
				Toast.makeText(getActivity(), "nothing to show", Toast.LENGTH_SHORT).show();
			}
		
	}

	/**
	 * Loads the facility's menus in the background and hands the cursor to the spinner adapter;
	 * swapCursor does not close the cursor it replaces.
	 */
	private class MenuLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

		public Loader<Cursor> onCreateLoader(int aId, Bundle aBundle) {
			return new GenericCursorLoader(getActivity()) {

				@Override
				public Cursor loadInBackground() {
					Cursor cursor = menuDAO.getMenusByFacilityId(facilityId);
					if (cursor != null) {
						// getCount makes the cursor run its query on the loader thread instead of
						// on first access from the main thread.
						cursor.getCount();
					}
					return cursor;
				}
			};
		}

		public void onLoadFinished(Loader<Cursor> aLoader, Cursor aCursor) {
			mealPeriodSpinnerAdapter.swapCursor(aCursor);
		}

		public void onLoaderReset(Loader<Cursor> aLoader) {}
		
	}
	
	/**
	 * Reads menuId at load time and passes the items to loadMenu, which builds a new adapter for
	 * every result.
	 */
	private class MenuItemsLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

		public Loader<Cursor> onCreateLoader(int aId, Bundle aBundle) {
			return new GenericCursorLoader(getActivity()) {

				@Override
				public Cursor loadInBackground() {
					Cursor curosr = menuDAO.getMenuItemsByMenuId(menuId);
					if (curosr != null) {
						curosr.getCount();
					}
					return curosr;
				}
			};
		}

		public void onLoadFinished(Loader<Cursor> aLoader, Cursor aCursor) {
			loadMenu(aCursor);
		}

		public void onLoaderReset(Loader<Cursor> aLoader) {}
		
	}
	
	/**
	 * Expandable List adapter that shows the item price on each child and the item count on each group.
	 */
	private class MenuDetailExpandableListAdapter extends SimpleExpandableListAdapter {
		
		private final List<? extends List<? extends Map<String, String>>> childData;

		public MenuDetailExpandableListAdapter(List<? extends Map<String, String>> groupData, int groupLayout, String[] groupFrom, int[] groupTo, List<? extends List<? extends Map<String, String>>> childData, int childLayout, String[] childFrom, int[] childTo) {
			super(getActivity(), groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
			this.childData = childData;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			TextView itemsPrice = (TextView) view.findViewById(R.id.item_price);
			// A null price hides the price view; a price such as 12.99 is shown through the
			// menu_footer_item_price format string.
			String price = childData.get(groupPosition).get(childPosition).get(ITEM_PRICE);
			if (price != null) {
				itemsPrice.setVisibility(View.VISIBLE);
				itemsPrice.setText(getActivity().getString(R.string.menu_footer_item_price, price));
			} else {
				itemsPrice.setVisibility(View.GONE);
			}
			return view;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
			TextView itemsCount = (TextView) view.findViewById(R.id.menu_title_item_count);
			// The group's item count both picks the plural form and fills it: a group with 3 items
			// formats the quantity-3 string with 3.
			int count = childData.get(groupPosition).size();
			
			itemsCount.setText(getActivity().getResources().getQuantityString(R.plurals.menu_detail_items_count, count, count));
			return view;
		}
		
	}

	@Override
	public String getAnalyticsPageName() {
		return "plan_and_manage/DiningMenuDetailsFragment";
	}

}
