/*
 * Lets the guest pick a new time window for the same booked experience. onCreate reads the
 * schedule entry and builds the adapter, and onCreateView inflates the layout into the view field
 * and wires the list and Next button. onActivityCreated takes the host callbacks, session and API
 * client, fills the header and requests available times. The Otto reply sorts the times into the
 * adapter, which holds the single selected TimeAvailability. Next forwards that choice to the
 * host, while back rejects every offer set in the list.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.models.fastpass.TimeAvailability;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Select a new time for an already booked experience
 *
 */
public class FastPassChangeTimeFragment extends BaseFragment implements BaseActivity.BackKeyListener {
	
	private MagicPassSchedule magicPassSchedule;
	private FastPassChangeTimeActions actionListener;
	private FastPassTimeListAdapter adapter;
	private FastPassApiClient fastPassApiClient;
	private FastPassSession fastPassSession;
	/**
	 * Set in onCreateView and read by updateUI; Android calls onCreateView before
	 * onActivityCreated, so updateUI sees the inflated layout.
	 */
	private View view;
	
	public static BaseFragment newInstance(final MagicPassSchedule magicPassSchedule) {
		final Bundle args = new Bundle();
		args.putSerializable("MagicPassScheduleItem", magicPassSchedule);
		final FastPassChangeTimeFragment fragment = new FastPassChangeTimeFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		magicPassSchedule = (MagicPassSchedule) getArguments().getSerializable("MagicPassScheduleItem");
		adapter = new FastPassTimeListAdapter();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host must implement FastPassChangeTimeActions and be a FastPassManageActivity, or
		// these casts throw ClassCastException.
		actionListener = (FastPassChangeTimeActions) baseActivity;
		fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
		fastPassApiClient = apiClientregistry.getFastPassApiClient();
		setTitle(getString(R.string.fast_pass_new_time));
		// Comes after fastPassSession is assigned, because updateUI formats its selected date, and
		// before the fetch, so the header fills while times load.
		updateUI();
		fetchTimeAvailability();
	}

	private void updateUI() {
		// show service date
		final String magicPassDate = TimeUtility.formatDate(fastPassSession.getSelectedDate(), "MMMM d");
		
		TextView date       = (TextView) view.findViewById(R.id.date);
		TextView time 		= (TextView) view.findViewById(R.id.time);
		TextView attraction = (TextView) view.findViewById(R.id.attraction);
		TextView land 		= (TextView) view.findViewById(R.id.land);

		// For example, "2:00 PM" and "3:00 PM" display as "2:00 PM - 3:00 PM".
		time.setText(magicPassSchedule.getStart() + " - " + magicPassSchedule.getEnd());
		attraction.setText(magicPassSchedule.getAttractionName());
		land.setText(magicPassSchedule.getLand());
		date.setText(magicPassDate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_fastpass_change_time, container, false);
		final ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both the row click and the radio click go through setSelectedItem, so either one
				// selects the time.
				adapter.setSelectedItem(position);
			}
		});
		list.setAdapter(adapter);
		view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No time is chosen until a row is tapped, so Next shows an error instead of
				// moving on.
				if(adapter.getSelectedItem() == null) {
					final AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(getString(R.string.fast_pass_new_time), 
							getString(R.string.select_time_error));
					showAlertDialog(dialog);
				} else {
					// select time
					actionListener.showConfirmationScreenFromChangeTime(adapter.getSelectedItem(), getArguments());
				}
			}
		});
		return view;
	}
	
	@Override
	public boolean onBackPressed() {
		// Rejects the loaded offer sets, then returns false.
		rejectOfferSet();
		return false;
	}
	
	private void rejectOfferSet() {
		// Sends nothing if the list is empty, otherwise one offerset id per time row in list
		// order.
		if (!adapter.isEmpty()) {
			final ArrayList<String> offerSetIds = Lists.newArrayList();
			for (int i = 0; i < adapter.getCount(); i++) {
				offerSetIds.add(adapter.getItem(i).getOffersetid());
			}
			fastPassApiClient.rejectOfferSet(offerSetIds);
		}
	}

	private void fetchTimeAvailability() {
		// Requests only while the adapter is empty; a fragment restored from the back stack keeps
		// its rows because onCreate, which builds the adapter, does not run again.
		if (adapter.getCount() == 0) {
			showProgressDialog();
			String xId = session.getXid();
			List<String> guestIds = fastPassSession.getSelectedGuestIds();
			String date = fastPassSession.getServiceDate();
			fastPassApiClient.fetchTimeAvailability(xId, guestIds, date, magicPassSchedule.getAttractionId());
		}
	}
	
	@Subscribe
	public void onResponseXPassMembers(FastPassApiClient.XPassTimeAvailabilityEvent event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			FastPassApiClient.TimeEntries payload = event.getPayload();
			List<TimeAvailability> timeEntries = payload.getTimeEntries();
			// A null list means there are no times, so the payload message is shown instead; an
			// empty but non-null list adds nothing and shows no dialog.
			if (timeEntries == null) {
				showLoadAlernateTimesError(payload.getMessage());
			} else {
				// Collections.sort requires TimeAvailability to be Comparable and sorts in place,
				// so rows appear in its natural order.
				Collections.sort(timeEntries);
				adapter.addAll(timeEntries);
			}
		} else {
			// On failure the fragment asks the host activity to pop its back stack rather than
			// showing an error dialog.
			baseActivity.popBackStack(null, false);
		}
	}
	
	private void showLoadAlernateTimesError(String message) {
		// Answering OK pops the back stack to and including the FastPassChangeGuestFragment entry.
		final AlertDialogFragment.DialogListener listener = new AlertDialogFragment.DialogListener() {
			
			@Override
			public void onDialogPositiveAnswer() {
				// 1 = pop inclusive
				getFragmentManager().popBackStack(
		        		FastPassChangeGuestFragment.class.getSimpleName(), 
	        	    		1);			
			}
			
			@Override
			public void onDialogNegativeAnswer() {}
		};
		showAlertDialog(AlertDialogFragment.newInstanceOk(
				getString(R.string.fast_pass_new_time), message, listener));
	}

	private class FastPassTimeListAdapter extends ArrayAdapter<TimeAvailability> {

		/**
		 * Null until a row or radio is tapped, and compared by equals when rows are bound.
		 */
		private TimeAvailability selectedItem;

		public FastPassTimeListAdapter() {
			super(getActivity(), R.layout.fastpass_change_select_new_time_list_item);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewWrapper wrapper;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.fastpass_change_select_new_time_list_item, null);
				wrapper = new ViewWrapper();
				wrapper.text = (TextView) convertView.findViewById(R.id.text);
				wrapper.radio = (RadioButton) convertView.findViewById(R.id.radio);
				// Attached once per inflated row; the position comes from the tag set on each
				// bind.
				wrapper.radio.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						adapter.setSelectedItem(Integer.parseInt(v.getTag().toString()));
					}
				});
				convertView.setTag(wrapper);
			} else {
				wrapper = (ViewWrapper) convertView.getTag();
			}
			final TimeAvailability item = getItem(position);
			wrapper.text.setText(item.getStart() + " - " + item.getEnd());
			// Rebinding sets the tag anew, since a recycled row can show a different position;
			// position 0 gets tag 0, which parseInt reads back as 0.
			wrapper.radio.setTag(Integer.valueOf(position));
			wrapper.radio.setChecked(item.equals(selectedItem));
			return convertView;
		}
		
		private TimeAvailability getSelectedItem() {
			return selectedItem;
		}
		
		private void setSelectedItem(int pos) {
			selectedItem = getItem(pos);
			// Refreshes all rows so only the new selection stays checked.
			notifyDataSetChanged();
		}
		
		private class ViewWrapper {
			RadioButton radio;
			TextView text;
		}
	}
	
	/**
	 * Implemented by the host activity, which receives the chosen time and the original arguments
	 * bundle holding the schedule entry.
	 */
	public interface FastPassChangeTimeActions {

		public void showConfirmationScreenFromChangeTime(TimeAvailability selectedTime, Bundle args);
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/gxp/fastpassplus/modify/selectnewtime";
	}
}
