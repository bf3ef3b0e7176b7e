/*
 * Solves offer conflicts in the flow that changes an existing party. It takes the modify-party
 * session from the activity. It then either reuses a stored level-3 resolution or asks the manager
 * for conflicts, sending members added, members removed, entitlements to cancel and the chosen
 * offer id. The answer arrives as an offer-conflicts event handled by the parent class. Removing a
 * member updates that resolution and leaves the flow when the edited party is empty or matches the
 * original party.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassCollectionUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyPartySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassSessionFunctions;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Responsible for resolving the resolve conflicts happening in the party offers modification flow.
 */
public final class FastPassUpdatePartyOfferConflictsFragment extends FastPassResolveOfferConflictsFragment {

	/**
	 * The hosting activity must implement this to supply the modify-party session; initialize
	 * enforces it with a cast.
	 */
	public interface FastPassUpdatePartyOfferConflictsActions {
		FastPassModifyPartySession getFastPassModifyPartySession();
	}

	/**
	 * Filled in initConflicts, not initialize, and read by memberRemoved and
	 * getFastPassPartyMemberModelsUpdated, so those need initConflicts to have run.
	 */
	private FastPassModifyPartySession fastPassModifySession;
	private FastPassUpdatePartyOfferConflictsActions updatePartyOfferListener;

	/**
	 * Creates a {@link Fragment} specific for update party offer conflicts
	 * 
     * @param item
     *            FastPassOffer
	 * @param offerSelected
     *            FastPassOfferTime
	 */
    public static Fragment newInstance(FastPassOffer item, FastPassOfferTime offerSelected) {
		// Both arguments are checked before the fragment exists, so a null offer or offer time
		// throws NullPointerException at once.
		Preconditions.checkNotNull(item, "FastPassOffer can not be null");
		Preconditions.checkNotNull(offerSelected, "FastPassOfferTime can not be null");
		Fragment fragment = new FastPassUpdatePartyOfferConflictsFragment();
		Bundle b = new Bundle();
        b.putParcelable("KEY_OFFER", item);
		b.putParcelable("KEY_OFFER_TIME", offerSelected);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		try {
			updatePartyOfferListener = (FastPassUpdatePartyOfferConflictsActions) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement FastPassUpdatePartyOfferConflictsActions.");
		}

	}

	@Override
	protected void initConflicts() {

		// Must be assigned before the next line, which reads this field inside
		// getFastPassPartyMemberModelsUpdated.
		fastPassModifySession = updatePartyOfferListener.getFastPassModifyPartySession();
		List<FastPassPartyMemberModel> members = getFastPassPartyMemberModelsUpdated();

		if (conflictResolutionManager.hasLevel3Conflict()) {

			FastPassConflictResolution fastPassConflictResolution = conflictResolutionManager.conflictResolutionLevel3;

			members = FastPassCollectionUtils.extractRemovedMembers(members, fastPassConflictResolution);
			fastPassResolveConflictsAdapter.setValues(fastPassConflictResolution, members);

		} else {
			// The loading row stays until the offer-conflicts event is handled.
			fastPassResolveConflictsAdapter.showLoading(R.string.fp_resolve_conflicts_loading_message);

			// Copied so removing guests does not change the session's own list of added members.
			List<FastPassPartyMemberOnParty> addedPartyMembersUpdated = Lists.newArrayList(fastPassModifySession.addedPartyMembers);
			addedPartyMembersUpdated.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());

			fastPassManager.getUpdatePartyOfferConflicts(
					fastPassModifySession.selectedParty.allEntitlementsIds,
					FastPassPartyMemberOnParty.getGuestsXid(addedPartyMembersUpdated),
					FastPassPartyMemberOnParty.getGuestsXid(fastPassModifySession.removedPartyMembers),
					FastPassSessionFunctions.getEntitlementsToCancelConflictAll(
							conflictResolutionManager
					), offerSelected.id
			);
		}

	}

	@Override
	@Subscribe
	public void onFastPassOfferConflicts(FastPassManager.FastPassOfferConflictsEvent fastPassOfferConflictsEvent) {
		// Otto looks for @Subscribe methods only on the registered object's own class, so the
		// override repeats the annotation to keep the parent handler receiving events.
		super.onFastPassOfferConflicts(fastPassOfferConflictsEvent);
	}

	@Override
	public void memberRemoved(FastPassPartyMemberModel member) {
		// The removal is recorded in the active resolution first, so getRemovedGuests includes
		// this member in the check below.
		getConflictsResolution().removedMembers.add(member);
		List<FastPassPartyMemberModel> updatedPartyMembers = fastPassModifySession.getUpdatedPartyMembers();
		updatedPartyMembers.removeAll(getRemovedGuests());

		// if no member is left or the party is unchanged exit flow
		if (updatedPartyMembers.isEmpty() || fastPassModifySession.getPartyMembers().equals(updatedPartyMembers)) {
			// Conflict state is cleared before leaving, so returning to this flow starts without
			// stale removals.
			cleanConflicts();
			getActionListener().navigateBack();
		}

		// Runs even after navigating back.
		delayedShowHeader();
	}

	@Override
	protected List<FastPassPartyMemberModel> getFastPassPartyMemberModelsUpdated() {
		List<FastPassPartyMemberModel> updatedMembersList =
				fastPassModifySession.getUpdatedPartyMembers();

		// Guests removed at any conflict level are dropped, not just this level's.
		updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevelAll());
		return updatedMembersList;
	}
}
