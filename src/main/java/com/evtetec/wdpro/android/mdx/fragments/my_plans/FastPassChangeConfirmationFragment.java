/*
 * Shows the final confirmation screen for a Fast Pass change and sends the matching request once
 * the guest confirms. The flow type read from the fragment arguments picks which passes and guests
 * fill the list, and what the done button does: copy or trade-a-day and cancel ask for
 * confirmation first, while modify submits at once. Requests go through the API client, and their
 * results come back as Otto events to the @Subscribe handlers. Those handlers hide the progress
 * dialog and hand control back to the hosting activity through FastPassChangeConfirmationActions.
 * The list adapter mixes experience rows, a separator header and guest rows, and gives each row a
 * border based on its neighbours.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.my_plan.Attraction;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.models.fastpass.TimeAvailability;
import com.evtetec.wdpro.android.mdx.utils.AnalyticsUtil;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen use for Fast Pass flow:
 * 
 * 1 - Confirm trade a day for current date
 * 2 - Copy Fast Pass to other guests
 * 3 - Modify Fast Pass
 * 4 - Cancel Fast Pass
 * 
 */
public class FastPassChangeConfirmationFragment extends BaseFragment {

	/**
	 * Argument key for the TimeAvailability chosen in the modify flow; it replaces the start and
	 * end times of the matching booked experience.
	 */
	public static final String KEY_SELECTED_TIME = "selectedTime";

	/**
	 * Argument key for the Attraction chosen in the modify flow; it replaces the name, land and
	 * type of the matching booked experience.
	 */
	public static final String KEY_SELECTED_ATTRACTION = "selectedAttraction";

	/**
	 * Argument key for the list of MagicPassSchedule entries shown in the cancel flow.
	 */
	public static final String KEY_BOOKED_EXPERIENCES = "bookedFastPasses";

	/**
	 * Set from baseActivity in onActivityCreated, so the host activity must implement
	 * FastPassChangeConfirmationActions.
	 */
	private FastPassChangeConfirmationActions actionListener;

	/**
	 * Falls back to DEFAULT (the modify flow) when the arguments carry no flow type.
	 */
	private FastPassFlowType fastPassFlowType;

	private FastPassSession fastPassSession;

	private FastPassApiClient fastPassApiClient;

	/**
	 * In copy and trade-a-day flows this holds only the source guest; in other flows it holds the
	 * guests selected in the session.
	 */
	private List<FastPassMember> selectedMembers;

	private TimeAvailability selectedTimeAvailability;

	private Attraction selectedAttraction;

	// Copy Fast Pass
	private String selectedGuestIdFrom;

	// Copy Fast Pass
	private ArrayList<String> selectedGuestIdsTo;

	/**
	 * Callbacks into the host activity for leaving this screen once a request succeeds.
	 */
	public static interface FastPassChangeConfirmationActions {

		void finishChangeFlow(final FastPassFlowType fastPassFlowType, final FastPassSession.FlowType flowType);

		void goToHome();

	}

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup viewGroup, Bundle savedInstanceState) {
		return inflator.inflate(R.layout.fragment_fastpass_change_confirmation, viewGroup, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The activity must be a FastPassManageActivity; the session it holds supplies the date,
		// park, guests and booked passes used everywhere below.
		fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
		actionListener = (FastPassChangeConfirmationActions) baseActivity;

		Bundle bundle = getArguments();

		// Check FastPassFlowType
		if (bundle != null) {
			fastPassFlowType = (FastPassFlowType) bundle.getSerializable("fastPassFlowType");
			selectedAttraction = (Attraction) bundle.getSerializable(KEY_SELECTED_ATTRACTION);
			selectedTimeAvailability = (TimeAvailability) bundle.getSerializable(KEY_SELECTED_TIME);
		}

		if (fastPassFlowType == null) {
			fastPassFlowType = FastPassFlowType.DEFAULT;
		}

		fastPassApiClient = apiClientregistry.getFastPassApiClient();
		session = application.getSession();

		switch (fastPassFlowType) {
		case COPY_CONFIRMATION:
		case TRADE_A_DAY:
			selectedGuestIdFrom = bundle.getString("selectedGuestFrom");
			selectedGuestIdsTo = bundle.getStringArrayList("selectedGuestsTo");
			setTitle(getString(R.string.fast_pass_copy_confirmation_title));
			break;
		case CANCEL:
			setTitle(getString(R.string.fast_pass_confirm_changes));
			break;
		default:
			setTitle(getString(R.string.fast_pass_confirm_changes));
			break;
		}

		// Must run after the flow type and guest ids are set, because getSelectedGuests branches
		// on both.
		selectedMembers = getSelectedGuests(false);
		setupView();
	}

	private void setupView() {
		View view = getView();
		ListView list = (ListView) view.findViewById(android.R.id.list);
		TextView date = (TextView) view.findViewById(R.id.date);

		// The cancel and trade-a-day layouts are shown only in their own flows; every other flow
		// leaves both as they are in the layout.
		if (fastPassFlowType == FastPassFlowType.CANCEL) {
			view.findViewById(R.id.lyt_cancel).setVisibility(View.VISIBLE);
		} else if (fastPassFlowType == FastPassFlowType.TRADE_A_DAY) {
			view.findViewById(R.id.lyt_trade_a_day).setVisibility(View.VISIBLE);
		}

		view.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copy and cancel send their request only after a positive answer in an OK/Cancel
				// dialog; the default modify flow submits at once.
				switch (fastPassFlowType) {
				case COPY_CONFIRMATION:
				case TRADE_A_DAY:
					AlertDialogFragment.DialogListener onCopyConfirmedListener = new AlertDialogFragment.DialogListener() {
						@Override
						public void onDialogPositiveAnswer() {
							copyFastPass();
						}

						@Override
						public void onDialogNegativeAnswer() {
							// nothing
						}
					};
					AlertDialogFragment alertCopyDialog = AlertDialogFragment.newInstanceOkCancel(
							getString(R.string.fast_pass_confirm_changes),
							getString(R.string.fast_pass_copy_alert_message), onCopyConfirmedListener);
					showAlertDialog(alertCopyDialog);
					break;

				case CANCEL:
					AlertDialogFragment.DialogListener onCancelConfirmedListener = new AlertDialogFragment.DialogListener() {
						@Override
						public void onDialogPositiveAnswer() {
							// The confirmation state is tracked before the request is sent, so it
							// is recorded even if the cancel later fails.
							analyticsHelper.trackStateWithSTEM("tools/gxp/fastpassplus/cancel/confirmation", 
									FastPassChangeConfirmationFragment.this.getClass().getSimpleName(), getAnalyticsContext()); 
							cancelFastPass();
						}

						@Override
						public void onDialogNegativeAnswer() {
							// nothing
						}
					};
					AlertDialogFragment alertCancelDialog = AlertDialogFragment.newInstanceOkCancel(
							getString(R.string.fast_pass_confirm_changes),
							getString(R.string.fast_pass_cancel_alert_message), onCancelConfirmedListener);
					showAlertDialog(alertCancelDialog);
					break;
				default:
					modifyFastPass();
					break;
				}
			}

		});

		date.setText(fastPassSession.getDisplayDate());

		// Fill list with changes
		ChangeConfirmationListAdapter adapter = new ChangeConfirmationListAdapter();
		// Row order matters to the adapter's borders: experiences come first, then one separator,
		// then the guests to display (in copy flows these are the target guests).
		adapter.addItems(getSelectedExperiences());
		adapter.addSeparatorItem(getString(R.string.it_item_guests_list));
		adapter.addItems(getSelectedGuests(true));
		list.setAdapter(adapter);
	}

	/**
	 * Builds the experience rows for the current flow and returns them sorted by start time.
	 */
	private List<ExperienceItem> getSelectedExperiences() {
		List<ExperienceItem> experiences = new ArrayList<ExperienceItem>();

		switch (fastPassFlowType) {
		case COPY_CONFIRMATION:
		case TRADE_A_DAY:
			// Copy and trade-a-day show the source guest's booked passes.
			List<MagicPassSchedule> bookedExperiences = fastPassSession.getMagicPassesForGuests(selectedMembers, false);
			for (MagicPassSchedule magicPassItem : bookedExperiences) {
				experiences.add(new ExperienceItem(magicPassItem));
			}
			break;
		case CANCEL:
			// Cancel shows only the passes handed in through the arguments; a missing list leaves
			// the experience section empty.
			bookedExperiences = (List<MagicPassSchedule>) getArguments().getSerializable(KEY_BOOKED_EXPERIENCES);
			if (bookedExperiences != null) {
				for (MagicPassSchedule magicPassItem : bookedExperiences) {
					experiences.add(new ExperienceItem(magicPassItem));
				}
			}
			break;
		default:
			bookedExperiences = fastPassSession.getMagicPassesForGuests(selectedMembers, false);

			// In the modify flow, the booked entry whose attraction id matches this argument is
			// the one being changed.
			MagicPassSchedule selectedMagicPassScheduleItem = (MagicPassSchedule) getArguments().getSerializable(
					"MagicPassScheduleItem");

			for (MagicPassSchedule magicPassItem : bookedExperiences) {
				ExperienceItem scheduleItem = new ExperienceItem(magicPassItem);
				if (magicPassItem.getAttractionId().equals(selectedMagicPassScheduleItem.getAttractionId())) {
					// An attraction choice overwrites name, land and type and keeps the old times;
					// otherwise the time choice overwrites start, end and sort time and keeps the
					// old attraction.
					if (selectedAttraction != null) {
						scheduleItem.update(selectedAttraction);
					} else {
						scheduleItem.update(selectedTimeAvailability);
					}
				}
				experiences.add(scheduleItem);
			}
			break;
		}

		// Uses ExperienceItem.compareTo, so entries without a start time (startTime 0) sort first.
		Collections.sort(experiences);

		return experiences;
	}

	/**
	 * Copies every pass the source guest holds on the selected date to the target guests; the
	 * result arrives in onResponseXCopy.
	 */
	private void copyFastPass() {
		if (session.isUserLoggedIn()) {
			showProgressDialog();

			if (selectedMembers != null && selectedMembers.size() > 0) {
				ArrayList<String> xpassIds = new ArrayList<String>();
				// Only the first selected member is read, which in copy flows is the single source
				// guest.
				MagicPass magicPass = selectedMembers.get(0).getMagicPass(fastPassSession.getSelectedDate());
				for (MagicPassSchedule schedule : magicPass.getSchedule()) {
					xpassIds.add(schedule.getxPassId());
				}

				// With no passes to copy, no request is sent, so the progress dialog is hidden
				// here rather than in the response handler.
				if (!xpassIds.isEmpty()) {
					fastPassApiClient.copyXPass(session.getSwid(), magicPass.getParkId(), selectedGuestIdFrom,
							selectedGuestIdsTo, fastPassSession.getServiceDate(), xpassIds);
				} else {
					hideProgressDialog();
					showConfirmDialog(getActivity().getTitle().toString(),
							getString(R.string.fast_pass_no_magic_pass_to_copy));
				}
			}

		} else {
			// user is not logged in anymore
			showGenericErrorDialog();
		}
	}

	/**
	 * Receives the Otto event posted after copyXPass finishes; the progress dialog shown in
	 * copyFastPass is hidden here.
	 */
	@Subscribe
	public void onResponseXCopy(FastPassApiClient.XPassCopyEvent response) {
		hideProgressDialog();

		if (response.isSuccess()) {
			// Show success dialog and go to FastPass Home
			AlertDialogFragment.DialogListener dialogListener = new AlertDialogFragment.DialogListener() {
				@Override
				public void onDialogPositiveAnswer() {
					// After a successful copy the user returns to the Fast Pass home rather than
					// ending the change flow.
					goToHome();
				}

				@Override
				public void onDialogNegativeAnswer() {
					// nothing
				}
			};

			showConfirmDialog(R.string.fast_pass_copy_title, R.string.fast_pass_copy_copied, dialogListener);
			// Tracking is sent only when both the source guest list and that guest's passes are
			// non-empty.
			if (fastPassSession != null && !getSelectedGuests(false).isEmpty()
					&& !fastPassSession.getMagicPassesForGuests(selectedMembers, true).isEmpty()) {
				AnalyticsUtil.sendFPTrackingAnalytics(analyticsHelper, fastPassSession, getSelectedGuests(false),
						fastPassSession.getMagicPassesForGuests(selectedMembers, true), "FP+ Copy");
			}
		} else {
			showGenericErrorDialog();
		}
	}

	/**
	 * Submits a booking for the newly chosen offer; the result arrives in onResponseXPassBook.
	 */
	private void modifyFastPass() {

		showProgressDialog();

		List<String> offersetIds = Lists.newArrayList();
		// A selected time availability takes precedence over a selected attraction when both are
		// set.
		if (selectedTimeAvailability != null) {
			offersetIds.add(selectedTimeAvailability.getOffersetid());
		} else if (selectedAttraction != null) {
			offersetIds.add(selectedAttraction.getOffersetid());
		} else {
			DLog.d("There is no item selected to be modified.");
		}

		fastPassApiClient.submitXPass(fastPassSession.getSelectedParkId(), offersetIds, fastPassSession.getServiceDate(),
				session.getXid(), null, null);
	}

	/**
	 * A null event is handled like a failed one, showing the save error dialog.
	 */
	@Subscribe
	public void onResponseXPassBook(FastPassApiClient.XPassBookEvent response) {
		hideProgressDialog();

		if (response != null && response.isSuccess()) {
			finishFlow();
		} else {
			showConfirmDialog(R.string.fast_pass_confirm_changes, R.string.fast_pass_save_error);
		}
	}

	private void finishFlow() {
		actionListener.finishChangeFlow(fastPassFlowType, fastPassSession.getFlowType());
	}

	private void goToHome() {
		actionListener.goToHome();
	}

	/**
	 * Shows the message in an OK dialog whose positive answer ends the change flow, and records
	 * the error for analytics.
	 */
	public void onError(String message) {
		AlertDialogFragment.DialogListener finishFlow = new AlertDialogFragment.DialogListener() {
			@Override
			public void onDialogPositiveAnswer() {
				finishFlow();
			}

			@Override
			public void onDialogNegativeAnswer() {
				// nothing
			}
		};
		showAlertDialog(AlertDialogFragment.newInstanceOk(getString(R.string.fast_pass_confirm_changes), message,
				finishFlow));
		sendErrorDialogTrackingAnalytics(getString(R.string.fast_pass_confirm_changes), message);
	}

	/**
	 * Resolves guest ids to session members. In copy and trade-a-day flows the flag picks the
	 * target guests (true) or the single source guest (false); other flows ignore the flag and use
	 * the session's selected guests.
	 */
	private List<FastPassMember> getSelectedGuests(boolean isGuestsToBeDisplayed) {
		List<String> selectedGuestIds;

		switch (fastPassFlowType) {
		case COPY_CONFIRMATION:
		case TRADE_A_DAY:
			selectedGuestIds = isGuestsToBeDisplayed ? selectedGuestIdsTo : Lists.newArrayList(selectedGuestIdFrom);
			break;
		default:
			selectedGuestIds = fastPassSession.getSelectedGuestIds();
			break;
		}

		return fastPassSession.getFastPassMembersByIds(selectedGuestIds);
	}

	/**
	 * Cancels the passes that the session reports for the selected members; the result arrives in
	 * onResponseXPassCancel.
	 */
	private void cancelFastPass() {
		if (session.isUserLoggedIn()) {
			showProgressDialog();

			if (selectedMembers != null) {
				ArrayList<String> xpassIds = new ArrayList<String>();
				// The true flag here matches the one used for tracking in onResponseXPassCancel
				// and onResponseXCopy, as opposed to the false flag used for the displayed rows.
				for (MagicPassSchedule schedule : fastPassSession.getMagicPassesForGuests(selectedMembers, true)) {
					xpassIds.add(schedule.getxPassId());
				}

				// With nothing to cancel, no request is sent, so the progress dialog is hidden
				// here.
				if (!xpassIds.isEmpty()) {
					fastPassApiClient.cancelXPass(session.getXid(), fastPassSession.getServiceDate(), xpassIds);
				} else {
					hideProgressDialog();
					showConfirmDialog(getActivity().getTitle().toString(),
							getString(R.string.fast_pass_no_magic_pass_to_cancel));
				}
			}
		} else {
			// user is not logged in anymore
			showGenericErrorDialog();
		}
	}

	@Subscribe
	public void onResponseXPassCancel(FastPassApiClient.XPassCancelEvent response) {
		hideProgressDialog();

		// On success the confirmation dialog ends the flow through the host activity, and the
		// cancellation is sent to analytics.
		if (response.isSuccess()) {
			// Show success dialog and finish the flow
			AlertDialogFragment.DialogListener dialogListener = new AlertDialogFragment.DialogListener() {
				@Override
				public void onDialogPositiveAnswer() {
					finishFlow();
				}

				@Override
				public void onDialogNegativeAnswer() {
					// nothing
				}
			};

			showConfirmDialog(R.string.common_cancel, R.string.fast_pass_cancel_canceled, dialogListener);
			if (fastPassSession != null) {
				AnalyticsUtil.sendFPTrackingAnalytics(analyticsHelper, fastPassSession, getSelectedGuests(false),
						fastPassSession.getMagicPassesForGuests(selectedMembers, true), "FP+ Cancel");
			}
		} else {
			showGenericErrorDialog();
		}
	}

	@Override
	public String getAnalyticsPageName() {
		String pageName = null;
		// Copy and trade-a-day report the same page name.
		switch (fastPassFlowType) {
		case COPY_CONFIRMATION:
			pageName = "tools/gxp/fastpassplus/copy/confirmation";
			break;
		case TRADE_A_DAY:
			pageName = "tools/gxp/fastpassplus/copy/confirmation";
			break;
		case CANCEL:
			pageName = "tools/gxp/fastpassplus/cancel/cancelsingleexperience";
			break;
		default:
			pageName = "tools/gxp/fastpassplus/modify/confirmation";
			break;
		}
		return pageName;
	}

	/**
	 * Adapter for the list of changes
	 */
	private class ChangeConfirmationListAdapter extends BaseArrayAdapter<Object> {

		/**
		 * Row types are not stored; getItemViewType works them out from the item class and the
		 * recorded separator positions.
		 */
		private static final int TYPE_EXPERIENCE = 0;

		private static final int TYPE_GUEST = 1;

		private static final int TYPE_SEPARATOR = 2;

		/**
		 * Adapter positions of the separator rows, recorded when each separator is added; items
		 * must be added in display order for these positions to stay correct.
		 */
		private List<Integer> separators = new ArrayList<Integer>();

		public ChangeConfirmationListAdapter() {
			super(getActivity(), R.layout.fastpass_change_confirmation_item);
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row is display only, so none of them can be tapped.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row view is inflated on every call and convertView is not reused.
			int type = getItemViewType(position);
			View view;
			if (type == TYPE_EXPERIENCE) {
				view = View.inflate(getContext(), R.layout.fragment_fastpass_booking_result_list_item, null);
			} else if (type == TYPE_GUEST) {
				view = View.inflate(getContext(), R.layout.fastpass_change_confirmation_guest_item, null);
			} else {
				view = View.inflate(getContext(), R.layout.fragment_fastpass_booking_result_header, null);
			}

			if (type == TYPE_EXPERIENCE) {
				TextView time = (TextView) view.findViewById(R.id.time);
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView land = (TextView) view.findViewById(R.id.land);

				ExperienceItem item = (ExperienceItem) getItem(position);
				// The line break puts the end time under the start time.
				time.setText(item.start + " - \n" + item.end);
				name.setText(item.name);
				land.setText(item.land);

				// Only restaurant entries get the dining icon; the drawable is cleared otherwise.
				if (item.typeCode == MagicPassSchedule.TypeCode.Restaurant) {
					name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dining_dining, 0, 0, 0);
				} else {
					name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			} else if (type == TYPE_GUEST) {
				ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
				TextView name = (TextView) view.findViewById(R.id.name);

				FastPassMember member = (FastPassMember) getItem(position);
				name.setText(member.getFirstName() + " " + member.getLastName());
				if (TextUtils.isEmpty(member.getCharacterThumbnail())) {
					avatar.setImageResource(R.drawable.default_avatar);
				} else {
					Picasso.with(getContext()).load(member.getCharacterThumbnail()).into(avatar);
				}

				// Trade a day
				if (member.isTradeADay()) {
					((TextView) view.findViewById(R.id.txt_guest_notification))
							.setText(R.string.fast_pass_trade_a_day_guest_traded_a_day);
				}

				if (member.getCharacterThumbnail() != null && !member.getCharacterThumbnail().isEmpty()) {
					Picasso.with(getContext()).load(member.getCharacterThumbnail()).noFade().into(avatar);
				}
			} else {
				TextView title = (TextView) view.findViewById(R.id.title);
				title.setText(getItem(position).toString());
			}

			// Set background depending on position
			int drawable = getBackgroundDrawable(position);

			// A result of 0 means separator rows get a transparent background.
			if (drawable > 0) {
				view.setBackgroundResource(drawable);
			} else {
				view.setBackgroundResource(android.R.color.transparent);
			}

			return view;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions outside 0..getCount()-1 count as separators, so the first and last rows
			// are treated as lying next to a separator.
			int type = TYPE_SEPARATOR;

			if (separators.contains(position)) {
				type = TYPE_SEPARATOR;
			} else if (position >= 0 && position < getCount()) {
				Object item = getItem(position);
				// Any item that is not a separator and not a FastPassMember is drawn as an
				// experience.
				type = item instanceof FastPassMember ? TYPE_GUEST : TYPE_EXPERIENCE;
			}

			return type;
		}

		/**
		 * A null list adds nothing.
		 */
		public void addItems(List<?> items) {
			if (items != null) {
				for (Object item : items) {
					add(item);
				}
			}
		}

		/**
		 * The separator text is stored as a normal item, and its position (the last index after
		 * adding) is recorded so the row is drawn as a header.
		 */
		public void addSeparatorItem(String item) {
			add(item);
			// save separator position
			separators.add(getCount() - 1);
		}

		/**
		 * Depending on position and type (TYPE_EXPERIENCE or TYPE_GUEST) it
		 * will return round corner rectangle, top or bot.
		 */
		private int getBackgroundDrawable(int position) {
			int drawable = 0;
			int type = getItemViewType(position);

			if (type != TYPE_SEPARATOR) {
				int prevItemType = getItemViewType(position - 1);
				// Holds for every valid position, so the drawable is always chosen for
				// non-separator rows.
				if (position < getCount()) {
					int nextItemType = getItemViewType(position + 1);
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

	/**
	 * Class for items in list (Experiences)
	 * 
	 */
	private class ExperienceItem implements Comparable<ExperienceItem> {
		private String name;

		private String start;

		private String land;

		/**
		 * Sort key in milliseconds; it stays 0 when the schedule entry has no start time.
		 */
		private long startTime;

		private String end;

		private MagicPassSchedule.TypeCode typeCode;

		public ExperienceItem(MagicPassSchedule magicPassItem) {
			name = magicPassItem.getAttractionName();
			start = magicPassItem.getStart();
			end = magicPassItem.getEnd();
			land = magicPassItem.getLand();
			typeCode = magicPassItem.getTypeCode();

			if (magicPassItem.getStartTime() != null) {
				startTime = magicPassItem.getStartTime().getTime();
			}
		}

		private void update(Attraction attraction) {
			name = attraction.getName();
			land = attraction.getLand();
			// valueOf throws IllegalArgumentException when the attraction type is not a TypeCode
			// constant name.
			typeCode = MagicPassSchedule.TypeCode.valueOf(attraction.getType());
		}

		private void update(TimeAvailability timeAvailability) {
			start = timeAvailability.getStart();
			end = timeAvailability.getEnd();
			// Replaces the sort key too, so the changed entry moves to its new place when the list
			// is sorted.
			startTime = timeAvailability.getStarttime();
		}

		/**
		 * Orders items by start time; returns the sign of the start time
		 * comparison, or 0 when the other item is null.
		 */
		@Override
		public int compareTo(ExperienceItem another) {
			int retValue = 0;
			if (another != null) {
				retValue = Long.compare(startTime, another.startTime);
			}
			return retValue;
		}
	}
}
