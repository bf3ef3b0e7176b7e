/*
 * Sends FastPass+ analytics for the party-selection screens. It records three things: a load-time
 * event with the number of friends-and-family members loaded, a continue action with the number
 * selected, and a one-time page state for the update-party page. Member counts are summed over all
 * relationship groups. Every event goes through the AnalyticsHelper handed to the base class. The
 * state call also relies on a load-time flag and an elapsed-time value kept by
 * FastPassBaseAnalytics, so it reports only after that timer was started.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class FastPassChoosePartyAnalyticsHelper extends FastPassBaseAnalytics {

    public static final String ACTION_ADD_NEW_GUEST_CREATE_FP = "Add_Guest";
    public static final String ACTION_ADD_NEW_GUEST_MANAGE_PARTY = "ModParty_AddGuest";

    /**
     * Callers pass one of these as actionName to trackActionContinue, which keeps the
     * create-FastPass flow apart from the modify-party flow.
     */
    public static final String ACTION_CONTINUE_BUTTON_CREATE_FP = "SelectParty_Continue";
    public static final String ACTION_CONTINUE_BUTTON_MANAGE_PARTY = "ModParty_Continue";

    private static final String STATE_AFFILATION = "affiliation.cast";
    private static final String ACTION_BACK = "Back";
    private static final String ACTION_LOADTIME = "LoadTime_FnF";
    private static final String KEY_FnF_SIZE = "friendsfamily.size";
    private static final String KEY_TOTAL_FnF_SELECTED = "fastpass.partysize";

    private static final String PAGE_NAME_UPDATE_PARTY = "tools/fastpassplus/mod/changeparty/select";
    private static final String PAGE_NAME_CHOOSE_PARTY = "tools/fastpassplus/book/chooseparty/landing";

    @Inject
    public FastPassChoosePartyAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

    /**
     * Adds up the member count of every group: groups of 2 and 3 give 5, and an empty list gives
     * 0. The total goes to the inherited three-argument overload together with the load-time
     * action name and the size key.
     */
    public void trackLoadTimeAction(List<BasePartyMemberGroupByRelationship> groupedPartyMembers) {
        int totalFnF = 0;
        for (BasePartyMemberGroupByRelationship partyMemberGroupByRelationship : groupedPartyMembers) {
                totalFnF += partyMemberGroupByRelationship.members.size();
        }

        trackLoadTimeAction(ACTION_LOADTIME, KEY_FnF_SIZE, totalFnF);
    }

    public void trackActionContinue(int totalFnFSelected, String actionName) {
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("link.category", "FastPass+");
        analyticsContext.put(KEY_TOTAL_FnF_SELECTED, totalFnFSelected);
        analyticsHelper.trackAction(actionName, analyticsContext);
    }

    /**
     * Runs only if the inherited load-time flag is true. getAndSet(false) reads and clears it in
     * one step, so repeated calls send the state at most once until the flag is set again.
     */
    public void trackStateUpdatePartyWithLoadTimeAction(List<BasePartyMemberGroupByRelationship> groupedPartyMembers, boolean hasCastNCrewFNFSelected, String className) {
        if (isAnalyticsLoadTimeStarted.getAndSet(false)) {
            Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
            int totalFnF = 0;
            for (BasePartyMemberGroupByRelationship partyMemberGroupByRelationship : groupedPartyMembers) {
                totalFnF += partyMemberGroupByRelationship.members.size();
            }
            analyticsContext.put("link.category", "FastPass+");
            // Cast-and-crew selection is sent as the number 1 or 0, not as a boolean.
            analyticsContext.put(STATE_AFFILATION, hasCastNCrewFNFSelected ? 1 : 0);
            analyticsContext.put(KEY_FnF_SIZE, totalFnF);
            analyticsContext.put("time.total", getElapsedTimeValue());

            analyticsHelper.trackStateWithSTEM(PAGE_NAME_UPDATE_PARTY, className, analyticsContext);
        }

    }

}
