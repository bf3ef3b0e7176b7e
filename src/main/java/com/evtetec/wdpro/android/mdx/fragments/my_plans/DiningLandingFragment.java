/*
 * Dining start screen with five entries, each passing the user's choice to the host activity
 * through DiningLandingActions: search by name, by location or by experience, view reservations,
 * and explore options. onCreateView wires the click listeners, and onActivityCreated later sets
 * the field those listeners read. The host activity must therefore implement the interface.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;

public class DiningLandingFragment extends BaseFragment {

	/**
	 * Host activity, assigned in onActivityCreated and null until then.
	 */
	private DiningLandingActions actionListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dining_landing,
				container, false);
		// Each listener reads actionListener at click time, not when it is wired, so wiring can
		// happen before the field is set.
		view.findViewById(R.id.search_by_restaurant_name).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionListener.showGlobalSearchScreen();
					}
				});

		view.findViewById(R.id.search_by_location).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionListener.showSearchByLocationScreen();
					}
				});

		view.findViewById(R.id.search_by_experience).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionListener.showSearchByExperienceScreen();
					}
				});

		view.findViewById(R.id.view_my_dining_reservation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionListener.showDiningReservationsScreen();
					}
				});

		view.findViewById(R.id.explore_dining_options).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionListener.showExploreDiningOptionsScreen();
					}
				});

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		baseActivity.setTitle(R.string.dining_landing_title);
		// Throws ClassCastException if the host activity does not implement DiningLandingActions.
		actionListener = (DiningLandingActions) baseActivity;
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/dine/landing";
	}

	/**
	 * Navigation callbacks, one for each landing entry.
	 */
	public interface DiningLandingActions {
		public void showGlobalSearchScreen();

		public void showSearchByLocationScreen();

		public void showSearchByExperienceScreen();

		public void showDiningReservationsScreen();

		public void showExploreDiningOptionsScreen();
	}
}
