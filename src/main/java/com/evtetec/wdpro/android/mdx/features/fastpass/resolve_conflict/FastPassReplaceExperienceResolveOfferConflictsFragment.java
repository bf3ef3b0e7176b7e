/*
 * Offer-conflict screen for the replace-experience flow, running on a modify session. newInstance
 * puts the offer and time into the arguments, plus either a filter time or a start/end overlap
 * window. initConflicts casts the session to FastPassBaseModifySession before the parent setup
 * runs. The overrides can then read, from that session, the entitlements to cancel and replace and
 * the updated party. memberRemoved leaves the screen when no updated member remains or when the
 * rest equal the original party.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseModifySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * {@link FastPassReplaceExperienceResolveOfferConflictsFragment} represents the fragment showed on
 * FP Replace Experiences flow to resolve the offer conflicts of the modified party.
 */
public class FastPassReplaceExperienceResolveOfferConflictsFragment extends FastPassResolveOfferConflictsFragment implements FastPassResolveConflictsAdapter.FastPassResolveConflictsAdapterActions {

    /**
     * Assigned only in initConflicts, which onActivityCreated calls only when no adapter exists
     * yet; it is null until then.
     */
    private FastPassBaseModifySession fastPassModifyPartySession;

    public static Fragment newInstance(FastPassOffer offer, FastPassOfferTime time, Optional<String> filterTimeOptional,
                                       Optional<Pair<String, String>> overlapTimeOptional) {
        Preconditions.checkNotNull(offer, "FastPassOffer can not be null");
        Preconditions.checkNotNull(time, "FastPassOfferTime can not be null");

        Fragment fragment = new FastPassReplaceExperienceResolveOfferConflictsFragment();
        Bundle args = new Bundle();
        // A filter time takes priority: the overlap pair is stored only when there is no filter
        // time, and with neither present no time keys are written.
        if (filterTimeOptional.isPresent()) {
            args.putString("KEY_FILTER_TIME", filterTimeOptional.get());
        } else if (overlapTimeOptional.isPresent()) {
            args.putString("KEY_START_TIME", overlapTimeOptional.get().first);
            args.putString("KEY_END_TIME", overlapTimeOptional.get().second);
        }
        args.putParcelable("KEY_OFFER", offer);
        args.putParcelable("KEY_OFFER_TIME", time);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected final void initConflicts() {
        // Throws ClassCastException when the flow's session is not a modify session; it runs
        // before the parent setup, which may already call the overrides below.
        fastPassModifyPartySession = (FastPassBaseModifySession)fastPassSession;
        super.initConflicts();
    }

    @Override
    @Subscribe
    public void onFastPassOfferConflicts(FastPassManager.FastPassOfferConflictsEvent event) {
        super.onFastPassOfferConflicts(event);
    }

    @Override
    protected final List<String> getEntitlementsToCancel() {
        return fastPassModifyPartySession.getEntitlementsToCancelToRetrieveExperiences();
    }

    @Override
    protected final List<String> getEntitlementsToReplace() {
        return fastPassModifyPartySession.getEntitlementsToReplace();
    }

    /**
     * Updated party members of the Modify Session, excluding all removed guests.
     * 
     * @return updated party members.
     */
    @Override
    protected final List<FastPassPartyMemberModel> getFastPassPartyMemberModelsUpdated() {
        final List<FastPassPartyMemberModel> updatedPartyMembers = fastPassModifyPartySession.getUpdatedPartyMembers();
        // Drops every guest the manager reports as removed at any level; a list edited here is the
        // one returned by the session getter.
        updatedPartyMembers.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

        return updatedPartyMembers;
    }

    /**
     * Unlike the base version, this uses the updated party of the modify session and does not show
     * the header. For example, with original [A, B] and updated [A, B, C], removing C leaves [A,
     * B], which equals the original party, so the screen cleans up and navigates back. List equals
     * also depends on order.
     */
    @Override
    public final void memberRemoved(FastPassPartyMemberModel model) {
        getConflictsResolution().removedMembers.add(model);

        List<FastPassPartyMemberModel> list = fastPassModifyPartySession.getUpdatedPartyMembers();
        list.removeAll(getRemovedGuests());

        if(list.isEmpty() || fastPassModifyPartySession.getPartyMembers().equals(list)){
            cleanConflicts();
            getActionListener().navigateBack();
        }
    }

}
