/*
 * Shows the result of a FastPass booking as one list: the booked experiences, sorted, then a
 * header row, then the guests in the booking party. The host activity must be a FastPassActivity
 * that implements FastPassBookingResultActions, because the session is read from it and requests
 * to go home or finish the flow are sent back to it. The home button, the action-bar home item and
 * the back key all go home. The plan-another-day button fetches a fresh itinerary, and its event
 * reply builds a new-flow session for the same guests and hands it to the activity. Each row's
 * background is chosen from its neighbouring separators, so each section is drawn as one rounded
 * block.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.FastPassActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.utils.AnalyticsUtil;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FastPassBookingResultFragment extends BaseFragment implements BaseActivity.BackKeyListener {
	/**
	 * Replaced in onActivityCreated by the session's passes for the selected guests; the result
	 * may be null, which is checked before sorting and before analytics.
	 */
	private List<MagicPassSchedule> magicPasses = Lists.newArrayList();
	private View homeButton;
	private View planAnotherDayButton;
	private FastPassBookingResultActions actionListener;
	private ListView list;
	/**
	 * Taken from the activity, then replaced when another day is planned; the activity is given
	 * the same new instance.
	 */
	private FastPassSession fastPassSession;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_fastpass_booking_result, container, false);

		homeButton = v.findViewById(R.id.home_button);
		planAnotherDayButton = v.findViewById(R.id.plan_another_day);
		list = (ListView) v.findViewById(R.id.list);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both casts throw ClassCastException if the host activity is not a FastPassActivity that
		// implements FastPassBookingResultActions.
		actionListener = (FastPassBookingResultActions) baseActivity;
		fastPassSession = ((FastPassActivity) getActivity()).getFastPassSession();

		setTitle(R.string.fastpass_booking_result_title);

		magicPasses = fastPassSession.getMagicPassesForGuests(fastPassSession.getSelectedGuests(), false);

		BookingResultAdapter adapter = new BookingResultAdapter();
		if (magicPasses != null) {
			// Sorts in place by MagicPassSchedule's natural ordering, which fixes the order of the
			// experience rows.
			Collections.sort(magicPasses);
			adapter.addItems(magicPasses);
		}

		// The header is added after the experiences, so only the party section has a title row;
		// the experience section is bounded above by position -1, which counts as a separator.
		adapter.addSeparatorItem(getString(R.string.fastpass_booking_party));
		adapter.addItems(fastPassSession.getSelectedGuests());

		list.setAdapter(adapter);

		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToHome();
			}
		});

		planAnotherDayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fetchFastPassItinerary();
			}
		});

		// When an existing booking is being modified, planning another day is not offered.
		if (fastPassSession.isModifyFlow()) {
			planAnotherDayButton.setVisibility(View.GONE);
		}

		// Tracking is sent only when at least one pass was booked.
		if (magicPasses != null && !magicPasses.isEmpty() && fastPassSession != null) {
			AnalyticsUtil.sendFPTrackingAnalytics(analyticsHelper, fastPassSession, fastPassSession.getSelectedGuests(),
					magicPasses, "FP+ New Selection");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean value;

		switch (item.getItemId()) {
			case android.R.id.home:
				// Returning true marks the home item as handled once navigation home has been
				// requested.
				value = true;
				goToHome();
				break;
			default:
				value = super.onOptionsItemSelected(item);
		}

		return value;
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/confirmation";
	}

	public interface FastPassBookingResultActions {

		public void goToHome();

		public void finishFPBookingFlow(FastPassSession fastPassSession);
	}

	@Override
	public boolean onBackPressed() {
		goToHome();
		// Reports the back key as handled after requesting navigation home.
		return true;
	}

	private void goToHome() {
		actionListener.goToHome();
	}

	private void fetchFastPassItinerary() {
		showProgressDialog();

		// The reply arrives later in onResponseXPassItinerary, which closes the progress dialog
		// opened here.
		apiClientregistry.getFastPassApiClient().fetchXPassItinerary(session.getSwid());
	}

	@Subscribe
	public void onResponseXPassItinerary(FastPassApiClient.XPassItineraryEvent event) {
		hideProgressDialog();

		// On failure a generic error dialog is shown and the current session is kept.
		if (event.isSuccess()) {
			onXPassItinerarySuccess(event.getPayload());
		} else {
			showConfirmDialog(R.string.common_error_title, R.string.common_error_message);
		}
	}

	private void onXPassItinerarySuccess(FastPassItinerary fastPassItinerary) {
		// The guest ids are read before the session is replaced, so the new NEW-flow session keeps
		// the same party.
		List<String> selectedGuestIds = fastPassSession.getSelectedGuestIds();

		fastPassSession = new FastPassSession(FastPassSession.FlowType.NEW, fastPassItinerary);
		fastPassSession.setSelectedGuestIds(selectedGuestIds);

		((FastPassActivity) getActivity()).setFastPassSession(fastPassSession);

		goToCreateParty();
	}

	private void goToCreateParty() {
		actionListener.finishFPBookingFlow(fastPassSession);
	}

	private class BookingResultAdapter extends BaseArrayAdapter<Object> {

		private static final int TYPE_EXPERIENCE = 0;
		private static final int TYPE_GUEST = 1;
		private static final int TYPE_SEPARATOR = 2;
		/**
		 * Positions of header rows, recorded as the headers are added; getItemViewType checks this
		 * list first.
		 */
		private List<Integer> separators = new ArrayList<Integer>();

		public BookingResultAdapter() {
			super(getActivity(), 0);
		}

		public void addItems(List<?> items) {
			if (items != null) {
				for (Object item : items) {
					add(item);
				}
			}
		}

		public void addSeparatorItem(String item) {
			add(item);
			// After the add, the new header sits at the last index, getCount() - 1.
			separators.add(getCount() - 1);
		}

		@Override
		public boolean isEnabled(int position) {
			// No row can be clicked or selected.
			return false;
		}

		@Override
		public int getItemViewType(int position) {
			// positions outside the list count as separators
			int type = TYPE_SEPARATOR;

			if (separators.contains(position)) {
				type = TYPE_SEPARATOR;
			} else if (position >= 0 && position < getCount()) {
				Object item = getItem(position);
				// Any row that is not a FastPassMember, that is each MagicPassSchedule, is an
				// experience row.
				type = item instanceof FastPassMember ? TYPE_GUEST : TYPE_EXPERIENCE;
			}

			return type;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;
			// A new view is inflated for every row from the layout that matches its type;
			// convertView is not reused.
			int type = getItemViewType(position);

			if (type == TYPE_EXPERIENCE) {
				// Inflate view
				v = View.inflate(getContext(), R.layout.fragment_fastpass_booking_result_list_item, null);
			} else if (type == TYPE_GUEST) {
				v = View.inflate(getContext(), R.layout.fragment_fastpass_booking_result_party_list_item, null);
			} else {
				v = View.inflate(getContext(), R.layout.fragment_fastpass_booking_result_header, null);
			}

			ImageView avatar = (ImageView) v.findViewById(R.id.avatar);
			TextView time = (TextView) v.findViewById(R.id.time);
			TextView name = (TextView) v.findViewById(R.id.name);
			TextView land = (TextView) v.findViewById(R.id.land);
			TextView title = (TextView) v.findViewById(R.id.title);

			if (type == TYPE_EXPERIENCE) {
				MagicPassSchedule magicPassSchedule = (MagicPassSchedule) getItem(position);
				time.setText(magicPassSchedule.getStart() + " - " + magicPassSchedule.getEnd());
				name.setText(magicPassSchedule.getAttractionName());
				land.setText(magicPassSchedule.getLand());
			} else if (type == TYPE_GUEST) {
				FastPassMember member = (FastPassMember) getItem(position);
				name.setText(getContext().getString(R.string.guest_name, member.getFirstName(), member.getLastName()));

				// With no thumbnail nothing is loaded, and the avatar stays as inflated.
				if (member.getCharacterThumbnail() != null && !member.getCharacterThumbnail().isEmpty()) {
					Picasso.with(getContext()).load(member.getCharacterThumbnail()).noFade().into(avatar);
				}
			} else {
				title.setText(getItem(position).toString());
			}

			// get background drawable
			int drawable = getBackgroundDrawable(position);
			// Separator rows get 0 from getBackgroundDrawable and so a transparent background.
			if (drawable > 0) {
				v.setBackgroundResource(drawable);
			} else {
				v.setBackgroundResource(android.R.color.transparent);
			}

			return v;
		}

		/**
		 * Gets the row background drawable based on the neighbouring separators.
		 * 
		 * @param position row position
		 * @return drawable resource id, or 0 for separator rows
		 */
		private int getBackgroundDrawable(int position) {
			int type = getItemViewType(position);
			int drawable = 0;

			if (type != TYPE_SEPARATOR) {
				int prevItemType = getItemViewType(position - 1);

				// Always true for positions the list asks about, so the neighbour check runs for
				// every non-separator row.
				if (position < getCount()) {
					int nextItemType = getItemViewType(position + 1);

					// Example with two passes and one guest: rows 0 and 1 are experiences, row 2
					// is the header and row 3 is the guest. Row 0 has previous row -1 (a
					// separator) and next row 1, so only its top is rounded. Row 1 is followed by
					// the header, so only its bottom is rounded. Row 3 has the header before it
					// and position 4 (out of range) after it, so it is fully rounded. Rows with no
					// separator on either side get the plain border.
					if (prevItemType == TYPE_SEPARATOR && nextItemType != TYPE_SEPARATOR) {
						drawable = R.drawable.item_rounded_top_light_grey_border;
					} else if (prevItemType == TYPE_SEPARATOR && nextItemType == TYPE_SEPARATOR) {
						drawable = R.drawable.item_rounded_light_grey_border;
					} else if (prevItemType != TYPE_SEPARATOR && nextItemType == TYPE_SEPARATOR) {
						drawable = R.drawable.item_rounded_bottom_light_grey_border;
					} else {
						drawable = R.drawable.item_light_grey_border;
					}
				}
			}

			return drawable;
		}
	}
}
