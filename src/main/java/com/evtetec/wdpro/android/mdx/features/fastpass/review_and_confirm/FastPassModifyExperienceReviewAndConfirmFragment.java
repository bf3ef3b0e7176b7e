/*
 * Review-and-confirm screen for changing an existing FastPass booking, built on the base review
 * fragment by overriding its hooks. checkInitialization takes a shared modify session from the
 * host activity, and almost every other method reads that session, so it has to run first.
 * isSplitParty checks whether only some of the party members were chosen for the new experience.
 * When they were, initReviewAndConfirm adds a new-party card to the adapter list, and
 * getPartyMembers, getFastPassParty and the title switch to the split view. sendConfirmation books
 * through the injected manager, and onBookFastPassResponse sends a successful booking to
 * analytics.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseModifySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter.FastPassPartyAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.FastPassReviewAndConfirmAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.adapter.delegates.DateHeaderReviewAndConfirm;
import com.evtetec.wdpro.android.mdx.utils.FastPassReviewAndConfirmTransitionHelper;
import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FastPassModifyExperienceReviewAndConfirmFragment extends FastPassReviewAndConfirmFragment {

    /**
     * The host activity must implement this contract, because checkInitialization casts the
     * activity to it to get the session.
     */
    public interface FastPassModifyExperienceReviewAndConfirmActions {

        FastPassBaseModifySession getFastPassBaseModifyExperienceSession();
    }

    /**
     * Set by checkInitialization and null until that call, so any method that reads the session
     * depends on it having run.
     */
    private FastPassBaseModifySession fastPassModifyExperienceSession;

    /**
     * The filter time takes priority over the start/end pair: if both are present only
     * KEY_FILTER_TIME is stored, and if neither is, no time key is written. The entity type is
     * stored by enum name and is read back by trackStateReviewAndConfirm and
     * onBookFastPassResponse.
     */
    public static FastPassModifyExperienceReviewAndConfirmFragment newInstanceWithTransition(int detailIdentifier,
        Resources resources,
        boolean hasOverlappingExperiences,
        Optional<String> filterTimeOptional,
        Optional<Pair<String, String>> startTimeAndEndTimeOptional,
        FastPassBaseAnalytics.EntityType entityType) {

        FastPassModifyExperienceReviewAndConfirmFragment returnFragment = new FastPassModifyExperienceReviewAndConfirmFragment();

        FastPassReviewAndConfirmTransitionHelper transitionFragmentHelper
                = new FastPassReviewAndConfirmTransitionHelper(returnFragment, resources);

        transitionFragmentHelper.setTransitionFromSelectExperience();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
        bundle.putBoolean("overlapping", hasOverlappingExperiences);
        if (filterTimeOptional.isPresent()) {
            bundle.putString("KEY_FILTER_TIME", filterTimeOptional.get());
        } else if (startTimeAndEndTimeOptional.isPresent()) {
            bundle.putString("KEY_START_TIME", startTimeAndEndTimeOptional.get().first);
            bundle.putString("KEY_END_TIME", startTimeAndEndTimeOptional.get().second);
        }
        bundle.putString("entity_type", entityType.name());
        returnFragment.setArguments(bundle);
        return returnFragment;
    }

    @Override
    protected final boolean isModifyExperience() {
        return true;
    }

    @Override
    protected final void trackStateReviewAndConfirm() {

        Bundle arguments = getArguments();
        // Without the entity type argument, nothing is tracked.
        if (arguments == null || !arguments.containsKey("entity_type")) {
            return;
        }

        FastPassPartyModel modifyParty = fastPassModifyExperienceSession.modifyParty;
        FastPassConflictResolutionManager fastPassConflictResolutionManager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();
        // The reported size leaves out guests removed by a level 3 conflict. For example, a modify
        // party of 5 with 2 removed members reports 3, and with no level 3 conflict it reports the
        // full 5.
        int removedMemberSize = fastPassConflictResolutionManager.hasLevel3Conflict() ? fastPassConflictResolutionManager.conflictResolutionLevel3.removedMembers.size() : 0;
        int size = modifyParty.getPartySize() - removedMemberSize;
        String entityType = arguments.getString("entity_type");
        String simpleName = getClass().getSimpleName();
        String facilityName = modifyParty.facilityId;

        fastPassReviewAndConfirmAnalyticsHelper.trackStateReviewAndConfirm(
            "tools/fastpassplus/mod/reviewconfirm/summary", "FastPass+ Mod", modifyParty,
            size, getResources(), entityType, simpleName, facilityName);
    }

    @Override
    protected final void initReviewAndConfirm() {

        if (isSplitParty()) {
            // The selected party's size becomes the number of guests left on the current booking,
            // as computed by getPartyMembers.
            fastPassModifyExperienceSession.selectedParty.partySize = getPartyMembers().size();

            FastPassReviewAndConfirmAdapter fastPassReviewAndConfirmAdapter = this.fastPassReviewAndConfirmAdapter;
            FastPassPartyModel modifyParty = fastPassModifyExperienceSession.modifyParty;
            List<FastPassPartyMemberModel> members = fastPassModifyExperienceSession.getUpdatedPartyMembersToBookExperience();

            FastPassConflictResolutionManager
                    fastPassConflictResolutionManager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();

            // Guests removed by a level 3 conflict are dropped from the members shown on the
            // new-party card.
            members.removeAll(fastPassConflictResolutionManager.getRemovedGuestLevel3());

            Resources resources = getResources();

            List<ViewType> itemsToBeAdded = new ArrayList<>();

            // The contains check keeps indexOf from returning -1. The warning is taken from its
            // current slot and queued first, so it ends up at position 1, above the new card.
            if (fastPassReviewAndConfirmAdapter.offerChangedWarning != null
                    && fastPassReviewAndConfirmAdapter.items.contains(fastPassReviewAndConfirmAdapter.offerChangedWarning)) {
                // The position is read before removal so that notifyItemRemoved reports the slot
                // the item actually had.
                int warningPosition = fastPassReviewAndConfirmAdapter.items.indexOf(fastPassReviewAndConfirmAdapter.offerChangedWarning);
                fastPassReviewAndConfirmAdapter.items.remove(fastPassReviewAndConfirmAdapter.offerChangedWarning);
                fastPassReviewAndConfirmAdapter.notifyItemRemoved(warningPosition);
                itemsToBeAdded.add(fastPassReviewAndConfirmAdapter.offerChangedWarning);
            }

            modifyParty.modifiedTitle = resources.getString(R.string.fp_review_and_confirm_new_fastpass_title1);

            itemsToBeAdded.add(fastPassReviewAndConfirmAdapter.lineSeparator);
            itemsToBeAdded.add(modifyParty);
            FastPassPartyAdapter.MemberViewViewType memberViewViewType
                    = new FastPassPartyAdapter.MemberViewViewType(fastPassReviewAndConfirmAdapter.titleNewParty);
            memberViewViewType.clearAndAddAllParty(members);

            itemsToBeAdded.add(memberViewViewType);

            // Inserting at index 1 leaves the first item in place above the new block.
            fastPassReviewAndConfirmAdapter.items.addAll(1, itemsToBeAdded);
            fastPassReviewAndConfirmAdapter.notifyItemRangeInserted(1, itemsToBeAdded.size());

            // With the warning moved in, four items fill positions 1 to 4, so a second separator
            // goes at 5 and position 6 is then notified as changed after updatedCardInfo gets its
            // modified title. Without the warning, those positions are 4 and 5.
            int lastInsertedPosition = 1 + itemsToBeAdded.size();
            fastPassReviewAndConfirmAdapter.items.add(lastInsertedPosition,
                    fastPassReviewAndConfirmAdapter.lineSeparator);
            fastPassReviewAndConfirmAdapter.notifyItemInserted(lastInsertedPosition);

            fastPassReviewAndConfirmAdapter.updatedCardInfo.modifiedTitle =
                    resources.getString(R.string.fp_review_and_confirm_modified_fastpass_title1);
            fastPassReviewAndConfirmAdapter.notifyItemChanged(++lastInsertedPosition);

            // Replace the date header with the review-and-confirm variant at the same position
            FastPassReviewAndConfirmAdapter fastPassReviewAndConfirmAdapter1
                    = this.fastPassReviewAndConfirmAdapter;
            // The header's index is read before removal so the review-and-confirm header is put
            // back in exactly the same slot.
            int position = fastPassReviewAndConfirmAdapter1.items.indexOf(fastPassReviewAndConfirmAdapter1.dateHeaderViewType);
            fastPassReviewAndConfirmAdapter1.items.remove(fastPassReviewAndConfirmAdapter1.dateHeaderViewType);
            fastPassReviewAndConfirmAdapter1.notifyItemRemoved(position);

            DateHeaderReviewAndConfirm dateHeaderReviewAndConfirm
                    = new DateHeaderReviewAndConfirm(fastPassReviewAndConfirmAdapter1.operationalDate);
            fastPassReviewAndConfirmAdapter1.items.add(position, dateHeaderReviewAndConfirm);
            fastPassReviewAndConfirmAdapter1.notifyItemInserted(position);
        }
        // The base setup runs in every case, after the split-only list edits.
        super.initReviewAndConfirm();
    }

    @Override
    protected final List<FastPassPartyMemberModel> getPartyMembers() {
        // Starts from the session's copy of the party and removes members from it. Example:
        // members A, B, C and D, with A and B chosen for the new experience and D removed by a
        // level 3 conflict. That is a split, so A and B go, then D goes, leaving C.
        List<FastPassPartyMemberModel> remainingPartyList = fastPassModifyExperienceSession.getPartyMembersCopy();
        FastPassConflictResolutionManager
                conflictResolutionManager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();

        if (isSplitParty()) {
            List<FastPassPartyMemberModel> updatePartyMember
                    = Lists
                    .newArrayList(fastPassModifyExperienceSession.getUpdatedPartyMembersToBookExperience());
            remainingPartyList.removeAll(updatePartyMember);
        }

        // Level 3 removals are subtracted whether or not the party is split.
        remainingPartyList.removeAll(conflictResolutionManager.getRemovedGuestLevel3());

        return remainingPartyList;
    }

    /**
     * True when the members chosen for booking do not include every party member. For example,
     * choosing 3 of 4 is a split and choosing all 4 is not. An empty member copy never counts as a
     * split, and matching relies on the member models' equals.
     */
    private boolean isSplitParty() {
        return !fastPassModifyExperienceSession.getUpdatedPartyMembersToBookExperience()
                .containsAll(fastPassModifyExperienceSession.getPartyMembersCopy());
    }

    @Override
    protected final int getTitlePartyMembers() {
        return isSplitParty()
                ? R.string.fp_review_and_confirm_update_party_title : R.string.fp_review_and_confirm_party_title;
    }

    @Override
    protected final int getButtonName() {
        return R.string.fp_review_and_confirm_modify_button;
    }

    @Override
    protected final int getLoadingAnimationText() {
        return R.string.fp_review_and_confirm_loader_modify_flow;
    }

    @Override
    protected final FastPassPartyModel getFastPassParty() {
        // In the split flow this returns the selected party, whose size initReviewAndConfirm set.
        // Otherwise it returns the party being modified.
        return isSplitParty()
                ? fastPassModifyExperienceSession.selectedParty
                : fastPassModifyExperienceSession.modifyParty;
    }

    @Override
    protected final void sendConfirmation() {

        updateConfirmButton(true);

        FastPassConflictResolutionManager conflictResolutionManager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();

        // Both this list and the entitlement list below stay null when there is no level 3
        // conflict, and they are passed to bookFastPass as null.
        List<String> xidsToExclude = null;

        if (conflictResolutionManager.hasLevel3Conflict()) {
            xidsToExclude = Lists.newArrayList(conflictResolutionManager.conflictResolutionLevel3.getRemovedMembersXIDs());
        }

        ArrayList<String> entitlementsToCancel = null;
        if (conflictResolutionManager.hasLevel3Conflict()) {
            // The values, each a collection of entitlement ids, are flattened into one list. For
            // example, values [1, 2] and [3] give [1, 2, 3].
            entitlementsToCancel = Lists.newArrayList(FluentIterable
                    .concat(conflictResolutionManager.conflictResolutionLevel3.conflictEntitlementToCancel.values()));
        }

        fastPassReviewAndConfirmAnalyticsHelper
                .trackActionFastPass("ReviewConfirm_Done");

        fastPassManager.bookFastPass(getActionListener().getSession().offerId, entitlementsToCancel,
                xidsToExclude, getActionListener().getSession().selectedParty
                        .allEntitlementsIds,
                0);
    }

    @Override
    @Subscribe
    public void onInsertItineraryItem(InsertItineraryItemsEvent insertItineraryEvent) {
        super.onInsertItineraryItem(insertItineraryEvent);
    }

    @Override
    @Subscribe
    public void onSoftDeleteItineraryItem(SoftDeleteItineraryItemEvent softDeleteItineraryEvent) {
        super.onSoftDeleteItineraryItem(softDeleteItineraryEvent);
    }

    @Override
    @Subscribe
    public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent bookFastPassEvent) {

        super.onBookFastPassResponse(bookFastPassEvent);

        // Modify success is tracked only when the booking succeeded and no member has conflicts.
        // The reported size is the returned party's own size, not the one computed for the
        // summary.
        if (bookFastPassEvent.isSuccess() && !bookFastPassEvent.memberHasConflicts) {

            Bundle arguments = getArguments();
            FastPassPartyModel party = bookFastPassEvent.payload;

            fastPassReviewAndConfirmAnalyticsHelper.trackModifySuccessState(
                    "tools/fastpassplus/mod/reviewconfirm/confirmation", party, getContext(), getClass().getSimpleName(),
                    party.facilityId, arguments.getString("entity_type"), party.getPartySize());
        }
    }

    @Override
    protected final List<String> getEntitlementsToReplace() {
        return fastPassModifyExperienceSession.getEntitlementsToReplace();
    }

    @Override
    protected final List<String> getEntitlementsToCancel() {
        return fastPassModifyExperienceSession.getEntitlementsToCancelToRetrieveExperiences();
    }

    @Override
    protected final void checkInitialization() {
        // Fails fast: a failed cast is rethrown with a message naming the host activity, and a
        // session missing its modify party or member list is rejected before other methods can use
        // it.
        try {
            FastPassModifyExperienceReviewAndConfirmActions mlActivity
                    = (FastPassModifyExperienceReviewAndConfirmActions) getActivity();
            fastPassModifyExperienceSession = mlActivity.getFastPassBaseModifyExperienceSession();

        } catch (ClassCastException e) {
            throw new ClassCastException(
                    getActivity().toString() + " must implement FastPassModifyExperienceReviewAndConfirmActions.");
        }
        if (fastPassModifyExperienceSession.modifyParty == null) {
            throw new IllegalArgumentException(
                    "FastPastReviewAndConfirmFragment requires the FastPass Selected Party to be initialized.");
        }
        if (fastPassModifyExperienceSession.getPartyMembers() == null) {
            throw new IllegalArgumentException(
                    "FastPastReviewAndConfirmFragment requires the FastPass Party Members to be initialized.");
        }
    }

    @Override
    protected final List<String> getEntitlementsOfExperiencesToBeCancelled() {
        // The base list is extended in place and returned. It gains the all-level conflict
        // entitlements, flattened across their values, followed by the session's entitlements to
        // replace. Without an all-level conflict, only the replacements are added.
        List<String> entitlementsIds
                = super.getEntitlementsOfExperiencesToBeCancelled();
        FastPassConflictResolutionManager
                fastPassConflictResolutionManager = fastPassModifyExperienceSession.getFastPassConflictResolutionManager();

        List<String> modifyOfferId
                = fastPassConflictResolutionManager.hasAllLevelConflict() ? Lists.newArrayList(
                FluentIterable.concat(fastPassConflictResolutionManager.conflictResolutionLevelAll.conflictEntitlementToCancel
                        .values())) : new ArrayList<String>();

        entitlementsIds.addAll(modifyOfferId);
        entitlementsIds.addAll(fastPassModifyExperienceSession.getEntitlementsToReplace());

        return entitlementsIds;
    }

    @Override
    @Subscribe
    public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans event) {
        super.onFastPassUserOverlappingPlans(event);
    }

    @Override
    @Subscribe
    public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
        super.experiencesToBeCancelled(event);
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_review_and_confirm_fragment_title);
    }

    @Override
    protected final int getTransactionalErrorMessage() {
        return R.string.fp_transactional_modify_experience_error_message;
    }
}
