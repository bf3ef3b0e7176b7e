/*
 * Shows one guest's scheduled experiences for a chosen date and lets the user cancel all of that
 * guest's passes for the day. The guest and date come from the fragment arguments, and the target
 * fragment must implement OnTradeADayListener. Pressing cancel opens an OK/Cancel dialog. A
 * positive answer collects every xPass id for the date and sends one cancel request through the
 * API client. The result comes back as an XPassCancelEvent. On success, a confirmation is shown,
 * and accepting it pops this fragment and hands the guest back to the caller.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FastPassTradeADayFragment extends BaseFragment {

	public static final String KEY_GUEST = "guest";
	public static final String KEY_SELECTED_DATE = "selected_date";
	private FastPassMember guest;
	private Date selectedDate;
	private OnTradeADayListener tradeListener;
	private Button btnCancel;
	private ListView scheduleList;

	public interface OnTradeADayListener {
		void onTradeADay(FastPassMember guestWithoutFastPass);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(getString(R.string.fast_pass_trade_a_day_title));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			guest = (FastPassMember) getArguments().getSerializable(KEY_GUEST);
			// Bundle.getLong returns 0 when the key is missing, which gives the epoch date.
			selectedDate = new Date(getArguments().getLong(KEY_SELECTED_DATE));
		}

		try {
			// A null target fragment casts without error and leaves the listener null. A target of
			// the wrong type fails here.
			tradeListener = (OnTradeADayListener) getTargetFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException("Calling fragment must implement OnTradeADayListener interface");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fastpass_trade_a_day, container, false);
		initUi(view);
		setListeners();
		return view;
	}

	private void initUi(View view) {
		TextView txtDate = (TextView) view.findViewById(R.id.txt_date);
		// The pattern gives the full weekday, the full month name, a two-digit day and a
		// four-digit year.
		txtDate.setText(TimeUtility.formatDate(selectedDate, "EEEE, MMMM dd, yyyy"));

		ImageView avatar = (ImageView) view.findViewById(R.id.img_guest_avatar);
		TextView txtGuestName = (TextView) view.findViewById(R.id.txt_guest_name);
		// Builds the display name as the first name, the whitespace string resource and the last
		// name.
		txtGuestName.setText(guest.getFirstName().concat(getString(R.string.common_whitespace).concat(guest.getLastName())));
		// TextUtils.isEmpty is true for both null and empty, so in either case the default avatar
		// is used instead of a Picasso load.
		if (TextUtils.isEmpty(guest.getCharacterThumbnail())) {
			avatar.setImageResource(R.drawable.default_avatar);
		} else {
			Picasso.with(getActivity()).load(guest.getCharacterThumbnail()).into(avatar);
		}

		List<ScheduleItem> scheduleItems = new ArrayList<ScheduleItem>();
		// If there is no pass or no schedule for the date, the list stays empty and the ListView
		// shows no rows.
		if (guest.getMagicPass(selectedDate) != null && guest.getMagicPass(selectedDate).getSchedule() != null) {
			for (MagicPassSchedule magicPassItem : guest.getMagicPass(selectedDate).getSchedule()) {
				ScheduleItem scheduleItem = new ScheduleItem(magicPassItem);
				scheduleItems.add(scheduleItem);
			}
		}

		scheduleList = (ListView) view.findViewById(R.id.lst_schedules);
		scheduleList.setAdapter(new ScheduleListAdapter(scheduleItems));
		btnCancel = (Button) view.findViewById(R.id.btn_cancel_fastpass);
	}

	private void setListeners() {
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialogFragment.DialogListener dialogListener = new AlertDialogFragment.DialogListener() {

					@Override
					public void onDialogPositiveAnswer() {
						// The cancel runs only on a positive answer; a negative answer closes the
						// dialog and does nothing.
						cancelFastPassForGuest(guest);
					}

					@Override
					public void onDialogNegativeAnswer() {
					}
				};

				AlertDialogFragment dialog = AlertDialogFragment.newInstanceOkCancel(getString(R.string.common_info),
						getString(R.string.fast_pass_trade_a_day_cancel_guest, guest.getFirstName()), dialogListener);
				showAlertDialog(dialog);
			}
		});
	}

	private void cancelFastPassForGuest(FastPassMember guest) {
		// Collects every xPass id on the day's schedule, so a single request cancels the whole day
		// for this guest.
		ArrayList<String> xpassIds = new ArrayList<String>();
		MagicPass magicPass = guest.getMagicPass(selectedDate);

		if (magicPass != null && magicPass.getSchedule() != null) {
			List<MagicPassSchedule> schedules = magicPass.getSchedule();
			for (MagicPassSchedule schedule : schedules) {
				xpassIds.add(schedule.getxPassId());
			}

			// The progress dialog opened here is closed in onResponseXPassCancel, whatever the
			// result.
			showProgressDialog();
			// The request carries the guest's xid, the pass's formatted date and the ids. Its
			// result arrives later through the XPassCancelEvent handler.
			apiClientregistry.getFastPassApiClient().cancelXPass(guest.getXid(), magicPass.getFormattedDate(), xpassIds);
		} else {
			// Without a pass or schedule, no request is sent; the error is logged and an error
			// dialog is shown instead.
			DLog.e("No magic pass exists for the selected date : %s", selectedDate);
			showErrorDialog(getString(R.string.fastpass_exp_not_available_title),
					getString(R.string.fast_pass_no_magic_pass_to_cancel));
		}
	}

	@Subscribe
	public void onResponseXPassCancel(FastPassApiClient.XPassCancelEvent event) {
		// The progress dialog is hidden before the result is checked, so it closes on failure as
		// well.
		hideProgressDialog();
		if (event.isSuccess()) {
			AlertDialogFragment.DialogListener listener = new AlertDialogFragment.DialogListener() {

				@Override
				public void onDialogPositiveAnswer() {
					// leave the fragment first and then call the callback to the caller
					getFragmentManager().popBackStack();
					tradeListener.onTradeADay(guest);
				}

				@Override
				public void onDialogNegativeAnswer() {
				}
			};
			// Only after the user accepts this confirmation does the fragment leave and notify the
			// caller.
			showConfirmDialog(R.string.common_cancel, R.string.fast_pass_cancel_canceled, listener);
		} else {
			// On failure the error is only logged; no dialog is shown and the fragment stays open.
			DLog.e("Error canceling FastPass.");
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/gxp/fastpassplus/copy/tradefromday";
	}

	/**
	 * Reads rows from its own list: no list is passed to the superclass, and getCount and getItem
	 * are overridden to use the items field.
	 */
	private class ScheduleListAdapter extends ArrayAdapter<ScheduleItem> {

		private List<ScheduleItem> items;

		public ScheduleListAdapter(List<ScheduleItem> items) {
			super(getActivity(), R.layout.fastpass_change_confirmation_item);
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isEnabled(int position) {
			// Every row is disabled, so the list is display-only and rows cannot be clicked.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScheduleViewWrapper viewWrapper;
			View view = convertView;
			if (view == null) {
				view = View.inflate(getContext(), R.layout.fastpass_change_confirmation_item, null);
				viewWrapper = new ScheduleViewWrapper();
				viewWrapper.time = (TextView) view.findViewById(R.id.time);
				viewWrapper.attraction = (TextView) view.findViewById(R.id.attraction);
				viewWrapper.position = (TextView) view.findViewById(R.id.position);
				view.setTag(viewWrapper);
			} else {
				viewWrapper = (ScheduleViewWrapper) view.getTag();
			}

			final ScheduleItem item = getItem(position);
			// The line break puts the end time on a second line under the start time.
			viewWrapper.time.setText(item.start + " - \n" + item.end);

			// Row numbers start at 1, so position 0 shows "1".
			viewWrapper.position.setText(String.valueOf(position+1));

			viewWrapper.attraction.setText(item.attractionName);
			// Restaurant entries get a dining icon on the left. Other entries clear the drawable,
			// because a recycled row may still carry the icon.
			if (item.typeCode == MagicPassSchedule.TypeCode.Restaurant) {
				viewWrapper.attraction.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dining_dining, 0, 0, 0);
			} else {
				viewWrapper.attraction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			return view;
		}

		private class ScheduleViewWrapper {
			TextView time;
			TextView attraction;
			TextView position;
		}

		@Override
		public ScheduleItem getItem(int index) {
			return items.get(index);
		}
	}

	/**
	 * Copies the fields a row needs from a schedule entry when the list is built, so getView reads
	 * them directly.
	 */
	private class ScheduleItem {

		private String attractionName;
		private String start;
		private String end;
		private MagicPassSchedule.TypeCode typeCode;

		public ScheduleItem(MagicPassSchedule magicPassItem) {
			this.attractionName = magicPassItem.getAttractionName();
			this.start = magicPassItem.getStart();
			this.end = magicPassItem.getEnd();
			this.typeCode = magicPassItem.getTypeCode();
		}
	}

}
