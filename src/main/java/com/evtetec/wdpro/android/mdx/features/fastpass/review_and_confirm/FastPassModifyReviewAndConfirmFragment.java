/*
 * Confirms changes to an existing FastPass+ party: guests added, guests removed, or a different
 * experience or time. checkInitialization gets a FastPassModifyPartySession from the hosting
 * activity, and most overrides read that shared session and its conflict-resolution manager,
 * leaving out guests dropped at level 3 before they count, book or track anything. On confirm,
 * sendConfirmation books a new offer when added guests remain, cancels the removed guests'
 * entitlements when there are only removals, and otherwise just resets the button. Results come
 * back as Otto events, whose handlers track analytics and update the itinerary cache. The factory
 * methods store flags in the arguments bundle, which onCreate and checkForOverlappingExperiences
 * read later.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyPartySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassSessionFunctions;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.utils.FastPassReviewAndConfirmTransitionHelper;
import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class FastPassModifyReviewAndConfirmFragment extends FastPassReviewAndConfirmFragment {

	/**
	 * Argument key that only newInstanceWithTransition sets to true; onCreate copies it into
	 * fromReplaceExperience.
	 */
	protected static final String KEY_FROM_REPLACE_EXPERIENCE = "KEY_FROM_REPLACE_EXPERIENCE";

	/**
	 * Interface that needs to be implemented by the Activities that will use this Fragment.
	 */
	public interface FastPassModifyReviewAndConfirmActions {

		/**
		 * The returned session must have a non-null modifyParty and non-null party members, or
		 * checkInitialization throws.
		 */
		public FastPassModifyPartySession getFastPassModifyPartySession();
	}

	// session
	private FastPassModifyPartySession fastPassModifyPartySession;
	/**
	 * Stays false when the arguments are null or lack the key, so the fragment then uses its own
	 * overlap request instead of the base class check.
	 */
	private boolean fromReplaceExperience;

	/**
	 * Creates a {@link FastPassModifyReviewAndConfirmFragment} for taking guests out of a party.
	 * 
	 * @param entityType
	 * @return the new fragment
	 */
	public static FastPassModifyReviewAndConfirmFragment newInstanceReduceParty(String entityType) {

		// Removing guests picks no new experience, so this path sets up no detail identifier or
		// transition, and it stores the overlapping flag as false.
		FastPassModifyReviewAndConfirmFragment returnFragment = new FastPassModifyReviewAndConfirmFragment();

		Bundle bundle = new Bundle();
		bundle.putBoolean("overlapping", false);
		bundle.putBoolean(KEY_FROM_REPLACE_EXPERIENCE, false);
		bundle.putString("entity_type", entityType);

		returnFragment.setArguments(bundle);

		return returnFragment;
	}

	/**
	 * Creates a {@link FastPassModifyReviewAndConfirmFragment}
	 * 
	 * @param detailIdentifier
	 * @param resources
	 * @param hasOverlappingExperiences
	 * @param entityType
	 * @return the new fragment
	 */
	public static FastPassModifyReviewAndConfirmFragment newInstanceFromCheckAvailability(int detailIdentifier,
			Resources resources, boolean hasOverlappingExperiences, String entityType) {

		FastPassModifyReviewAndConfirmFragment returnFragment = new FastPassModifyReviewAndConfirmFragment();
		// The transition is set on the new fragment before its arguments are attached.
		FastPassReviewAndConfirmTransitionHelper transitionHelper = new FastPassReviewAndConfirmTransitionHelper(
				returnFragment, resources);
		transitionHelper.setTransitionFromSelectExperience();

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
		bundle.putBoolean("overlapping", hasOverlappingExperiences);
		bundle.putBoolean(KEY_FROM_REPLACE_EXPERIENCE, false);
		bundle.putString("entity_type", entityType);

		returnFragment.setArguments(bundle);

		return returnFragment;
	}

	/**
	 * Creates a {@link FastPassModifyReviewAndConfirmFragment}
	 * 
	 * @param detailIdentifier
	 * @param resources
	 * @param hasOverlappingExperiences
	 * @param filterTimeOptional
	 * @param startTimeAndEndTimeOptional
	 * @param entityType
	 * @return the new fragment
	 */
	public static FastPassModifyReviewAndConfirmFragment newInstanceWithTransition(int detailIdentifier,
			Resources resources, boolean hasOverlappingExperiences, Optional<String> filterTimeOptional,
			Optional<Pair<String, String>> startTimeAndEndTimeOptional, String entityType) {

		FastPassModifyReviewAndConfirmFragment returnFragment = new FastPassModifyReviewAndConfirmFragment();
		FastPassReviewAndConfirmTransitionHelper transitionHelper = new FastPassReviewAndConfirmTransitionHelper(
				returnFragment, resources);
		transitionHelper.setTransitionFromSelectExperience();

		Bundle bundle = new Bundle();
		bundle.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
		bundle.putBoolean("overlapping", hasOverlappingExperiences);
		// A filter time wins over a start/end pair; if both Optionals are absent, no time keys are
		// written at all.
		if (filterTimeOptional.isPresent()) {
			bundle.putString("KEY_FILTER_TIME", filterTimeOptional.get());
		} else if (startTimeAndEndTimeOptional.isPresent()) {
			bundle.putString("KEY_START_TIME", startTimeAndEndTimeOptional.get().first);
			bundle.putString("KEY_END_TIME", startTimeAndEndTimeOptional.get().second);
		}
		// Only this factory marks the replace flow, which later sends the overlap check to the
		// base class.
		bundle.putBoolean(KEY_FROM_REPLACE_EXPERIENCE, true);
		bundle.putString("entity_type", entityType);

		returnFragment.setArguments(bundle);

		return returnFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// Reads the flag only when the key is present, so arguments without it leave the flag
			// false.
			this.fromReplaceExperience = bundle.containsKey(KEY_FROM_REPLACE_EXPERIENCE) ? bundle
					.getBoolean(KEY_FROM_REPLACE_EXPERIENCE) : false;
		}

	}

	@Override
	final protected void trackPressContinue() {
		// Added guests that level-3 resolution removed again do not count. For example, added [A,
		// B] with level 3 removing [B] leaves [A], so the resolve/replace action is tracked; with
		// [] left, the base tracking runs instead.
		FastPassConflictResolutionManager fastPassCRManager = this.fastPassModifyPartySession
				.getFastPassConflictResolutionManager();

		List<FastPassPartyMemberModel> addedMembersUpdated = Lists
				.newArrayList(fastPassModifyPartySession.addedPartyMembers);
		addedMembersUpdated.removeAll(fastPassCRManager.getRemovedGuestLevel3());

		if (addedMembersUpdated.isEmpty()) {
			super.trackPressContinue();
		} else {
			fastPassReviewAndConfirmAnalyticsHelper.trackReviewConfirmGuestResolveReplaceAction();
		}
	}

	@Override
	final protected void trackStateReviewAndConfirm() {
		Bundle bundle = getArguments();

		// If the arguments lack entity_type, no state is tracked.
		if (bundle != null && bundle.containsKey("entity_type")) {
			fastPassReviewAndConfirmAnalyticsHelper.trackStateReviewAndConfirm(
					"tools/fastpassplus/mod/changeparty/reviewconfirm/summary",
					"FastPass+ Mod", fastPassModifyPartySession.modifyParty,
					this.getPartyMembers().size(), getResources(),
					bundle.getString("entity_type"), getClass().getSimpleName(),
					fastPassModifyPartySession.modifyParty.facilityId);
		}

	}

	@Override
	final protected int getTitlePartyMembers() {
		return R.string.fp_review_and_confirm_update_party_title;
	}

	@Override
	final protected int getButtonName() {
		return R.string.fp_review_and_confirm_modify_button;
	}

	@Override
	final protected FastPassPartyModel getFastPassParty() {
		return this.fastPassModifyPartySession.modifyParty;
	}

	@Override
	final protected List<String> getEntitlementsOfExperiencesToBeCancelled() {
		// FPs going to be canceled after booked
		List<String> entitlementsOfExperiencesToBeCancelled = super.getEntitlementsOfExperiencesToBeCancelled();

		FastPassConflictResolutionManager fastPassCRManager = this.fastPassModifyPartySession
				.getFastPassConflictResolutionManager();

		// Flattens every value list of the all-level conflict map into one list: {x: [e1, e2], y:
		// [e3]} gives [e1, e2, e3]. Without an all-level conflict it adds nothing.
		List<String> level1CancellationList = fastPassCRManager.hasAllLevelConflict() ? Lists
				.newArrayList(FluentIterable.concat(fastPassCRManager.conflictResolutionLevelAll.conflictEntitlementToCancel
						.values())) : new ArrayList<String>();
		entitlementsOfExperiencesToBeCancelled.addAll(level1CancellationList);

		// Entitlements going to be swapped
		if (!this.fastPassModifyPartySession.modifyParty.sameExperienceAndTime(this.fastPassModifyPartySession.selectedParty)) {

			FastPassModifyPartySession fastPassModifySession = this.fastPassModifyPartySession;

            // When the experience or time has changed, each guest still in the party holds an old
            // entitlement that gets replaced. That is every member except those removed here or
            // dropped at level 3, and their entitlement ids are added to the cancel list.
            List<FastPassPartyMemberModel> allMembers = fastPassModifySession.getPartyMembersCopy();
            allMembers.removeAll(fastPassModifySession.removedPartyMembers);
			allMembers.removeAll(fastPassModifySession.getFastPassConflictResolutionManager().getRemovedGuestLevel3());

			List<String> swapList = ImmutableList.copyOf(FluentIterable.from(allMembers)
					.transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()));
			entitlementsOfExperiencesToBeCancelled.addAll(swapList);
		}

		return entitlementsOfExperiencesToBeCancelled;
	}

	@Override
	final protected void initReviewAndConfirm() {
		if (fastPassModifyPartySession.hasRemovedPartyMembers()) {
			List<FastPassPartyMemberModel> removedPartyMembersList = Lists
					.newArrayList(fastPassModifyPartySession.removedPartyMembers);
			// the removed guests group is added only once
			if (!fastPassReviewAndConfirmAdapter.items
					.contains(fastPassReviewAndConfirmAdapter.headerGuestsRemovedFromChangeParty)) {
				// Shows the removed guests under their own header, ordered as cancelled guests
				// among the soft-conflict groups.
				fastPassReviewAndConfirmAdapter.addConflictsToAdapter(new FastPassReviewAndConfirmSoftConflictGroup(
						fastPassReviewAndConfirmAdapter.headerGuestsRemovedFromChangeParty, removedPartyMembersList,
						FastPassReviewAndConfirmSoftConflictGroup.SoftConflictOrder.GUEST_CANCELED));
			}
			// Called whenever guests were removed, even if the group was already in the adapter.
			setDetectBottomListener();
		}
		// The removed-guests group is inserted before the base initialization runs.
		super.initReviewAndConfirm();
	}

	@Override
	final protected int getLoadingAnimationText() {
		return R.string.fp_review_and_confirm_loader_modify_flow;
	}

	@Override
	final protected void sendConfirmation() {
		// Disables the confirm button for the request. Each path below either sends a request,
		// whose response handler re-enables the button, or re-enables it directly.
		updateConfirmButton(true);
		FastPassConflictResolutionManager fastPassCRManager = this.fastPassModifyPartySession
				.getFastPassConflictResolutionManager();

		// These two lists stay null, not empty, when there is no level-3 conflict, and are passed
		// to bookFastPass as they are.
		List<String> removedMembersInLevel3 = fastPassCRManager.hasLevel3Conflict() ? Lists
				.newArrayList(fastPassCRManager.conflictResolutionLevel3.getRemovedMembersXIDs()) : null;

		List<String> entitlementsToCancelInLevel3 = fastPassCRManager.hasLevel3Conflict() ? Lists
				.newArrayList(FluentIterable.concat(fastPassCRManager.conflictResolutionLevel3.conflictEntitlementToCancel
						.values())) : null;

		List<FastPassPartyMemberModel> addedMembersUpdated = Lists
				.newArrayList(fastPassModifyPartySession.addedPartyMembers);
		addedMembersUpdated.removeAll(fastPassCRManager.getRemovedGuestLevel3());

		// Picks one of three outcomes. Guests still being added lead to a new booking. Only
		// removals lead to cancelling the removed guests' entitlements. Neither means there is
		// nothing to send.
		if (!addedMembersUpdated.isEmpty()) {

			// The booking carries the offer, the level-3 cancellations and removed guest ids, the
			// current entitlements of the party selected in the activity's session, and the size
			// of the modified party.
			fastPassManager.bookFastPass(fastPassModifyPartySession.offerId, entitlementsToCancelInLevel3,
					removedMembersInLevel3, this.getActionListener().getSession().selectedParty.allEntitlementsIds,
					fastPassModifyPartySession.modifyParty.getPartySize());
		} else {

			if (fastPassModifyPartySession.hasRemovedPartyMembers()) {
				// Maps each removed guest to its entitlement id; these are the only entitlements
				// cancelled in this path.
				List<String> removedMembersEntitlements = ImmutableList.copyOf(FluentIterable
						.from(fastPassModifyPartySession.removedPartyMembers)
						.transform(FastPassPartyMemberOnParty.getExtractEntitlementIdFunction()));
				fastPassManager.cancelEntitlementById(removedMembersEntitlements,
						fastPassModifyPartySession.modifyParty,
						fastPassModifyPartySession.selectedParty.allEntitlementsIds);
			} else {
				// The loader's fade-in has just started, so this stops it when the fade-in ends.
				didBookedServiceAlreadyAnswered = isLoadingAnimationBeingShown;
				// No request goes out, so the button is re-enabled here.
				updateConfirmButton(false);
			}
		}

	}

	@Subscribe
	public void onCancelEntitlementById(final FastPassManager.FastPassCancelEntitlementByIdEvent event) {
		// Re-enables the button whether or not the cancellation succeeded.
		updateConfirmButton(false);
		if (event.isSuccess()) {
			Bundle bundle = getArguments();
			// Tracked as a removal-only change: no added guests, removed guests, and no change of
			// experience or time.
			fastPassReviewAndConfirmAnalyticsHelper.trackModifyPartySuccessState(
					"tools/fastpassplus/mod/changeparty/reviewconfirm/confirmation",
					fastPassModifyPartySession.selectedParty, getContext(), getClass().getSimpleName(),
					fastPassModifyPartySession.modifyParty.facilityId,
					bundle.getString("entity_type"), this.getPartyMembers().size(), false,
					true, false, false);
			// Keeps the updated items for a later insert, then starts the soft delete; the
			// soft-delete event that follows goes to onSoftDeleteItineraryItem.
			this.fastPassItemsToInsert = ((FastPassManager.FastPassBaseCancelEntitlementEvent) event).fastPassItemToUpdate;
			softDeleteItineraryItemInteractor.execute(event.itemsToDelete);
		} else {
			showGenericTransactionalErrorBanner();
		}
	}

	@Subscribe
	@Override
	public void onSoftDeleteItineraryItem(SoftDeleteItineraryItemEvent softDeleteItineraryItemEvent) {
		// Otto only finds @Subscribe methods declared on the registered object's own class.
		// Re-declaring these handlers here is what sends the bus events to the base class logic.
		super.onSoftDeleteItineraryItem(softDeleteItineraryItemEvent);
	}

	@Subscribe
	@Override
	public void onInsertItineraryItem(InsertItineraryItemsEvent event) {
		super.onInsertItineraryItem(event);
	}

	@Subscribe
	@Override
	public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent event) {
		// The base handler runs first; success is tracked only when the booking succeeded without
		// member conflicts.
		super.onBookFastPassResponse(event);
		if (event.isSuccess() && !event.memberHasConflicts) {

			FastPassConflictResolutionManager fastPassCRManager = this.fastPassModifyPartySession
					.getFastPassConflictResolutionManager();

			List<FastPassPartyMemberOnParty> addedPartyMembersUpdated = Lists
					.newArrayList(fastPassModifyPartySession.addedPartyMembers);
			// Guests removed at level 3 are left out of both the added and removed lists, so they
			// count as neither.
			addedPartyMembersUpdated.removeAll(fastPassCRManager.getRemovedGuestLevel3());

			List<FastPassPartyMemberOnParty> removedPartyMembersUpdated = Lists
					.newArrayList(fastPassModifyPartySession.removedPartyMembers);
			removedPartyMembersUpdated.removeAll(fastPassCRManager.getRemovedGuestLevel3());

			Bundle bundle = getArguments();
			FastPassPartyModel fastPassParty = fastPassModifyPartySession.selectedParty;
			FastPassPartyModel modifyParty = fastPassModifyPartySession.modifyParty;
			// The two checks give the change flags. A different experience sets "experience
			// changed". The same experience at a different time sets only "time changed". The same
			// experience and time sets neither.
			boolean sameExperience = fastPassParty.sameExperience(modifyParty);
			boolean sameTime = fastPassParty.sameExperienceAndTime(modifyParty);

			fastPassReviewAndConfirmAnalyticsHelper.trackModifyPartySuccessState(
					"tools/fastpassplus/mod/changeparty/reviewconfirm/confirmation",
					event.payload, getContext(), getClass().getSimpleName(),
					fastPassModifyPartySession.modifyParty.facilityId,
					bundle.getString("entity_type"), this.getPartyMembers().size(),
					!addedPartyMembersUpdated.isEmpty(), !removedPartyMembersUpdated.isEmpty(), !sameExperience,
					sameExperience && !sameTime);
		}
	}

	@Override
	final protected void checkForOverlappingExperiences() {
		// During the replace flow the base class performs the overlapping check.
		if (fromReplaceExperience) {
			super.checkForOverlappingExperiences();
		} else if (hasOverlappingExperiences) {
			// Shows the loader before the overlap request, whose result comes back through
			// onFastPassUserOverlappingPlans.
			showLoading();

			FastPassConflictResolutionManager fastPassCRManager = this.getActionListener().getSession()
					.getFastPassConflictResolutionManager();
			// Here the session comes from the action listener and is cast to the modify session,
			// not read from the field.
			FastPassModifyPartySession fastPassModifySession = (FastPassModifyPartySession) this.getActionListener()
					.getSession();
			List<FastPassPartyMemberOnParty> addedPartyMembersUpdated = Lists
					.newArrayList(fastPassModifySession.addedPartyMembers);
			// Unlike the other methods, this one subtracts guests removed at any conflict level,
			// not just level 3.
			addedPartyMembersUpdated.removeAll(fastPassCRManager.getRemovedGuestLevelAll());

			// Asks for overlaps with the current entitlements, the remaining added guests, the
			// removed guests, the all-level cancellations and the offer.
			fastPassManager.getModifyOverlappingPlans(fastPassModifySession.selectedParty.allEntitlementsIds,
					FastPassPartyMemberOnParty.getGuestsXid(addedPartyMembersUpdated),
					FastPassPartyMemberOnParty.getGuestsXid(fastPassModifySession.removedPartyMembers),
					FastPassSessionFunctions.getEntitlementsToCancelConflictAll(fastPassCRManager),
					fastPassModifySession.offerId);
		}
	}

	@Override
	final protected List<String> getEntitlementsToReplace() {
		return fastPassModifyPartySession.getEntitlementsToReplace();
	}

	@Override
	final protected List<String> getEntitlementsToCancel() {
		return fastPassModifyPartySession.getEntitlementsToCancelToRetrieveExperiences();
	}

	@Override
	final protected void checkInitialization() {
		// the hosting activity provides the FastPassModifyPartySession

		try {
			// A host activity that lacks the interface gets a ClassCastException with a message
			// that names the activity.
			FastPassModifyReviewAndConfirmActions fastPassModifyReviewAndConfirmActions = (FastPassModifyReviewAndConfirmActions) getActivity();
			fastPassModifyPartySession = fastPassModifyReviewAndConfirmActions.getFastPassModifyPartySession();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement FastPassModifyReviewAndConfirmActions.");
		}

		// null check on params
		if (this.fastPassModifyPartySession.modifyParty == null) {
			// The modify party and the member list are dereferenced throughout this class, so
			// missing ones fail early here.
			throw new IllegalArgumentException(
					"FastPastReviewAndConfirmFragment requires the FastPass Selected Party to be initialized.");
		}

		if (this.fastPassModifyPartySession.getPartyMembers() == null) {
			throw new IllegalArgumentException(
					"FastPastReviewAndConfirmFragment requires the FastPass Party Members to be initialized.");
		}
	}

	@Override
	final protected List<FastPassPartyMemberModel> getPartyMembers() {
		// The session's members to book, minus guests dropped at level 3; the tracking methods use
		// its size as the party count.
		List<FastPassPartyMemberModel> updatedMembersList = fastPassModifyPartySession
				.getUpdatedPartyMembersToBookExperience();
		FastPassConflictResolutionManager fastPassCRManager = this.fastPassModifyPartySession
				.getFastPassConflictResolutionManager();
		updatedMembersList.removeAll(fastPassCRManager.getRemovedGuestLevel3());
		return updatedMembersList;
	}

	@Subscribe
	@Override
	public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans event) {
		super.onFastPassUserOverlappingPlans(event);
	}

	@Subscribe
	@Override
	public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
		super.experiencesToBeCancelled(event);
	}

	@Override
	final protected void doInjectDependencies(FastPassComponent fastPassComponent) {
		// Fills the injected fields through the component.
		fastPassComponent.inject(this);
	}

	@Override
	final protected String getHeaderContentDescription() {
		return getString(R.string.fp_accessibility_review_and_confirm_fragment_title);
	}

	@Override
	public final ErrorBannerFragment.ErrorBannerListener createErrorListenerForBookFastPassFailure() {
		return new ErrorBannerFragment.ErrorBannerListener() {

			@Override
			public void onErrorBannerRetry(String errorTag) {
				// Retry runs the whole confirmation choice again, then tracks the retry action.
				sendConfirmation();
				fastPassReviewAndConfirmAnalyticsHelper
						.trackActionFastPass("ReviewConfirm_TryAgain");

			}

			// Dismissing the banner does nothing.
			@Override
			public void onErrorBannerDismiss(String errorTag) {
			}
		};
	}

	@Override
	final protected int getTransactionalErrorMessage() {
		return R.string.fp_transactional_modify_party_error_message;
	}

	@Override
	public final boolean onBackPressed() {
		// Cancels the pending offer-set requests before the base class handles the back press and
		// decides the result.
		cancelRequestedOfferSets();
		return super.onBackPressed();

	}
}
