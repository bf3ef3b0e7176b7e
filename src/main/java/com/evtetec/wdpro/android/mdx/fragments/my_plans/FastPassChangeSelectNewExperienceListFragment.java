/*
 * Shows the booked FastPass experience being changed and lets the guest pick one replacement
 * attraction from a list fetched from the server. onCreate reads the schedule entry from the
 * arguments and builds the adapter. onActivityCreated then takes the API client, the host activity
 * as action listener and the FastPassSession, fills the header and requests alternatives. The
 * reply arrives as an Otto event and fills the adapter, which also holds the single selected
 * attraction. Next hands that selection to the host, while back rejects every offer set the list
 * loaded.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.my_plan.Attraction;
import com.evtetec.wdpro.android.mdx.models.fastpass.AttractionEntries;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FastPassChangeSelectNewExperienceListFragment extends BaseFragment implements BaseActivity.BackKeyListener {

	/**
	 * Created once in onCreate, so its rows outlive view recreation; whether it is empty decides
	 * both whether to load and whether to reject offer sets.
	 */
	private AttractionListAdapter adapter;
	private MagicPassSchedule magicPassSchedule;
	private FastPassChangeSelectNewExperienceActions actionListener;
	private FastPassSession fastPassSession;
	private FastPassApiClient fastPassApiClient;
	
	/**
	 * Stores the schedule entry under the "MagicPassScheduleItem" key that onCreate reads back;
	 * putSerializable requires MagicPassSchedule to be Serializable.
	 */
	public static BaseFragment newInstance(final MagicPassSchedule magicPassSchedule) {
		final Bundle args = new Bundle();
		args.putSerializable("MagicPassScheduleItem", magicPassSchedule);
		final BaseFragment fragment = new FastPassChangeSelectNewExperienceListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		magicPassSchedule = (MagicPassSchedule) getArguments().getSerializable("MagicPassScheduleItem");
		adapter = new AttractionListAdapter();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_fastpass_change_select_new_experience_list, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(this.getString(R.string.fast_pass_change_experience));
		// The API client and session are assigned before setupView and loadAlternateAttractions,
		// because both methods read fastPassSession and the load calls fastPassApiClient.
		fastPassApiClient = apiClientregistry.getFastPassApiClient();
		// The host must implement FastPassChangeSelectNewExperienceActions and be a
		// FastPassManageActivity, or these casts throw ClassCastException.
		actionListener = (FastPassChangeSelectNewExperienceActions) baseActivity;
		fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
		setupView();
		loadAlternateAttractions();
	}

	private void setupView(){

		// Non-null here because onCreateView returned the inflated layout before onActivityCreated
		// runs.
		final View view = getView();
		final ListView list = (ListView) view.findViewById(android.R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapt, View view, int pos, long id) {
				// Stores the Attraction at that position rather than the index, so the selection
				// still matches after the list redraws.
				adapter.setSelectedItem(pos);
			}
		});

		final TextView attraction = (TextView) view.findViewById(R.id.attraction);
		final TextView land 	  = (TextView) view.findViewById(R.id.land);
		final TextView time 	  = (TextView) view.findViewById(R.id.time);
		final TextView date 	  = (TextView) view.findViewById(R.id.date);

		view.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Nothing is selected until a row or radio is tapped, so pressing Next first only
				// shows an error dialog.
				if(adapter.getSelectedItem() == null) {
					final AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(getString(R.string.fast_pass_change_experience),
							getString(R.string.select_experience_error));
					showAlertDialog(dialog);
				} else {
					// The original arguments bundle still holds the schedule entry, so the
					// confirmation screen receives both the booking being replaced and its chosen
					// replacement.
					actionListener.showConfirmationScreenFromSelectExperience(adapter.getSelectedItem(), getArguments());
				}
			}
		});

		// show service date
		final String magicPassDate = TimeUtility.formatDate(fastPassSession.getSelectedDate(), "MMMM d");

		// set params inside the views
		attraction.setText(magicPassSchedule.getAttractionName());
		land	  .setText(magicPassSchedule.getLand());
		// For example, a start of "10:00 AM" and an end of "11:00 AM" display as "10:00 AM - 11:00
		// AM".
		time	  .setText(magicPassSchedule.getStart() + " - " + magicPassSchedule.getEnd());
		date	  .setText(magicPassDate);
	}

	@Override
	public boolean onBackPressed() {
		// Before back navigation proceeds, every offer set shown in the list is rejected.
		rejectOfferSet();
		return false;
	}
	
	private void rejectOfferSet() {
		// Nothing is sent if the list never loaded or came back empty; otherwise one offerset id
		// per row is collected in list order, with duplicates kept, so three rows give three ids.
		if (!adapter.isEmpty()) {
			final ArrayList<String> offerSetIds = Lists.newArrayList();
			for (int i = 0; i < adapter.getCount(); i++) {
				offerSetIds.add(adapter.getItem(i).getOffersetid());
			}
			fastPassApiClient.rejectOfferSet(offerSetIds);
		}
	}

	private void loadAlternateAttractions() {
		// When the fragment returns from the back stack, onCreate does not run again, so the
		// adapter keeps its rows and no second request or progress dialog follows.
		if (adapter.isEmpty()) {
			showProgressDialog();
			final String xid = session.getXid();
			final List<String> selectedGuestIds = fastPassSession.getSelectedGuestIds();
			fastPassApiClient.getXPassAlternativeExperiences(xid, selectedGuestIds,
					fastPassSession.getServiceDate(), magicPassSchedule.getAttractionId());
		}
	}
	
	@Subscribe
	public void onResponseAlternativeExperiences(FastPassApiClient.XPassGetAlternativeExperiencesEvent event) {
		// Hides the dialog on both outcomes, pairing with showProgressDialog in
		// loadAlternateAttractions.
		hideProgressDialog();
		if (event.isSuccess()) {
			AttractionEntries result = event.getPayload();
			Attraction[] attractions = result.getAttractions();
			if (attractions != null) {
				adapter.addAll(Arrays.asList(attractions));
			}
			// Attractions and message are checked independently, so a payload carrying both fills
			// the list and still shows the dialog.
			if (result.getMessage() != null) {
				showLoadAttractionsErrorMessage(result.getMessage());
			}
		} else {
			showGenericErrorDialogAndClose();
		}
	}
	
	private void showLoadAttractionsErrorMessage(String message) {
		// Answering OK pops the back stack down to and including the FastPassChangeGuestFragment
		// entry, leaving this whole change flow.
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
				getString(R.string.fast_pass_change_experience), message, listener));
	}

	private class AttractionListAdapter extends ArrayAdapter<Attraction> {

		/**
		 * Stays null until the user taps a row or radio; addAll does not touch it.
		 */
		private Attraction selectedItem;
		
		public AttractionListAdapter() {
			super(getActivity(), R.layout.fastpass_change_select_new_experience_list_item);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewWrapper wrapper;
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.fastpass_change_select_new_experience_list_item, null);
				wrapper = new ViewWrapper();
				wrapper.radio = (RadioButton) convertView.findViewById(R.id.radio);
				wrapper.avatar = (ImageView) convertView.findViewById(R.id.avatar);
				wrapper.attraction = (TextView) convertView.findViewById(R.id.attraction);
				wrapper.height = (TextView) convertView.findViewById(R.id.height);
				// Attached only when a row is first inflated; it reads the position from the
				// radio's tag, so it follows whichever position a recycled row currently shows.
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
			final Attraction item = getItem(position);
			// Reset on every bind because a recycled row may now show another position; a row
			// bound at position 2 gets Integer 2, which the click handler turns back into 2
			// through toString and parseInt.
			wrapper.radio.setTag(Integer.valueOf(position));
			// Compares by equals against the stored Attraction, so exactly the selected row's
			// radio is checked.
			wrapper.radio.setChecked(item.equals(selectedItem));
			wrapper.attraction.setText(item.getName());
			wrapper.height.setText(getString(R.string.select_experience_height_requirement, item.getHeight()));
			// A non-empty notification replaces the height-requirement text set just above.
			if (!TextUtils.isEmpty(item.getNotification())) {
				wrapper.height.setText(item.getNotification());
			}

			// The facility key joins id and type, e.g. id "123" with type "Attraction" gives
			// "123;entityType=Attraction"; the lookup runs synchronously during binding.
			Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(item.getId() + ";entityType=" + item.getType());
			if (facility != null && facility.getSmallThumbUrl() != null) {
				Picasso.with(getContext()).load(facility.getSmallThumbUrl()).noFade().into(wrapper.avatar);
			} else {
				// Cancelling stops an earlier load for a recycled row from landing in this row's
				// avatar after it is cleared.
				Picasso.with(getContext()).cancelRequest(wrapper.avatar);
				wrapper.avatar.setImageDrawable(null);
			}
			return convertView;
		}

		private void setSelectedItem(int pos) {
			selectedItem = getItem(pos);
			// Rebinds every visible row so the previously checked radio is unchecked.
			notifyDataSetChanged();
		}
		
		private Attraction getSelectedItem() {
			return selectedItem;
		}
		
		private class ViewWrapper {
			RadioButton radio;
			TextView attraction, height;
			ImageView avatar;
		}
	}

	public interface FastPassChangeSelectNewExperienceActions {

		public void showConfirmationScreenFromSelectExperience(Attraction selectedArribute, Bundle args);
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "tools/gxp/fastpassplus/modify/selectnewexperience";
	}

}
