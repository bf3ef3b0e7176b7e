/*
 * Shows past resort, dining, FastPass+ and tickets-and-passes reservations in a single list, with
 * a category header before each non-empty group. Resort, dining and FastPass+ data come from
 * cached client results, and tickets from getPastTicketsReservation. No network pull or
 * pull-to-refresh happens here. The type passed in the arguments only chooses the analytics page
 * name. Because one adapter shows mixed item types, mOnRender swaps the adapter's renderer before
 * each item is drawn. A tap is routed by item class to an itinerary detail, a past FastPass+ day
 * or a ticket detail.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.ItineraryItemActivity;
import com.evtetec.wdpro.android.mdx.activities.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyFastPassExperience;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper.DiningReservationItemWrapper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper.ResortReservationItemWrapper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.CategoryHeaderRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.DiningReservationRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.MyFastPassPlusExperienceRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.ResortReservationRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.TicketsAndPassesRenderer;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesDetailViewFragment;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists past resort, dining, FastPass+ and tickets and passes reservations grouped under category headers.
 */
public class MyPastReservationsFragment extends BaseMyReservationFragment<IMyReservation> {

	/**
	 * There is one renderer instance per item kind, reused for every row; mOnRender chooses among
	 * them.
	 */
	private ResortReservationRenderer mResortRenderer = new ResortReservationRenderer();
	private DiningReservationRenderer mDiningRenderer = new DiningReservationRenderer();

	private MyFastPassPlusExperienceRenderer mFastPassRenderer = new MyFastPassPlusExperienceRenderer();
	private CategoryHeaderRenderer mHeaderRenderer = new CategoryHeaderRenderer();
	private TicketsAndPassesRenderer mTicketsAndPassesRenderer = new TicketsAndPassesRenderer();
	private Constants.ReservationType mType;
	/**
	 * Set in onViewCreated only when the base class already has an adapter; mOnRender uses it to
	 * change the renderer.
	 */
	private BaseRendererArrayAdapter<IMyReservation> mAdapter;

	private BaseRendererArrayAdapter.OnRenderListener<IMyReservation> mOnRender = new BaseRendererArrayAdapter.OnRenderListener<IMyReservation>() {

		@Override
		public void onRenderItem(int index, IMyReservation object, View convertView) {
			// Category headers are tested first. An item that matches no branch, such as a
			// non-category header, is drawn with whichever renderer the previous item set.
			if (object.isHeader() && object.isCategoryHeader()) {
				mAdapter.setRenderer(mHeaderRenderer);
			} else if (object instanceof MyDiningReservation) {
				mAdapter.setRenderer(mDiningRenderer);
			} else if (object instanceof MyResortReservation) {
				mAdapter.setRenderer(mResortRenderer);
			} else if (object instanceof MyFastPassExperience) {
				mAdapter.setRenderer(mFastPassRenderer);
			} else if (object instanceof Ticket) {
				mAdapter.setRenderer(mTicketsAndPassesRenderer);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The caller stores this key; MyFastPassPlusFragment, for example, puts FASTPASSPLUS under
		// it.
		mType = (Constants.ReservationType) getArguments().getSerializable("com.evtetec.wdpro.android.mdx.fragment.type");
		if (mType == null) {
			throw new IllegalStateException("MyPastReservationsFragment requires type to be passed in.");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// disable pull to refresh
		mSwipeRefresh.setEnabled(false);

		// The cast assumes the base class builds a BaseRendererArrayAdapter; without one, no
		// render listener is attached.
		if (getArrayAdapter() != null) {
			mAdapter = (BaseRendererArrayAdapter<IMyReservation>) getArrayAdapter();
			mAdapter.setOnRenderListener(mOnRender);
		}

		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IMyReservation mObject = (IMyReservation) getListView().getAdapter().getItem(position);

				// Items matching no branch, such as the plain MyReservation category headers, do
				// nothing when tapped.
				if (mObject instanceof MyResortReservation) {
					ResortReservationItemWrapper mResortItem = new ResortReservationItemWrapper((MyResortReservation) mObject);
					Intent intent = ItineraryItemActivity.createIntent(baseActivity, mResortItem, true);
					baseActivity.startActivity(intent);
				} else if (mObject instanceof MyDiningReservation) {

					MyDiningReservation mDiningReservation = (MyDiningReservation) getListView().getAdapter().getItem(position);
					Intent intent = ItineraryItemActivity.createIntent(baseActivity, new DiningReservationItemWrapper(
							mDiningReservation), true);
					baseActivity.startActivity(intent);
				} else if(mObject instanceof MyFastPassExperience) {
					MyFastPassExperience experience = (MyFastPassExperience) mObject;
					Intent intent = SinglePaneFragmentActivity.getIntent(getActivity(), MyFastPassPlusDayFragment.class,
							MyFastPassPlusDayFragment.getInstanceBundle(experience.getDate(), true));
					getActivity().startActivity(intent);
				} else if (mObject instanceof Ticket) {
					Ticket ticket = (Ticket)mObject;
					if ( ticket != null ) {
						baseActivity.pushFragment(TicketsAndPassesDetailViewFragment.getInstance(ticket));
					}
				}

			}
        });
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.my_reservation_past_reservations));
	}

	@Override
	public boolean shouldRefresh() {
		// The past list is built once from cached data and never triggers a refresh.
		return false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Nothing to do here
	}

	@Override
	public ArrayList<IMyReservation> getMyReservationData() {

		// Groups always appear in the order resort, dining, FastPass+, tickets. A null or empty
		// source adds neither a header nor items, so with only FastPass+ data the list is one
		// FastPass+ header followed by one experience per day.
		ArrayList<IMyReservation> mTempMyReservationsData = new ArrayList<IMyReservation>();

		List<IMyReservation> mDiningData = getDiningData();
		List<IMyReservation> mResortData = getResortData();
		List<IMyReservation> mFastPassData = getFastpassData();
		List<IMyReservation> mTicketsAndPassData = getPastTicketsReservation();

		// Merging all MyReservation data objects
		if (mResortData != null && !mResortData.isEmpty()) {
			// Both header flags must be true for mOnRender to pick the header renderer, and
			// setSelectable(false) marks the header row as not selectable.
			MyReservation mPackageCategoryHeader = new MyReservation();
			mPackageCategoryHeader.setHeader(true);
			mPackageCategoryHeader.setCategoryHeader(true);
			mPackageCategoryHeader.setSelectable(false);
			mPackageCategoryHeader.setCategoryTitle(getActivity().getString(R.string.my_reservation_rooms_and_Packages));
			mPackageCategoryHeader.setIconResourceId(R.drawable.icon_packages_blue);
			mTempMyReservationsData.add(mPackageCategoryHeader);
			mTempMyReservationsData.addAll(mResortData);
		}

		if (mDiningData != null && !mDiningData.isEmpty()) {
			MyReservation mDiningCategoryHeader = new MyReservation();
			mDiningCategoryHeader.setCategoryTitle(getActivity().getString(R.string.my_reservation_dining_reservations));
			mDiningCategoryHeader.setHeader(true);
			mDiningCategoryHeader.setCategoryHeader(true);
			mDiningCategoryHeader.setSelectable(false);
			mDiningCategoryHeader.setIconResourceId(R.drawable.icon_dining_blue);
			mTempMyReservationsData.add(mDiningCategoryHeader);
			mTempMyReservationsData.addAll(mDiningData);
		}

		if (mFastPassData != null && !mFastPassData.isEmpty()) {
			MyReservation mFastPassCategoryHeader = new MyReservation();
			mFastPassCategoryHeader.setCategoryTitle(getString(R.string.my_reservation_fastpass_plus));
			mFastPassCategoryHeader.setHeader(true);
			mFastPassCategoryHeader.setCategoryHeader(true);
			mFastPassCategoryHeader.setSelectable(false);
			mFastPassCategoryHeader.setIconResourceId(R.drawable.icon_tout_fastpass);
			mTempMyReservationsData.add(mFastPassCategoryHeader);
			mTempMyReservationsData.addAll(mFastPassData);
		}

		if(mTicketsAndPassData != null && !mTicketsAndPassData.isEmpty()) {
			MyReservation mTicketsCategoryHeader = new MyReservation();
			mTicketsCategoryHeader.setCategoryTitle(getActivity().getString(R.string.my_reservation_tickets_and_passes));
			mTicketsCategoryHeader.setHeader(true);
			mTicketsCategoryHeader.setCategoryHeader(true);
			mTicketsCategoryHeader.setSelectable(false);
			mTicketsCategoryHeader.setIconResourceId(R.drawable.icon_tickets_blue);
			mTempMyReservationsData.add(mTicketsCategoryHeader);
			mTempMyReservationsData.addAll(mTicketsAndPassData);
		}

		return mTempMyReservationsData;
	}

	private List<IMyReservation> getDiningData() {
		return getDiningReservationWithHeadersByDate(mReservationApiClient.getCachedDiningReservations(false));
	}

	private List<IMyReservation> getResortData() {
		return getResortReservationWithHeadersByDate(mReservationApiClient.getCachedResortReservations(false));
	}

	private List<IMyReservation> getFastpassData() {
		// TreeMap iterates in ascending date order, so the days come out oldest first. For
		// example, a map holding one date with three items and a later date with one item gives
		// two experiences, the earlier one first. When the map is null the method returns an empty
		// list, not null.
		TreeMap<Date, List<ItineraryItem>> treeMap = apiClientregistry.getMyPlansApiClient().retrieveCachedFastpassItineraryItems(false);
		List<IMyReservation> data = new ArrayList<>();

		if (treeMap != null) {
			Iterator<Map.Entry<Date, List<ItineraryItem>>> i = treeMap.entrySet().iterator();
			while (i.hasNext()) {
				Map.Entry<Date, List<ItineraryItem>> entry = i.next();
				MyFastPassExperience experience = new MyFastPassExperience();
				experience.setXPasses(entry.getValue());
				experience.setDate(entry.getKey());
				data.add(experience);
			}
		}

		return data;
	}

	@Override
	public void pullFromService() {

	}

	@Override
	public Renderer<IMyReservation> getItemRenderer() {
		// Default renderer; mOnRender swaps it per item
		return mResortRenderer;
	}

	@Override
	public String getAnalyticsPageName() {
		// mType comes from the arguments; any unmatched value falls to the generic name in the
		// default branch.
		switch (mType){
			case DINING:
				return "tools/mvp/diningreservation/past";
			case RESORT:
				return "tools/mvp/resortreservation/expired";
			case FASTPASSPLUS:
				return "TODO";
			case ALL:
				return "ignore";
			case TICKETS_AND_PASSES:
				return "TODO-ticketsandpasses";
			// Should never get here but display generic Page Name
			default:
				return "tools/mvp/expired";
		}
	}
}
