/*
 * Sends the user from a location picker to a follow-up screen, chosen by the Selection carried in
 * the launching Intent. createIntent stores that Selection, and the ADD_EVENT variant also stores
 * a facet value and a plan date. onCreate reads all three into fields and, on a fresh start, shows
 * LocationSelectionFragment. Its callback onLocationSelected then branches on the Selection, and
 * thingToDoSelected opens the screen for the picked facility.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.LocationSelectionFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.MyPlanThingsToDoFragment;
import com.google.common.base.Preconditions;

import java.util.Date;

public class ThingsToDoSelectionActivity extends BaseActivity implements LocationSelectionFragment.LocationSelectionActions,
		MyPlanThingsToDoFragment.MyPlanThingsToDoActions {
	private static final String PLAN_DATE = "PLAN_DATE";
	private static final String FACET_VALUE = "FACET_VALUE";
	private static final String SELECTED_OPTION = "SELECTED_OPTION";

	/**
	 * Delegates to the Selection overload with ADD_EVENT, then adds the date in milliseconds and
	 * the facet value that the ADD_EVENT branches below read back.
	 */
	public static Intent createIntent(Context context, String facetValue, long planDate) {
		Intent intent = createIntent(context, Selection.ADD_EVENT);
		intent.putExtra(PLAN_DATE, planDate);
		intent.putExtra(FACET_VALUE, facetValue);
		return intent;
	}

	public static Intent createIntent(Context context, Selection option) {
		// A null option throws NullPointerException here, so every Intent built by this method
		// carries a Selection.
		Preconditions.checkNotNull(option, "The ThingsToDoSelection cannot be null");

		Intent intent = new Intent(context, ThingsToDoSelectionActivity.class);
		intent.putExtra(SELECTED_OPTION, option);
		return intent;
	}

	public enum Selection {
		EXPLORE_DINING, SEARCH_DINING_BY_LOCATION, ADD_EVENT
	}

	private Selection selectedOption;
	private long planDate;
	private String facetValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		selectedOption = (Selection) intent.getSerializableExtra(SELECTED_OPTION);
		planDate = intent.getLongExtra(PLAN_DATE, 0);
		facetValue = intent.getStringExtra(FACET_VALUE);

		// Only on a fresh start, since a recreated activity gets its shown fragment back from the
		// fragment manager; the fields above are read from the Intent in both cases.
		if (savedInstanceState == null) {

			// The value passed to LocationSelectionFragment is 1 for EXPLORE_DINING and 2 for
			// every other Selection or a missing one.
			int naviagtionableOption = 2;
			if (selectedOption != null) {
				switch (selectedOption) {
				case EXPLORE_DINING:
					naviagtionableOption = 1;
					break;
				default:
					break;
				}
			}

			Fragment locationSelectionFragment = LocationSelectionFragment.getInstance(naviagtionableOption);
			navigator.to(locationSelectionFragment).noPush().navigate();

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(SELECTED_OPTION, selectedOption);
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_core;
	}

	@Override
	public void onLocationSelected(String filterId, String locationName) {
		switch (selectedOption) {

		case EXPLORE_DINING:
			Constants.SortingOption sortBy = null;
			// TextUtils.isEmpty covers both null and "", so either gives PROXIMITY sorting; any
			// non-empty filterId passes a null sort option.
			if (TextUtils.isEmpty(filterId)) {
				sortBy = Constants.SortingOption.PROXIMITY;
			}
			Fragment diningListFragment = MyPlanThingsToDoFragment.getInstance(filterId, FacilityType.RESTAURANT
					.getType(), sortBy);
			navigator.to(diningListFragment).navigate();
			break;

		case SEARCH_DINING_BY_LOCATION:
			// Opens a separate activity, with null for its second argument and the location id as
			// the filter.
			Intent diningFilterLocationActivity = DiningFilterActivity.createIntent(this, null, filterId);
			navigator.to(diningFilterLocationActivity).navigate();
			break;

		case ADD_EVENT:
			Fragment planEventFragment = MyPlanThingsToDoFragment.getInstance(filterId, facetValue, planDate);
			navigator.to(planEventFragment).navigate();
			break;

		default:
			break;
		}
	}

	@Override
	public void thingToDoSelected(String myPlanItemId, FacilityType myPlanItemFacilityType, Facility myPlanFacility) {
		if (Selection.ADD_EVENT.equals(selectedOption)) {
			DetailActivity.DetailFeatureToggles detailFeatureToggles = new DetailActivity.DetailFeatureToggles();
			// planDate is in milliseconds, so a launch without PLAN_DATE gives the epoch time 0.
			detailFeatureToggles.selectedDate = new Date(planDate);

			Intent facilityDetailIntent = DetailActivity.createIntent(this, myPlanFacility, detailFeatureToggles);
			navigator.to(facilityDetailIntent).navigate();
		} else if (myPlanFacility.getType().equals(FacilityType.SERVICE1.getType())) {
			Intent intentToGuestServiceListActivity = GuestServiceListActivity.createIntent(this.application,
					myPlanFacility.getId(), myPlanItemFacilityType, myPlanFacility.getId());
			navigator.to(intentToGuestServiceListActivity).navigate();
		} else {
			// Only the RESTROOMS item type sets the last flag to true.
			Intent detailIntent = DetailActivity.createIntent(this.application, myPlanFacility, false,
					myPlanItemFacilityType == FacilityType.RESTROOMS);
			navigator.to(detailIntent).navigate();
		}
	}

}
