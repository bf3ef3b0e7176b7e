/*
 * Shows the party's conflicts for the selected park and date (level 2), before experiences and
 * times are picked. initConflicts reuses a stored level 2 resolution if there is one. Otherwise it
 * shows a loading state and asks the FastPassManager for park conflicts for the party, minus
 * guests removed at level 1. The answer arrives on the event bus at onFastPassParkConflicts, which
 * stores it as the level 2 resolution, records analytics and fills the adapter. Continuing hands
 * the session's park and date to the hosting activity through the listener interface declared
 * here.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassCollectionUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.collect.FluentIterable;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FastPassResolveParkConflictsFragment extends FastPassBaseResolveConflictsFragment implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions {

    /**
     * Null until initialize casts the hosting activity; onContinueButton calls it.
     */
    private FastPassResolveParkConflictsActionListener listener;

    /**
     * Takes no arguments; its inputs come from the session and the conflict manager at run time.
     */
    public static Fragment newInstance() {
        return new FastPassResolveParkConflictsFragment();
    }

    @Override
    final void onContinueButton() {
        // Result is not used; the level 2 entitlements to cancel are only read here.
        FluentIterable.concat(conflictResolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values());
        // Park and date are read from the session when continue is tapped.
        listener.goToExperiencesAndTime(fastPassSession.selectedPark, fastPassSession.selectedDate);
    }

    @Override
    protected final void initialize(Bundle savedInstanceState) {
        try {
            // The hosting activity must implement the listener; otherwise this rethrows a
            // ClassCastException naming the activity.
            listener = (FastPassResolveParkConflictsActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassResolveParkConflictsActionListener.");
        }
    }

    @Override
    protected final void initConflicts() {
        // When a result is reused, the displayed list leaves out guests removed at level 2. The
        // fetch below instead leaves out guests removed at level 1.
        if (conflictResolutionManager.hasLevel2Conflict()) {
            final List<FastPassPartyMemberModel> updatedMembersList = fastPassSession.getPartyMembersCopy();
            updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel2());
            fastPassResolveConflictsAnalyticsHelper.trackStateParkConflict(updatedMembersList,
                    conflictResolutionManager.conflictResolutionLevel2, this.getClass().getSimpleName());
            fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.conflictResolutionLevel2,
                    updatedMembersList);
        } else {
            // The loading state stays until onFastPassParkConflicts receives the event.
            fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);
            final List<FastPassPartyMemberModel> updatedMembersList = fastPassSession.getPartyMembersCopy();
            updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel1());
            List<String> partyMembersIds = FastPassCollectionUtils.getPartyMembersIds(updatedMembersList);
            // Uses the park's dbId, whereas the offer screen sends the park's id.
            fastPassManager.getFastPassParkConflicts(partyMembersIds, fastPassSession.selectedDate,
                    fastPassSession.selectedPark.dbId);
        }
    }

    @Subscribe
    public void onFastPassParkConflicts(FastPassManager.FastPassParkConflictsEvent event) {
        if (event.isSuccess()) {
            // The payload is cast as a raw Map, so its key and value types are not checked at this
            // point.
            final Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> storedItems = (Map) event.payload;
            // Stored before analytics and setValues, so that getConflictsResolution and any later
            // initConflicts see this result; it replaces any earlier level 2 result.
            conflictResolutionManager.conflictResolutionLevel2 = new FastPassConflictResolution(storedItems);
            List<FastPassPartyMemberModel> updatedMembersList = fastPassSession.getPartyMembersCopy();
            // Level 1 removals are excluded here, matching the member ids sent in the request.
            updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel1());
            fastPassResolveConflictsAnalyticsHelper.trackStateParkConflict(updatedMembersList,
                    conflictResolutionManager.conflictResolutionLevel2, this.getClass().getSimpleName());
            fastPassResolveConflictsAdapter.setValues(conflictResolutionManager.conflictResolutionLevel2,
                    updatedMembersList);
        } else {
            // On failure the stored resolution and the adapter contents are left as they were.
            showGenericErrorBanner();
        }
    }

    @Override
    protected final FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(SnowballItemAnimator
                                                                                               snowballItemAnimator) {
        // The last argument is the negation of ticket sales availability, so the adapter gets true
        // when sales are not available.
        return new FastPassResolveConflictsAdapter(getActivity(), snowballItemAnimator, this, !ticketSalesAvailability.isTicketSalesAvailable());
    }

    @Override
    protected final FastPassConflictResolution getConflictsResolution() {
        return conflictResolutionManager.conflictResolutionLevel2;
    }

    @Override
    protected final void cleanConflicts() {
        // Clearing is delegated to the manager, unlike the offer screen, which nulls its level 3
        // field directly.
        conflictResolutionManager.cleanConflictResolutionLevel2();
    }

    @Override
    public final List<FastPassPartyMemberModel> getRemovedGuests() {
        return conflictResolutionManager.getRemovedGuestLevel2();
    }

    @Override
    public final void showConfirmMemberRemoved(MemberConflict conflictType, int idItemRemoved) {
        // Scrolls to the adapter position given for the removed item and tracks it; no removal is
        // done here.
        recyclerView.smoothScrollToPosition(idItemRemoved);
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuest(conflictType);
    }

    @Override
    public final void removeGuestCancelled(MemberConflict conflictType) {
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestCancelled(conflictType);
    }

    @Override
    public final void removeGuestConfirmed(MemberConflict conflictType) {
        fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestConfirmed(conflictType);
    }

    @Override
    public final void keepGuestInParty(MemberConflict conflictType) {
        // The base handling runs first, then the keep is tracked for analytics.
        super.keepGuestInParty(conflictType);
        fastPassResolveConflictsAnalyticsHelper.trackKeepInParty(conflictType);
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_conflicts_fragment_title);
    }

    public interface FastPassResolveParkConflictsActionListener {
        void goToExperiencesAndTime(FastPassPark selectedPark, String selectedDate);
    }
}
