/*
 * Shows the party-member conflicts for one chosen offer time and lets the user settle them before
 * continuing. newInstance packs the offer, the chosen time and either a single filter time or a
 * start/end pair into the arguments, and onCreate reads them back into fields. initConflicts first
 * checks the conflict manager for a stored level 3 resolution and reuses it if there is one.
 * Otherwise it shows a loading state and asks the FastPassManager for conflicts. The answer comes
 * back on the event bus to onFastPassOfferConflicts, which stores it as the level 3 resolution and
 * fills the adapter. Guests removed at level 2 are left out of every member list sent or shown
 * here, and level 2 entitlements to cancel are sent with the request; the continue button hands
 * the result to the hosting activity through the listener interface declared here.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassCollectionUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class FastPassResolveOfferConflictsFragment extends FastPassBaseResolveConflictsFragment implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions {

    /**
     * Argument keys. newInstance writes either the filter time or the start/end pair, never both,
     * and onCreate turns the presence of each key back into an Optional.
     */
    protected static final String KEY_START_TIME = "KEY_START_TIME";
    protected static final String KEY_END_TIME = "KEY_END_TIME";
    protected static final String KEY_OFFER_TIME = "KEY_OFFER_TIME";
    protected static final String KEY_FILTER_TIME = "KEY_FILTER_TIME";
    protected static final String KEY_OFFER = "KEY_OFFER";

    /**
     * Present only when a filter time was passed; retrieveConflicts then uses it in preference to
     * the start/end pair.
     */
    protected Optional<String> filterTimeOptional;
    /**
     * Start time as first and end time as second; present only when no filter time was given to
     * newInstance.
     */
    protected Optional<Pair<String, String>> startTimeAndEndTimeOptional;

    protected FastPassOffer item;
    /**
     * The chosen slot of item; both are passed unchanged to the listener when continue is tapped.
     */
    protected FastPassOfferTime offerSelected;

    /**
     * Null until initialize casts the hosting activity; onContinueButton calls it.
     */
    protected FastPassResolveOfferConflictsActionListener listener;

    /**
     * A null offer or time fails at once with a NullPointerException from Preconditions. Neither
     * optional may be null itself, since isPresent is called on each. If both optionals are
     * present only the filter time is stored. If neither is, no time key is written and
     * retrieveConflicts sends no request.
     */
    public static Fragment newInstance(FastPassOffer item, FastPassOfferTime offerSelected,
                                       Optional<String> filterTimeOptional,
                                       Optional<Pair<String, String>> startTimeAndEndTimeOptional) {

        Preconditions.checkNotNull(item, "FastPassOffer can not be null");
        Preconditions.checkNotNull(offerSelected, "FastPassOfferTime can not be null");

        Fragment f = new FastPassResolveOfferConflictsFragment();
        Bundle args = new Bundle();
        if (filterTimeOptional.isPresent()) {
            args.putString(KEY_FILTER_TIME, filterTimeOptional.get());
        } else if (startTimeAndEndTimeOptional.isPresent()) {
            // The order matters: onCreate rebuilds the Pair with the start time first and the end
            // time second.
            args.putString(KEY_START_TIME, startTimeAndEndTimeOptional.get().first);
            args.putString(KEY_END_TIME, startTimeAndEndTimeOptional.get().second);
        }
        args.putParcelable(KEY_OFFER, item);
        args.putParcelable(KEY_OFFER_TIME, offerSelected);
        f.setArguments(args);
        return f;
    }

    /**
     * Subclasses may override to return true. The value reaches the listener as the last argument
     * of timeAndExperienceConflictsSolved, named isEarlyOffer there.
     */
    protected boolean isLockOfferFlow() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Whether the key exists decides the Optional; Optional.of throws if the stored string is
        // null.
        filterTimeOptional = bundle.containsKey(KEY_FILTER_TIME)
                ? Optional.of(bundle.getString(KEY_FILTER_TIME)) : Optional.<String>absent();

        // Keyed on KEY_START_TIME alone; newInstance writes the end time in the same step.
        startTimeAndEndTimeOptional = bundle.containsKey(KEY_START_TIME)
                ? Optional.of(new Pair<>(bundle.getString(KEY_START_TIME), bundle.getString(KEY_END_TIME)))
                : Optional.<Pair<String, String>>absent();

        item = bundle.getParcelable(KEY_OFFER);
        offerSelected = bundle.getParcelable(KEY_OFFER_TIME);
    }

    @Override
    final void onContinueButton() {
        // The date is read from the session when continue is tapped, not from the arguments.
        FastPassSession session = getActionListener().getSession();
        listener.timeAndExperienceConflictsSolved(item, offerSelected, session.selectedDate, filterTimeOptional,
                startTimeAndEndTimeOptional, isLockOfferFlow());
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        try {
            // The hosting activity must implement the listener; otherwise this rethrows a
            // ClassCastException naming the activity.
            listener = (FastPassResolveOfferConflictsActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassResolveParkConflictsActionListener.");
        }
    }

    @Override
    protected void initConflicts() {
        // A stored level 3 resolution is shown without a network call. The member list is first
        // passed through extractRemovedMembers against that resolution.
        if (conflictResolutionManager.hasLevel3Conflict()) {
            List<FastPassPartyMemberModel> updatedMembersList = getFastPassPartyMemberModelsUpdated();
            FastPassConflictResolution fastPassConflictResolution = conflictResolutionManager.conflictResolutionLevel3;
            updatedMembersList = FastPassCollectionUtils.extractRemovedMembers(updatedMembersList, fastPassConflictResolution);
            fastPassResolveConflictsAdapter.setValues(fastPassConflictResolution, updatedMembersList);
        } else {
            // The loading state stays until onFastPassOfferConflicts receives the event.
            fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);
            retrieveConflicts();
        }
    }

    protected void retrieveConflicts() {
        // The request is built from the session plus level 2 results. Party ids leave out guests
        // removed at level 2, and the tickets to cancel are the level 2 entitlements.
        final List<FastPassPartyMemberModel> updatedMembersList = getFastPassPartyMemberModelsUpdated();
        String parkId = fastPassSession.selectedPark.id;
        String selectedDate = fastPassSession.selectedDate;
        String offerId = fastPassSession.offerId;
        List<String> partyMembersIds = FastPassCollectionUtils.getPartyMembersIds(updatedMembersList);
        List<String> ticketsToCancel = getEntitlementsToCancel();
        List<String> ticketsToReplace = getEntitlementsToReplace();
        // The filter time takes precedence; with neither optional present, no request is sent.
        if (filterTimeOptional.isPresent()) {
            fastPassManager.getFastPassOfferConflicts(parkId, selectedDate, filterTimeOptional.get(),
                    partyMembersIds, ticketsToReplace, ticketsToCancel, offerId, fastPassSession.experienceId);
        } else if (startTimeAndEndTimeOptional.isPresent()) {
            Pair<String, String> startAndEnd = startTimeAndEndTimeOptional.get();
            fastPassManager.getFastPassOfferConflicts(parkId, selectedDate, startAndEnd.first,
                    startAndEnd.second, partyMembersIds, ticketsToReplace, ticketsToCancel, offerId, fastPassSession.experienceId);
        }
    }

    @Override
    protected final FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(SnowballItemAnimator snowballItemAnimator) {
        // The last argument is the negation of ticket sales availability, so the adapter gets true
        // when sales are not available.
        return new FastPassResolveConflictsAdapter(getActivity(), snowballItemAnimator, this, !ticketSalesAvailability.isTicketSalesAvailable());
    }

    @Override
    protected final FastPassConflictResolution getConflictsResolution() {
        // Level 3 is this screen's slot in the conflict manager; the park screen uses level 2.
        return conflictResolutionManager.conflictResolutionLevel3;
    }

    @Override
    protected final void cleanConflicts() {
        // Only the level 3 result is dropped here, so the next initConflicts fetches again.
        conflictResolutionManager.conflictResolutionLevel3 = null;
    }

    @Override
    public final List<FastPassPartyMemberModel> getRemovedGuests() {
        return conflictResolutionManager.getRemovedGuestLevel3();
    }

    @Subscribe
    public void onFastPassOfferConflicts(FastPassManager.FastPassOfferConflictsEvent event) {
        // The payload is cast as a raw Map, so its key and value types are not checked at this
        // point.
        if (event.isSuccess()) {
            List<FastPassPartyMemberModel> updatedMembersList = getFastPassPartyMemberModelsUpdated();
            Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> storedItems = (Map) event.payload;
            // Stored before setValues so that getConflictsResolution and any later initConflicts
            // see this result; it replaces any earlier level 3 result.
            conflictResolutionManager.conflictResolutionLevel3 = new FastPassConflictResolution(storedItems);
            FastPassConflictResolution conflictResolution = conflictResolutionManager.conflictResolutionLevel3;
            fastPassResolveConflictsAdapter.setValues(conflictResolution, updatedMembersList);
        } else {
            // On failure the stored resolution and the adapter contents are left as they were.
            showGenericErrorBanner();
        }
    }

    @Override
    public final void keepGuestInParty(MemberConflict conflictType) {
        // The base handling runs first, then the keep is tracked for analytics.
        super.keepGuestInParty(conflictType);
        fastPassResolveConflictsAnalyticsHelper.trackKeepInParty(conflictType);
    }

    @Override
    public final void showConfirmMemberRemoved(MemberConflict conflictType, int idItemRemoved) {
        // Scrolls to the adapter position given for the removed item; this method itself only
        // scrolls and tracks.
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

    /**
     * Returns an empty list in this class; subclasses can override it to supply entitlements to
     * replace.
     */
    protected List<String> getEntitlementsToReplace() {
        return new ArrayList<>();
    }

    /**
     * removeAll relies on the member models' equals to match the guests removed at level 2.
     */
    protected List<FastPassPartyMemberModel> getFastPassPartyMemberModelsUpdated() {
        List<FastPassPartyMemberModel> updatedMembersList = fastPassSession.getPartyMembersCopy();
        updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel2());
        return updatedMembersList;
    }

    protected List<String> getEntitlementsToCancel() {
        // Empty unless level 2 has a conflict. In that case every per-key collection of
        // entitlement ids is flattened into one list; for example, collections of one and two ids
        // give three entries.
        List<String> ticketsToCancel = new ArrayList<>();
        if (conflictResolutionManager.hasLevel2Conflict()) {
            ticketsToCancel = Lists.newArrayList(FluentIterable.concat(conflictResolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values()));
        }
        return ticketsToCancel;
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_conflicts_fragment_title);
    }

    /**
     * The filterValue and startTimeAndEndTimeOptional arguments come straight from the fragment
     * arguments, so at most one is present when the fragment was built by newInstance.
     */
    public interface FastPassResolveOfferConflictsActionListener {

        void timeAndExperienceConflictsSolved(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime,
                                              String dateName, Optional<String> filterValue,
                                              Optional<Pair<String, String>> startTimeAndEndTimeOptional,
                                              boolean isEarlyOffer);
    }

    @Override
    protected final FastPassTranslucentSecondLevelActivity.onDismissActions getOnDismissActions() {
        // On dismissal, a pending offer request id is cancelled if one exists. It is then cleared
        // so a later dismissal does not cancel it again.
        return new FastPassTranslucentSecondLevelActivity.onDismissActions() {
            @Override
            public final void onDismiss() {
                String requestId = fastPassSession.requestId;
                if (!TextUtils.isEmpty(requestId)) {
                    fastPassManager.cancelOfferSet(requestId);
                    fastPassSession.requestId = null;
                }
            }
        };
    }
}
