/*
 * Lists the guest's FastPass+ experiences grouped by day, using BaseMyReservationFragment's
 * session-backed refresh. pullFromService asks the plan client for the next 180 days of itinerary
 * items for the guest plus family and friends. The Otto response reloads the list on success and
 * ends the refresh either way. getMyReservationData adds the past-reservations footer once,
 * updates the last-updated label and returns getFastPassReservation. A tap on a day opens
 * MyFastPassPlusDayFragment with isPast false, and a tap on the footer link opens
 * MyPastReservationsFragment for FASTPASSPLUS.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyFastPassExperience;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.MyFastPassPlusExperienceRenderer;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Lists the FastPass+ experiences by day, with an optional link to past reservations.
 */
public class MyFastPassPlusFragment extends BaseMyReservationFragment<IMyReservation> {

	/**
	 * A footer link that stays GONE until getMyReservationData shows it; its GONE state also marks
	 * that it has not yet been added to the list.
	 */
	private View mViewPastReservations;
	private View mSeparator;

	public static Fragment getInstance() {
		return new MyFastPassPlusFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The null checks keep the same footer views when the view hierarchy is recreated, so they
		// are inflated only once per fragment instance.
		if (mViewPastReservations == null) {
			mViewPastReservations = inflater.inflate(R.layout.my_reservation_view_past_reservations, null);
		}
		if (mSeparator == null) {
			mSeparator = getASeparator();
		}
		// Initially, View Past Reservations link is invisible
		mViewPastReservations.setVisibility(View.GONE);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Footer rows return no adapter item, so the past-reservations link is matched by
				// comparing the clicked view rather than by the item type.
				Object mObject = getListView().getAdapter().getItem(position);

				if (mObject instanceof MyFastPassExperience) {
					// isPast false keeps the manage button in the day view.
					Intent intent = SinglePaneFragmentActivity.getIntent(getActivity(), MyFastPassPlusDayFragment.class,
							MyFastPassPlusDayFragment.getInstanceBundle((((MyFastPassExperience)mObject).getDate()), false));
					getActivity().startActivity(intent);
				} else if (view == mViewPastReservations) {
					Intent intent = SinglePaneFragmentActivity.getIntent(getActivity(), MyPastReservationsFragment.class);
					// This extra key must match the key MyPastReservationsFragment.onCreate reads,
					// or that fragment throws.
					intent.putExtra("com.evtetec.wdpro.android.mdx.fragment.type", Constants.ReservationType.FASTPASSPLUS);
					getActivity().startActivity(intent);
				}
			}
		});
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/mvp/fastpassplus/landing";
	}

	@Override
	public boolean shouldRefresh() {
		// A refresh is needed only while the session holds no FastPass experiences.
		return session.getFastpassExperiences() == null;
	}

	@Override
	protected void beforeSettingAdapter(View rootView, Bundle savedInstanceState) {
		// The separator is always the first footer; the past-reservations link can be added after
		// it later.
		getListView().addFooterView(mSeparator);
	}

	@Override
	public ArrayList<IMyReservation> getMyReservationData() {

		// Both conditions must hold, so the link is added at most once even though this method
		// runs on every reload.
		if (shouldShowViewPastReservationOption(Constants.ReservationType.FASTPASSPLUS)
				&& mViewPastReservations.getVisibility() == View.GONE) {
			getListView().addFooterView(mViewPastReservations);
			mViewPastReservations.setVisibility(View.VISIBLE);
		}

		// The timestamp is unboxed to long on the next line, so the null check keeps a missing
		// timestamp from throwing NullPointerException.
		if (session.getSharedDataSystemTimestamp(SharedData.FASTPASS_PLUS_EXPERIENCES) != null) {
			long ticketsLastUpdatedTimestamp = session.getSharedDataSystemTimestamp(SharedData.FASTPASS_PLUS_EXPERIENCES);
			updateLastUpdatedView(ticketsLastUpdatedTimestamp, mLastUpdated);
		}

		ArrayList<IMyReservation> data = getFastPassReservation();

		return data;
	}

	@Override
	public void pullFromService() {
		// Retrieve the upcoming Itinerary Items for the guest and their family and friends
		if (session.getFamilyAndFriendsPlusMeIdsAsString() != null) {
			// 180 is the number of days ahead to fetch, and "PARTICIPANT" is passed as given; no
			// request is made when the session has no id string.
			mMyPlanApiClient.retrieveNextDaysItineraryItems(session.getFamilyAndFriendsPlusMeIdsAsString(), "PARTICIPANT", 180);
		}
	}

	@Subscribe
	public void onResponseItineraryItems(MyPlanApiClient.ItineraryItemsEvent event) {
		// The list reloads only on success, but refreshingFinished runs in both cases so the
		// refresh indicator always stops.
		if (event.isSuccess()) {
			reload();
		}

		refreshingFinished();
	}

	@Override
	public Renderer<IMyReservation> getItemRenderer() {
		return new MyFastPassPlusExperienceRenderer();
	}

}
