/*
 * Drives the conflict screen for changing a party on an existing entitlement. When the shared
 * conflict resolution manager already holds an all-level conflict, it is shown at once; otherwise
 * a loading row is shown and the conflicts of the added party members are requested. The answer
 * arrives on the Otto bus in getFastPassOfferConflicts, which stores it in the manager and feeds
 * the adapter. Adapter callbacks record removed guests, and the continue button hands control to
 * the host activity. A solved-members event sets a pending flag and list, which are kept across a
 * state save, triggers a new conflicts request and is applied once that request succeeds.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassCollectionUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyPartySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows the Conflicts on the Manage Party flow
 */
public final class FastPassResolveManagePartyConflictsFragment extends FastPassBaseResolveTicketConflictsFragment implements
        FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions,
        FastPassResolveConflictsAdapter.FastPassResolveTicketConflictsAdapterListener {

    /**
     * Must be implemented by the host activity: initialize casts getActivity() to this type and
     * throws a ClassCastException naming the activity if it does not match.
     */
    public interface FastPassResolveManagePartyConflictsActions {
        /**
         * Action when Buy ticket link on the warning header is pressed
         */
        void buyTicket();

        /**
         * Action when we are ready to check for new Availability for the added party members
         */
        void checkForAvailability();

        /**
         * Action when Link Ticket link on the warning header is pressed
         */
        void linkTicket(Fragment fragment);

        /**
         * Action when no member is added and the party reduction has to be reviewed and confirmed
         */
        void reviewAndConfirmReduceParty();
    }

    /**
     * Argument key, written by newInstance and read in onCreate.
     */
    private static final String KEY_ENTITLEMENT_ID = "KEY_ENTITLEMENT_ID";

    /**
     * Saved-state keys for the pending resolution; onSaveInstanceState writes them only while the
     * flag is set and the list is non-empty.
     */
    private static final String KEY_HAS_TO_SOLVE_CONFLICTS = "KEY_HAS_TO_SOLVE_CONFLICTS";
    private static final String KEY_MEMBERS_WITH_CONFLICTS_SOLVED = "KEY_MEMBERS_WITH_CONFLICTS_SOLVED";

    /**
     * Sent with every conflicts request for this flow.
     */
    private String entitlementId;

    /**
     * Set by a successful solved-members event and cleared by the next successful conflicts event,
     * which then calls resolveConflicts once with membersWithConflictsSolved.
     */
    private boolean hasToSolveConflicts;
    private List<FastPassPartyMemberModel> membersWithConflictsSolved;

    /**
     * Assigned in initialize; the continue, buy and link actions all go through it.
     */
    private FastPassResolveManagePartyConflictsActions fastPassResolveManagePartyConflictsActions;
    /**
     * The shared session cast to its modify-party type; it holds the added and removed member
     * lists that this fragment reads and clears.
     */
    private FastPassModifyPartySession fastPassModifyPartySession;

    /**
     * @param entitlementId {@link String} with the manage entitlement id
     * @return {@link Fragment}
     */
    public static Fragment newInstance(final String entitlementId) {
        // Fails fast with a NullPointerException carrying this message, so the fragment is never
        // built without an entitlement.
        Preconditions.checkNotNull(entitlementId, "EntitlementId can not be null");
        FastPassResolveManagePartyConflictsFragment fragment = new FastPassResolveManagePartyConflictsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ENTITLEMENT_ID, entitlementId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        entitlementId = getArguments().getString(KEY_ENTITLEMENT_ID);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // With no pending resolution nothing is written, and initialize keeps the defaults false
        // and null after a restore.
        if(hasToSolveConflicts && !CollectionsUtils.isNullOrEmpty(membersWithConflictsSolved)) {
            outState.putBoolean(KEY_HAS_TO_SOLVE_CONFLICTS, hasToSolveConflicts);
            outState.putParcelableArrayList(KEY_MEMBERS_WITH_CONFLICTS_SOLVED, Lists.newArrayList(membersWithConflictsSolved));
        }
    }

    @Override
    protected final void initialize(Bundle savedInstanceState) {
        try {
            // The cast fails if the activity does not implement the actions interface; it is
            // caught only to rethrow with a clearer message.
            fastPassResolveManagePartyConflictsActions = (FastPassResolveManagePartyConflictsActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassResolveManagePartyConflictsActions.");
        }

        fastPassModifyPartySession = (FastPassModifyPartySession) fastPassSession;
        // Restores the pending resolution so the next successful conflicts event can still apply
        // it after recreation.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_HAS_TO_SOLVE_CONFLICTS)) {
                hasToSolveConflicts = savedInstanceState.getBoolean(KEY_HAS_TO_SOLVE_CONFLICTS);
            }
            if (savedInstanceState.containsKey(KEY_MEMBERS_WITH_CONFLICTS_SOLVED)) {
                membersWithConflictsSolved = savedInstanceState.getParcelableArrayList(KEY_MEMBERS_WITH_CONFLICTS_SOLVED);
            }
        }

    }

    @Override
    protected final void initConflicts() {
        final FastPassConflictResolution fastPassConflictResolutionUpdated;
        // Only the cached branch uses this list; the request branch ignores it.
        List<FastPassPartyMemberModel> updatedMembersList = getUpdatedPartyMembers();

        // A stored all-level resolution is reused without a network call; the member list is
        // passed through extractRemovedMembers together with that resolution before display.
        if(conflictResolutionManager.hasAllLevelConflict()){
            fastPassConflictResolutionUpdated = conflictResolutionManager.conflictResolutionLevelAll;
            updatedMembersList = FastPassCollectionUtils.extractRemovedMembers(updatedMembersList, fastPassConflictResolutionUpdated);
            fastPassResolveConflictsAdapter.setValues(fastPassConflictResolutionUpdated, updatedMembersList);
        } else {
            // The loading row stays until getFastPassOfferConflicts runs; its failure branch
            // removes it.
            fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);

            // Only the added members are sent; the reply comes back as a
            // FastPassOfferConflictsEvent on the bus.
            fastPassManager.getConflictsForManageParty(entitlementId, Lists.newArrayList(
                    fastPassModifyPartySession.addedPartyMembers)
            );
        }
    }

    @Subscribe
    public final void getFastPassOfferConflicts(final FastPassManager.FastPassOfferConflictsEvent event) {
        // On success the payload is read as a map from conflict type to the conflicting members
        // and replaces the manager's all-level resolution with a new object.
        if (event.isSuccess()) {
            List<FastPassPartyMemberModel> updatedMembersList = getUpdatedPartyMembers();

            final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictPartyMemberModelslevelAll = (Map) event.payload;

            conflictResolutionManager.conflictResolutionLevelAll = new FastPassConflictResolution(conflictPartyMemberModelslevelAll);
            fastPassResolveConflictsAdapter.setValues(
                    conflictResolutionManager.conflictResolutionLevelAll,
                    updatedMembersList);

            // The flag is cleared before resolveConflicts runs, so a later conflicts event does
            // not apply the same members again.
            if(hasToSolveConflicts) {
                hasToSolveConflicts = false;
                resolveConflicts(membersWithConflictsSolved, updatedMembersList);
            }
        } else {
            // On failure the loading row is removed and the generic error banner is shown.
            fastPassResolveConflictsAdapter.removeLoading();
            showGenericErrorBanner();
        }

        // Runs after both branches, so the admission-error state is tracked even when the request
        // failed.
        fastPassResolveConflictsAnalyticsHelper.trackStateNoParkAdmission(fastPassModifyPartySession.getUpdatedPartyMembers(), getClass().getSimpleName(), "tools/fastpassplus/mod/party/admissionerror");
    }

    @Override
    final void onContinueButton() {
        // Works on a copy so removeAll leaves the session list unchanged. Example: added A and B,
        // A removed as a guest, leaves B, so availability is checked; removing both leaves an
        // empty list, so only the party reduction is reviewed.
        List<FastPassPartyMemberOnParty> addedPartyMembersUpdated = Lists.newArrayList(fastPassModifyPartySession.addedPartyMembers);
        addedPartyMembersUpdated.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

        if (!addedPartyMembersUpdated.isEmpty()) {
            fastPassResolveManagePartyConflictsActions.checkForAvailability();
        } else {
            fastPassResolveManagePartyConflictsActions.reviewAndConfirmReduceParty();
        }

        // Analytics
        fastPassResolveConflictsAnalyticsHelper.trackAllSetContinueAction(getUpdatedPartyMembers().size());
    }

    @Override
    protected final FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(SnowballItemAnimator snowBallItemAnimator) {
        // The last argument is true when ticket sales are not available.
        return new FastPassResolveConflictsAdapter(
                getActivity(), snowBallItemAnimator, this, this, !ticketSalesAvailability.isTicketSalesAvailable());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void memberRemoved(final FastPassPartyMemberModel member) {
        // Add the deleted member to conflicts solved
        conflictResolutionManager.conflictResolutionLevelAll.removedMembers.add(member);

        // Updated party minus every guest removed so far, including the member just added above.
        List<FastPassPartyMemberModel> updatedMembersList = fastPassModifyPartySession.getUpdatedPartyMembers();
        updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

        // No member left or the party is back to its original members: cancel the modify flow
        if (updatedMembersList.isEmpty() || fastPassModifyPartySession.getPartyMembers().equals(updatedMembersList)) {
            // Cancels the modify flow: both session lists are emptied and the all-level conflicts
            // cleared before going back. Example: party A and B with C added; removing C leaves A
            // and B, equal to the original party, so this branch runs.
            fastPassModifyPartySession.addedPartyMembers.clear();
            fastPassModifyPartySession.removedPartyMembers.clear();

            cleanConflicts();
            getActionListener().navigateBack();
        } else if (conflictResolutionManager.conflictResolutionLevelAll.conflictTypeListMap.isEmpty()) {
            String simpleName = getClass().getSimpleName();
            int size = getUpdatedPartyMembers().size();
            Map<String, Object> defaultContext = fastPassResolveConflictsAnalyticsHelper.analyticsHelper.getDefaultContext();
            defaultContext.put("fastpass.partysize", size);
            fastPassResolveConflictsAnalyticsHelper.analyticsHelper.trackStateWithSTEM("tools/fastpassplus/mod/party/admissionerrorresolved",
                    simpleName, defaultContext);
        }
        // The header is refreshed after every removal, including the branch that navigates back.
        delayedShowHeader();
    }

    @Override
    public final List<FastPassPartyMemberModel> getRemovedGuests() {
        // Removed guests come from the manager's all-level resolution, the same source
        // getUpdatedPartyMembers subtracts.
        return conflictResolutionManager.getRemovedGuestLevelAll();
    }

    @Override
    protected final FastPassConflictResolution getConflictsResolution() {
        // Exposes the manager's all-level resolution to the base fragment.
        return conflictResolutionManager.conflictResolutionLevelAll;
    }

    @Override
    protected final void cleanConflicts() {
        // Clears only the all-level resolution held by the session's manager.
        fastPassSession.getFastPassConflictResolutionManager().cleanConflictResolutionLevelAll();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void showConfirmMemberRemoved(final MemberConflict conflictType, final int position) {
        // Only scrolls to the row and tracks analytics; the removal itself is reported later
        // through memberRemoved.
        recyclerView.smoothScrollToPosition(position);

        // analytics
        fastPassResolveConflictsAnalyticsHelper.trackActionFastPass("Remove_Guest");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeGuestCancelled(final MemberConflict conflictType) {
        // Only tracks the cancel; no state changes.
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestCancelled(conflictType);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeGuestConfirmed(final MemberConflict conflictType) {
        // Only tracks the confirmation; the member is recorded in memberRemoved.
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuest(conflictType);
    }

    @Override
    public void linkTicket() {
        // Tracks the tap, then passes this fragment to the host activity.
        fastPassResolveConflictsAnalyticsHelper.trackActionFastPass("Link_TktorPass");
        fastPassResolveManagePartyConflictsActions.linkTicket(this);
    }

    @Override
    public void buyTicket() {
        // Tracks the tap, then hands the purchase to the host activity.
        fastPassResolveConflictsAnalyticsHelper.trackActionFastPass("Purchase_Tkts");
        fastPassResolveManagePartyConflictsActions.buyTicket();
    }

    @Subscribe
    public void onFastPassPartyMembersWithConflictsSolvedEvent(FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent event) {
        // On success the payload is kept as the pending list and conflicts are requested again;
        // getFastPassOfferConflicts applies the list once that request succeeds.
        if(event.isSuccess()) {
            hasToSolveConflicts = true;
            membersWithConflictsSolved = (List) event.payload;

            // if everything was OK get conflicts again
            fastPassManager.getConflictsForManageParty(entitlementId, Lists.newArrayList(
                    fastPassModifyPartySession.addedPartyMembers)
            );
        } else {
            // On failure the loading row is removed and the error banner is shown, and the pending
            // flag is left as it was.
            fastPassResolveConflictsAdapter.removeLoading();
            showGenericErrorBanner();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final List<FastPassPartyMemberModel> getSelectedMembers() {
        // The selected members are the updated party minus removed guests.
        return getUpdatedPartyMembers();
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent injector) {
        // Injects the fields set by the members injector: analytics helper, FastPass manager and
        // ticket sales availability.
        injector.inject(this);
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_conflicts_fragment_title);
    }

    /**
     * The removeAll runs on the list the session returns, after every guest removed through the
     * all-level resolution is subtracted.
     */
    private List<FastPassPartyMemberModel> getUpdatedPartyMembers() {
        List<FastPassPartyMemberModel> updatedMembersList = fastPassModifyPartySession.getUpdatedPartyMembers();
        updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());
        return updatedMembersList;
    }
}
