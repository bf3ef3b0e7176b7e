/*
 * Lets the user pick who joins a FastPass party: the signed-in profile plus their family and
 * friends. onResume asks FriendManager for friends, onRetrieveFriends then requests FastPass
 * eligible dates for every known xid, and onResponseXPassUserEligibleDates stores that map in the
 * fragment and the FastPassSession before building the list. Guests with no eligible dates get a
 * notification and are listed after those with dates. Selection changes drive the Next button.
 * Footer actions, rows that cannot be selected and Next are handed to the host activity through
 * FastPassCreatePartyActions.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClientImpl;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserEligibility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.ViewUtils;
import com.evtetec.wdpro.friendsservices.model.FriendUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * This fragment shows the list of the family and friends that can be added in
 * my fast pass plans
 */
public class FastPassCreatePartyFragment extends BaseFragment implements FamilyAndFriendsAdmissionAdapter.OnMemberSelectedListener {

	/**
	 * Tag object passed to addFooterView, so a click handler can tell the footer row apart by
	 * comparing the clicked item with this value.
	 */
	public static final String FOOTER = "footer";

	private FriendManager friendManager;
	private Profile profile;
	private FastPassSession fastPassSession;
	private FastPassApiClient fastPassApiClient;
	private FriendEntries friendEntries;
	/**
	 * Eligibility per xid, read by hasTickets; it starts empty, so every guest counts as lacking
	 * dates until the response replaces it.
	 */
	private Map<String, FastPassUserEligibility> guestsEligibleDates;

	private ListView lstGuestParty;
	private FamilyAndFriendsAdmissionAdapter adapter;
	private TextView txtAddNewGuest;
	private Button btnReservationWithTicket;
	private Button btnNextChoose;
	private FastPassCreatePartyActions actionListener;
	private CheckBox selectAll;
	/**
	 * Last set of selected xids, refreshed by enableNextButton each time selection changes.
	 */
	private List<String> selectedFriendsXid;

	/**
	 * Implemented by the host activity; onActivityCreated casts baseActivity to this type, so a
	 * host without it fails with ClassCastException.
	 */
	public interface FastPassCreatePartyActions {
		void showTicketsAndPassesScanScreen(Fragment callback, String xId, boolean newGuest);

		void showResortReservationScreen();

		void showWhereAndWhenScreen(ArrayList<String> list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_fastpass_create_party, container, false);
		// Inflated without a parent because the ListView takes ownership of it in addFooterView.
		View listFooter = inflater.inflate(R.layout.fragment_fastpass_create_party_list_footer, null);
		createUi(view, listFooter);
		setListeners();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(getString(R.string.title_add_to_my_party));
		// These fields are needed by the fetch started in onResume, which the lifecycle runs after
		// this method; the host must also be a FastPassActivity.
		profile = session.getProfile();
		guestsEligibleDates =  Maps.newHashMap();
		fastPassApiClient = apiClientregistry.getFastPassApiClient();
		friendManager = apiClientregistry.getFriendManager();
		actionListener = (FastPassCreatePartyActions) baseActivity;
		fastPassSession = ((FastPassActivity) getActivity()).getFastPassSession();

		ViewUtils.applyPaddingToViewForJB(getActivity(), selectAll);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching on every resume reloads friends and eligibility, for example after returning
		// from the ticket scan screens.
		fetchFamilyAndFriends();
	}

	private void createUi(View view, View listFooter) {

		lstGuestParty = (ListView) view.findViewById(R.id.lst_guest_party);
		txtAddNewGuest = (TextView) listFooter.findViewById(R.id.txt_add_new_guest);
		btnReservationWithTicket = (Button) listFooter.findViewById(R.id.btn_reservation_with_ticket);
		// The footer is registered as selectable, so its clicks reach onItemClick and must be
		// filtered there.
		lstGuestParty.addFooterView(listFooter, FOOTER, true);

		btnNextChoose = (Button) view.findViewById(R.id.btn_next_choose);
		selectAll = (CheckBox) view.findViewById(R.id.select_all);

	}

	/**
	 * set the listeners of the views in and outside the lists
	 * 
	 */
	private void setListeners() {
		lstGuestParty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				if (FOOTER.equals(parent.getItemAtPosition(position))) {
					return;
				}
				boolean isSelected = false;
				String friendXid;
				// Row 0 is read as the profile owner; every other row is cast to Friend.
				if (position == 0) {
					Profile profile = (Profile) adapter.getItem(position);
					isSelected = !profile.isSelected();
					friendXid = profile.getXid();
				} else {
					Friend friend = (Friend) adapter.getItem(position);
					isSelected = !friend.isSelected();
					friendXid = friend.getXid();
				}

				// The row's checkbox state decides the action: enabled toggles selection, while
				// disabled opens the scan screen for that guest's xid, and nothing happens when
				// the xid is null.
				CheckBox cbxGuestSelection = (CheckBox) view.findViewById(R.id.cbx_guest_selection);

				if (cbxGuestSelection.isEnabled()) {
					adapter.setItemSelected(position, isSelected);
					enableNextButton();
				} else if (friendXid != null) {
					// The guest must not be selectable, let's move the flow to
					// add it now
					actionListener.showTicketsAndPassesScanScreen(FastPassCreatePartyFragment.this, friendXid, false);
				}
			}
		});

		txtAddNewGuest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null xid with newGuest true starts adding someone not yet in the list.
				actionListener.showTicketsAndPassesScanScreen(FastPassCreatePartyFragment.this, null, true);
			}
		});

		btnReservationWithTicket.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				actionListener.showResortReservationScreen();
			}
		});

		btnNextChoose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the xids currently marked selected in the adapter.
				actionListener.showWhereAndWhenScreen(adapter.getSelectedFriendXids());

			}
		});

		selectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Uses the checkbox's state after the click, so unchecking clears every row.
				selectAllGuests(((CompoundButton) view).isChecked());
			}
		});
	}

	private void fetchFamilyAndFriends() {
		showProgressDialog();
		// The result arrives asynchronously on onRetrieveFriends, which also hides this progress
		// dialog.
		friendManager.retrieveFriends();
	}

	/**
	 * Bus callback: success chains straight into the eligibility request, and failure shows an
	 * error without building the list.
	 */
	@Subscribe
	public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			friendEntries = event.getPayload();
			fetchXPassUserEligibleDates();
		} else {
			showErrorDialog(getString(R.string.common_error_title),
					getString(R.string.my_plan_list_loading_family_friend_error));
		}
	}

	/**
	 * Marks each returned xid as having park admission: a match on the profile's xid or formatted
	 * xid flags the profile, otherwise the friend with that xid is flagged if found. Unknown xids
	 * are ignored.
	 */
	public void onUpdateXIDs(ArrayList<String> xIds) {
		if (xIds != null) {
			for (String xId : xIds) {
				if ((profile != null && TextUtils.equals(xId, profile.getXid()))
						|| TextUtils.equals(xId, profile.getFormattedXid())) {
					profile.setAddedParkAdmission(true);
				} else if (friendEntries != null && !friendEntries.isEmpty()) {
					Friend friend = FriendUtils.getFriendByXid(xId, friendEntries.getEntries());
					if (friend != null) {
						friend.setAddedParkAdmission(true);
					}
				}
			}
		}
	}

	/**
	 * Only request code 1 with RESULT_OK is handled; the list is rebuilt from cached data, not
	 * refetched, when reload_friends_list is true.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: {
			if (resultCode == Activity.RESULT_OK) {
				boolean reloadFriendsList = data.getBooleanExtra("reload_friends_list", false);
				ArrayList<String> listOfXids = data.getStringArrayListExtra("list_of_xids");
				if (listOfXids != null) onUpdateXIDs(listOfXids);
				if (reloadFriendsList) {
					showFamilyAndFriends();
				}
			}
		}
		}
	}

	/**
	 * Builds the xid list with the profile first, then each friend with a non-empty xid. Friends
	 * B, an empty one and C give [profile, B, C].
	 */
	private void fetchXPassUserEligibleDates() {
		showProgressDialog();
		List<String> xIds = Lists.newArrayList(profile.getXid());
		if (friendEntries != null && !friendEntries.isEmpty()) {
			for (Friend friend : friendEntries.getEntries()) {
				if (!TextUtils.isEmpty(friend.getXid())) {
					xIds.add(friend.getXid());
				}
			}
		}
		fastPassApiClient.fetchXPassUserEligibleDates(xIds);
	}

	@Subscribe
	public void onResponseXPassUserEligibleDates(FastPassApiClientImpl.XPassMultipleUserEligibleDatesEvent userEligibleDates) {
		hideProgressDialog();
		if (userEligibleDates.isSuccess()) {
			guestsEligibleDates = userEligibleDates.getPayload();
			fastPassSession.setGuestsEligibleDates(guestsEligibleDates);
			showFamilyAndFriends();
		} else {
			showGenericErrorDialogAndClose();
		}
	}

	/**
	 * Rebuilds the adapter while keeping the user's choices: xids selected in the old adapter are
	 * captured first and reapplied to the new items. On the first build the items keep their own
	 * selected flags.
	 */
	private void showFamilyAndFriends() {
		List<String> selectedGuestIds = null;

		if (adapter != null) {
			selectedGuestIds = adapter.getSelectedFriendXids();
		}

		adapter =
				new FamilyAndFriendsAdmissionAdapter(getActivity(), R.layout.fragment_fastpass_create_party_list_item,
						profile, getFamilyAndFriendsAdmission());
		adapter.setOnMemberSelectedListener(this);
		lstGuestParty.setAdapter(adapter);

		if (selectedGuestIds != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				if (item instanceof Friend) {
					Friend friend = (Friend) item;
					friend.setSelected(selectedGuestIds.contains(friend.getXid()));
				} else {
					Profile profile = (Profile) item;
					profile.setSelected(selectedGuestIds.contains(profile.getXid()));
				}
			}
		}

		// Select-all becomes usable only once a list exists.
		selectAll.setEnabled(true);
	}

	/**
	 * Return sorted list:
	 * <ol>
	 * <li>Family & friends with admission</li>
	 * <li>Family & friends without admission</li>
	 * </ol>
	 */
	private List<Friend> getFamilyAndFriendsAdmission() {
		List<Friend> membersAdmissionResult = Lists.newArrayList();
		List<Friend> membersWithAdmission = Lists.newArrayList();
		List<Friend> membersWithNoAdmission = Lists.newArrayList();

		// Set notification message for the guest
		if (!hasTickets(profile.getXid())) {
			profile.setNotification(getString(R.string.notification_needs_park_admission));
		} else {
			profile.setNotification(null);
		}

		for (Friend friend : friendEntries.getEntries()) {
			if (hasTickets(friend.getXid())) {
				membersWithAdmission.add(friend);
				friend.setNotification(null);
				continue;
			}
			membersWithNoAdmission.add(friend);
			friend.setNotification(getString(R.string.notification_needs_park_admission));
		}

		if (!membersWithAdmission.isEmpty() || !membersWithNoAdmission.isEmpty()) {
			membersWithAdmission = sortFamilyAndFriends(membersWithAdmission);
			membersAdmissionResult.addAll(membersWithAdmission);

			membersWithNoAdmission = sortFamilyAndFriends(membersWithNoAdmission);
			membersAdmissionResult.addAll(membersWithNoAdmission);
		}
		return membersAdmissionResult;
	}

	/**
	 * True only when the map has an entry for the xid whose eligible dates are non-null and
	 * non-empty.
	 */
	private boolean hasTickets(String xId) {
		FastPassUserEligibility profileEligibility = this.guestsEligibleDates.get(xId);
		return (profileEligibility != null) && (profileEligibility.getEligibleDates() != null)
				&& !profileEligibility.getEligibleDates().isEmpty();
	}

	private List<Friend> sortFamilyAndFriends(List<Friend> familyAndFriends) {
		// Sorts in place; the returned list is the same instance that was passed in.
		Collections.sort(familyAndFriends, new Friend.FriendModelComparator(getActivity()));
		return familyAndFriends;
	}

	/**
	 * enable the next button only when at least one guest is selected
	 * 
	 */
	private void enableNextButton() {
		// Rereading from the adapter keeps the button in step after single toggles, select-all and
		// adapter callbacks alike.
		selectedFriendsXid = adapter.getSelectedFriendXids();
		if (!selectedFriendsXid.isEmpty()) {
			btnNextChoose.setEnabled(true);
		} else {
			btnNextChoose.setEnabled(false);
		}
	}

	/**
	 * Checking selects only rows without a notification, so a guest needing admission stays
	 * unselected; unchecking clears all rows. The adapter is then refreshed and the Next button
	 * updated. Nothing happens before the list is built.
	 */
	private void selectAllGuests(final boolean selectAll) {
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				Object item = adapter.getItem(i);
				if (item instanceof Friend) {
					Friend friend = (Friend) item;
					friend.setSelected(TextUtils.isEmpty(friend.getNotification()) && selectAll);
				} else {
					Profile profile = (Profile) item;
					profile.setSelected(TextUtils.isEmpty(profile.getNotification()) && selectAll);
				}
			}
			adapter.notifyDataSetChanged();
			enableNextButton();
		}
	}

	@Override
	public void onMemberSelected() {
		enableNextButton();
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/createparty";
	}

}
