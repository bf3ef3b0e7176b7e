/*
 * Lets the guest resolve each party member's conflict for a chosen park and date before picking
 * experiences. The park, date and a map of each member to their allowed resolving actions come
 * from newInstance arguments. An adapter shows the members and sends the chosen action back
 * through the listener methods here: replace set, trade a day, add park admission, add member or
 * remove member. After each resolution the Done button is enabled only once every member is
 * resolved. Friend entries are loaded when the fragment is created so that a member's formatted
 * xid can be mapped to a raw xid for the ticket scan screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the fastpass members of the party that have a conflict and lets the guest resolve each one.
 */
public class FastPassResolvePartyConflictFragment extends BaseFragment implements
		FastPassMemberWithConflictHelper.OnActionToResolveConflictSelectedListener,
		TradeADayFragment.OnTradedFastPassSetListener {

	private static final String SELECTED_PARK = "selected_park";
	private static final String SELECTED_DATE = "selected_date";
	private static final String MEMBERS_WITH_CONFLICTS = "members_with_conflict";

	private String selectedPark;
	private Date selectedDate;
	private FastPassSession fastPassSession;
	private FastPassResolvePartyConflictActions actionListener;
	private HashMap<FastPassMember, List<FastPassMemberWithConflictHelper.ActionToResolveConflict>> membersWithConflicts;

	private ListView lstMembersWithConflicts;
	private FastPassMemberWithConflictAdapter adapter;
	private TextView txtSubtitle;
	private Button btnDone;

	private FriendEntries friendEntries;
	private FriendManager friendManager;

	/**
	 * Stores the park, date and conflict map in the arguments, so onCreate can read them back when
	 * the fragment is created again.
	 */
	public static FastPassResolvePartyConflictFragment newInstance(String selectedPark, Date selectedDate,
			HashMap<FastPassMember, List<FastPassMemberWithConflictHelper.ActionToResolveConflict>> membersWithConflicts) {
		final FastPassResolvePartyConflictFragment fragment = new FastPassResolvePartyConflictFragment();

		final Bundle args = new Bundle();
		args.putString(SELECTED_PARK, selectedPark);
		args.putSerializable(SELECTED_DATE, selectedDate);
		args.putSerializable(MEMBERS_WITH_CONFLICTS, membersWithConflicts);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads the selected park, date and the members with conflicts from the arguments
		final Bundle args = getArguments();
		if (args != null) {
			selectedPark = args.getString(SELECTED_PARK);
			selectedDate = (Date) args.getSerializable(SELECTED_DATE);
			membersWithConflicts = (HashMap<FastPassMember, List<FastPassMemberWithConflictHelper.ActionToResolveConflict>>) args
					.getSerializable(MEMBERS_WITH_CONFLICTS);
		}

		// Starts loading friends and shows progress; the dialog is hidden when the result reaches
		// onRetrieveFriends.
		friendManager = apiClientregistry.getFriendManager();
		showProgressDialog();
		friendManager.retrieveFriends();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_fastpass_resolve_party_conflict, container, false);
		// createUi formats selectedDate and selectedPark, so it relies on onCreate having read
		// them first.
		createUi(view);
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitle(getString(R.string.title_fastpass_party));

		// The host must implement FastPassResolvePartyConflictActions and be a FastPassActivity,
		// or these casts throw ClassCastException.
		this.actionListener = (FastPassResolvePartyConflictActions) baseActivity;
		fastPassSession = ((FastPassActivity) getActivity()).getFastPassSession();

		showFastPassMembersWithConflicts();
	}

	private void createUi(final View view) {

		lstMembersWithConflicts = (ListView) view.findViewById(R.id.lst_member_with_conflict);

		txtSubtitle = (TextView) view.findViewById(R.id.txt_subtitle);
		final String date = TimeUtility.formatDate(selectedDate, "MMMM d, yyyy");
		txtSubtitle.setText(getString(R.string.subtitle_guest_need_attention, selectedPark, date));

		btnDone = (Button) view.findViewById(R.id.btn_done);
		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops this screen off the back stack first, then asks the host to show
				// experiences for the session's park availability.
				getFragmentManager().popBackStack();
				actionListener.showSelectExperienceScreen(fastPassSession.getFastPassParkAvailability());
			}
		});
	}
	
	private void showFastPassMembersWithConflicts() {
		// With no conflict map in the arguments, no adapter is created and the list stays empty.
		if (membersWithConflicts != null) {
			adapter = new FastPassMemberWithConflictAdapter(getActivity(),
					R.layout.fragment_fastpass_resolve_party_conflict_list_item, 
					membersWithConflicts, selectedDate,
					this);
			lstMembersWithConflicts.setAdapter(adapter);
		}
	}

	@Override
	public void onAddValidParkAdmission(FastPassMember member) {
		final String friendXid = getFriendXid(member.getXid());
		if (friendXid != null) {
			actionListener.showTicketsAndPassesScanScreen(this, friendXid, false);
		} else {
			DLog.d("No friend found with the given Xid %s", member.getXid());
		}
	}

	/**
	 * Maps a formatted xid to a raw xid. It checks the logged-in user first, then the loaded
	 * friends. It returns null if there is no match or friends have not loaded yet.
	 */
	private String getFriendXid(final String xid) {
		String resultXid = null;

		if (session.isUserLoggedIn()) {
			if (session.getFormattedXid().equals(xid)) {
				resultXid = session.getXid();
			}
		}

		if (resultXid == null && friendEntries != null && !friendEntries.isEmpty()) {
			// The null default makes find return null rather than throw when no friend matches.
			Friend foundFriend = Iterables.find(friendEntries.getEntries(), new Predicate<Friend>() {

				@Override
				public boolean apply(Friend friend) {
					return friend.getFormattedXid().equals(xid);
				}
			}, null);

			if (foundFriend != null) {
				resultXid = foundFriend.getXid();
			}
		}

		return resultXid;
	}

	@Override
	public void onResume() {
		super.onResume();

		enableDoneButton();
	}

	@Override
	public void onReplaceFastPassSet(final FastPassMember member) {
		AlertDialogFragment dialog = AlertDialogFragment.newInstanceOkCancel(getString(R.string.common_info), getString(
				R.string.confirmation_replace_fastpass_set, member.getFirstName()), new AlertDialogFragment.DialogListener() {

			@Override
			public void onDialogPositiveAnswer() {
				final FastPassMember guest = fastPassSession.getGuestMember();
				if (guest != null) {
					List<MagicPassSchedule> bookingGuestSchedules = member.getBookingGuestSchedules(guest, selectedDate);

					if (bookingGuestSchedules != null && !bookingGuestSchedules.isEmpty()) {
						member.setBookingGuestSchedules(bookingGuestSchedules);
					}
				}
				adapter.updateConflictResolvedForFastPassMember(member);
				enableDoneButton();
			}

			@Override
			public void onDialogNegativeAnswer() {
			}
		});
		showAlertDialog(dialog);
	}

	@Override
	public void onTradeADay(final FastPassMember member) {

		final HashMap<MagicPass, List<MagicPassSchedule>> sharedFastPassSet = FastPassMember.getSharedFastPassSet(
				fastPassSession.getGuestMember(), member);

		if (!sharedFastPassSet.isEmpty()) {
			actionListener.showTradeADayScreen(this, member, sharedFastPassSet);
		}
	}

	@Override
	public void onAddAdditionalMember(final FastPassMember member) {		
		actionListener.finishFPBookingFlow(fastPassSession);
	}

	@Override
	public void onRemoveMember(final FastPassMember member) {
		AlertDialogFragment dialog = AlertDialogFragment.newInstanceOkCancel(getString(R.string.common_info), getString(
				R.string.confirmation_remove_member_from_party, member.getFirstName()), new AlertDialogFragment.DialogListener() {

			@Override
			public void onDialogPositiveAnswer() {
				fastPassSession.removeFromSelectedGuest(member);
				adapter.removeFastPassMember(member);
				enableDoneButton();
			}

			@Override
			public void onDialogNegativeAnswer() {
			}
		});
		showAlertDialog(dialog);
	}

	@Override
	public void onTradedFastPassSet(final FastPassMember member) {
		adapter.updateConflictResolvedForFastPassMember(member);
		enableDoneButton();
	}

	@Override
	public boolean showRemoveAction() {
		return fastPassSession.getSelectedGuestIds().size() > 1;
	}

	private void enableDoneButton() {
		// Checked on resume and after each resolution, so Done stays disabled while any member
		// still has a conflict.
		btnDone.setEnabled(adapter.haveAllMembersResolvedTheirConflicts());
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/selectlocation/resolvepartyconflict";
	}

	@Subscribe
	public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
		hideProgressDialog();

		if (event.isSuccess()) {
			friendEntries = event.getPayload();
		} else {
			showGenericErrorDialog();
		}
	}
	
    /**
     * Marks each session member whose xid is listed as having park admission added; unknown xids
     * are skipped, and nothing happens before the session is set.
     */
    public void onUpdateXIDs(ArrayList<String> xids) {
        if (xids != null) {
            for (String xid : xids) {
                if (fastPassSession != null) {
                    FastPassMember member = fastPassSession.getFastPassMemberById(xid);
                    if (member != null) {
                        member.setAddedParkAdmission(true);
                    }
                }
            }
        }
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// request code 1: tickets and passes screen
		if (1 == requestCode && Activity.RESULT_OK == resultCode) {
		    // Reloads friends with the cache bypassed when the scan screen asks, so new entries
		    // can be found by getFriendXid.
		    if (data.getBooleanExtra("reload_friends_list", false)) {
		        showProgressDialog();
		        friendManager.noCache().retrieveFriends();
		    }
		    ArrayList<String> listOfXids = data.getStringArrayListExtra("list_of_xids");
		    
		    if (listOfXids != null) {
		        onUpdateXIDs(listOfXids);
		    }
				
		}
	}

	public interface FastPassResolvePartyConflictActions {

		public void showTicketsAndPassesScanScreen(final Fragment target, final String guestId,
				final boolean allowAddManually);
		
		public void showTradeADayScreen(Fragment targetFragment,
				FastPassMember currentFastPassMember,
				HashMap<MagicPass, List<MagicPassSchedule>> sharedFastPassSet);
		
		public void showSelectExperienceScreen(FastPassParkAvailability availableFastPass);

		public void finishFPBookingFlow(FastPassSession fastPassSession);

	}
}
