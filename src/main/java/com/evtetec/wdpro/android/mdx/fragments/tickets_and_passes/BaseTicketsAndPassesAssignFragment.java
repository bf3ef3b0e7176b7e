package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlementCount;
import com.evtetec.wdpro.android.mdx.utils.AlertHelper;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.TicketPassDetailView;
import com.evtetec.wdpro.android.util.TicketsAndPassesUtility;
import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.AddGuestActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that give a ticket to one of the user's friends and family: the ticket
 * header on top, the list of guests to choose from and the assign button. Choosing a guest runs
 * the checks in order (same ticket already held or being assigned, the guest's ticket maximum,
 * the ticket's age group) and then hands the guest to {@link #assignEntitlement(Friend)}.
 * <p>
 * Otto finds subscribers on the concrete class only, so the subclasses annotate the event
 * handlers below and call through to them.
 */
public abstract class BaseTicketsAndPassesAssignFragment extends TicketAndPassesBaseFragment implements
        AdapterView.OnItemClickListener {

    private static final String ADULT_AGE_GROUP = "adult";
    private static final String CHILD_AGE_GROUP = "child";

    /**
     * Host that shows the tickets a friend already holds.
     */
    public interface AssignFriendNavigation {
        void navigateToFriendTickets(List<Ticket> tickets, Friend friend);
    }

    /**
     * Why an assignment can't go on as it is.
     */
    protected enum ValidationReasonType {
        NONE,
        MAXIMUM_REACHED,
        UNABLE_TO_CHECK_TICKETS,
        DUPLICATE_ENTITLEMENT,
        COMMUNICATING_WITH_SERVER,
        AGE_MISMATCH,
        UNKNOWN
    }

    /**
     * The title and message shown for a {@link ValidationReasonType}.
     */
    protected static final class ValidationReasonInfo {
        public final String titleString;
        public final String messageString;

        public ValidationReasonInfo(final String titleString, final String messageString) {
            this.titleString = titleString;
            this.messageString = messageString;
        }
    }

    /**
     * The entitlement being assigned; shown in the header.
     */
    protected TicketPassEntitlement retrieveSessionEntitlement;
    /**
     * The guests the ticket can go to: the user first, then the friends.
     */
    protected List<Friend> usersForAssign;
    protected String xid;
    /**
     * Guid of a friend created from this screen; the subclass selects it once the list holds it.
     */
    protected String newFriendGuid;
    /**
     * Whether the user accepted a ticket whose age group differs from the guest's.
     */
    protected boolean ageMismatch;
    protected TicketPassDetailView ticketDetail;
    protected Button saveAssignTicketButton;
    protected View manuallyAssignTicketLayout;
    protected View fgeAssignTicketLayout;
    protected AlertHelper alertHelper;

    private ListView familyListView;
    private BaseAdapter familyAdapter;
    /**
     * The guest whose checks are running.
     */
    private Friend pendingFriend;

    protected abstract BaseAdapter getFamilyAndFriendAdapter();

    protected abstract String getAssignButtonText();

    protected abstract void onAssignButtonClick(View view);

    /**
     * Preselects the guest the ticket belongs to, once the list is filled.
     */
    protected abstract void autoMatchFriend();

    /**
     * Tickets the guest gets in the order under way, on top of the ones they already hold.
     */
    protected abstract int getAssignedTicketCountForCurrentOrder(String xid);

    protected abstract String getTicketAtsCode();

    protected abstract void assignEntitlement(Friend selectedFriend);

    /**
     * The view above the guest list; none by default.
     */
    protected ViewGroup getHeaderView() {
        return null;
    }

    /**
     * Whether the order under way already gives the guest this ticket.
     */
    protected boolean dupeEntitlementInFlow(final String xid) {
        return false;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        alertHelper = new AlertHelper(getFragmentManager(), getContext());
        if (savedInstanceState != null && xid == null) {
            xid = savedInstanceState.getString("xid_extra");
        }
    }

    /**
     * Inflates the screen: the header from {@link #getHeaderView()}, the guest list with the
     * add-a-guest row at its end and the assign button, disabled until a guest is chosen.
     */
    protected View initViews(final LayoutInflater inflater, final ViewGroup container) {
        final View view = inflater.inflate(R.layout.tickets_and_passes_assign_fragment, container, false);
        manuallyAssignTicketLayout = view.findViewById(R.id.manually_assign_ticket_layout);
        fgeAssignTicketLayout = view.findViewById(R.id.fge_assign_ticket_layout);
        familyListView = (ListView) view.findViewById(R.id.assign_family_list);

        final ViewGroup header = getHeaderView();
        if (header != null) {
            familyListView.addHeaderView(header, null, false);
        }
        final View footer = inflater.inflate(R.layout.tickets_and_passes_assign_footer, familyListView, false);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showAddNewFriend();
            }
        });
        familyListView.addFooterView(footer, null, true);
        familyListView.setOnItemClickListener(this);

        saveAssignTicketButton = (Button) view.findViewById(R.id.save_assigned_ticket_button);
        saveAssignTicketButton.setText(getAssignButtonText());
        saveAssignTicketButton.setEnabled(false);
        saveAssignTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onAssignButtonClick(v);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final int friendPosition = position - familyListView.getHeaderViewsCount();
        if (familyAdapter != null && friendPosition >= 0 && friendPosition < familyAdapter.getCount()) {
            setSelectedFriend(friendPosition);
        }
    }

    /**
     * Fills the list from usersForAssign and lets the subclass preselect a guest.
     */
    protected void populateFamilyListView() {
        familyAdapter = getFamilyAndFriendAdapter();
        if (familyListView != null) {
            familyListView.setAdapter(familyAdapter);
        }
        autoMatchFriend();
    }

    protected void setSelectedFriend(final int position) {
        if (familyAdapter instanceof FamilyAndFriendsListAdapter) {
            ((FamilyAndFriendsListAdapter) familyAdapter).setSelectedFriend(position);
            saveAssignTicketButton.setEnabled(true);
        }
    }

    protected Friend getCurrentlySelectedFriend() {
        return familyAdapter instanceof FamilyAndFriendsListAdapter
                ? ((FamilyAndFriendsListAdapter) familyAdapter).getCurrentlySelectedFriend() : null;
    }

    /**
     * Loads the user and the friends; the answer is {@link #onFetchFriendsAndProfile}.
     */
    protected void loadFriendsData(final boolean forceRefresh) {
        (forceRefresh ? profileManager.noCache() : profileManager).fetchFriendsAndProfile();
    }

    /**
     * Loads the friends alone; the answer is {@link #onRetrieveFriends}.
     */
    protected void retrieveFriends(final boolean forceRefresh) {
        (forceRefresh ? friendManager.noCache() : friendManager).retrieveFriends();
    }

    protected void showAddNewFriend() {
        FragmentNavigationEntry entry = baseActivity.navigator.to(AddGuestFragment.newInstance(new ArrayList<UIPerson>()))
                .noPush().build();
        startActivity(AddGuestActivity.createIntent(getActivity(), entry));
    }

    /**
     * Shows the active tickets the friend holds.
     */
    protected void showFriendsTicketFragment(final Friend friend) {
        final List<Ticket> tickets = new ArrayList<Ticket>();
        for (final Ticket ticket : TicketsAndPassesUtility.findAllActiveTickets(session.getMapOfActiveTickets())) {
            if (ticket.getGuest() != null && Objects.equal(ticket.getGuest().getXid(), friend.getXid())) {
                tickets.add(ticket);
            }
        }
        if (getActivity() instanceof AssignFriendNavigation) {
            ((AssignFriendNavigation) getActivity()).navigateToFriendTickets(tickets, friend);
        } else {
            baseActivity.pushFragment(TicketsAndPassesFriendTicketsFragment.getInstance(tickets, friend));
        }
    }

    protected void showVisualIdTicketFragment(final TicketPassEntitlement entitlement) {
        baseActivity.pushFragment(TicketsAndPassesVisualIdDetailFragment.getInstance(entitlement));
    }

    /**
     * Whether the guest gets this ticket twice: in the order under way or among the tickets they
     * already hold.
     */
    protected boolean duplicateEntitlement(final String xid) {
        return dupeEntitlementInFlow(xid) || dupeEntitlementInExisting(xid);
    }

    /**
     * Whether the guest already holds an active ticket of this product.
     */
    protected boolean dupeEntitlementInExisting(final String xid) {
        final String atsCode = getTicketAtsCode();
        if (xid == null || atsCode == null || atsCode.isEmpty()) {
            return false;
        }
        for (final Ticket ticket : TicketsAndPassesUtility.findAllActiveTickets(session.getMapOfActiveTickets())) {
            if (ticket.getGuest() != null && xid.equals(ticket.getGuest().getXid())
                    && atsCode.equals(ticket.getAtsTicketCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks how many tickets the guest holds; the answer is {@link #onEntitlementCountEvent}.
     */
    protected void getEntitlementCount(final String xid) {
        pendingFriend = findFriend(xid);
        showProgressDialog();
        final int age = pendingFriend != null ? pendingFriend.calculateAge() : 0;
        apiClientComponent.getTicketsAndPassesManager().getEntitlementCount("xid", xid, session.getSwid(), age);
    }

    /**
     * The guest may hold one more ticket: checks the ticket's age group next.
     */
    protected void onEntitlementCountSuccess() {
        if (pendingFriend == null) {
            pendingFriend = getCurrentlySelectedFriend();
        }
        showProgressDialog();
        apiClientComponent.getTicketsAndPassesManager().ticketAgeMismatch(getTicketAtsCode());
    }

    protected ValidationReasonInfo getValidationReasonInfo(final ValidationReasonType reason) {
        switch (reason) {
            case MAXIMUM_REACHED:
                return new ValidationReasonInfo(getString(R.string.assign_ticket_limit_reached_title),
                        getString(R.string.assign_ticket_limit_reached_message));
            case DUPLICATE_ENTITLEMENT:
                return new ValidationReasonInfo(getString(R.string.assign_ticket_already_assigned_title),
                        getString(R.string.assign_ticket_already_assigned_message));
            case AGE_MISMATCH:
                return new ValidationReasonInfo(getString(R.string.assign_ticket_age_mismatch_title),
                        getString(R.string.assign_ticket_age_mismatch_message));
            case NONE:
                return new ValidationReasonInfo("", "");
            default:
                return new ValidationReasonInfo(getString(R.string.ticket_sales_try_again_title),
                        getString(R.string.ticket_sales_common_error_message));
        }
    }

    protected void showErrorMessage(final ValidationReasonType reason) {
        if (reason == ValidationReasonType.NONE) {
            return;
        }
        final ValidationReasonInfo info = getValidationReasonInfo(reason);
        showErrorDialog(info.titleString, info.messageString);
    }

    protected void showMaximumReachedMessage(final Friend selectedFriend) {
        final ValidationReasonInfo info = getValidationReasonInfo(ValidationReasonType.MAXIMUM_REACHED);
        showErrorDialog(info.titleString, String.format(info.messageString, selectedFriend.getFirstName()));
    }

    protected void sendAnalyticsAgeMismatchPositiveAnswer() {
        ageMismatch = true;
    }

    protected void sendAnalyticsAgeMismatchNegativeAnswer() {
        ageMismatch = false;
    }

    public void onEntitlementCountEvent(final TicketsAndPassesManager.GetEntitlementCountEvent event) {
        progressManager.hideProgressDialog();
        if (event.isSuccess() && event.getPayload() != null && pendingFriend != null) {
            final TicketPassEntitlementCount count = event.getPayload();
            if (count.remainingAvailableEntitlements() > getAssignedTicketCountForCurrentOrder(pendingFriend.getXid())) {
                onEntitlementCountSuccess();
            } else {
                showMaximumReachedMessage(pendingFriend);
                pendingFriend = null;
                saveAssignTicketButton.setEnabled(true);
            }
        } else {
            pendingFriend = null;
            showErrorMessage(ValidationReasonType.UNABLE_TO_CHECK_TICKETS);
            saveAssignTicketButton.setEnabled(true);
        }
    }

    /**
     * The payload is the ticket's age group; a guest outside it is asked to confirm.
     */
    public void onAgeCheckEvent(final TicketsAndPassesManager.TicketAgeMismatchEvent event) {
        progressManager.hideProgressDialog();
        final Friend friend = pendingFriend;
        pendingFriend = null;
        if (friend == null) {
            return;
        }
        if (!event.isSuccess()) {
            showErrorMessage(ValidationReasonType.COMMUNICATING_WITH_SERVER);
            saveAssignTicketButton.setEnabled(true);
            return;
        }
        final String ageGroup = event.getPayload();
        final boolean mismatch = (ADULT_AGE_GROUP.equalsIgnoreCase(ageGroup) && !friend.isAdult())
                || (CHILD_AGE_GROUP.equalsIgnoreCase(ageGroup) && friend.isAdult());
        if (!mismatch) {
            assignEntitlement(friend);
            return;
        }
        final ValidationReasonInfo info = getValidationReasonInfo(ValidationReasonType.AGE_MISMATCH);
        showAlertDialog(AlertDialogFragment.newInstanceCustomButtons(info.titleString,
                String.format(info.messageString, friend.getFirstName()), android.R.string.ok, android.R.string.cancel,
                new AlertDialogFragment.DialogListener() {
                    @Override
                    public void onDialogPositiveAnswer() {
                        sendAnalyticsAgeMismatchPositiveAnswer();
                        assignEntitlement(friend);
                    }

                    @Override
                    public void onDialogNegativeAnswer() {
                        sendAnalyticsAgeMismatchNegativeAnswer();
                        saveAssignTicketButton.setEnabled(true);
                    }
                }));
    }

    /**
     * The user comes first in the list, then the friends.
     */
    public void onFetchFriendsAndProfile(final MdxProfileManager.FetchFriendsAndProfile event) {
        progressManager.hideProgressDialog();
        if (event.isSuccess()) {
            final List<Friend> users = new ArrayList<Friend>();
            if (event.profile != null) {
                users.add(new Friend(event.profile));
            }
            if (event.getPayload() != null) {
                users.addAll(event.getPayload());
            }
            usersForAssign = users;
            populateFamilyListView();
            selectNewFriend();
        } else {
            DLog.e("Unable to load the friends and the profile.");
            showGenericErrorDialog();
        }
    }

    public void onRetrieveFriends(final FriendManager.RetrieveFriendsEvent event) {
        progressManager.hideProgressDialog();
        if (event.isSuccess() && event.getPayload() != null) {
            usersForAssign = new ArrayList<Friend>(event.getPayload().friends);
            populateFamilyListView();
            selectNewFriend();
        } else {
            showGenericErrorDialog();
        }
    }

    /**
     * A friend created from this screen is selected once the list is reloaded.
     */
    public void onCreateFriendAndUpdateFriendsList(final FriendManager.CreateFriendAndUpdateFriendsListEvent event) {
        onFriendCreated(event.isSuccess(), event.getPayload());
    }

    public void onCreateFriend(final FriendManager.CreateManagedFriendEvent event) {
        onFriendCreated(event.isSuccess(), event.getPayload());
    }

    private void onFriendCreated(final boolean success, final Friend friend) {
        progressManager.hideProgressDialog();
        if (success && friend != null) {
            newFriendGuid = friend.getGuid();
            loadFriendsData(true);
        } else {
            showGenericErrorDialog();
        }
    }

    /**
     * The friends' tickets decide the ticket counts shown in the list.
     */
    public void onTicketCallComplete(final TicketsAndPassesManager.TicketsCallCompleteEvent event) {
        onTicketsLoaded(event.isSuccess());
    }

    public void onTicketCallComplete(final NewTicketsAndPassesManager.TicketsCallCompleteEvent event) {
        onTicketsLoaded(event.isSuccess());
    }

    public void onRetrieveActiveTickets(final NewTicketsAndPassesManager.GetMapOfActiveTicketsAndPassesEvent event) {
        if (event.isSuccess()) {
            session.setMapOfActiveTickets(event.getPayload());
        }
        onTicketsLoaded(event.isSuccess());
    }

    private void onTicketsLoaded(final boolean success) {
        progressManager.hideProgressDialog();
        if (success && usersForAssign != null) {
            populateFamilyListView();
        }
    }

    /**
     * Suggestions come after a guest is added; the list is reloaded to show the guest.
     */
    public void onRetrieveSuggestedFriendListEvent(final FriendManager.RetrieveSuggestedFriendsListEvent event) {
        progressManager.hideProgressDialog();
        if (event.isSuccess()) {
            loadFriendsData(true);
        }
    }

    public void onInviteRegisteredGuest(final FriendManager.InviteRegisteredGuestEvent event) {
        onInvite(event.isSuccess());
    }

    public void onInviteManagedGuest(final FriendManager.InviteManagedGuestEvent event) {
        onInvite(event.isSuccess());
    }

    private void onInvite(final boolean success) {
        progressManager.hideProgressDialog();
        if (success) {
            loadFriendsData(true);
        } else {
            showGenericErrorDialog();
        }
    }

    private void selectNewFriend() {
        if (newFriendGuid == null || usersForAssign == null) {
            return;
        }
        for (int i = 0; i < usersForAssign.size(); i++) {
            if (usersForAssign.get(i) != null && newFriendGuid.equals(usersForAssign.get(i).getGuid())) {
                setSelectedFriend(i);
                newFriendGuid = null;
                return;
            }
        }
    }

    private Friend findFriend(final String xid) {
        if (usersForAssign != null) {
            for (final Friend friend : usersForAssign) {
                if (friend != null && Objects.equal(friend.getXid(), xid)) {
                    return friend;
                }
            }
        }
        return getCurrentlySelectedFriend();
    }

    /**
     * Answer to the duplicate ticket alert: OK goes on with the checks, Cancel lets the user
     * choose again.
     */
    protected final class DuplicateDialogListener implements AlertDialogFragment.DialogListener {
        private final String xid;

        public DuplicateDialogListener(final String xid) {
            this.xid = xid;
        }

        @Override
        public void onDialogPositiveAnswer() {
            getEntitlementCount(xid);
        }

        @Override
        public void onDialogNegativeAnswer() {
            saveAssignTicketButton.setEnabled(true);
        }
    }
}
