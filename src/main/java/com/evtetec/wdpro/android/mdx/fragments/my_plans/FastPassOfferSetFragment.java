/*
 * Shows the offer sets the API returns for the session's guests, park and date, and lets the guest
 * pick one and book it. onActivityCreated gets the session, the API client and the list adapter,
 * then either fetches offer sets or reuses the ones already loaded. Replies arrive through the
 * Otto @Subscribe handlers. The offer-set reply builds the sorted OfferSet list, fills the
 * buttons, and picks the selection that setData shows. The Next button books selectedOfferId. The
 * back key rejects every fetched set before the fragment pops. offersSet and selectedOfferId are
 * the shared state that the handlers and the button callbacks read and write.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.FastPassActivity;
import com.evtetec.wdpro.android.mdx.adapters.FastPassOffersAdapter;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClientImpl;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassOffer;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassOfferSet;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTrade;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FastPassOfferSetFragment extends BaseFragment implements BaseActivity.BackKeyListener {

	private static final String KEY_TITLE = "title";
	private static final String KEY_SELECTED_EXPERIENCES = "selectedExperiences";

	/**
	 * Null until the fetch reply is loaded; these fields outlive the view, so a recreated view
	 * reuses them instead of fetching again.
	 */
	private List<OfferSet> offersSet;
	private FastPassOffersAdapter adapter;
	private LinearLayout offersetButtons;
	/**
	 * Id of the set shown in the list and sent when booking; it defaults to the best match, or
	 * else the first set.
	 */
	private String selectedOfferId;
	private FastPassApiClient fastPassApiClient;
	private FastPassOfferSetActions actionListener;
	private FastPassSession fastPassSession;

	public interface FastPassOfferSetActions {
		void showBookingResultScreen();

		void showOfferSetMap(final String title, final String analyticsPageName,
				ArrayList<FastPassOffer> experiences);
	}

	/**
	 * Creates a fragment for showing FastPass XPass Offerset
	 * 
	 * @param title
	 *            fragment title
	 * @param selectedExperiencesIds
	 *            ids of the experiences already selected by the guest, sent
	 *            along when fetching the offer sets.
	 */
	public static Fragment newInstance(String title, ArrayList<String> selectedExperiencesIds) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TITLE, title);
		bundle.putStringArrayList(KEY_SELECTED_EXPERIENCES, selectedExperiencesIds);
		FastPassOfferSetFragment fragment = new FastPassOfferSetFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Creates a fragment for showing FastPass XPass Offerset, the experiences list has
	 * nothing yet selected.
	 * 
	 * @param title
	 *            fragment title
	 */
	public static Fragment newInstance(String title) {
		return newInstance(title, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fastpass_offerset, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null) {
			setTitle(bundle.getString(KEY_TITLE));
		}

		setHasOptionsMenu(true);

		// Assumes the host activity is a FastPassActivity and also implements
		// FastPassOfferSetActions; any other host fails with ClassCastException.
		fastPassSession = ((FastPassActivity) getActivity()).getFastPassSession();
		actionListener = (FastPassOfferSetActions) baseActivity;
		fastPassApiClient = apiClientregistry.getFastPassApiClient();
		adapter = new FastPassOffersAdapter(getActivity());
		View view = getView();
		TextView title = (TextView) view.findViewById(R.id.title);
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		listView.setAdapter(adapter);

		view.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bookOffer();
			}
		});

		offersetButtons = (LinearLayout) view.findViewById(R.id.offerset_buttons);

		// The pattern gives the full weekday and month names, a two-digit day and a four-digit
		// year.
		title.setText(getString(R.string.fastpass_offerset_desc_1, fastPassSession.getSelectedParkName(),
				TimeUtility.formatDate(fastPassSession.getSelectedDate(), "EEEE, MMMM dd, yyyy")));

		if (shoudFetchOfferSet()) {
			fetchXPassOfferSet();
		} else {
			showOfferSet();
		}
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.fastpass_offerset_list_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean retValue = true;

		// Opens the map for the set whose id equals selectedOfferId; if none matches, nothing
		// opens but the item still counts as handled.
		if (item.getItemId() == R.id.item_menu_map) {
			for (OfferSet offer : offersSet) {
				if (offer.offerId.equals(selectedOfferId)) {
					actionListener.showOfferSetMap(getArguments().getString(KEY_TITLE).toString(),
							getAnalyticsPageName(), Lists.newArrayList(offer.experiences));
					break;
				}
			}
		} else {
			retValue = super.onOptionsItemSelected(item);
		}

		return retValue;
	}

	@Override
	public String getAnalyticsPageName() {
		// The page name depends only on whether a selected-experiences list was passed;
		// newInstance(title) stores null, which gives the first path.
		return getArguments().getStringArrayList(KEY_SELECTED_EXPERIENCES) == null ? "tools/fge/fastpassplus/fastpicks"
				: "tools/fge/fastpassplus/confirmexperience";
	}

	@Override
	public boolean onBackPressed() {
		// Always consumes the back key; the pop happens either at once or after the reject reply.
		rejectOfferSet();
		return true;
	}

	private boolean shoudFetchOfferSet() {
		return fastPassSession != null && offersSet == null;
	}

	/*
	 * Rejects all the fetched Offersets when the guest backs out of the Fastpass flow.
	 */
	private void rejectOfferSet() {
		ArrayList<String> offerSetIds = Lists.newArrayList();
		// With nothing fetched there is nothing to reject, so it pops at once; otherwise
		// onResponseRejectOfferSet pops later.
		if (offersSet != null && !offersSet.isEmpty()) {
			for (OfferSet offerSet : offersSet) {
				offerSetIds.add(offerSet.offerId);
			}

			showProgressDialog();
			fastPassApiClient.rejectOfferSet(offerSetIds);
		} else {
			baseActivity.popBackStack(null, false);
		}
	}

	private void fetchXPassOfferSet() {
		showProgressDialog();
		Bundle bundle = getArguments();
		// Stays null when no list was passed, and the API client receives it as null.
		List<String> selectedExperiences = null;
		if (bundle != null) {
			selectedExperiences = bundle.getStringArrayList(KEY_SELECTED_EXPERIENCES);
		}

		List<String> selectedXids = Lists.newArrayList();
		for (FastPassMember member : fastPassSession.getSelectedGuests()) {
			selectedXids.add(member.getXid());
		}

		// Sends the booking user's xid from the base session, plus one xid for each selected
		// guest.
		fastPassApiClient.fetchXPassOfferSet(session.getXid(), fastPassSession.getServiceDate(),
				fastPassSession.getSelectedParkId(), selectedXids, selectedExperiences);
	}

	private void bookOffer() {
		showProgressDialog();
		List<FastPassTrade> tradeList = Lists.newArrayList();
		List<String> excludeList = Lists.newArrayList();

		SimpleDateFormat formatter = TimeUtility.getGMTServiceDateFormatter();

		// A guest with a traded set becomes a trade keyed by that set's date, formatted for the
		// service in GMT; every other guest is listed as excluded.
		for (FastPassMember member : fastPassSession.getSelectedGuests()) {
			if (member.hasTradedFastPassSet()) {
				FastPassTrade trade = new FastPassTrade(formatter.format(member.getTradedMagicPass().getDate()), member.getXid());
				tradeList.add(trade);
			} else {
				excludeList.add(member.getXid());
			}
		}

		// When no guest traded, both lists are sent as null, so the exclude list is sent only
		// together with at least one trade.
		if (!tradeList.isEmpty()) {
			fastPassApiClient.submitXPass(fastPassSession.getSelectedParkId(), Lists.newArrayList(selectedOfferId),
					fastPassSession.getServiceDate(), session.getXid(), tradeList, excludeList);
		} else {
			fastPassApiClient.submitXPass(fastPassSession.getSelectedParkId(), Lists.newArrayList(selectedOfferId),
					fastPassSession.getServiceDate(), session.getXid(), null, null);
		}
	}

	@Subscribe
	public void onResponseXPassOfferSet(FastPassApiClient.XPassOfferSetEvent event) {
		hideProgressDialog();
		FastPassOfferSet fastPassOffers = event.getPayload();

		// Both the ids and the schedules must be present; otherwise an error dialog is shown and
		// the screen closes.
		if (event.isSuccess() && fastPassOffers != null && fastPassOffers.getOffersetIds() != null
				&& fastPassOffers.getSchedules() != null) {
			loadOfferSet(event.getPayload());
			showOfferSet();
		} else {
			showGenericErrorDialogAndClose();
		}
	}

	@Subscribe
	public void onResponseRejectOfferSet(FastPassApiClient.RejectOfferSetEvent event) {
		hideProgressDialog();

		if (!event.isSuccess()) {
			showGenericErrorDialog();
		}

		// Pops whether or not the rejection succeeded.
		baseActivity.popBackStack(null, false);
	}

	@Subscribe
	public void onResponseXPassBook(FastPassApiClient.XPassBookEvent event) {
		hideProgressDialog();

		if (event.isSuccess()) {
			// The payload is cast to XPassBook; members are merged into the session only when
			// present, and the result screen opens either way.
			if (((FastPassApiClientImpl.XPassBook) event.getPayload()).getMembers() != null) {
				fastPassSession.updateFastPassMembers(((FastPassApiClientImpl.XPassBook) event.getPayload())
						.getMembers());
			}
			actionListener.showBookingResultScreen();
		} else {
			showGenericErrorDialog();
		}
	}

	private void loadOfferSet(FastPassOfferSet fastPassOffers) {
		List<String> offersetIds = fastPassOffers.getOffersetIds();
		List<List<FastPassOffer>> schedules = fastPassOffers.getSchedules();
		if (offersetIds != null && schedules != null) {
			offersSet = new ArrayList<OfferSet>();

			// Ids and schedules are paired by index, so schedules must have at least as many
			// entries as ids; for example, with ids [a, b] and best match b, the second entry is
			// built with isBestMatch true.
			for (int i = 0; i < offersetIds.size(); i++) {
				String offerId = offersetIds.get(i);
				offersSet.add(new OfferSet(offerId, schedules.get(i), offerId.equals(fastPassOffers.getBestMatch())));
			}

			// Collections.sort is stable and compareTo only lifts the best match, so the API order
			// is otherwise kept: [a, b, c] with best match c becomes [c, a, b].
			Collections.sort(offersSet);
		}
	}

	private void showOfferSet() {
		// Button i shows set i, so the layout needs at least as many child buttons as there are
		// sets; any extra buttons are left as they are.
		for (int i = 0; i < offersSet.size(); i++) {
			OfferSet offer = offersSet.get(i);
			Button button = (Button) offersetButtons.getChildAt(i);
			button.setVisibility(View.VISIBLE);
			// The tag carries the offer id, which the click handler and setSelectedButton both
			// read.
			button.setTag(offer.offerId);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					setData((String) view.getTag());
				}
			});

			// The best match is taken only when nothing is selected yet, so a selection kept from
			// an earlier view wins.
			if (offer.isBestMatch && selectedOfferId == null) {
				selectedOfferId = offer.offerId;
			}
		}

		getView().findViewById(R.id.offersets).setVisibility(View.VISIBLE);

		// Falls back to the first set, which is the best match if there is one, since the list is
		// sorted.
		if (TextUtils.isEmpty(selectedOfferId) && offersSet.size() > 0) {
			selectedOfferId = offersSet.get(0).offerId;
		}

		setData(selectedOfferId);
	}

	private void setSelectedButton() {
		for (int i = 0; i < offersetButtons.getChildCount(); i++) {
			View view = offersetButtons.getChildAt(i);
			// A button counts as selected only when its tag equals selectedOfferId, so untagged
			// buttons are always unselected.
			view.setSelected(selectedOfferId != null && selectedOfferId.equals(view.getTag()));
		}
	}

	private void setData(String offerId) {

		// If no set matches offerId, the adapter and selectedOfferId stay unchanged, but the
		// button states are still refreshed.
		for (int i = 0; i < offersSet.size(); i++) {
			OfferSet offer = offersSet.get(i);
			if (TextUtils.equals(offerId, offer.offerId)) {
				adapter.clear();
				adapter.addAll(offer.experiences);
				adapter.notifyDataSetChanged();
				selectedOfferId = offerId;
			}
		}

		setSelectedButton();
	}

	private class OfferSet implements Comparable<OfferSet> {

		private String offerId;
		private List<FastPassOffer> experiences;
		private Boolean isBestMatch;

		OfferSet(String offerId, List<FastPassOffer> experiences, boolean isBestMatch) {
			this.offerId = offerId;
			this.experiences = experiences;
			this.isBestMatch = isBestMatch;
		}

		@Override
		public int compareTo(OfferSet other) {
			// Two best matches, or two sets that are not best matches, compare as equal (0);
			// isBestMatch is a Boolean that is unboxed here.
			int retValue = 0;
			if (isBestMatch && !other.isBestMatch) {
				retValue = -1;
			} else if (!isBestMatch && other.isBestMatch) {
				retValue = 1;
			}

			return retValue;
		}
	}
}
