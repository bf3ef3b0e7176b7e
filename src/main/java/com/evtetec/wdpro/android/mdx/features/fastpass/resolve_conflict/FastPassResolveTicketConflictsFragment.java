/*
 * Runs the first level of ticket-conflict solving for a party: it groups members who are not
 * eligible or are on a block list, shows those groups through the adapter, and passes user actions
 * (link, buy, continue) to the hosting activity through a listener interface. Most methods share
 * one level-1 resolution and its removed-guest list, both held by the conflict resolution manager.
 * The listener is set in initialize, so that must run before any action. In the same-date flow,
 * continue asks for eligible parks, and the answer arrives as a bus event handled by
 * onFastPassEligibleParks, which either starts level-2 solving or reports the chosen date and
 * park.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.FastPassResolveConflictsAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Responsible for resolving the ticket conflicts of the party members.
 */
public final class FastPassResolveTicketConflictsFragment extends FastPassBaseResolveTicketConflictsFragment
		implements FastPassResolveConflictsAdapter.FastPassResolveTicketConflictsAdapterListener {

	/**
	 * Callbacks the hosting activity must provide; initialize casts the activity to this type, so
	 * an activity that lacks it fails as soon as the fragment starts.
	 */
	public interface FastPassResolveTicketConflictsListener {

		void buyTicket();

		void dateAndParkSelected(FastPassPark park, String selectedDate);

		void linkTicket(Fragment fragment);

		void selectDateAndPark();

		void solveLevel2Conflicts();
	}

	public static FastPassResolveTicketConflictsFragment newInstance() {
		return new FastPassResolveTicketConflictsFragment();
	}

	/**
	 * Assigned only in initialize; every delegating action below dereferences it, so those actions
	 * rely on initialize having run first.
	 */
	private FastPassResolveTicketConflictsListener conflictsActionsListener;

	@Override
	protected void doInjectDependencies(FastPassComponent component) {
		component.inject(this);

	}

	@Override
	protected void initialize(Bundle savedInstanceState) {
		try {
			conflictsActionsListener = (FastPassResolveTicketConflictsListener) getActivity();
		} catch (ClassCastException e) {
			// Rethrows with the activity's name so the message shows which host is missing the
			// interface.
			throw new ClassCastException(getActivity().toString() + " must implement " +
					"FastPassResolveTicketConflictsListener.");
		}
	}

	@Override
	void onContinueButton() {
		FastPassSession fastPassSession = getActionListener().getSession();
		// Default and other-date flows hand the choice to the activity. Same-date flow keeps the
		// date already chosen and asks the server which parks the remaining members may use. A
		// flow value not listed skips the switch, but the analytics below still runs.
		switch(fastPassSession.navigationFlow) {
			case DEFAULT_NAVIGATION:
			case OTHER_DATE_NAVIGATION:
				conflictsActionsListener.selectDateAndPark();
				break;
			case SAME_DATE_NAVIGATION:
				List<FastPassPartyMemberModel> updatedMembersList = fastPassSession.getPartyMembersCopy();
				FastPassConflictResolutionManager conflictResolutionManager =
						fastPassSession.getFastPassConflictResolutionManager();
				// Only members kept after level-1 removals are checked; for a party of 4 with 1
				// removed guest, 3 ids are sent.
				updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel1());
				// copyOf turns the lazy FluentIterable view into a fixed list of ids before it is
				// passed on.
				List<String> partyMember = ImmutableList.copyOf(FluentIterable.from(updatedMembersList)
						.transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
				fastPassManager.getFastPassEligibleParks(
						partyMember,
						fastPassSession.selectedDate);
				// The dialog stays up until onFastPassEligibleParks hides it, on success or
				// failure.
				alertHelper.showProgressDialog();
				break;
		}

		// Analytics counts the members left after removals, so 4 members with 1 removed reports 3.
		List<FastPassPartyMemberModel> partyMembersCopy = this.fastPassSession.getPartyMembersCopy();
		partyMembersCopy.removeAll(this.fastPassSession.getFastPassConflictResolutionManager().getRemovedGuestLevel1());
		fastPassResolveConflictsAnalyticsHelper.trackAllSetContinueAction(partyMembersCopy.size());

	}

	@Override
	protected FastPassResolveConflictsAdapter getFastPassResolveConflictsAdapter(SnowballItemAnimator animator) {
		// The last argument is the negation of ticket sales availability, so it is true exactly
		// when tickets cannot be sold.
		return new FastPassResolveConflictsAdapter(getActivity(), animator, this, this,
				!ticketSalesAvailability.isTicketSalesAvailable());
	}

	@Override
	protected void initConflicts() {

        // An existing level-1 resolution is reused with the still-kept members, so earlier
        // removals persist; otherwise conflicts are built fresh from the whole party.
        if (conflictResolutionManager.hasLevel1Conflict()) {
            List<FastPassPartyMemberModel> updatedMembersList = fastPassSession.getPartyMembersCopy();
            updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel1());
			fastPassResolveConflictsAdapter.setValues(
                    conflictResolutionManager.conflictResolutionLevel1, updatedMembersList);
		} else {
			initAdapter(getActionListener().getSession().getPartyMembersCopy());
		}
	}

	/**
	 * Builds the two conflict groups, keyed by conflict type, and makes them the new level-1
	 * resolution before the adapter shows them.
	 */
	private void initAdapter(List<FastPassPartyMemberModel> fastPassPartyMemberModels) {
		Collection<FastPassConflictPartyMemberModel> fastPassConflictPartyMemberModels;
		fastPassConflictPartyMemberModels =
				FastPassConflictPartyMemberModel.createNotGxpEligibleConflictsFromPartyMemberList(
				fastPassPartyMemberModels);

        Collection<FastPassConflictPartyMemberModel> blockListConflicts =
                FastPassConflictPartyMemberModel.createBlockListConflictsFromPartyMemberList(fastPassPartyMemberModels);

        Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictTypeListMap = Maps.newHashMap();
        conflictTypeListMap.put(MemberConflict.NOT_GXP_ELIGIBLE, fastPassConflictPartyMemberModels);
        conflictTypeListMap.put(MemberConflict.BLOCKLIST, blockListConflicts);


        // If a resolution already exists, the old one goes to the new one's constructor instead of
        // being dropped.
        if (conflictResolutionManager.hasLevel1Conflict()) {
            FastPassConflictResolution previousConflict = conflictResolutionManager.conflictResolutionLevel1;
            conflictResolutionManager.conflictResolutionLevel1 = new FastPassConflictResolution(conflictTypeListMap,
                    previousConflict);
        } else {
            conflictResolutionManager.conflictResolutionLevel1 = new FastPassConflictResolution(
                    conflictTypeListMap);
        }


		// The adapter receives the same member list the conflicts were built from, so rows and
		// conflicts stay in step.
		fastPassResolveConflictsAdapter.setValues(
                conflictResolutionManager.conflictResolutionLevel1, fastPassPartyMemberModels);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The whole party copy is tracked here, including any guests already removed.
        fastPassResolveConflictsAnalyticsHelper.trackStateNoParkAdmission(
                getActionListener().getSession().getPartyMembersCopy(),
                this.getClass().getSimpleName(),
                "tools/fastpassplus/book/chooseparty/admissionerror");
    }

    @Override
	protected FastPassConflictResolution getConflictsResolution() {
		return conflictResolutionManager.conflictResolutionLevel1;
	}

	@Override
	protected void cleanConflicts() {
        conflictResolutionManager.cleanConflictResolutionLevel1();
	}

	@Subscribe
	public void onFastPassPartyMembersWithConflictsSolvedEvent(
			FastPassManager.FastPassPartyMembersWithConflictsSolvedEvent fastPassPartyMembersWithConflictsSolvedEvent)
	{
		// On success the conflicts are rebuilt from the members still kept before the payload is
		// handed to resolveConflicts. On failure the loading row is removed and a generic banner
		// is shown.
		if (fastPassPartyMembersWithConflictsSolvedEvent.isSuccess()) {

			List<FastPassPartyMemberModel> partyMembers = getActionListener().getSession().getPartyMembersCopy();
			partyMembers.removeAll(conflictResolutionManager.getRemovedGuestLevel1());
			// initAdapter replaces conflictResolutionLevel1, so resolveConflicts runs against the
			// rebuilt resolution.
			initAdapter(partyMembers);

			resolveConflicts(fastPassPartyMembersWithConflictsSolvedEvent.payload, partyMembers);

		} else {
			fastPassResolveConflictsAdapter.removeLoading();
			showGenericErrorBanner();
		}
	}

	@Override
	public List<FastPassPartyMemberModel> getRemovedGuests() {
		return conflictResolutionManager.getRemovedGuestLevel1();
	}

	@Override
	public void linkTicket() {
		fastPassResolveConflictsAnalyticsHelper.trackActionFastPass("Link_TktorPass");

		// The fragment itself is passed so the activity knows which fragment started the link.
		conflictsActionsListener.linkTicket(this);
	}

	@Override
	public void buyTicket() {
		fastPassResolveConflictsAnalyticsHelper.trackActionFastPass("Purchase_Tkts");
		conflictsActionsListener.buyTicket();
	}

	@Override
	public void allSet() {
		super.allSet();
	    fastPassResolveConflictsAnalyticsHelper.analyticsHelper.trackStateWithSTEM(
	            "tools/fastpassplus/book/chooseparty/admissionerrorresolved",
	            this.getClass().getSimpleName(),
	            fastPassResolveConflictsAnalyticsHelper.analyticsHelper.getDefaultContext());
	}

	@Override
	public void showConfirmMemberRemoved(MemberConflict conflictType, int position) {
		// Scrolls to the affected row first so the removal prompt is in view.
		recyclerView.smoothScrollToPosition(position);

	    fastPassResolveConflictsAnalyticsHelper.trackActionFastPass("Remove_Guest");

	}

	@Override
	public void removeGuestCancelled(MemberConflict conflictType) {
	    fastPassResolveConflictsAnalyticsHelper.trackRemoveGuestCancelled(conflictType);
	}

	@Override
	public void removeGuestConfirmed(MemberConflict conflictType) {
	    fastPassResolveConflictsAnalyticsHelper.trackRemoveGuest(conflictType);
	}

	@Override
	public boolean onBackPressed() {
		// Returns false whatever the parent returns, after recording the Back action.
		super.onBackPressed();
		fastPassResolveConflictsAnalyticsHelper.trackActionFastPass("Back");
		return false;
	}

    @Override
    protected List<FastPassPartyMemberModel> getSelectedMembers() {
        // Works on a copy from the session, so removing guests here leaves the session's list
        // unchanged.
        List<FastPassPartyMemberModel> updatedMembersList = getActionListener().getSession().getPartyMembersCopy();
        updatedMembersList.removeAll(conflictResolutionManager.getRemovedGuestLevel1());

        return updatedMembersList;
    }

	@Subscribe
	public void onFastPassEligibleParks(FastPassManager.FastPassEligibleParksEvent event) {
		// Hidden first, matching the dialog shown in onContinueButton, so it never stays on screen
		// after either outcome.
		alertHelper.progressDialogManager.hideProgressDialog();

		if (event.isSuccess()) {

			FastPassSession fastPassSession = getActionListener().getSession();
			// Takes the first park in the response that matches the session's selected park. If
			// none matches, a generic error is shown; a match with conflicts starts level-2
			// solving; a match without conflicts proceeds as a normal date and park choice.
			Optional<FastPassPark> parkOptional =
					FluentIterable.from(event.payload).filter(
							FastPassPark.filterSameParkPredicate(fastPassSession.selectedPark)).first();
			FastPassPark park = parkOptional.orNull();

			if (park == null) {
				alertHelper.showGenericErrorDialog();
			} else if (park.conflicts) {
				// if park with conflicts start level 2 conflict solving
				conflictsActionsListener.solveLevel2Conflicts();

			} else {
				// act as a normal date selected, since the selected one is correct
				conflictsActionsListener.dateAndParkSelected(
						park,
                        fastPassSession.selectedDate);
			}

		} else {
			alertHelper.showGenericErrorDialog();
		}
	}

	@Override
	protected String getHeaderContentDescription() {
		// Spoken by accessibility services as the screen header.
		return getString(R.string.fp_accessibility_conflicts_fragment_title);
	}

}
