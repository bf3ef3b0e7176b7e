/*
 * Runs the screen for choosing which friend or family member gets one ticket of a ticket order. It
 * reads an order form and a ticket-assign model from its arguments and builds an entitlement that
 * stands for the ticket. It preselects a friend whose name matches the current holder, and warns
 * when the chosen person already holds tickets in the order. It then hands the chosen person back
 * to the host activity as a UserDataContainer and pops itself off the back stack. Two pairs of
 * flags record how the user answered the multiple-ticket and age-mismatch prompts, and both pairs
 * are sent to analytics when the assignment completes.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.BaseTicketsAndPassesAssignFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.FamilyAndFriendsListAdapter;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.Entitlement;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.util.TicketsAndPassesUtility;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.ticket_sales_ui.fragments.TicketAssignModel;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.service.model.Media;
import com.evtetec.wdpro.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Map;

public final class TicketSalesAssignTicketFragment extends BaseTicketsAndPassesAssignFragment {

    private static final boolean RETRIEVE_FRIENDS_FORCE_REFRESH = true;
    /**
     * Host activity, cast in onActivityCreated; assignEntitlement reports the chosen person
     * through it.
     */
    private OnFriendAssignedListener onFriendAssignedListener;

    public static final String ORDER_FORM_EXTRA = "order_form_extra";
    public static final String TICKET_ASSIGN_MODEL_EXTRA = "ticket_assign_model_extra";

    private TicketOrderForm orderForm;
    private TicketAssignModel ticketAssignModel;

    private FamilyAndFriendsListAdapter myFamilyFriendsAdapter;

    /**
     * Puts both objects into the arguments as Serializable extras. getFragmentView reads them back
     * with the same keys, so the keys must stay in step.
     */
    public static final TicketSalesAssignTicketFragment newInstance(TicketOrderForm orderForm,
            TicketAssignModel ticketAssignModel) {
        final TicketSalesAssignTicketFragment assignTicketFragment = new TicketSalesAssignTicketFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(ORDER_FORM_EXTRA, orderForm);
        bundle.putSerializable(TICKET_ASSIGN_MODEL_EXTRA, ticketAssignModel);
        assignTicketFragment.setArguments(bundle);
        return assignTicketFragment;
    }

    /**
     * Built in onActivityCreated, so getValidationReasonInfo and the error dialogs need that
     * callback to have run first.
     */
    private ImmutableMap<ValidationReasonType, ValidationReasonInfo> validationReasonMap;

    /**
     * Start holds the user's answer to the first duplicate-ticket prompt and Final holds the
     * latest answer. isFirstAssignMultiple makes sure Start is written only once.
     */
    private boolean hasMultipleTicketsStart = false;
    private boolean hasMultipleTicketsFinal = false;
    private boolean isFirstAssignMultiple = true;

    /**
     * Same first-answer and latest-answer pattern as above, for the age-mismatch prompt, set by
     * the sendAnalyticsAgeMismatch callbacks.
     */
    private boolean hasAgeStackingStart = false;
    private boolean hasAgeStackingFinal = false;
    private boolean isFirstAssignAge = true;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Several reasons share the generic try-again title and common error message. NONE maps to
        // empty strings, but showErrorMessage returns before it would ever show them.
        final ImmutableMap.Builder<ValidationReasonType, ValidationReasonInfo> validReasonBuilder = ImmutableMap.builder();
        validReasonBuilder.put(ValidationReasonType.MAXIMUM_REACHED,
                new ValidationReasonInfo(getString(R.string.assign_ticket_limit_reached_title), getString(R.string.assign_ticket_limit_reached_message)));
        validReasonBuilder.put(ValidationReasonType.UNABLE_TO_CHECK_TICKETS,
                new ValidationReasonInfo(getString(R.string.ticket_sales_try_again_title), getString(R.string.ticket_sales_common_error_message)));
        validReasonBuilder.put(ValidationReasonType.DUPLICATE_ENTITLEMENT,
                new ValidationReasonInfo(getString(R.string.assign_ticket_already_assigned_title), getString(R.string.assign_ticket_already_assigned_message)));
        validReasonBuilder.put(ValidationReasonType.COMMUNICATING_WITH_SERVER,
                new ValidationReasonInfo(getString(R.string.ticket_sales_try_again_title), getString(R.string.ticket_sales_common_error_message)));
        validReasonBuilder.put(ValidationReasonType.AGE_MISMATCH,
                new ValidationReasonInfo(getString(R.string.assign_ticket_age_mismatch_title), getString(R.string.assign_ticket_age_mismatch_message)));
        validReasonBuilder.put(ValidationReasonType.UNKNOWN,
                new ValidationReasonInfo(getString(R.string.ticket_sales_try_again_title), getString(R.string.ticket_sales_common_error_message)));
        validReasonBuilder.put(ValidationReasonType.NONE,
                        new ValidationReasonInfo("", ""));
        validationReasonMap = validReasonBuilder.build();
        // onResume later replaces this title with assign_ticket_title.
        getActivity().setTitle(R.string.assign_ticket_screen_title);
        try {
            // Fails fast with a clearer message when the host activity does not implement the
            // callback that assignEntitlement relies on.
            onFriendAssignedListener = (OnFriendAssignedListener)getActivity();
        } catch (final ClassCastException classCastException) {
            throw new ClassCastException("Calling activity must implement OnFriendAssignedListener interface");
        }
    }

    @Override
    public final void onClick(final View onClickView) {
        if (onClickView != null) {
            switch(onClickView.getId()) {
                // The add-friend control is the only view this handler acts on; clicks from any
                // other id are ignored.
                case R.id.family_and_friends_add:
                    showAddNewFriend();
                    break;
            }
        } else {
            DLog.e("onClickView was null - tickets passes");
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "commerce/tktsales/assigntkts";
    }

    @Override
    protected View getFragmentView(final LayoutInflater inflater, final ViewGroup container) {

        // When bundle is null both fields keep their earlier values. ticketAssignModel is
        // dereferenced just below, so it must have been set at least once before.
        if (bundle != null) {
            orderForm = (TicketOrderForm)bundle.getSerializable(ORDER_FORM_EXTRA);
            ticketAssignModel = (TicketAssignModel)bundle.getSerializable(TICKET_ASSIGN_MODEL_EXTRA);
        }

        final UserDataContainer userDataContainer = ticketAssignModel.userDataContainer;
        // With no user data, both names are null and no assignee is attached below. With a name
        // that has an empty part, that part becomes "".
        final String firstName = userDataContainer != null ? userDataContainer.personName.getFirstName().or("") : null;
        final String lastName = userDataContainer != null ? userDataContainer.personName.getLastName()
                .or("") : null;
        final String middleName = "middleName";

                // The ticket code and display title come from the assign model and the holder's
                // names come from the user data. The other arguments are fixed literals.
                final Entitlement ticketEntitlement = new Entitlement("admissionDate", "elementId", "entitlementType", "guestId", "guestIdType",
                "reason", null, "status", ticketAssignModel.atsCode, ticketAssignModel.ticketDisplayTitle, "ticketType",
                        firstName, lastName, middleName);

        final Profile profile = new Profile();
        profile.setFirstName(firstName);
        profile.setLastName(lastName);

        final TicketPassEntitlement passEntitlement = TicketPassEntitlement.createWithNoLinked(ticketEntitlement);

        if (userDataContainer != null) {
            // A Friend is attached only when the ticket already has someone in the user data, so
            // the ticket shows that person as its current holder.
            passEntitlement.setTicketAssignedTo(new Friend(profile));
        }

        // The inherited entitlement is set here, before initViews builds the views from the base
        // class.
        retrieveSessionEntitlement = passEntitlement;

        return initViews(inflater, container);
    }

    /**
     * Preselects the first friend whose name matches the user the ticket is assigned to.
     */
    @Override
    protected void autoMatchFriend() {
        final UserDataContainer userDataContainer = ticketAssignModel.userDataContainer;
        if (userDataContainer == null || userDataContainer.personName == null) {
            return;
        }
        final String firstName = userDataContainer.personName.getFirstName().or("");
        final String lastName = userDataContainer.personName.getLastName().or("");
        // This reaches the adapter through getFamilyAndFriendAdapter, which builds a new adapter
        // each time it is called.
        if (myFamilyFriendsAdapter == null) {
            myFamilyFriendsAdapter = (FamilyAndFriendsListAdapter)getFamilyAndFriendAdapter();
        }
        // Both names must be non-empty, and the match ignores case. For example, a holder named
        // "Ann Lee" selects a friend stored as "ANN" / "lee", and only the first friend that
        // matches is selected.
        if (!Strings.isNullOrEmpty(firstName) && !Strings.isNullOrEmpty(lastName)
                && myFamilyFriendsAdapter.friends != null) {
            for (int i = 0; i < myFamilyFriendsAdapter.friends.size(); i++) {
                final Friend friend = myFamilyFriendsAdapter.friends.get(i);
                if (firstName.equalsIgnoreCase(friend.getFirstName())
                        && lastName.equalsIgnoreCase(friend.getLastName())) {
                    myFamilyFriendsAdapter.setSelectedFriend(myFamilyFriendsAdapter.getPosition(friend));
                    break;
                }
            }
        }
    }

    @Override
    protected ValidationReasonInfo getValidationReasonInfo(final ValidationReasonType reason) {
        // Every reason registered in onActivityCreated is answered from the map. Any other reason
        // falls back to the base class text.
        return validationReasonMap.containsKey(reason) ? validationReasonMap.get(reason) : super.getValidationReasonInfo(reason);
    }

    @Override
    protected void showErrorMessage(final ValidationReasonType reason) {
        Preconditions.checkNotNull(reason, "reason == null");
        // NONE means there is nothing to report, so no dialog or analytics are sent.
        if (reason == ValidationReasonType.NONE) {
            return;
        }
        final ValidationReasonInfo validReasonInfo = getValidationReasonInfo(reason);
        sendAnalyticsAndDisplayErrorDialog(validReasonInfo.titleString, validReasonInfo.messageString);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the friend list without forcing a refresh each time the screen resumes. The
        // progress dialog is shown in retrieveFriends.
        retrieveFriends(false);
        getActivity().setTitle(getString(R.string.assign_ticket_title));
    }

    @Override
    protected void retrieveFriends(final boolean forceRefresh) {
        alertHelper.showProgressDialog();
        loadFriendsData(forceRefresh);
    }

    @Override
    protected BaseAdapter getFamilyAndFriendAdapter() {
        // Active tickets from the session are passed in so the list can show each friend's
        // tickets. Tapping that text opens the friend's ticket screen.
        myFamilyFriendsAdapter = new FamilyAndFriendsListAdapter(getActivity(), usersForAssign,
                TicketsAndPassesUtility.findAllActiveTickets(session.getMapOfActiveTickets()),
                new FamilyAndFriendsListAdapter.TicketsClickListener() {
                    @Override
                    public View.OnClickListener performOnTicketTextClickListener(final Friend friend) {
                        return new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {
                                showFriendsTicketFragment(friend);
                            }
                        };
                    }
                });
        return myFamilyFriendsAdapter;
    }

    @Override
    protected void onAssignButtonClick(final View v) {
        // The progress dialog is shown before the selection is read. The duplicate branch below
        // hides it before showing its prompt.
        alertHelper.showProgressDialog();
        final Friend selectedFriend = myFamilyFriendsAdapter.getCurrentlySelectedFriend();

        if (selectedFriend != null) {
            // The button stays disabled while the assignment runs.
            // DuplicateTicketAssignmentDialogListener enables it again if the user cancels.
            v.setEnabled(false);
            final UserDataContainer assignedFriend = convertToUserDataContainer(selectedFriend);
            // A friend counts as a duplicate if the order already assigns them one or more
            // tickets, or if dupeEntitlementInExisting reports a match for their XID.
            final boolean anyAssigned = orderForm.getTicketCountAssignedToUser(assignedFriend) > 0;
            final boolean isTicketAssignedToMultipleGuests = anyAssigned || dupeEntitlementInExisting(selectedFriend.getXid());
            if (!isTicketAssignedToMultipleGuests) {
                getEntitlementCount(selectedFriend.getXid());
            } else {
                alertHelper.progressDialogManager.hideProgressDialog();
                final ValidationReasonInfo validReasonInfo = getValidationReasonInfo(ValidationReasonType.DUPLICATE_ENTITLEMENT);
                analyticsHelper.getDefaultContext();
                final String title = validReasonInfo.titleString;
                // The duplicate message is a format string filled with the friend's first name.
                final String message = String.format(validReasonInfo.messageString, selectedFriend.getFirstName());
                alertHelper.sendErrorDialogTrackingAnalytics(title, message);
                final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceCustomButtons(title,
                        message, android.R.string.ok, android.R.string.cancel,
                        new DuplicateTicketAssignmentDialogListener(selectedFriend));
                alertHelper.showAlertDialog(alertDialogFragment);
            }
        }
    }

    /**
     * Handles the answer to the duplicate-ticket prompt. OK records a multiple-ticket stack and
     * continues to the entitlement count. Cancel records the refusal and gives the button back.
     */
    private final class DuplicateTicketAssignmentDialogListener implements AlertDialogFragment.DialogListener {

        private Friend selectedFriend;

        public DuplicateTicketAssignmentDialogListener(final Friend selectedFriend) {
            this.selectedFriend = selectedFriend;
        }

        @Override
        public void onDialogPositiveAnswer() {
            alertHelper.showProgressDialog();
            // Example: OK on the first prompt and Cancel on a later one leaves Start true and
            // Final false, so assignEntitlement sends tktstack.multiple 1 and
            // tktstackfinal.multiple 0.
            hasMultipleTicketsFinal = true;
            if (isFirstAssignMultiple) {
                hasMultipleTicketsStart = true;
                isFirstAssignMultiple = false;
            }
            getEntitlementCount(selectedFriend.getXid());
        }

        @Override
        public void onDialogNegativeAnswer() {
            hasMultipleTicketsFinal = false;
            if (isFirstAssignMultiple) {
                hasMultipleTicketsStart = false;
                isFirstAssignMultiple = false;
            }
            saveAssignTicketButton.setEnabled(true);
        }
    }

    @Override
    protected int getAssignedTicketCountForCurrentOrder(final String xid) {
        // Counts tickets in the current order for the friend now selected in the adapter, not for
        // a friend looked up by XID.
        final ImmutableSet<UserDataContainer> usersWithAssignedTickets = orderForm.getUsersWithAssignedTickets();

        final Friend friend = myFamilyFriendsAdapter.getCurrentlySelectedFriend();
        int assignedTicketCount = 0;
        // The order's guests carry no XID: only the first user with the selected friend's swid and
        // guid is counted, and 0 is returned if none match.
        for (final UserDataContainer usersWithAssignedTicket : usersWithAssignedTickets) {
            if (Objects.equal(usersWithAssignedTicket.getSwid(), friend.getSwid())
                    && Objects.equal(usersWithAssignedTicket.getGuid(), friend.getGuid())) {

                assignedTicketCount = orderForm.getTicketCountAssignedToUser(usersWithAssignedTicket);
                break;
            }
        }

        return assignedTicketCount;
    }

    @Override
    protected String getTicketAtsCode() {
        // Comes from the assign model built by the caller, the same code placed on the entitlement
        // in getFragmentView.
        return ticketAssignModel.atsCode;
    }

    /**
     * Implemented by the host activity. ticketIndex identifies which ticket of the order was
     * assigned.
     */
    public interface OnFriendAssignedListener {
        void onFriendSelectedForTicket(int ticketIndex, UserDataContainer friendAssignedToTicket);
    }

    @Override
    protected void assignEntitlement(final Friend selectedFriend) {
        // Two events are sent: TktStacking carries the first answers and TktStacking_Complete
        // carries the last answers, each as 1 or 0.
        final Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("tktstack.multiple", hasMultipleTicketsStart ? 1 : 0);
        analyticsContext.put("tktstack.age", hasAgeStackingStart ? 1 : 0);
        analyticsHelper.trackAction("TktStacking", analyticsContext);

        final Map<String, Object> finalAnalyticsContext = analyticsHelper.getDefaultContext();
        finalAnalyticsContext.put("tktstackfinal.multiple", hasMultipleTicketsFinal ? 1 : 0);
        finalAnalyticsContext.put("tktstackfinal.age", hasAgeStackingFinal ? 1 : 0);
        analyticsHelper.trackAction("TktStacking_Complete", finalAnalyticsContext);
        // The activity receives the model's ticket index and the converted friend, and then this
        // screen is popped to return to the caller.
        onFriendAssignedListener.onFriendSelectedForTicket(ticketAssignModel.ticketIndex,
                convertToUserDataContainer(selectedFriend));
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    @Subscribe
    public void onEntitlementCountEvent(final TicketsAndPassesManager.GetEntitlementCountEvent event) {
        super.onEntitlementCountEvent(event);
    }

    @Override
    @Subscribe
    public void onAgeCheckEvent(final TicketsAndPassesManager.TicketAgeMismatchEvent event) {
        super.onAgeCheckEvent(event);
    }

    @Override
    protected void sendAnalyticsAgeMismatchPositiveAnswer() {
        // Same pattern as the duplicate listener: the first answer sets hasAgeStackingStart once,
        // and every answer updates hasAgeStackingFinal.
        hasAgeStackingFinal = true;
        if (isFirstAssignAge) {
            hasAgeStackingStart = true;
            isFirstAssignAge = false;
        }
    }

    @Override
    protected void sendAnalyticsAgeMismatchNegativeAnswer() {
        // Refusing the age mismatch leaves Final false. If this is the first prompt, Start is set
        // false too.
        hasAgeStackingFinal = false;
        if (isFirstAssignAge) {
            hasAgeStackingStart = false;
            isFirstAssignAge = false;
        }
    }

    @Override
    @Subscribe
    public void onFetchFriendsAndProfile(final MdxProfileManager.FetchFriendsAndProfile event) {
        super.onFetchFriendsAndProfile(event);
    }

    @Override
    @Subscribe
    public void onCreateFriendAndUpdateFriendsList(final FriendManager.CreateFriendAndUpdateFriendsListEvent event) {
        super.onCreateFriendAndUpdateFriendsList(event);
    }

    @Override
    @Subscribe
    public void onTicketCallComplete(final TicketsAndPassesManager.TicketsCallCompleteEvent event) {
        super.onTicketCallComplete(event);
    }

    @Override
    @Subscribe
    public void onRetrieveSuggestedFriendListEvent(final FriendManager.RetrieveSuggestedFriendsListEvent event) {
        super.onRetrieveSuggestedFriendListEvent(event);
    }

    @Override
    @Subscribe
    public void onInviteRegisteredGuest(final FriendManager.InviteRegisteredGuestEvent event) {
        super.onInviteRegisteredGuest(event);
    }

    @Override
    @Subscribe
    public void onInviteManagedGuest(final FriendManager.InviteManagedGuestEvent event) {
        super.onInviteManagedGuest(event);
    }

    /**
     * Sends the error dialog tracking analytics and shows a non-cancelable
     * dialog with an OK button.
     */
    private void sendAnalyticsAndDisplayErrorDialog(final String dialogTitle, final CharSequence dialogMessage) {
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstanceOk(dialogTitle,
                dialogMessage, new AlertDialogFragment.DialogListener() {

                    // Both callbacks are empty, so OK only dismisses the dialog. Because the
                    // dialog is not cancelable, OK is the only way to close it.
                    @Override
                    public void onDialogPositiveAnswer() {
                    }

                    @Override
                    public void onDialogNegativeAnswer() {
                    }
                });
        alertDialogFragment.setCancelable(false);
        // The message is converted to a String for tracking, while the dialog keeps the original
        // CharSequence.
        alertHelper.sendErrorDialogTrackingAnalytics(dialogTitle, dialogMessage.toString());
        alertHelper.showAlertDialog(alertDialogFragment);
    }

    @Override
    protected void showMaximumReachedMessage(final Friend selectedFriend) {
        // The limit-reached message is a format string filled with the friend's first name.
        final ValidationReasonInfo validReasonInfo = getValidationReasonInfo(ValidationReasonType.MAXIMUM_REACHED);
        sendAnalyticsAndDisplayErrorDialog(validReasonInfo.titleString,
                String.format(validReasonInfo.messageString, selectedFriend.getFirstName()));
    }

    /**
     * Skips the entitlement count lookup and reports success directly.
     */
    @Override
    protected void getEntitlementCount(final String xid) {
        // The duplicate check and the positive duplicate answer both call this, so both go
        // straight to the base class success path.
        onEntitlementCountSuccess();
    }

    /**
     * Copies title, name parts, suffix, email, swid and guid from the friend. guestLocalId is the
     * ticket index as text, so ticket index 2 gives "2".
     */
    private UserDataContainer convertToUserDataContainer(final Friend friend) {
        final SettablePersonName assignedPersonNameUser = new SettablePersonName(friend.getTitle(),
                friend.getFirstName(), friend.getMiddleName(), friend.getLastName(), friend.getSuffix());

        final UserDataContainer.UserDataContainerBuilder newBuilder = UserDataContainer.newBuilder();
        newBuilder.email = friend.getEmail();
        newBuilder.personName = assignedPersonNameUser;
        final UserDataContainer.UserDataContainerBuilder assignedUserDataContainerBuilder = newBuilder;
        newBuilder.swid = friend.getSwid();
        newBuilder.guid = friend.getGuid();
        Avatar avatar = friend.getAvatar();
        com.evtetec.wdpro.service.model.Avatar assignedAvatar = null;
        if (avatar != null) {

            Map<String, MobileThumbnailUrl> mediaMap = avatar.getMedia();
            if (mediaMap != null) {

                Map<String, Media> updatedMediaMap = Maps.newHashMap();

                // Keys are kept, and each thumbnail is reduced to a Media built from its URL
                // alone.
                for (Map.Entry<String, MobileThumbnailUrl> mediaEntrySet : mediaMap.entrySet()) {

                    updatedMediaMap.put(mediaEntrySet.getKey(), new Media(mediaEntrySet.getValue().getUrl()));
                }

                // The avatar stays null when the friend has no avatar or the avatar has no media
                // map.
                assignedAvatar = new com.evtetec.wdpro.service.model.Avatar(avatar.getId(), avatar.getName(), updatedMediaMap);

            }
        }
        assignedUserDataContainerBuilder.avatar = assignedAvatar;
        assignedUserDataContainerBuilder.guestLocalId = String.valueOf(ticketAssignModel.ticketIndex);
        return assignedUserDataContainerBuilder.build();
    }

    @Override
    protected String getAssignButtonText() {
        return getString(R.string.assign_ticket_button);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the arguments set in newInstance.
        outState.putSerializable(ORDER_FORM_EXTRA, orderForm);
        outState.putSerializable(TICKET_ASSIGN_MODEL_EXTRA, ticketAssignModel);
    }
}
