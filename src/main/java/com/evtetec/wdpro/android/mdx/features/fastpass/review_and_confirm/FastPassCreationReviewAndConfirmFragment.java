/*
 * Review-and-confirm screen for booking a new FastPass selection. It builds its argument bundle,
 * checks that the shared session holds a selected party, an offer id and party members, and books
 * using entitlements drawn from the session's conflict resolution manager. Level 3 conflicts
 * supply the replacement entitlements and removed guests for the booking request, while level 2
 * conflicts supply the cancellation lists. The base review fragment drives the screen and calls
 * these overrides; this class mainly supplies data, strings and analytics for the creation case.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.utils.FastPassReviewAndConfirmTransitionHelper;
import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FastPassCreationReviewAndConfirmFragment extends FastPassReviewAndConfirmFragment {

    /**
     * Builds the fragment with its transition and arguments, and a filter time wins over a
     * start/end pair. Given a filter time and a pair, only KEY_FILTER_TIME is stored. Given only
     * the pair ("10:00", "11:00"), KEY_START_TIME and KEY_END_TIME get those two values. Given
     * neither, no time key is stored.
     */
    public static FastPassCreationReviewAndConfirmFragment newInstanceWithTransition(int detailIdentifier,
                                                                                     Resources resources,
                                                                                     boolean hasOverlappingExperiences, Optional<String> optionalFilterTime,
                                                                                     Optional<Pair<String, String>> optionalStartTimeAndEndTime,
                                                                                     FastPassBaseAnalytics.EntityType entityType) {
        FastPassCreationReviewAndConfirmFragment returnFragment = new FastPassCreationReviewAndConfirmFragment();
        FastPassReviewAndConfirmTransitionHelper transitionHelper = new FastPassReviewAndConfirmTransitionHelper(returnFragment, resources);

        transitionHelper.setTransitionFromSelectExperience();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
        bundle.putBoolean("overlapping", hasOverlappingExperiences);

        if (optionalFilterTime.isPresent()) {
            bundle.putString("KEY_FILTER_TIME", optionalFilterTime.get());
        } else if (optionalStartTimeAndEndTime.isPresent()) {
            bundle.putString("KEY_START_TIME", optionalStartTimeAndEndTime.get().first);
            bundle.putString("KEY_END_TIME", optionalStartTimeAndEndTime.get().second);
        }

        // The enum name is stored as text; trackStateReviewAndConfirm reads it back and skips
        // analytics when it is absent.
        bundle.putString("entity_type", entityType.name());
        returnFragment.setArguments(bundle);

        return returnFragment;
    }

    @Override
    protected final void sendConfirmation() {
        // The confirm button is updated before the booking request goes out.
        updateConfirmButton(true);
        FastPassConflictResolutionManager fastPassConflictResolutionManager = getActionListener().getSession().getFastPassConflictResolutionManager();
        List<String> entitlementsToReplace;
        // Only a level 3 conflict yields replacements, and otherwise null is passed. The map's
        // values are lists that are flattened in order, so values [A, B] and [C] give [A, B, C].
        if(fastPassConflictResolutionManager.hasLevel3Conflict()) {
            entitlementsToReplace = Lists.newArrayList(FluentIterable.concat(fastPassConflictResolutionManager.conflictResolutionLevel3.conflictEntitlementToCancel.values()));
        } else {
            entitlementsToReplace = null;
        }

        // Removed guest ids also come only from a level 3 conflict and are null otherwise,
        // matching entitlementsToReplace.
        ArrayList<String> removedXids = fastPassConflictResolutionManager.hasLevel3Conflict() ?
                Lists.newArrayList(fastPassConflictResolutionManager.conflictResolutionLevel3.getRemovedMembersXIDs()) : null;
        fastPassReviewAndConfirmAnalyticsHelper.trackReviewConfirmGuestResolveReplaceAction();
        // The selected party's full entitlement list is sent together with the replacements and
        // the removed guests.
        fastPassManager.bookFastPass(getActionListener().getSession().offerId,
                entitlementsToReplace,
                removedXids,
                getActionListener().getSession().selectedParty.allEntitlementsIds,
                0);
    }

    @Override
    protected final void checkInitialization() {
        // The checks run in a fixed order and the first missing value throws, so a session lacking
        // both the party and the offer id reports only the party.
        if (getActionListener().getSession().selectedParty == null) {
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Selected Party to be initialized.");
        }

        if (getActionListener().getSession().offerId == null) {
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Offer Id to be initialized.");
        }
        if (getActionListener().getSession().getPartyMembers() == null) {
            throw new IllegalArgumentException("FastPastReviewAndConfirmFragment requires the FastPass Party Members to be initialized.");
        }
    }

    @Override
    protected final List<String> getEntitlementsOfExperiencesToBeCancelled() {
        // Adds to the list the base class returns, so that list must be mutable. Level 2 conflict
        // entitlements are appended after the base entries, flattened the same way as in
        // getEntitlementsToCancel.
        List<String> toReturn = super.getEntitlementsOfExperiencesToBeCancelled();
        FastPassConflictResolutionManager fastPassConflictResolutionManager =
                getActionListener().getSession().getFastPassConflictResolutionManager();
        toReturn.addAll(fastPassConflictResolutionManager.hasLevel2Conflict() ?
               Lists.newArrayList(FluentIterable.concat(fastPassConflictResolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values()))
                : new ArrayList<String>());

        return toReturn;
    }

    @Override
    @Subscribe
    public void onInsertItineraryItem(InsertItineraryItemsEvent event) {
        super.onInsertItineraryItem(event);
    }

    @Override
    @Subscribe
    public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent event) {
        super.onBookFastPassResponse(event);
    }

    @Override
    protected final List<String> getEntitlementsToReplace() {
        // Always empty here; in the creation flow, replacements are passed directly in
        // sendConfirmation instead.
        List<String> returnValue = new ArrayList<>();

        return returnValue;
    }

    @Override
    protected final List<String> getEntitlementsToCancel() {
        FastPassConflictResolutionManager fastPassConflictResolutionManager =
                getActionListener().getSession().getFastPassConflictResolutionManager();
        // Returns a new list of the flattened level 2 conflict entitlements, or an empty list when
        // there is no level 2 conflict, never null.
        return
                fastPassConflictResolutionManager.hasLevel2Conflict() ?
                        Lists.newArrayList(FluentIterable.concat(fastPassConflictResolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values()))
                        : new ArrayList<String>();

    }

    @Override
    protected final List<FastPassPartyMemberModel> getPartyMembers() {
        // Starts from the session's party members and drops the guests removed while resolving a
        // level 3 conflict. Removal matches by equals, and the list returned by
        // getPartyMembersCopy is modified in place.
        List<FastPassPartyMemberModel> updatedMembersList = getActionListener().getSession().getPartyMembersCopy();

        List<FastPassPartyMemberModel> removedFastPassPartyMemberModel =
                getActionListener().getSession().getFastPassConflictResolutionManager().getRemovedGuestLevel3();

        updatedMembersList.removeAll(removedFastPassPartyMemberModel);

        return updatedMembersList;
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
    protected final int getTitlePartyMembers() {
        return R.string.fp_review_and_confirm_party_title;
    }

    @Override
    protected final int getButtonName() {
        return R.string.fp_review_and_confirm_creation_button;
    }

    @Override
    protected final int getLoadingAnimationText() {
        return R.string.fp_review_and_confirm_loader;
    }

    @Override
    protected final void trackStateReviewAndConfirm() {
        // Analytics are skipped when the arguments or the entity type are missing;
        // newInstanceWithTransition always stores the entity type.
        Bundle bundle = getArguments();
        if (bundle == null || !bundle.containsKey("entity_type")) {
            return;
        }

        // The member count comes from getPartyMembers, so guests removed in a level 3 conflict are
        // not counted.
        fastPassReviewAndConfirmAnalyticsHelper.trackStateReviewAndConfirm("tools/fastpassplus/book/reviewconfirm/summary",
                "FastPass+ Selection",
                getFastPassParty(),
                getPartyMembers().size(),
                getResources(),
                bundle.getString("entity_type"),
                getClass().getSimpleName(),
                getFastPassParty().facilityId);
    }

    @Override
    protected final FastPassPartyModel getFastPassParty() {
        return getActionListener().getSession().selectedParty;
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent fastPassComponent) {
        fastPassComponent.inject(this);
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_review_and_confirm_fragment_title);
    }
}
