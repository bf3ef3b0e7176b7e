/*
 * Shows the FastPass time-detail screen for changing an existing booking, filling the superclass's
 * hooks from a modify session owned by the host activity. newInstance packs the offer, date, time
 * filter and period into the arguments bundle. onActivityCreated binds the host as
 * FastPassModifyTimeDetailFragmentActions, and the entitlement and party-member getters all read
 * through that binding, so they only work after that step. configNavigationFlow records this
 * fragment's name in the current flow's navigation map against the review-and-confirm and
 * conflict-resolution screens. The two event handlers keep their own @Subscribe annotation and
 * pass events straight to the superclass.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import android.os.Bundle;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseModifySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveLockOfferConflictsModifyFlowFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

public class FastPassModifyTimeDetailFragment extends FastPassTimeDetailFragment {

	/**
	 * Holds the host activity cast to the actions interface. It stays null until onActivityCreated
	 * runs, and every session getter below dereferences it.
	 */
	private FastPassModifyTimeDetailFragmentActions modifyTimeDetailActions;

	/**
	 * Create the fragment instance already configured with the parameters
	 * received
	 */
	public static FastPassModifyTimeDetailFragment newInstance(final FastPassOffer fastPassOffer,
			final String selectedDate, final Optional<String> filterTimeOptional,
			final Optional<Pair<String, String>> startTimeAndEndTimeOptional, final String timePeriod) {
		// Only selectedDate gets a readable message. filterTimeOptional and
		// startTimeAndEndTimeOptional must also be non-null, because isPresent is called on them.
		Preconditions.checkNotNull(selectedDate, "selectedDate can not be null");
		FastPassModifyTimeDetailFragment fragment = new FastPassModifyTimeDetailFragment();
		Bundle args = new Bundle();
		args.putParcelable("FastPassOffer", fastPassOffer);
		args.putString("SelectedDate", selectedDate);
		// A filter time takes priority over a start/end pair: if both are present, only
		// KEY_FILTER_TIME is written. If neither is present, no time key is written at all.
		if (filterTimeOptional.isPresent()) {
			args.putString("KEY_FILTER_TIME", filterTimeOptional.get());
		} else if (startTimeAndEndTimeOptional.isPresent()) {
			args.putString("KEY_START_TIME", startTimeAndEndTimeOptional.get().first);
			args.putString("KEY_END_TIME", startTimeAndEndTimeOptional.get().second);
		}
		// The time period is stored whether or not a time filter was given, and a null value is
		// stored as is.
		args.putString("KEY_TIME_PERIOD", timePeriod);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast is rethrown with the activity's name, so a host that lacks the interface fails
		// with a message that says which activity is at fault.
		try {
			modifyTimeDetailActions = (FastPassModifyTimeDetailFragmentActions) getActivity();
		} catch (final ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement FastPassModifyTimeDetailFragmentActions.");
		}
	}

	@Override
	protected final List<String> getEntitlementsToReplace() {
		// Returns the session's own list; no copy is made here.
		return modifyTimeDetailActions.getFastPassBaseModifyExperienceSession().getEntitlementsToReplace();
	}

	@Override
	protected final List<String> getSelectedPartyMemberXids() {
		// Maps each updated party member to its xid with the model's function, then copies the
		// result into an ImmutableList. The copy rejects null elements, so a member that maps to
		// null makes this throw.
		return ImmutableList
				.copyOf(FluentIterable
						.from(modifyTimeDetailActions.getFastPassBaseModifyExperienceSession()
								.getUpdatedPartyMembersToBookExperience())
						.transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
	}

	@Override
	protected final List<String> getConflictEntitlementsToCancel() {
		// Conflicting entitlements come from the same session used for the two getters above.
		return modifyTimeDetailActions.getFastPassBaseModifyExperienceSession()
				.getEntitlementsToCancelToRetrieveExperiences();
	}

	@Override
	protected final void configNavigationFlow() {
		// The map for the session's current flow must already exist; otherwise get returns null
		// and the put calls below throw.
		NavigationFlow navigationFlow = getActionListener().getSession().navigationFlow;
		Map<String, String> navigationMap = timeDetailActions.getNavigationMap().get(navigationFlow);
		String modifyTimeDetailFragmentSingleName = FastPassModifyTimeDetailFragment.class.getSimpleName();
		String fragmentSimpleNameResolveConflicts = FastPassResolveLockOfferConflictsModifyFlowFragment.class
				.getSimpleName();
		String fragmentSimpleName;
		String fragmentSimpleNameForLockFlow;
		// MODIFY_PARTY chooses the party review screens. Every other flow chooses the experience
		// review screens, for both the standard and lock-offer variants.
		if (NavigationFlow.MODIFY_PARTY.equals(navigationFlow)) {
			fragmentSimpleName = FastPassModifyReviewAndConfirmFragment.class.getSimpleName();
			fragmentSimpleNameForLockFlow = FastPassLockOfferModifyReviewAndConfirmFragment.class.getSimpleName();
		} else {
			fragmentSimpleName = FastPassModifyExperienceReviewAndConfirmFragment.class.getSimpleName();
			fragmentSimpleNameForLockFlow = FastPassLockOfferModifyExperienceReviewAndConfirmFragment.class
					.getSimpleName();
		}
		// Each key is the simple name of a later screen, and the value is this fragment's simple
		// name. An existing entry for that screen is overwritten.
		navigationMap.put(fragmentSimpleName, modifyTimeDetailFragmentSingleName);
		navigationMap.put(fragmentSimpleNameForLockFlow, modifyTimeDetailFragmentSingleName);
		navigationMap.put(fragmentSimpleNameResolveConflicts, modifyTimeDetailFragmentSingleName);
	}

	@Subscribe
	@Override
	public void onFastPassTimeDetailPartyModelEvent(FastPassManager.FastPassTimeDetailPartyModelEvent event) {
		super.onFastPassTimeDetailPartyModelEvent(event);
	}

	@Subscribe
	@Override
	public void onFastPassOfferTimesEvent(final FastPassManager.FastPassOfferTimesEvent event) {
		super.onFastPassOfferTimesEvent(event);
	}

	/**
	 * The host activity must implement this interface to supply the shared modify session.
	 */
	public interface FastPassModifyTimeDetailFragmentActions {

		FastPassBaseModifySession getFastPassBaseModifyExperienceSession();
	}

}
