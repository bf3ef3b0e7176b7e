/*
 * Runs the FastPass detail screen and the modify-party and modify-experience flows that branch
 * from it, acting as the callback target for the fragments in those flows. onCreate picks the
 * first detail fragment from the launch extras. manageParty and modifyExperience then replace
 * fastPassSession with a flow-specific session, set its navigationFlow and push the first step.
 * Later callbacks read and write that shared session (date, party members, offerId, locked offers,
 * conflict state), and moveToReviewAndConfirm decides whether the next screen is a conflict
 * resolver or a review-and-confirm fragment. Cancellation, refresh and confirmation end the
 * activity through setResult and onDismiss, and the ticket purchase flow is recognized on return
 * in onNewIntent.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.View;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.TicketSalesAssignFriendActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballCheckAvailabilityScreenAnimation;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.android.mdx.features.fastpass.check_availability.FastPassCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassModifyPartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseModifySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyExperienceSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassModifyPartySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassDetailPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassLockOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.utils.FastPassTicketBoughtListener;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassReplaceExperienceResolveOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveLockOfferConflictsModifyFlowFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassUpdatePartyOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassBaseTimeAndExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassModifyLockOfferCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddAGuestActivity;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesIntentsBuilder;
import com.evtetec.wdpro.android.mdx.utils.BackPressedUtils;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.general_ticket_sales_ui.GeneralTicketSalesLauncher;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts the FastPass detail screens and the modify party and modify experience flows started from them.
 */
public class FastPassDetailActivity extends FastPassTranslucentSecondLevelActivity implements FastPassCheckAvailabilityFragment.FastPassCheckAvailabilityActions, FastPassManagePartyCheckAvailabilityFragment.FastPassManagePartyCheckAvailabilityActions, FastPassManagePartyFragment.FastPassManagePartyActions, FastPassModifyPartyFragment.FastPassModifyPartyAction,
        FastPassBaseDetailFragment.FastPassBaseDetailListener, FastPassDetailFragment.FastPassDetailListener,
        FastPassModifyTimeDetailFragment.FastPassModifyTimeDetailFragmentActions,
        FastPassTimeDetailFragment.FastPassTimeAndExperienceDetailViewActions,
        FastPassResolveManagePartyConflictsFragment.FastPassResolveManagePartyConflictsActions,
        FastPassResolveOfferConflictsFragment.FastPassResolveOfferConflictsActionListener,
        FastPassUpdatePartyOfferConflictsFragment.FastPassUpdatePartyOfferConflictsActions,
        FastPassModifyExperienceReviewAndConfirmFragment.FastPassModifyExperienceReviewAndConfirmActions,
        FastPassModifyReviewAndConfirmFragment.FastPassModifyReviewAndConfirmActions,
        FastPassReviewAndConfirmFragment.FastPastReviewAndConfirmActions,
        FastPassBaseTimeAndExperienceFragment.FastPassBaseTimeAndExperienceActions,
        FastPassLockOfferCheckAvailabilityFragment.FastPassLockOfferCheckAvailabilityActions,
        FastPassModifyLockOfferCheckAvailabilityFragment.FastPassModifyLockOfferCheckAvailabilityActions,
        FastPassReplaceExperienceFragment.FastPassReplaceExperienceActions  {

    /**
     * This code reports to the method onActivityResult of the parent fragment the cancellation of the FP.
     */
    public static final int FAST_PASS_DETAIL_CANCELLED_CODE = 1004;

    /**
     * This code reports to the method onActivityResult of the parent fragment a refresh of the screen.
     */
    public static final int FAST_PASS_DETAIL_REFRESH_CODE = 1003;

    // Appended to an entitlement id to build CANCELLED_ITEM_ID in fastPassCancelled; for
    // entitlement 123 the id becomes 123;type=FASTPASS.
    private static final String FAST_PASS_ID_SUFFIX = ";type=FASTPASS";

    // For each flow, maps a fragment's simple class name to the simple name of another fragment of
    // that flow, and is handed to fragments through getNavigationMap. In MODIFY_PARTY both the
    // check-availability screen and the review-and-confirm screen map to
    // FastPassManagePartyFragment. In MODIFY_EXPERIENCE the review screen maps to
    // FastPassReplaceExperienceFragment. Keys are simple names, so renaming a listed class changes
    // the lookup.
    private final Map<NavigationFlow, Map<String, String>> navigationMap = new HashMap<NavigationFlow, Map<String, String>>() {
        {
            put(NavigationFlow.MODIFY_PARTY, new HashMap<String, String>() {{
                put(FastPassManagePartyCheckAvailabilityFragment.class.getSimpleName(), FastPassManagePartyFragment.class.getSimpleName());
                put(FastPassModifyReviewAndConfirmFragment.class.getSimpleName(), FastPassManagePartyFragment.class.getSimpleName());
            }});
            put(NavigationFlow.MODIFY_EXPERIENCE, new HashMap<String, String>() {{
                put(FastPassModifyExperienceReviewAndConfirmFragment.class.getSimpleName(), FastPassReplaceExperienceFragment.class.getSimpleName());
            }});
        }
    };

    // Settings handed to the ticket sales launcher in buyTicket, together with the two fields
    // below; none of the three is reassigned in this class.
    private GuestGroup guestGroup = GuestGroup.WDW;
    private ProductCategoryType productCategory = ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS;

    private Class assignFriendActivityClass = TicketSalesAssignFriendActivity.class;

    // Returns no session. fastPassSession is instead assigned in manageParty and modifyExperience
    // when a modify flow starts.
    @Override
    protected final FastPassSession createFastPassSession() {
        return null;
    }

    // Opens the detail screen for a standard party; onCreate reads the keyPartyModel extra and
    // shows FastPassDetailFragment.
    public static Intent createIntent(final Context context, final FastPassPartyModel partyModel) {
        Intent intent = createIntent(context);
        intent.putExtra("keyPartyModel", partyModel);
        return intent;
    }

    // Opens the detail screen for a non-standard party under KEY_PARTY_MODEL, which onCreate
    // routes to FastPassNonStandardDetailFragment.
    public static Intent createIntent(final Context context,
            final FastPassNonStandardPartyModel fastPassNonStandardParty) {
        Intent intent = createIntent(context);
        intent.putExtra("KEY_PARTY_MODEL", fastPassNonStandardParty);
        return intent;
    }

    // Opens the detail screen by entitlement id; in onCreate the flag chooses between the standard
    // and the non-standard detail fragment.
    public static Intent createIntent(final Context context, final String entitlementId,
            final boolean isStandardFastPass) {
        Intent intent = createIntent(context);
        intent.putExtra("KEY_ENTITLEMENT_ID", entitlementId);
        intent.putExtra("KEY_STANDARD_FASTPASS", isStandardFastPass);
        return intent;
    }

    // Bare intent shared by the public factories and by buyTicket, which adds COMING_FLOW so that
    // onNewIntent can recognize the return from ticket sales.
    private static Intent createIntent(final Context context) {
        return new Intent(context, FastPassDetailActivity.class);
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Prevents multiple fragments to be added at every rotation
        if (savedInstanceState == null) {
            // Each of the three extras is checked on its own, so an intent that carries more than
            // one navigates once per extra, in this order.
            Intent intent = getIntent();
            String entitlementId = intent.getStringExtra("KEY_ENTITLEMENT_ID");
            if (entitlementId != null) {
                // A missing flag defaults to true, which gives the standard detail fragment.
                boolean isStandardFastPass = intent.getBooleanExtra("KEY_STANDARD_FASTPASS", true);
                if (isStandardFastPass) {
                    navigator.to(FastPassDetailFragment.newInstance(entitlementId)).navigate();
                } else {
                    navigator.to(FastPassNonStandardDetailFragment.newInstance(entitlementId)).navigate();
                }
            }

            FastPassPartyModel partyModel = intent.getParcelableExtra("keyPartyModel");
            if (partyModel != null) {
                navigator.to(FastPassDetailFragment.newInstance(partyModel)).navigate();
            }
            FastPassNonStandardPartyModel fastPassNonStandardParty = intent
                    .getParcelableExtra("KEY_PARTY_MODEL");
            if (fastPassNonStandardParty != null) {
                navigator.to(FastPassNonStandardDetailFragment.newInstance(fastPassNonStandardParty)).navigate();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the fragments consume back first; the activity's default back handling runs only
        // when no fragment handled it.
        if (!BackPressedUtils.isFragmentBackKeyHandled(this)) {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("PMD.OnlyOneReturn")
    @Override
    public final int getRightHeaderTextStringResource() {
        // Resource for the label of the header's right-hand link.
        return R.string.fp_plans_link;
    }

    @Override
    public final FastPassSession getFastPassModifyExperienceSession() {
        // Casts the shared session, so it only works while the session is a
        // FastPassModifyExperienceSession; any other session type throws ClassCastException.
        return (FastPassModifyExperienceSession) getSession();
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    @Override
    public final void fastPassCancelled(FastPassPartyModel selectedParty) {
        // Hands the cancelled party and its typed id back to the caller with
        // FAST_PASS_DETAIL_CANCELLED_CODE. With entitlementId 123 the caller receives
        // CANCELLED_ITEM_ID 123;type=FASTPASS.
        Intent data = new Intent();
        data.putExtra("FAST_PASS_PARTY_EXTRA_NAME", selectedParty);
        String cancelledId = selectedParty.entitlementId + FAST_PASS_ID_SUFFIX;
        data.putExtra("CANCELLED_ITEM_ID", cancelledId);
        setResult(FAST_PASS_DETAIL_CANCELLED_CODE, data);
        // Called only for its effect on the fragments; its boolean result is discarded before the
        // activity is dismissed.
        BackPressedUtils.isFragmentBackKeyHandled(this);
        onDismiss();
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    @Override
    public final void updateFastPassInformation() {
        // Sends the refresh code with no data, so the caller only learns that it should reload.
        setResult(FAST_PASS_DETAIL_REFRESH_CODE);
        BackPressedUtils.isFragmentBackKeyHandled(this);
        onDismiss();
    }

    @Override
    public final void displayMap(final boolean isMapDisplayed) {
        // The values are inverted: showing the map hides the pull-down view, so true gives GONE
        // and false gives VISIBLE.
        int visibility = isMapDisplayed ? View.GONE : View.VISIBLE;
        pullDownView.setVisibility(visibility);
    }

    @Override
    @SuppressWarnings("PMD.AccessorMethodGeneration")
    public final void manageParty(String entitlementId, FastPassPark selectedPark, String selectedDate,
            String entityType) {
        fastPassSession = new FastPassModifyPartySession(); // created on purpose in this specific place, not in a
                                                            // createSession method
        ((FastPassModifyPartySession) fastPassSession).entityType = entityType;
        // Beginning of 'modify party' flow (need to set the navigation flow)
        fastPassSession.navigationFlow = NavigationFlow.MODIFY_PARTY;
        fastPassSession.setSelectedParkAndDate(selectedPark, selectedDate);
        // The session is fully set up before navigating, because later callbacks read it;
        // reviewAndConfirmReduceParty, for one, takes entityType from it.
        navigator.to(FastPassManagePartyFragment.newInstance(entitlementId))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void modifyExperience(FastPassPark selectedPark, String selectedDate,
            FastPassDetailPartyModel selectedParty, List<FastPassPartyMemberModel> partyMembers) {
        // Beginning of 'modify experience' flow
        fastPassSession = new FastPassModifyExperienceSession();
        // The flow value steers createFastPassReviewAndConfirmFragment: any flow other than
        // MODIFY_PARTY gets the modify-experience review fragments.
        fastPassSession.navigationFlow = NavigationFlow.MODIFY_EXPERIENCE;
        fastPassSession.setSelectedParkAndDate(selectedPark, selectedDate);
        fastPassSession.setSelectedParty(FastPassPartyModel.createFromFastPassDetailPartyModel(selectedParty));
        fastPassSession.setPartyMembers(partyMembers);
        navigator.to(FastPassModifyPartyFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void addNewGuest(Fragment fragment) {
        // Requires a session with selectedParty set. Its entitlement id goes to the add-guest
        // screen, while the fragment and request code 1000 go to the result-aware launcher.
        Intent intent = AddAGuestActivity.createIntent(this, getSession().selectedParty.entitlementId);
        navigateToSecondLevelActivityWithResultCode(intent, fragment, 1000);
    }

    @Override
    public final void linkTicket(Fragment fragment) {
        Intent intent = TicketsAndPassesIntentsBuilder.getIntent(this);
        // Uses the same launch path as addNewGuest but with request code 1001, so a receiving
        // fragment can tell the two results apart.
        navigateToSecondLevelActivityWithResultCode(intent, fragment, 1001);
    }

    @Override
    public final void buyTicket() {
        // The exit entry is an intent back to this activity tagged with COMING_FLOW set to
        // BUT_TICKETS_FLOW. onNewIntent matches that exact string, so the two must change
        // together.
        Intent intent = createIntent(this);
        intent.putExtra("COMING_FLOW", "BUT_TICKETS_FLOW");

        IntentNavigationEntry ticketSalesExitNavigationEntry = new IntentNavigationEntry.Builder(intent)
                .clearTop()
                .build();

        // The sales launcher uses the guest group and product category fields above. Its
        // confirmation exit goes to the entry built here, and friend assignment uses
        // assignFriendActivityClass.
        SalesLauncher launcher = new GeneralTicketSalesLauncher(this)
                .withGuestGroup(guestGroup)
                .withProductCategoryType(productCategory);

        launcher.confirmationExitNavigation = ticketSalesExitNavigationEntry;
        launcher.assignFriendActivityClass = assignFriendActivityClass;

        Intent flowIntent = launcher.getIntent();

        navigateToSecondLevelActivity(flowIntent);
    }

    @SuppressWarnings("PMD.AccessorMethodGeneration")
    @Override
    public final void solvePartyConflicts(String entitlementId) {
        navigator.to(FastPassResolveManagePartyConflictsFragment.newInstance(entitlementId))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void checkForAvailability() {
        // Uses the check-availability animation instead of the next-flow animation that the other
        // steps use.
        navigator.to(FastPassManagePartyCheckAvailabilityFragment.newInstance())
                .withAnimations(new SnowballCheckAvailabilityScreenAnimation())
                .navigate();
    }

    @Override
    public final void reviewAndConfirmReduceParty() {
        // Requires the modify-party session created in manageParty, whose entityType is forwarded
        // to the reduce-party review screen.
        String entityType = ((FastPassModifyPartySession) getSession()).entityType;
        navigator.to(FastPassModifyReviewAndConfirmFragment.newInstanceReduceParty(entityType))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void viewItinerary() {
        // Leaves the flow for the plans landing screen, passing the navigator an intent instead of
        // a fragment.
        navigator.to(MyPlansLandingActivity.createIntent(this))
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void showConfirmationScreen(final boolean uncappedGuest, final String entityName) {
        // No confirmation screen is shown here: both arguments are unused, and the caller is told
        // to refresh before dismissal.
        setResult(FAST_PASS_DETAIL_REFRESH_CODE);
        this.onDismiss();
    }

    @Override
    public final void errorBannerDismissAction() {
        this.onDismiss();
    }

    @Override
    final public FastPassModifyPartySession getFastPassModifyPartySession() {
        return (FastPassModifyPartySession) this.getSession();
    }

    @Override
    public final void offerSelected(FastPassOffer fastPassOffer, FastPassOfferTime offerSelected, String selectedDate,
            View sharedView, Optional<String> filterTime, Optional<Pair<String, String>> startTimeAndEndTimeOptional) {
        // Chooses among three paths. An offer already flagged locked goes to review with its own
        // time and to the replace-experience conflict fragment, keeping the active filter. An
        // offer whose id has a lock stored in the session reuses that lock's time and changed
        // flag, with the filters absent. Any other offer is first recorded by prepareForNextStep
        // and then sent to the check-availability screen, which reports back through offerLocked.
        FastPassSession session = getSession();
        boolean isLockedOffer = session.lockedOffersContain(offerSelected.id);
        if (offerSelected.locked || isLockedOffer) {
            Fragment nextStepFragmentReviewAndConfirm;
            Fragment nextStepFragmentResolveOfferConflicts;

            if (offerSelected.locked) {
                nextStepFragmentReviewAndConfirm = createFastPassReviewAndConfirmFragment(fastPassOffer,
                        offerSelected, offerSelected.id, filterTime, startTimeAndEndTimeOptional, false);

                nextStepFragmentResolveOfferConflicts = FastPassReplaceExperienceResolveOfferConflictsFragment
                        .newInstance(fastPassOffer, offerSelected, filterTime, startTimeAndEndTimeOptional);
            } else {
                // Reached only when lockedOffersContain matched this id, so a stored lock is
                // expected to exist for it.
                FastPassLockOffer fastPassLockOffer = session.getLockedOffer(offerSelected.id);
                session.offerChanged = fastPassLockOffer.changed;
                FastPassOfferTime lockedOfferTime = fastPassLockOffer.fastPassOfferTime;

                nextStepFragmentReviewAndConfirm = createFastPassReviewAndConfirmFragment(fastPassOffer,
                        lockedOfferTime, offerSelected.id, Optional.<String> absent(), Optional.<Pair<String,String>> absent(), true);

                nextStepFragmentResolveOfferConflicts = FastPassResolveLockOfferConflictsModifyFlowFragment
                        .newInstance(fastPassOffer, lockedOfferTime, offerSelected.id);
            }
            moveToReviewAndConfirm(fastPassOffer, offerSelected, selectedDate, sharedView,
                    nextStepFragmentReviewAndConfirm, nextStepFragmentResolveOfferConflicts);
        } else {
            // Runs before navigating so that session.offerId holds this offer's id, which
            // offerLocked later uses as the key for the new lock.
            prepareForNextStep(fastPassOffer, offerSelected, selectedDate);
            navigator.to(FastPassModifyLockOfferCheckAvailabilityFragment.newInstance(fastPassOffer))
                    .withAnimations(new SnowballCheckAvailabilityScreenAnimation())
                    .navigate();
        }
    }

    @Override
    public final void experienceSelected(FastPassOffer fastPassOffer, String selectedDate,
            Optional<String> timeFilterSelected, Optional<Pair<String, String>> startTimeAndEndTimeOptional,
            String periodTime) {
        navigator.to(FastPassModifyTimeDetailFragment.newInstance(fastPassOffer, selectedDate, timeFilterSelected,
                startTimeAndEndTimeOptional, periodTime)).withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final Map<NavigationFlow, Map<String, String>> getNavigationMap() {
        // Returns the map itself, not a copy, so callers share this activity's instance.
        return this.navigationMap;
    }

    @Override
    public final FastPassBaseModifySession getFastPassBaseModifyExperienceSession() {
        // The cast throws ClassCastException when the current session is not a
        // FastPassBaseModifySession.
        return (FastPassBaseModifySession) this.getSession();
    }

    @Override
    public final void seeOtherExperiences() {
        navigator.to(FastPassReplaceExperienceFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void offerSelectedUpdateParty(View sharedView, FastPassOffer selectedOffer, FastPassOfferTime offerTime) {
        // Update-party path: the conflict fragment and the review fragment are both built up
        // front, and moveToReviewAndConfirm picks one of them.
        FastPassModifyPartySession fastPassModifySession = (FastPassModifyPartySession) getSession();

        Fragment nextStepFragment = FastPassUpdatePartyOfferConflictsFragment.newInstance(
                selectedOffer, offerTime);

        // The entity type comes from the facility type, from whether the time has a show start,
        // and from whether the facility and location ids differ; its enum name is passed on.
        Fragment nextStepFragmentReviewAndConfirm = FastPassModifyReviewAndConfirmFragment.newInstanceFromCheckAvailability(
                selectedOffer.hashCode(), getResources(), offerTime.overlappingExperiences,
                FastPassBaseAnalytics.getEntityTypeFromFacilityType(selectedOffer.facilityType,
                        offerTime.showStartTime != null, !selectedOffer.facilityDbId.equals(selectedOffer.locationDbId))
                        .name());

        // Requires a modify-party session; the session's selectedDate is used as the booking date.
        moveToReviewAndConfirm(selectedOffer, offerTime, fastPassModifySession.selectedDate,
                sharedView, nextStepFragmentReviewAndConfirm, nextStepFragment);
    }

    @Override
    public final void offerLocked(final View sharedView, final FastPassOffer fastPassOffer,
            final FastPassLockOffer fastPassLockOffer) {
        // Stores the new lock under session.offerId, the id set by prepareForNextStep when
        // offerSelected sent this offer to the lock screen. A later offerSelected on the same id
        // therefore takes the stored-lock path.
        FastPassOfferTime offerTime = fastPassLockOffer.fastPassOfferTime;
        FastPassSession session = getSession();
        String offerId = session.offerId;
        session.offerChanged = fastPassLockOffer.changed;
        session.addLockedOffer(offerId, fastPassLockOffer);

        Fragment nextStepFragmentReviewAndConfirm = createFastPassReviewAndConfirmFragment(fastPassOffer,
                offerTime, offerId, Optional.<String> absent(), Optional.<Pair<String,String>> absent(), true);

        Fragment nextStepFragmentResolveOfferConflicts = FastPassResolveLockOfferConflictsModifyFlowFragment
                .newInstance(fastPassOffer, offerTime, offerId);

        // The date comes from the selected party's operationalDate and not from a value passed in.
        moveToReviewAndConfirm(fastPassOffer, offerTime, session.selectedParty.operationalDate, sharedView,
                nextStepFragmentReviewAndConfirm, nextStepFragmentResolveOfferConflicts);
    }
    
    @Override
    public final void changeExperienceForSelectedParty() {
        // Same destination and animation as seeOtherExperiences.
        navigator.to(FastPassReplaceExperienceFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void navigateBackToTimeAndExperience() {
        // With flags 0, popBackStackImmediate pops everything above the newest entry that has this
        // name and keeps that entry. If no entry has the name, nothing is popped. This depends on
        // the replace-experience screen having been added under its simple class name.
        String timeAndExperienceFragment = FastPassReplaceExperienceFragment.class.getSimpleName();
        getSupportFragmentManager().popBackStackImmediate(timeAndExperienceFragment, 0);
    }

    private void moveToReviewAndConfirm(FastPassOffer fastPassOffer, FastPassOfferTime offerTime,
                                        String selectedDate, View sharedView, Fragment fragmentReviewAndConfirm, Fragment fragmentResolveOfferConflicts) {
        FastPassConflictResolutionManager fastPassConflictResolutionManager = getSession()
                .getFastPassConflictResolutionManager();
        //If offerId is different from the one saved on the session, it means conflict should be outdated
        if (!offerTime.id.equals(getSession().offerId)) {
            // Runs before the level checks below, so those checks see the cleared level-3 state
            // and not one left over from another offer.
            fastPassConflictResolutionManager.conflictResolutionLevel3 = null;
        }

        // Records this offer as modifyParty and overwrites session.offerId. It repeats the
        // staleness check, which gives the same answer because offerId has not changed yet.
        prepareForNextStep(fastPassOffer, offerTime, selectedDate);

        // Level 2 applies when there is no level-3 conflict and the time has conflicts. Level 3
        // applies when a level-3 conflict exists and allConflictSet is false. So hasConflicts true
        // with no level-3 conflict goes to the resolver, while a level-3 conflict with
        // allConflictSet true goes on to review.
        if (showLevel2ConflictResolution(offerTime, fastPassConflictResolutionManager)
                || showLevel3ConflictResolution(fastPassConflictResolutionManager)) {
            getSession().offerId = offerTime.id;
            navigator.to(fragmentResolveOfferConflicts)
                    .withAnimations(new SnowballNextFlowAnimation())
                    .navigate();
        } else if (sharedView != null) {
            // addSharedElement pairs the view with the view in the incoming fragment whose
            // transition name is sharedContainer plus the offer hashCode, for example
            // sharedContainer42 for hash 42. createFastPassReviewAndConfirmFragment passes that
            // same hashCode to the review fragment.
            String transitionName = "sharedContainer" + fastPassOffer.hashCode();
            // Bypasses the navigator so the shared element can be attached. The back-stack entry
            // is named by the fragment's simple class name, and commitAllowingStateLoss commits
            // even after state has been saved, in which case the commit can be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(com.evtetec.wdpro.opp.dine.R.id.fragment_container, fragmentReviewAndConfirm)
                    .addToBackStack(fragmentReviewAndConfirm.getClass().getSimpleName())
                    .addSharedElement(sharedView, transitionName)
                    .commitAllowingStateLoss();
        } else {
            navigator.to(fragmentReviewAndConfirm)
                    .withAnimations(new SnowballNextFlowAnimation())
                    .navigate();
        }
    }

    private void prepareForNextStep(FastPassOffer fastPassOffer, FastPassOfferTime offerTime,
                                    String selectedDate) {
        // Builds the party that the next step will book and stores it as modifyParty, with the
        // party size counted after level-3 removals.
        FastPassBaseModifySession fastPassModifySession = (FastPassBaseModifySession) getSession();
        FastPassConflictResolutionManager fastPassConflictResolutionManager = getSession()
                .getFastPassConflictResolutionManager();

        List<FastPassPartyMemberModel> updatedPartyMembers = fastPassModifySession.getUpdatedPartyMembersToBookExperience();
        // Drops the guests removed during level-3 conflict resolution; with four members and one
        // removed, partySize becomes 3.
        updatedPartyMembers.removeAll(fastPassModifySession.getFastPassConflictResolutionManager().getRemovedGuestLevel3());

        FastPassPartyModel.Builder selectedPartyBuilder = new FastPassPartyModel.Builder(fastPassOffer.experienceName,
                fastPassOffer.experienceParkRes, fastPassOffer.experienceLocation, fastPassOffer.experienceUri)
                .setDates(selectedDate, offerTime.startDateTime, offerTime.endDateTime);

        selectedPartyBuilder.partySize = updatedPartyMembers.size();
        selectedPartyBuilder.showTime = offerTime.showStartTime;
        selectedPartyBuilder.setShowTimes(offerTime.showStartTime, offerTime.showEndTime);

        selectedPartyBuilder.facilityId = fastPassOffer.facilityId;
        selectedPartyBuilder.facilityDbId = fastPassOffer.facilityDbId;
        selectedPartyBuilder.locationDbId = fastPassOffer.locationDbId;

        //If offerId is different from the one saved on the session, it means conflict should be outdated
        if (!offerTime.id.equals(getSession().offerId)) {
            fastPassConflictResolutionManager.conflictResolutionLevel3 = null;
        }
        // Must follow the staleness check above, because that check compares against the previous
        // offerId.
        fastPassModifySession.offerId = offerTime.id;

        fastPassModifySession.modifyParty = new FastPassPartyModel(selectedPartyBuilder);
    }

    // Picks one of four review fragments: first the MODIFY_PARTY flow versus any other flow, then
    // locked versus not locked. Locked variants get the offer id; the others get the active filter
    // and the time range. The modify-party variants receive the entity type's name, while the
    // experience variants receive the enum itself.
    private FastPassReviewAndConfirmFragment createFastPassReviewAndConfirmFragment(FastPassOffer fastPassOffer,
            FastPassOfferTime fastPassOfferTime, String fastPassOfferId, Optional<String> activeFilter,
            Optional<Pair<String, String>> startTimeEndTime, boolean isLockedOffer) {
        FastPassBaseAnalytics.EntityType entityType = FastPassBaseAnalytics.getEntityTypeFromFacilityType(
                fastPassOffer.facilityType, fastPassOfferTime.showStartTime != null,
                !fastPassOffer.facilityDbId.equals(fastPassOffer.locationDbId));

        FastPassReviewAndConfirmFragment fragment;
        if (NavigationFlow.MODIFY_PARTY.equals(getSession().navigationFlow)) {
            if (isLockedOffer) {
                fragment = FastPassLockOfferModifyReviewAndConfirmFragment.newInstanceWithTransition(
                        fastPassOffer.hashCode(), getResources(), fastPassOfferTime.overlappingExperiences,
                        fastPassOfferId, entityType.name());
            } else {
                fragment = FastPassModifyReviewAndConfirmFragment.newInstanceWithTransition(fastPassOffer.hashCode(),
                        getResources(), fastPassOfferTime.overlappingExperiences, activeFilter, startTimeEndTime,
                        entityType.name());
            }
        } else {
            if (isLockedOffer) {
                fragment = FastPassLockOfferModifyExperienceReviewAndConfirmFragment.newInstanceWithTransition(
                        fastPassOffer.hashCode(), getResources(), fastPassOfferTime.overlappingExperiences,
                        fastPassOfferId, entityType);
            } else {
                fragment = FastPassModifyExperienceReviewAndConfirmFragment.newInstanceWithTransition(
                        fastPassOffer.hashCode(), getResources(), fastPassOfferTime.overlappingExperiences,
                        activeFilter, startTimeEndTime, entityType);
            }
        }
        return fragment;
    }

    @Override
    public final void timeAndExperienceConflictsSolved(FastPassOffer fastPassOffer,
            FastPassOfferTime offerSelectedScheduled, String selectedDate, Optional<String> activeFilter,
            Optional<Pair<String, String>> startTimeAndEndTimeOptional, boolean isLockedOffer) {
    	
    	// Read before prepareForNextStep overwrites session.offerId with this time's id, so the
    	// review fragment gets the id the session held before this call.
    	String offerId = getSession().offerId;
    	prepareForNextStep(fastPassOffer, offerSelectedScheduled, selectedDate);
    	
    	Fragment fragmentReviewAndConfirm = createFastPassReviewAndConfirmFragment(fastPassOffer,
                offerSelectedScheduled, offerId, activeFilter, startTimeAndEndTimeOptional, isLockedOffer);
        navigator.to(fragmentReviewAndConfirm)
                .withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    	
    }

    // Level 2 is suppressed whenever a level-3 conflict exists, so at most one of the two levels
    // applies at a time.
    private boolean showLevel2ConflictResolution(FastPassOfferTime offerTime,
                                                 FastPassConflictResolutionManager fastPassConflictResolutionManager) {
        return !fastPassConflictResolutionManager.hasLevel3Conflict() && offerTime.hasConflicts;
    }
    
    private boolean showLevel3ConflictResolution(FastPassConflictResolutionManager fastPassConflictResolutionManager) {
        // conflictResolutionLevel3 is read only after hasLevel3Conflict returns true, because the
        // && short-circuits.
        return fastPassConflictResolutionManager.hasLevel3Conflict() 
        	   && !fastPassConflictResolutionManager.conflictResolutionLevel3.allConflictSet;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Handles the return from the ticket sales flow started in buyTicket
        String intentExtra = intent.getStringExtra("COMING_FLOW");
        // Matches the extra set in buyTicket; apart from the superclass handling, other new
        // intents are ignored here.
        if ("BUT_TICKETS_FLOW".equals(intentExtra)) {
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            // Guards against a null fragment list before filtering.
            if (supportFragmentManager.getFragments() != null) {
                // Only the first fragment implementing FastPassTicketBoughtListener, in
                // FragmentManager order, is told about the purchase; if none matches, nothing
                // happens.
                Optional<Fragment> ticketBoughtFragment = FluentIterable.from(supportFragmentManager.getFragments())
                        .firstMatch(new Predicate<Fragment>() {
                            @Override
                            public boolean apply(Fragment fragment) {
                                return fragment instanceof FastPassTicketBoughtListener;
                            }
                        });
                if (ticketBoughtFragment.isPresent()) {
                    ((FastPassTicketBoughtListener) ticketBoughtFragment.get()).ticketBought();
                }

            }
        }

    }

}
