/*
 * Records analytics for the flow where a FastPass party has members with booking conflicts. The
 * two state methods start from the AnalyticsHelper's default context and add the party size and an
 * eligible/ineligible summary. For the park step they also add one count per conflict type, then
 * report a state with STEM counters. The three remove methods turn a MemberConflict into one
 * action name through the inherited trackActionFastPass, and trackKeepInParty does the same for
 * its three conflict types. The continue method sends its own action with a party count. The class
 * declares no fields, only constants, so its methods need no call order.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Helper to track analytics in resolve conflicts funnel.
 */
@Singleton
public final class FastPassResolveConflictsAnalyticsHelper extends FastPassBaseAnalytics {


    // state constants
    public static final String STATE_CHOOSE_PARTY_ADMISSION_ERROR = "tools/fastpassplus/book/chooseparty/admissionerror";
    public static final String STATE_CHOOSE_PARTY_ALL_SET = "tools/fastpassplus/book/chooseparty/admissionerrorresolved";
    /**
     * Public state paths that, unlike the private park path below, no method here uses by itself;
     * a caller can pass them to trackStateNoParkAdmission as its state.
     */
    public static final String STATE_MODIFY_PARTY_ADMISION_ERROR = "tools/fastpassplus/mod/party/admissionerror";
    public static final String STATE_MODIFY_PARTY_ADMISION_ALL_SET = "tools/fastpassplus/mod/party/admissionerrorresolved";
    /**
     * Private, and reported only by trackStateParkConflict.
     */
    private static final String STATE_SELECT_PARK_ADMISSION_ERROR = "tools/fastpassplus/book/selectpark/admissionerror";

    // action constants
    private static final String ACTION_PURCHASE_TICKETS = "Purchase_Tkts";
    /**
     * Sent only by trackAllSetContinueAction, through trackAction rather than trackActionFastPass.
     */
    private static final String ACTION_CONTINUE_BUTTON = "AdmissionErrorResolved_Continue";
    /**
     * Remove, confirm and cancel names come in threes per conflict type, sent by trackRemoveGuest,
     * trackRemoveGuestConfirmed and trackRemoveGuestCancelled.
     */
    private static final String ACTION_REMOVE_GUEST_NOT_GXP_ELIGIBLE = "Remove_Guest";
    private static final String ACTION_REMOVE_GUEST_NOT_GXP_ELIGIBLE_CANCEL = "Remove_Guest_Cancel";
    private static final String ACTION_REMOVE_GUEST_NOT_GXP_ELIGIBLE_CONFIRM = "Remove_Guest_Confirmation";
    private static final String ACTION_LINK_TICKET = "Link_TktorPass";

    private static final String ACTION_INVALID_PARK_ADMISSION_REMOVE = "SelectPark_NotSoFast_Entry_Remove";
    private static final String ACTION_INVALID_PARK_ADMISSION_REMOVE_CANCEL = "SelectPark_NotSoFast_Entry_Remove_Cancel";
    private static final String ACTION_INVALID_PARK_ADMISSION_REMOVE_CONFIRM = "SelectPark_NotSoFast_Entry_Remove_Confirm";

    /**
     * Keep names exist only for the park, tier and time conflicts, the three cases
     * trackKeepInParty handles.
     */
    private static final String ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_KEEP_IN_PARTY = "SelectPark_NotSoFast_Park_Keep";
    private static final String ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_REMOVE_GUEST = "SelectPark_NotSoFast_Park_Remove";
    private static final String ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_REMOVE_GUEST_CONFIRM = "SelectPark_NotSoFast_Park_Remove_Confirm";
    private static final String ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_REMOVE_GUEST_CANCEL = "SelectPark_NotSoFast_Park_Remove_Cancel";

    private static final String ACTION_REMOVE_GUEST_MAX_REACHED = "SelectPark_NotSoFast_MaxFP_Remove";
    private static final String ACTION_REMOVE_GUEST_MAX_REACHED_CONFIRM = "SelectPark_NotSoFast_MaxFP_Remove_Confirm";
    private static final String ACTION_REMOVE_GUEST_MAX_REACHED_CANCEL = "SelectPark_NotSoFast_MaxFP_Remove_Cancel";

    private static final String ACTION_REMOVE_GUEST_LIMIT_REACHED_SELECTED = "SelectPark_NotSoFast_MaxDays_Remove";
    private static final String ACTION_REMOVE_GUEST_LIMIT_REACHED_CONFIRM = "SelectPark_NotSoFast_MaxDays_Remove_Confirm";
    private static final String ACTION_REMOVE_GUEST_LIMIT_REACHED_CANCEL = "SelectPark_NotSoFast_MaxDays_Remove_Cancel";

    private static final String ACTION_FP_TIER_MAX_REACHED_KEEP_IN_PARTY = "SelectTime_NotSoFast_Tier_Keep";
    private static final String ACTION_FP_TIER_MAX_REACHED_REMOVE_GUEST = "SelectTime_NotSoFast_Tier_Remove";
    private static final String ACTION_FP_TIER_MAX_REACHED_REMOVE_GUEST_CONFIRM = "SelectTime_NotSoFast_Tier_Remove_Confirm";
    private static final String ACTION_FP_TIER_MAX_REACHED_REMOVE_GUEST_CANCEL = "SelectTime_NotSoFast_Tier_Remove_Cancel";


    private static final String ACTION_OTHER_FP_AT_THIS_TIME_KEEP_IN_PARTY = "SelectTime_NotSoFast_Time_Keep";
    private static final String ACTION_OTHER_FP_AT_THIS_TIME_REMOVE_GUEST = "SelectTime_NotSoFast_Time_Remove";
    private static final String ACTION_OTHER_FP_AT_THIS_TIME_REMOVE_GUEST_CONFIRM = "SelectTime_NotSoFast_Time_Remove_Confirm";
    private static final String ACTION_OTHER_FP_AT_THIS_TIME_REMOVE_GUEST_CANCEL = "SelectTime_NotSoFast_Time_Remove_Cancel";

    // context constants
    private static final String KEY_FORMAT_ELIGIBILITY = "Eligible:%d,Ineligible:%d";
    /**
     * Holds the full list size in the park method, the eligible plus ineligible sum in the
     * no-admission method, and the caller's count in the continue action.
     */
    private static final String KEY_PARTY_SIZE = "fastpass.partysize";
    private static final String KEY_ELIGIBILITY = "fastpass.eligibility";

    // STEM counter context
    private static final String KEY_INELIGIBLE_INVALID_PARK_ADMISSION = "fastpass.ineligible.entry";
    /**
     * Holds the PARK_HOPPER and PARK_HOPPER_WITHOUT_ENTITLEMENTS list sizes added together.
     */
    private static final String KEY_INELIGIBLE_PARK_HOOPER = "fastpass.ineligible.park";
    private static final String KEY_INELIGIBLE_DAILY_LIMIT_REACHED = "fastpass.ineligible.maxfp";
    private static final String KEY_INELIGIBLE_FP_LIMIT_REACHED = "fastpass.ineligible.totalfp";

    /**
     * Built once as a singleton; the AnalyticsHelper goes to the base class, and the methods reach
     * it as analyticsHelper.
     */
    @Inject
    public FastPassResolveConflictsAnalyticsHelper(final AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

    /**
     * Tracks STEM conversion counters and state for selecting a valid park
     */
    public void trackStateParkConflict(final List<FastPassPartyMemberModel> partyMembers, final FastPassConflictResolution conflictResolution,
            final String className) {
        // conflictResolution and its map must not be null, since the map is read at once. Each
        // entry lists the members that have one conflict type.
        Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflictTypeListMap = conflictResolution.conflictTypeListMap;

        // Flattens every per-type list into one iterable, so a member listed under two types
        // appears twice here; the predicate built from it decides which party members count as
        // conflicted.
        Iterable<FastPassConflictPartyMemberModel> fastPassConflictPartyMemberModels = FluentIterable.concat(conflictTypeListMap.values());
        // Counts party members, not conflict entries, so each element of partyMembers adds at most
        // one however many lists name it.
        int conflictMembersCounter = Iterables.size(FluentIterable.from(partyMembers).filter(FastPassPartyMemberModel.getPredicateToFilterMembersWithConflicts(
                fastPassConflictPartyMemberModels)));

        // Example: five members with two matched give 3 eligible and 2 ineligible, formatted below
        // as Eligible:3,Ineligible:2.
        int noConflictMembersCounter = partyMembers.size() - conflictMembersCounter;

        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put(KEY_PARTY_SIZE, partyMembers.size());
        analyticsContext.put(KEY_ELIGIBILITY,
                String.format(KEY_FORMAT_ELIGIBILITY, noConflictMembersCounter,
                        conflictMembersCounter));

        // Each type starts from an empty list so that a type missing from the map reports 0
        // instead of throwing on size().
        Collection<FastPassConflictPartyMemberModel> invalidParkAdmissionList = new ArrayList<>();
        if (conflictTypeListMap.get(MemberConflict.INVALID_PARK_ADMISSION) != null) {
            invalidParkAdmissionList = conflictTypeListMap.get(MemberConflict.INVALID_PARK_ADMISSION);
        }
        analyticsContext.put(KEY_INELIGIBLE_INVALID_PARK_ADMISSION, invalidParkAdmissionList.size());

        Collection<FastPassConflictPartyMemberModel> parkHooperList = new ArrayList<>();
        if (conflictTypeListMap.get(MemberConflict.PARK_HOPPER) != null) {
            parkHooperList = conflictTypeListMap.get(MemberConflict.PARK_HOPPER);
        }

        Collection<FastPassConflictPartyMemberModel> parkHooperWithoutEntitlementsList = new ArrayList<>();
        if (conflictTypeListMap.get(MemberConflict.PARK_HOPPER_WITHOUT_ENTITLEMENTS) != null) {
            parkHooperWithoutEntitlementsList = conflictTypeListMap.get(MemberConflict.PARK_HOPPER_WITHOUT_ENTITLEMENTS);
        }
        // Example: one PARK_HOPPER entry and two PARK_HOPPER_WITHOUT_ENTITLEMENTS entries report
        // 3.
        analyticsContext.put(KEY_INELIGIBLE_PARK_HOOPER, (parkHooperList.size() + parkHooperWithoutEntitlementsList.size()));

        Collection<FastPassConflictPartyMemberModel> maxFpReachedList = new ArrayList<>();
        if (conflictTypeListMap.get(MemberConflict.DAILY_LIMIT_REACHED) != null) {
            maxFpReachedList = conflictTypeListMap.get(MemberConflict.DAILY_LIMIT_REACHED);
        }
        analyticsContext.put(KEY_INELIGIBLE_DAILY_LIMIT_REACHED, maxFpReachedList.size());

        Collection<FastPassConflictPartyMemberModel> limitReachedList = new ArrayList<>();
        if (conflictTypeListMap.get(MemberConflict.FP_LIMIT_REACHED) != null) {
            limitReachedList = conflictTypeListMap.get(MemberConflict.FP_LIMIT_REACHED);
        }
        analyticsContext.put(KEY_INELIGIBLE_FP_LIMIT_REACHED, limitReachedList.size());

        // Sent only after every count is in the context, so the STEM counters go out with the
        // state.
        analyticsHelper.trackStateWithSTEM(STATE_SELECT_PARK_ADMISSION_ERROR,
                className, analyticsContext);
    }

    /**
     * Reports a state chosen by the caller, judging eligibility member by member with the
     * eligibility function rather than from a conflict map.
     */
    public void trackStateNoParkAdmission(
            final List<FastPassPartyMemberModel> partyMembers, final String className, String state) {

        // Ineligible members are those the eligibility function rejects; the list copy serves only
        // to take its size.
        int conflictMembersCounter = ImmutableList.copyOf(
                FluentIterable.from(partyMembers).filter(Predicates.not(
                        FastPassPartyMemberModel.getIsEligibleMemberFunction())))
                .size();

        // The same function, not negated, gives the eligible count, so the two counts add up to
        // the list size. Example: four members with one rejected give partysize 4 and
        // Eligible:3,Ineligible:1.
        int noConflictMembersCounter = ImmutableList.copyOf(
                FluentIterable.from(partyMembers).filter(
                        FastPassPartyMemberModel.getIsEligibleMemberFunction()))
                .size();

        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put(KEY_PARTY_SIZE, noConflictMembersCounter + conflictMembersCounter);
        analyticsContext.put(KEY_ELIGIBILITY, String.format(KEY_FORMAT_ELIGIBILITY, noConflictMembersCounter, conflictMembersCounter));

        analyticsHelper.trackStateWithSTEM(state, className, analyticsContext);
    }

    /**
     * Only three conflict types have a keep action. Any other constant, the WITHOUT_ENTITLEMENTS
     * variants included, reaches default and tracks nothing. A null argument throws
     * NullPointerException at the switch.
     */
    public void trackKeepInParty(MemberConflict conflictType) {
        switch (conflictType) {
            case PARK_HOPPER:
                trackActionFastPass(ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_KEEP_IN_PARTY);
                break;
            case FP_TIER_MAX_REACHED:
                trackActionFastPass(ACTION_FP_TIER_MAX_REACHED_KEEP_IN_PARTY);
                break;
            case OTHER_FP_AT_THIS_TIME:
                trackActionFastPass(ACTION_OTHER_FP_AT_THIS_TIME_KEEP_IN_PARTY);
                break;
            default:
                break;
        }
    }

    /**
     * Each plain type and its WITHOUT_ENTITLEMENTS variant share one action, so analytics cannot
     * tell them apart. A constant with no case, such as PARK_HOPPER_WITHOUT_ENTITLEMENTS, sends
     * nothing, and null throws NullPointerException.
     */
    public void trackRemoveGuest(MemberConflict conflictType) {
        switch (conflictType) {
            case PARK_HOPPER:
                trackActionFastPass(ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_REMOVE_GUEST);
                break;
            case DAILY_LIMIT_REACHED:
                trackActionFastPass(ACTION_REMOVE_GUEST_MAX_REACHED);
                break;
            case FP_LIMIT_REACHED:
                trackActionFastPass(ACTION_REMOVE_GUEST_LIMIT_REACHED_SELECTED);
                break;
            case FP_TIER_MAX_REACHED:
            case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
                trackActionFastPass(ACTION_FP_TIER_MAX_REACHED_REMOVE_GUEST);
                break;
            case OTHER_FP_AT_THIS_TIME:
            case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
                trackActionFastPass(ACTION_OTHER_FP_AT_THIS_TIME_REMOVE_GUEST);
                break;
            case INVALID_PARK_ADMISSION:
                trackActionFastPass(ACTION_INVALID_PARK_ADMISSION_REMOVE);
                break;
            case NOT_GXP_ELIGIBLE:
                // NOT_GXP_ELIGIBLE sends ACTION_REMOVE_GUEST_NOT_GXP_ELIGIBLE at the
                // remove step.
                trackActionFastPass(ACTION_REMOVE_GUEST_NOT_GXP_ELIGIBLE);
                break;
        }
    }

    /**
     * conflictType must not be null. The cases mirror trackRemoveGuest.
     */
    public void trackRemoveGuestConfirmed(MemberConflict conflictType) {
        switch (conflictType) {
            case PARK_HOPPER:
                trackActionFastPass(ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_REMOVE_GUEST_CONFIRM);
                break;
            case DAILY_LIMIT_REACHED:
                trackActionFastPass(ACTION_REMOVE_GUEST_MAX_REACHED_CONFIRM);
                break;
            case FP_LIMIT_REACHED:
                trackActionFastPass(ACTION_REMOVE_GUEST_LIMIT_REACHED_CONFIRM);
                break;
            // Both tier variants record the same confirm action, as both time variants do below.
            case FP_TIER_MAX_REACHED:
            case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
                trackActionFastPass(ACTION_FP_TIER_MAX_REACHED_REMOVE_GUEST_CONFIRM);
                break;
            case OTHER_FP_AT_THIS_TIME:
            case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
                trackActionFastPass(ACTION_OTHER_FP_AT_THIS_TIME_REMOVE_GUEST_CONFIRM);
                break;
            case INVALID_PARK_ADMISSION:
                trackActionFastPass(ACTION_INVALID_PARK_ADMISSION_REMOVE_CONFIRM);
                break;
            // Unlike the SelectPark and SelectTime names of the other cases, this name has no step
            // prefix.
            case NOT_GXP_ELIGIBLE:
                trackActionFastPass(ACTION_REMOVE_GUEST_NOT_GXP_ELIGIBLE_CONFIRM);
                break;
        }
    }

    /**
     * Cancel step after trackRemoveGuest, grouped the same way, so a conflict type needs a case in
     * all three remove methods to be tracked in each step.
     */
    public void trackRemoveGuestCancelled(MemberConflict conflictType) {
        switch (conflictType) {
            case PARK_HOPPER:
                trackActionFastPass(ACTION_ALREADY_WITH_PLANS_FOR_OTHER_PARK_REMOVE_GUEST_CANCEL);
                break;
            case DAILY_LIMIT_REACHED:
                trackActionFastPass(ACTION_REMOVE_GUEST_MAX_REACHED_CANCEL);
                break;
            case FP_LIMIT_REACHED:
                trackActionFastPass(ACTION_REMOVE_GUEST_LIMIT_REACHED_CANCEL);
                break;
            case FP_TIER_MAX_REACHED:
            case FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS:
                trackActionFastPass(ACTION_FP_TIER_MAX_REACHED_REMOVE_GUEST_CANCEL);
                break;
            case OTHER_FP_AT_THIS_TIME:
            case OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS:
                trackActionFastPass(ACTION_OTHER_FP_AT_THIS_TIME_REMOVE_GUEST_CANCEL);
                break;
            case INVALID_PARK_ADMISSION:
                trackActionFastPass(ACTION_INVALID_PARK_ADMISSION_REMOVE_CANCEL);
                break;
            case NOT_GXP_ELIGIBLE:
                trackActionFastPass(ACTION_REMOVE_GUEST_NOT_GXP_ELIGIBLE_CANCEL);
                break;
        }
    }

    /**
     * Builds its own context with a fixed link.category and the count the caller gives, then sends
     * the action straight through analyticsHelper.
     */
    public void trackAllSetContinueAction(int numberOfRemainingPartyMembres) {
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "FastPass+");
        analyticsContext.put(KEY_PARTY_SIZE, numberOfRemainingPartyMembres);
        analyticsHelper.trackAction(ACTION_CONTINUE_BUTTON, analyticsContext);
    }

}
