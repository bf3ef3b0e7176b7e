/*
 * Lets a signed-in user move a ticket from its current holder to another friend picked from a
 * list. The ticket and its current holder come in through the arguments bundle made by
 * getInstance, and getFragmentView reads them back. onResume reloads the friends, and
 * onRetrieveFriends fills the list the adapter shows. Saving either leaves the screen, when
 * nothing changed, or asks the tickets manager to transfer; the result comes back on the bus as a
 * TicketTransferEvent. A friend just created from the add-friend footer is found by guid after the
 * next friend reload, and the ticket is transferred to them at once.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.TicketPassDetailView;
import com.evtetec.wdpro.android.util.TicketsAndPassesUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TicketsAndPassesTransferFragment extends BaseTicketsAndPassesAssignFragment {

    private FamilyAndFriendsListAdapter mFamilyFriendsAdapter;
    private Friend mSelectedFriend;
    private Ticket mTicket;

    /**
     * Holder of the ticket before the transfer; it is used to preselect that person's row and to
     * skip the service call when the same person is chosen again.
     */
    private Friend mTicketPreviouslyAssignedToFriend;

    private TicketPassDetailView mTicketDetail;

    /**
     * Both values are stored as fragment arguments so they survive the fragment being recreated;
     * getFragmentView reads them back with the same keys.
     */
    public static TicketsAndPassesTransferFragment getInstance(Ticket ticket, Friend ticketAssignedToFriend) {
        TicketsAndPassesTransferFragment frag = new TicketsAndPassesTransferFragment();
        frag.setArguments(createBundle(ticket, ticketAssignedToFriend));
        return frag;
    }

    private static Bundle createBundle(Ticket ticket, Friend ticketAssignedToFriend) {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in getFragmentView.
        bundle.putSerializable("friend_extra", ticketAssignedToFriend);
        bundle.putSerializable("ticket_session_extra", ticket);
        return bundle;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        // Without arguments both fields stay null, which getHeaderView and autoMatchFriend both
        // check for.
        if (getArguments() != null) {
            mTicket = (Ticket) getArguments().getSerializable("ticket_session_extra");
            mTicketPreviouslyAssignedToFriend = (Friend) getArguments().getSerializable("friend_extra");
        }
        return initViews(inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Friends are fetched on every resume, so the list is reloaded after returning from
        // sign-in or from adding a friend; the reply goes to onRetrieveFriends, which hides the
        // progress dialog again.
        if (session.isUserLoggedIn()) {
            showProgressDialog();
            retrieveFriends(false);
        } else {
            baseActivity.launchSigninActivity();
        }
        setTitle(R.string.ticket_transfer_title);
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/ticketsandpasses/reassign";
    }

    @Override
    protected ViewGroup getHeaderView() {
        mTicketDetail = new TicketPassDetailView(baseActivity);
        if (mTicket != null) {
            mTicketDetail.setTransferEntitlement(mTicket);
        }
        return mTicketDetail;
    }

    @Override
    protected BaseAdapter getFamilyAndFriendAdapter() {
        // The adapter is built from the current usersForAssign and from every active ticket in the
        // session; tapping a friend's ticket text opens that friend's tickets.
        mFamilyFriendsAdapter = new FamilyAndFriendsListAdapter(getActivity(),
                R.layout.link_ticket_user_selection_list_item, usersForAssign,
                TicketsAndPassesUtility.findAllActiveTickets(session.getMapOfActiveTickets()), new FamilyAndFriendsListAdapter.TicketsClickListener() {

            @Override
            public View.OnClickListener performOnTicketTextClickListener(final Friend selectedFriend) {
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFriendsTicketFragment(selectedFriend);
                    }
                };
            }
        });
        return mFamilyFriendsAdapter;

    }

    @Override
    protected String getAssignButtonText() {
        return getString(R.string.common_save);
    }

    @Override
    protected void onAssignButtonClick(View view) {
        if (mFamilyFriendsAdapter != null) {
            mSelectedFriend = mFamilyFriendsAdapter.getCurrentlySelectedFriend();
            // Choosing nobody, or the person who already holds the ticket (compared by xid),
            // leaves the screen without calling the service.
            if (mSelectedFriend == null || TextUtils.equals(mSelectedFriend.getXid(), mTicketPreviouslyAssignedToFriend.getXid())) {
                baseActivity.popBackStack(null, false);
            } else {
                performTransferCall();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.footer_text_add_friend:
                showAddNewFriend();
                break;
            default:
                break;
        }
    }

    /**
     * The selection is read again here because onRetrieveFriends calls this right after selecting
     * a newly created friend; the result arrives in retrieveTransferTicketInfo.
     */
    private void performTransferCall() {
        if (mFamilyFriendsAdapter != null) {
            mSelectedFriend = mFamilyFriendsAdapter.getCurrentlySelectedFriend();
            if (mSelectedFriend != null) {
                showProgressDialog();
                apiClientregistry.getNewTicketsAndPassesManager().transferTicketTo(mTicket, mSelectedFriend, mTicketPreviouslyAssignedToFriend);
            }
        }
    }

    @Subscribe
    public void retrieveTransferTicketInfo(NewTicketsAndPassesManager.TicketTransferEvent event) {
        hideProgressDialog();
        // On success the session's cached maps of active and past tickets are set to null before
        // leaving, since they still list the ticket under its old holder.
        if (event.isSuccess()) {
            // success on the transfer
            session.setMapOfActiveTickets(null);
            session.setMapOfPastTickets(null);
            baseActivity.popBackStack(null, false);
        } else {
            // On failure the positive answer leaves the screen, while the negative answer does
            // nothing and keeps the user here to pick again.
            showConfirmDialog(R.string.transfer_failed_title, R.string.transfer_failed_message, new AlertDialogFragment.DialogListener() {
                @Override
                public void onDialogPositiveAnswer() {
                    baseActivity.popBackStack(null, false);
                }

                @Override
                public void onDialogNegativeAnswer() {

                }
            });
            DLog.e("TicketTransferEvent failed");
        }
    }

    @Override
    @Subscribe
    public void onCreateFriend(FriendManager.CreateManagedFriendEvent event) {
        super.onCreateFriend(event);
    }

    @Override
    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
        // A null or failed event stops here with an error dialog, and the list keeps its previous
        // contents.
        if (event == null || !event.isSuccess()) {
            hideProgressDialog();
            showGenericErrorDialog();
            DLog.e("Event to retrieve friends failed.");
            return;
        }

        FriendEntries friendEntries = event.getPayload();
        List<Friend> friends = friendEntries.friends;
        // usersForAssign is replaced before the list is filled again, since
        // getFamilyAndFriendAdapter builds the adapter from it.
        usersForAssign = new ArrayList<Friend>(friends);
        populateFamilyListView();
        hideProgressDialog();
        // newFriendGuid marks a friend who was just added: the matching entry's row is selected
        // and the transfer starts at once. If that entry has no xid, the guid is kept and no call
        // is made, so the next reload tries the match again.
        if (newFriendGuid != null && usersForAssign != null && usersForAssign.size() > 0) {
            for (int i = 0; i < usersForAssign.size(); i++) {
                Friend thisFriend = usersForAssign.get(i);
                if (thisFriend != null && newFriendGuid.equals(thisFriend.getGuid())) {
                    setSelectedFriend(mFamilyFriendsAdapter.getPosition(thisFriend));
                    String xid = thisFriend.getXid();
                    if (xid != null) {
                        newFriendGuid = null;// reset
                        performTransferCall();
                    } else {
                        DLog.d("xid was null for friend guid: %s", newFriendGuid);
                    }
                    break;
                }
            }
            // Still non-null here when no entry matched, or when the match had no xid.
            if (newFriendGuid != null) {
                DLog.d("unable to match xid for guid: %s", newFriendGuid);
            }
        }
    }

    @Override
    protected void autoMatchFriend() {
        // Preselects the current holder by first and last name and enables save, so the user can
        // confirm without changing anything.
        if (mTicketPreviouslyAssignedToFriend != null) {
            mFamilyFriendsAdapter.setAutoSelectedFriend(mTicketPreviouslyAssignedToFriend.getFirstName(), mTicketPreviouslyAssignedToFriend.getLastName());
            saveAssignTicketButton.setEnabled(true);
        }
    }

    /**
     * Order counts, ATS codes and entitlement assignment belong to the base assign flow and are
     * not used in a transfer, so these overrides return neutral values.
     */
    @Override
    protected int getAssignedTicketCountForCurrentOrder(String currentGuestTicketTag) {
        return 0;
    }

    @Override
    protected String getTicketAtsCode() {
        return "";
    }

    @Override
    protected void assignEntitlement(Friend guestOrGuestFriend) {
        // not used in this subclass
    }

    @Override
    protected boolean dupeEntitlementInFlow(String currentGuestTicketTag) {
        // not used in this subclass
        return false;
    }

    @Override
    @Subscribe
    public void onTicketCallComplete(NewTicketsAndPassesManager.TicketsCallCompleteEvent event) {
        super.onTicketCallComplete(event);
    }

    @Override
    @Subscribe
    public void onRetrieveActiveTickets(NewTicketsAndPassesManager.GetMapOfActiveTicketsAndPassesEvent event) {
        super.onRetrieveActiveTickets(event);
    }
}
