/*
 * Hosts the steps of creating a FastPass booking, from choosing the party through picking a park
 * and date, choosing an experience and time, resolving conflicts, and reviewing and confirming.
 * Each step's fragment reports user actions through a callback implemented here, and the callback
 * pushes the next fragment through the inherited navigator. Choices made along the way go into the
 * shared FastPassSession from getSession(): selected park and date, party, current offer id,
 * locked offers, navigation flow, and the level 1, 2 and 3 conflict-resolution records.
 * navigationMap and endOfFlowFragmentList give the base class the back-navigation layout for each
 * flow. Buying tickets leaves for the sales screens and comes back with an intent that onNewIntent
 * recognises.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.create_fastpass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.View;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.TicketSalesAssignFriendActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballCheckAvailabilityScreenAnimation;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.android.mdx.features.fastpass.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassChoosePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.functions.FastPassTicketBoughtListenerPredicate;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassLockOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.utils.FastPassTicketBoughtListener;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassBaseDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassTimeDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveLockOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSummaryFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassBaseTimeAndExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.FastPassWhereAndWhenFragment;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddAGuestActivity;
import com.evtetec.wdpro.android.mdx.utils.BackPressedUtils;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.facilityui.fragments.ParkHoursFragment;
import com.evtetec.wdpro.general_ticket_sales_ui.GeneralTicketSalesLauncher;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implements the callback interface of every step fragment, so those fragments hand each
 * transition to this activity instead of navigating themselves.
 */
public class FastPassCreateFastPassActivity extends FastPassTranslucentSecondLevelActivity implements FastPassCheckAvailabilityFragment.FastPassCheckAvailabilityActions, FastPassChoosePartyFragment.FastPassChoosePartyActions, FastPassBaseDetailFragment.FastPassBaseDetailListener, FastPassTimeDetailFragment.FastPassTimeAndExperienceDetailViewActions, FastPassResolveOfferConflictsFragment.FastPassResolveOfferConflictsActionListener, FastPassResolveParkConflictsFragment.FastPassResolveParkConflictsActionListener, FastPassResolveTicketConflictsFragment.FastPassResolveTicketConflictsListener, FastPassReviewAndConfirmFragment.FastPastReviewAndConfirmActions, FastPassReviewAndConfirmSummaryFragment.FastPassReviewAndConfirmSummaryActions, FastPassBaseTimeAndExperienceFragment.FastPassBaseTimeAndExperienceActions, FastPassLockOfferCheckAvailabilityFragment.FastPassLockOfferCheckAvailabilityActions, FastPassWhereAndWhenFragment.FastPassWhereAndWhenActions, ParkHoursFragment.ParkHoursActions {

    /**
     * Filled in by the FastPass component injection in onCreate; here it is used only to get the
     * ticket-linking target in linkTicket.
     */
    @Inject
    NavigationEntriesProvider navigationEntriesProvider;

    @Inject
    FastPassManager fastPassManager;

    /**
     * Intent extra key written by the two-argument createIntent; onCreate reads it with a default
     * of false.
     */
    private static final String HAS_UNCAPPED_GUESTS = "HAS_UNCAPPED_GUESTS";

    /**
     * For each navigation flow, maps a fragment's simple class name to the simple name of the step
     * treated as its predecessor; handed to the base class through getNavigationMap. In the
     * default flow, review and confirm leads back to time and experience, then where and when,
     * then choose party.
     */
    private final Map<NavigationFlow, Map<String, String>> navigationMap = new HashMap<NavigationFlow, Map<String, String>>() {
        {
            put(NavigationFlow.DEFAULT_NAVIGATION, new HashMap<String, String>() {
                {
                    put(FastPassWhereAndWhenFragment.class.getSimpleName(), FastPassChoosePartyFragment.class.getSimpleName());
                    put(FastPassTimeAndExperienceFragment.class.getSimpleName(), FastPassWhereAndWhenFragment.class.getSimpleName());
                    put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(), FastPassTimeAndExperienceFragment.class.getSimpleName());
                }
            });
            // The same-date flow has no where-and-when step, so time and experience, and
            // park-conflict resolution, both map straight back to choose party.
            put(NavigationFlow.SAME_DATE_NAVIGATION, new HashMap<String, String>() {
                {
                    put(FastPassTimeAndExperienceFragment.class.getSimpleName(), FastPassChoosePartyFragment.class.getSimpleName());
                    put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(), FastPassTimeAndExperienceFragment.class.getSimpleName());
                    put(FastPassResolveParkConflictsFragment.class.getSimpleName(), FastPassChoosePartyFragment.class.getSimpleName());
                }
            });
            // The other-date flow keeps the full chain, with the same three entries as the default
            // flow.
            put(NavigationFlow.OTHER_DATE_NAVIGATION, new HashMap<String, String>() {
                {
                    put(FastPassWhereAndWhenFragment.class.getSimpleName(), FastPassChoosePartyFragment.class.getSimpleName());
                    put(FastPassTimeAndExperienceFragment.class.getSimpleName(), FastPassWhereAndWhenFragment.class.getSimpleName());
                    put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(), FastPassTimeAndExperienceFragment.class.getSimpleName());
                }
            });
        }
    };

    /**
     * Choose party is the only fragment listed as an end of flow; returned through
     * getEndOfFlowFragmentList.
     */
    private final List<String> endOfFlowFragmentList = new ImmutableList.Builder<String>().add(FastPassChoosePartyFragment.class
            .getSimpleName()).build();

    /**
     * These three values configure the ticket sales launcher built in buyTicket.
     */
    private GuestGroup guestGroup = GuestGroup.WDW;

    private ProductCategoryType productCategory = ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS;
    private Class assignFriendActivityClass = TicketSalesAssignFriendActivity.class;

    /**
     * Without the extra, onCreate treats the party as having no uncapped guests.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FastPassCreateFastPassActivity.class);
    }

    public static Intent createIntent(Context context, boolean hasUncappedGuests) {
        Intent intent = new Intent(context, FastPassCreateFastPassActivity.class);
        intent.putExtra(HAS_UNCAPPED_GUESTS, hasUncappedGuests);
        return intent;
    }

    /**
     * Injection must run after super.onCreate and before any injected field is used. The first
     * fragment is pushed only on a fresh start; after recreation the fragment manager restores the
     * back stack, and pushing again would stack a second choose-party screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MdxApplication) getApplication()).getFastPassComponent().inject(this);
        boolean hasUncappedGuests = getIntent().getBooleanExtra(HAS_UNCAPPED_GUESTS, false);
        if (savedInstanceState == null) {
            navigator.to(FastPassChoosePartyFragment.newInstance(hasUncappedGuests)).navigate();
        }
    }

    /**
     * The visible fragment gets the first chance to consume back; the default behaviour runs only
     * when no fragment handles it.
     */
    @Override
    public void onBackPressed() {
        if (!BackPressedUtils.isFragmentBackKeyHandled(this)) {
            super.onBackPressed();
        }
    }

    @Override
    public final Map<NavigationFlow, Map<String, String>> getNavigationMap() {
        return navigationMap;
    }

    @Override
    public final int getRightHeaderTextStringResource() {
        return R.string.fp_plans_link;
    }

    /**
     * Only the default flow opens where-and-when with the standard instance; the other-date flow
     * uses the variant with no date pre-selected. The same-date flow skips this step.
     */
    @Override
    public final void selectDateAndPark() {
        FastPassWhereAndWhenFragment fragment = getSession().navigationFlow == NavigationFlow.DEFAULT_NAVIGATION ? FastPassWhereAndWhenFragment.newInstance() :
                FastPassWhereAndWhenFragment.newInstanceNoDatePreSelected();
        navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void solveLevel1Conflicts() {
        // Level 1 conflicts are resolved on the ticket-conflicts screen.
        navigator.to(FastPassResolveTicketConflictsFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    /**
     * The requesting fragment is passed along with request code 1001, which differs from the 1000
     * used by addNewGuest, so the two results can be told apart.
     */
    @Override
    public final void linkTicket(Fragment fragment) {
        navigateToSecondLevelActivityWithResultCode(navigationEntriesProvider.getLinkingNavigationEntry().target, fragment, 1001);
    }

    /**
     * Builds the exit intent the sales flow uses on confirmation: a clear-top intent back to this
     * activity that carries the marker onNewIntent looks for.
     */
    @Override
    public final void buyTicket() {
        Intent fastPassIntent = createIntent(this);
        // Key and value must match the strings compared in onNewIntent, or the returning intent is
        // ignored.
        fastPassIntent.putExtra("COMING_FLOW", "BUT_TICKETS_FLOW");
        IntentNavigationEntry confirmationExitNavigationEntry =
                new IntentNavigationEntry.Builder(fastPassIntent).clearTop().build();

        // The launcher is set up with the guest group, product category and assign-friend activity
        // held in this activity's fields before its intent is built.
        SalesLauncher launcher = new GeneralTicketSalesLauncher(this).withGuestGroup(guestGroup)
                .withProductCategoryType(productCategory);
        launcher.confirmationExitNavigation = confirmationExitNavigationEntry;
        launcher.assignFriendActivityClass = assignFriendActivityClass;
        Intent ticketSalesIntent = launcher.getIntent();
        navigateToSecondLevelActivity(ticketSalesIntent);

    }

    @Override
    public final void addNewGuest(Fragment fragment) {
        // Uses request code 1000 so the add-guest result is kept apart from ticket linking (1001).
        Intent intent = AddAGuestActivity.createIntent(this);
        navigateToSecondLevelActivityWithResultCode(intent, fragment, 1000);
    }

    @Override
    public final void viewItinerary() {
        navigator.to(MyPlansLandingActivity.createIntent(this)).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    /**
     * When the park has no conflicts, the old level 2 record is cleared and the flow goes straight
     * to time and experience. When it has conflicts, the chosen date and park are compared with
     * the session before they are overwritten. If they match and a level 2 record exists, that
     * progress is kept: fully resolved goes on, partly resolved goes back to the resolver. Any
     * other selection starts resolution from scratch. selectedDate is dereferenced, so it must not
     * be null when the park has conflicts.
     */
    @Override
    public final void dateAndParkSelected(FastPassPark fastPassPark, String selectedDate) {
        FastPassSession session = getSession();
        if (fastPassPark.conflicts) {
            // This comparison has to come before setSelectedParkAndDate, which would replace the
            // session values being compared.
            if (selectedDate.equals(session.selectedDate) && fastPassPark.equals(session.selectedPark) && session.getFastPassConflictResolutionManager().hasLevel2Conflict()) {
                if (session.getFastPassConflictResolutionManager().conflictResolutionLevel2.allConflictSet) {
                    session.setSelectedParkAndDate(fastPassPark, selectedDate);
                    navigator.to(FastPassTimeAndExperienceFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
                } else {
                    session.setSelectedParkAndDate(fastPassPark, selectedDate);
                    navigator.to(FastPassResolveParkConflictsFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
                }
            } else {
                // A new park or date with conflicts throws away any earlier level 2 resolution, so
                // stale guest choices don't carry over.
                session.setSelectedParkAndDate(fastPassPark, selectedDate);
                session.getFastPassConflictResolutionManager().cleanConflictResolutionLevel2();
                navigator.to(FastPassResolveParkConflictsFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
            }
        } else {
            session.getFastPassConflictResolutionManager().cleanConflictResolutionLevel2();
            getSession().setSelectedParkAndDate(fastPassPark, selectedDate);
            navigator.to(FastPassTimeAndExperienceFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
        }
    }

    /**
     * Stores the park and date and skips the park-conflict checks that dateAndParkSelected
     * performs.
     */
    @Override
    public final void goToExperiencesAndTime(FastPassPark park, String selectedDate) {
        getSession().setSelectedParkAndDate(park, selectedDate);
        navigator.to(FastPassTimeAndExperienceFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void showConfirmationScreen(boolean uncappedGuest, String entityTypeName) {
        navigator.to(FastPassReviewAndConfirmSummaryFragment.newInstance(uncappedGuest, entityTypeName))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void errorBannerDismissAction() {
        onDismiss();
    }

    @Override
    public final void updateFastPassInformation() {
    }

    /**
     * The pull-down view is hidden while the map is visible and shown again when it is not.
     */
    @Override
    public final void displayMap(boolean visible) {
        if (visible) {
            pullDownView.setVisibility(View.GONE);
        } else {
            pullDownView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports RESULT_OK to the caller before closing the flow.
     */
    @Override
    public final void doneHere() {
        setResult(RESULT_OK);
        onDismiss();
    }

    /**
     * Restarts the flow for the same date. It records RESULT_OK, drops the level 1 conflict record
     * and switches to the same-date flow. The inclusive pop removes the back stack entry named
     * after choose party and everything above it; if no entry has that name, nothing is popped. A
     * fresh choose-party screen then starts the new round.
     */
    @Override
    public final void bookingSameDay() {
        setResult(RESULT_OK);
        getSession().getFastPassConflictResolutionManager().cleanConflictResolutionLevel1();
        getSession().navigationFlow = NavigationFlow.SAME_DATE_NAVIGATION;
        getSupportFragmentManager().popBackStack(FastPassChoosePartyFragment.class.getSimpleName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        navigator.to(FastPassChoosePartyFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    /**
     * Same restart as bookingSameDay, except that the flow becomes OTHER_DATE_NAVIGATION, which
     * brings the where-and-when step back in.
     */
    @Override
    public final void bookingOtherDay() {
        setResult(RESULT_OK);
        getSession().getFastPassConflictResolutionManager().cleanConflictResolutionLevel1();
        getSession().navigationFlow = NavigationFlow.OTHER_DATE_NAVIGATION;
        getSupportFragmentManager().popBackStack(FastPassChoosePartyFragment.class.getSimpleName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        navigator.to(FastPassChoosePartyFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    /**
     * An offer that is neither flagged locked nor already locked in this session first gets the
     * party model built, then goes to the lock-offer availability screen. Otherwise a review
     * fragment and a conflict fragment are prepared, and moveToReviewAndConfirm decides which to
     * show. A server-flagged locked offer uses the plain creation screens. An offer locked earlier
     * in the session uses the lock-offer screens with the stored lock's time and changed flag.
     */
    @Override
    public final void offerSelected(FastPassOffer item, FastPassOfferTime offerSelected, String selectedDate, View container, Optional<String> filterTimeOptional, Optional<Pair<String, String>> startTimeAndEndTimeOptional) {
        FastPassSession session = getSession();
        boolean offerAlreadyLocked = session.lockedOffersContain(offerSelected.id);
        // The analytics entity type comes from the facility type, whether the time has a show
        // start, and whether the facility id differs from the location id.
        FastPassBaseAnalytics.EntityType entityType = FastPassBaseAnalytics.getEntityTypeFromFacilityType(item.facilityType, offerSelected.showStartTime != null, !item.facilityDbId.equals(item.locationDbId));
        if (!offerSelected.locked && !offerAlreadyLocked) {
            prepareForNextStep(item, offerSelected, selectedDate);
            navigator.to(FastPassLockOfferCheckAvailabilityFragment.newInstance(item)).withAnimations(new SnowballCheckAvailabilityScreenAnimation()).navigate();
        } else {
            Fragment reviewAndConfirmFragment;
            Fragment resolveConflictFragment;
            if (offerSelected.locked) {
                reviewAndConfirmFragment = FastPassCreationReviewAndConfirmFragment.newInstanceWithTransition(item.hashCode(), getResources(), offerSelected.overlappingExperiences, filterTimeOptional, startTimeAndEndTimeOptional, entityType);
                resolveConflictFragment = FastPassResolveOfferConflictsFragment.newInstance(item, offerSelected, filterTimeOptional, startTimeAndEndTimeOptional);
            } else {
                // Only reached when offerAlreadyLocked is true, so the session holds a lock for
                // this id.
                FastPassLockOffer fastPassLockOffer = session.getLockedOffer(offerSelected.id);
                session.offerChanged = fastPassLockOffer.changed;
                FastPassOfferTime lockedOfferTime = fastPassLockOffer.fastPassOfferTime;
                reviewAndConfirmFragment = FastPassLockOfferCreationReviewAndConfirmFragment.newInstanceWithTransition(item.hashCode(), getResources(), offerSelected.overlappingExperiences, offerSelected.id, entityType);
                resolveConflictFragment = FastPassResolveLockOfferConflictsFragment.newInstance(item, lockedOfferTime, offerSelected.id);
            }
            moveToReviewAndConfirm(item, offerSelected, selectedDate, container, reviewAndConfirmFragment, resolveConflictFragment);
        }
    }

    /**
     * Runs after a lock succeeds. The lock is stored under session.offerId rather than an id taken
     * from the lock, so offerSelected must already have run prepareForNextStep, which sets that id
     * and the selected party whose operationalDate is used here. Later taps on the same offer then
     * find the lock through lockedOffersContain.
     */
    @Override
    public final void offerLocked(View container, FastPassOffer offer, FastPassLockOffer fastPassLockOffer) {
        FastPassOfferTime offerSelected = fastPassLockOffer.fastPassOfferTime;
        FastPassSession session = getSession();
        session.offerChanged = fastPassLockOffer.changed;
        String offerIdCached = session.offerId;
        session.addLockedOffer(offerIdCached, fastPassLockOffer);
        FastPassBaseAnalytics.EntityType entityType = FastPassBaseAnalytics.getEntityTypeFromFacilityType(offer.facilityType, offerSelected.showStartTime != null, !offer.facilityDbId.equals(offer.locationDbId));
        Fragment reviewAndConfirmFragment = FastPassLockOfferCreationReviewAndConfirmFragment.newInstanceWithTransition(offer.hashCode(), getResources(), offerSelected.overlappingExperiences, offerIdCached, entityType);
        Fragment resolveConflictFragment = FastPassResolveLockOfferConflictsFragment.newInstance(offer, offerSelected, offerIdCached);
        moveToReviewAndConfirm(offer, offerSelected, session.selectedParty.operationalDate, container, reviewAndConfirmFragment, resolveConflictFragment);
    }

    @Override
    public final void experienceSelected(FastPassOffer item, String selectedDate, Optional<String> filterTimeOptional,
            Optional<Pair<String, String>> startTimeAndEndTimeOptional, String timePeriod) {
        navigator
                .to(
                        FastPassTimeDetailFragment.newInstance(item, selectedDate, filterTimeOptional,
                                startTimeAndEndTimeOptional, timePeriod))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    /**
     * The offer id is read before prepareForNextStep replaces session.offerId with the selected
     * offer's id, so the lock-offer review gets the id that was current before this call.
     * Conflicts are already solved here, so the conflict check in moveToReviewAndConfirm is
     * skipped.
     */
    @Override
    public final void timeAndExperienceConflictsSolved(FastPassOffer item, FastPassOfferTime offerSelected, String selectedDate, Optional<String> filterTimeOptional,
            Optional<Pair<String, String>> startTimeAndEndTimeOptional, final boolean fromLockOffer) {
        String offerId = getSession().offerId;
        prepareForNextStep(item, offerSelected, selectedDate);
        FastPassBaseAnalytics.EntityType entityType = FastPassBaseAnalytics.getEntityTypeFromFacilityType(item.facilityType, offerSelected.showStartTime != null, !item.facilityDbId.equals(item.locationDbId));
        Fragment reviewAndConfirmFragment;
        if (fromLockOffer) {
            reviewAndConfirmFragment = FastPassLockOfferCreationReviewAndConfirmFragment.newInstanceWithTransition(item.hashCode(), getResources(), offerSelected.overlappingExperiences, offerId, entityType);
        } else {
            reviewAndConfirmFragment = FastPassCreationReviewAndConfirmFragment.newInstanceWithTransition(item.hashCode(), getResources(), offerSelected.overlappingExperiences, filterTimeOptional, startTimeAndEndTimeOptional, entityType);
        }
        navigator.to(reviewAndConfirmFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    /**
     * Builds the selected-party model for the chosen offer. Party size is the member list minus
     * the guests removed during level 3 resolution; for example, five members with two removed
     * gives a party size of 3. removeAll matches members by equals.
     */
    private void prepareForNextStep(FastPassOffer item, FastPassOfferTime offerSelected, String selectedDate) {
        List<FastPassPartyMemberModel> updatedMembersList = getSession().getPartyMembersCopy();
        FastPassConflictResolutionManager conflictResolutionManager = getSession().getFastPassConflictResolutionManager();
        List<FastPassPartyMemberModel> removedMembers = conflictResolutionManager.getRemovedGuestLevel3();
        updatedMembersList.removeAll(removedMembers);
        FastPassPartyModel.Builder builder = new FastPassPartyModel.Builder(item.experienceName, item.experienceParkRes, item.experienceLocation, item.experienceUri);
        builder.setDates(selectedDate, offerSelected.startDateTime, offerSelected.endDateTime);
        builder.partySize = updatedMembersList.size();
        builder.showTime = offerSelected.showStartTime;
        builder.setShowTimes(offerSelected.showStartTime, offerSelected.showEndTime);
        builder.facilityId = item.facilityId;
        builder.facilityDbId = item.facilityDbId;
        // Choosing a different offer discards its level 3 resolution. The check must run before
        // the next line overwrites offerId.
        if (!offerSelected.id.equals(getSession().offerId)) {
            conflictResolutionManager.conflictResolutionLevel3 = null;
        }
        getSession().offerId = offerSelected.id;
        getSession().setSelectedParty(new FastPassPartyModel(builder));
    }

    /**
     * Chooses between conflict resolution and review. With no level 3 record, an offer with
     * conflicts goes to resolution and one without goes to review. With a level 3 record, review
     * is reached only once allConflictSet is true. A record for another offer is dropped first, so
     * it never counts.
     */
    private void moveToReviewAndConfirm(FastPassOffer item, FastPassOfferTime offerSelected, String selectedDate,
            View container, Fragment reviewAndConfirmFragment, Fragment resolveConflictFragment) {
        FastPassConflictResolutionManager manager = getSession().getFastPassConflictResolutionManager();
        if (!offerSelected.id.equals(getSession().offerId)) {
            manager.conflictResolutionLevel3 = null;
        }
        if ((!manager.hasLevel3Conflict() && offerSelected.hasConflicts) ||
                manager.hasLevel3Conflict() && !manager.conflictResolutionLevel3.allConflictSet) {
            // Recording the offer id here lets a later call for the same offer keep its level 3
            // progress instead of resetting it.
            getSession().offerId = offerSelected.id;
            navigator.to(resolveConflictFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
        } else {
            prepareForNextStep(item, offerSelected, selectedDate);
            // With a container view, replace the fragment directly using a shared element transition
            if (container != null) {
                // The name is built from item.hashCode(), the same value passed to
                // newInstanceWithTransition, so both ends of the transition derive the same
                // shared-element name.
                final String sharedName = ("sharedContainer" + item.hashCode());
                // The back stack entry is named after the conflict fragment's class, not the
                // review fragment's. commitAllowingStateLoss lets the replace go through even
                // after state is saved, but the transaction can then be lost if the activity is
                // recreated.
                getSupportFragmentManager().beginTransaction().
                        replace(com.evtetec.wdpro.opp.dine.R.id.fragment_container, reviewAndConfirmFragment).
                        addToBackStack(resolveConflictFragment.getClass().getSimpleName()).
                        addSharedElement(container, sharedName).commitAllowingStateLoss();
            } else {
                navigator.to(reviewAndConfirmFragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
            }
        }
    }

    @Override
    public final void solveLevel2Conflicts() {
        navigator.to(FastPassResolveParkConflictsFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    protected final List<String> getEndOfFlowFragmentList() {
        return endOfFlowFragmentList;
    }

    /**
     * Reacts only to the marker set in buyTicket. getFragments() is checked for null before use.
     * Only the first fragment matching the predicate is told a ticket was bought, and the cast
     * depends on that predicate matching only ticket-bought listeners.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String comingFlow = intent.getStringExtra("COMING_FLOW");
        if ("BUT_TICKETS_FLOW".equals(comingFlow)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getFragments() != null) {
                Optional<Fragment> fragment = FluentIterable.from(fragmentManager.getFragments())
                        .firstMatch(new FastPassTicketBoughtListenerPredicate());
                if (fragment.isPresent()) {
                    ((FastPassTicketBoughtListener) fragment.get()).ticketBought();
                }
            }
        }
    }

    /**
     * With flags 0, the entries above the one named after time and experience are popped and that
     * step is left on top; if no entry has that name, the stack is unchanged.
     */
    @Override
    public final void navigateBackToTimeAndExperience() {
        String timeAndExperienceFragment = FastPassTimeAndExperienceFragment.class.getSimpleName();
        getSupportFragmentManager().popBackStackImmediate(timeAndExperienceFragment, 0);
    }

}
