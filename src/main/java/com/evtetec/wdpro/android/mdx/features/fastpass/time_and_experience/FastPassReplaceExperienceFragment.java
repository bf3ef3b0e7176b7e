/*
 * Shows time slots and experience offers that can replace existing FastPass selections in a modify
 * flow, either a party increase or an experience change. initDependencies pulls the shared modify
 * session and the navigation map from the hosting activity. onActivityCreated then copies
 * selectedParty into modifyParty and registers back-navigation targets. When park times arrive on
 * the event bus, the slot matching the current booking is selected and timeSelected requests
 * offers for it, passing the guests to book, the entitlements to replace and the conflicting ones
 * to cancel. The first offer response then swaps the general loading for the header and time
 * picker.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassBaseModifySession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveLockOfferConflictsModifyFlowFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.FastPassBaseTimeAndExperienceAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.FastPassReplaceExperienceAdapter;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class FastPassReplaceExperienceFragment extends FastPassBaseTimeAndExperienceFragment {

    /**
     * Contract the hosting activity must implement; initDependencies casts the activity to it and
     * fails otherwise.
     */
    public interface FastPassReplaceExperienceActions {
        FastPassBaseModifySession getFastPassBaseModifyExperienceSession();

        /**
         * @return a Map of {@link NavigationFlow} and flow strings  to navigate back.
         */
        Map<NavigationFlow, Map<String, String>> getNavigationMap();
    }

    /**
     * Times from the last successful park-times event; added to the adapter when the first offer
     * response arrives.
     */
    private FastPassParkAvailableTimes availableTimes;
    private FastPassBaseModifySession baseModifySession;
    private FastPassReplaceExperienceActions replaceExperienceActionListener;

    public static FastPassReplaceExperienceFragment newInstance() {
        return new FastPassReplaceExperienceFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // modifyParty starts out as the selected party. baseModifySession must already have been
        // set by initDependencies.
        baseModifySession.modifyParty = baseModifySession.selectedParty;
        getActivity().setTitle(R.string.fp_replace_experience_title);
        configNavigationFlow();
    }

    @Override
    public final void timeSelected(final String filterTime, final String periodTimeSelectedString) {
        super.timeSelected(filterTime, periodTimeSelectedString);

        List<String> conflictEntitlementToCancel = baseModifySession.getEntitlementsToCancelToRetrieveExperiences();
        String parkId = baseModifySession.selectedPark.id;
        // The experience loading row is added only when the general loading view is not showing,
        // so the first load never shows both.
        if (!((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).isShowingGeneralLoading()) {
            ((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).
                    showExperienceLoading(baseModifySession.getUpdatedPartyMembersToBookExperience().size(),
                            filterTime);
        }
        // The request carries the guest ids from getSelectedPartyMemberXids, the entitlements
        // being replaced and the conflicting entitlements to cancel, keyed by the period string.
        fastPassManager.getFastPassOfferByGroup(parkId, selectedDate, periodTimeSelectedString,
                getSelectedPartyMemberXids(),
                baseModifySession.getEntitlementsToReplace(), conflictEntitlementToCancel);
    }

    @Override
    public final void timeSelected(final String filterTime, final String startRange, final String endRange) {
        super.timeSelected(filterTime, startRange, endRange);
        String parkId = baseModifySession.selectedPark.id;
        if (!((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).isShowingGeneralLoading()) {
            ((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).
                    showExperienceLoading(baseModifySession.getUpdatedPartyMembersToBookExperience().size(),
                            filterTime);
        }
        // Same request as the period overload, but bounded by an explicit start and end range.
        fastPassManager.getFastPassOfferByGroup(parkId, selectedDate, startRange, endRange,
                getSelectedPartyMemberXids(),
                baseModifySession.getEntitlementsToReplace(),
                baseModifySession.getEntitlementsToCancelToRetrieveExperiences());
    }

    @Override
    @Subscribe
    public void onGetFastPassParkAvailableTimes(FastPassManager.FastPassParkAvailableTimesEvent event) {
        fastPassAnalyticsHelper.trackLoadingExperiencesFinished();
        if (event.isSuccess()) {
            // With no inventory, the loading is replaced by the header and a no-inventory view,
            // and no time is selected, so no offer request is made.
            if (event.noInventory) {
                ((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).hideLoading();
                fastPassBaseTimeAndExperienceAdapter.addExperienceImageHeader();
                fastPassBaseTimeAndExperienceAdapter.addNoInventoryView();
            } else {
                Date startDateTime = baseModifySession.selectedParty.getStartDateTime();
                Date endDateTime = baseModifySession.selectedParty.getEndDateTime();
                availableTimes = event.payload;
                // Takes the first time accepted by the predicate built from the party's current
                // start and end. For example, times 9:00, 10:00 and 11:00 with a match on 10:00
                // give selectedIndex 1. With no match, the index falls back to 0.
                Optional<FastPassParkTime> selectedTime =
                        FluentIterable.from(event.payload.times).firstMatch(
                                FastPassParkTime.getSearchTimePredicate(startDateTime, endDateTime));

                if (selectedTime.isPresent()) {
                    availableTimes.selectedIndex = availableTimes.times.indexOf(selectedTime.get());
                } else {
                    availableTimes.selectedIndex = 0;
                }

                // The chosen slot is flagged and the list is prepared before timeSelected starts
                // the offer request for it.
                availableTimes.getSelectedItem().selected = true;
                availableTimes.setTimesReadyToShow();

                timeSelected(availableTimes.getSelectedItem());
            }
        } else {
            ((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).hideLoading();
            // A failed times load only hides the loading and shows the generic error banner; no
            // offers are requested.
            showGenericErrorBanner();
        }
    }

    @Override
    @Subscribe
    public void onFastPassOfferByGroupEvent(FastPassManager.FastPassOfferByGroupEvent event) {
        // The general loading is showing only for the first offer response after the times load,
        // so that response also builds the header and the time picker. Later responses just drop
        // the experience loading row before the parent fills in the offers.
        if (((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).isShowingGeneralLoading()) {
            ((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).hideLoading();
            fastPassBaseTimeAndExperienceAdapter.addExperienceImageHeader();
            fastPassBaseTimeAndExperienceAdapter.addAvailableTimes(availableTimes);
        } else {
            ((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).hideExperienceLoading();
        }
        super.onFastPassOfferByGroupEvent(event);
    }

    @Override
    protected final void trackStateAnalytics() {
        String uri;
        // Any flow other than MODIFY_EXPERIENCE is reported with the party-increase replace path.
        if (getActionListener().getSession().navigationFlow == NavigationFlow.MODIFY_EXPERIENCE) {
            uri = "tools/fastpassplus/mod/experience/replace";
        } else  {
            uri = "tools/fastpassplus/mod/partyincrease/replace";
        }
        fastPassAnalyticsHelper.trackState(getActionListener().getSession(), getResources(), fastPassOfferByGroups,
                getClass().getName(), periodTimeSelectedString, uri);
    }

    @Override
    protected final void trackTimePickerSelected(List<FastPassOfferByGroup> fastPassOfferByGroups,
                                                 Optional<String> filterTimeOptional,
                                                 String periodTimeSelectedString) {
        fastPassAnalyticsHelper.trackTimePickerSelectedAction(fastPassOfferByGroups, filterTimeOptional,
                periodTimeSelectedString);
    }

    @Override
    protected final void trackOfferSelectedAction(FastPassOffer fastPassOffer, FastPassOfferTime fastPassOfferTime,
                                                  String periodTimeSelectedString) {
        fastPassAnalyticsHelper.trackOfferSelected(fastPassOffer, fastPassOfferTime, filterTimeOptional,
                periodTimeSelectedString, getActionListener().getSession(), getResources(), fastPassOfferByGroups);
    }

    @Override
    protected final List<String> getSelectedPartyMemberXids() {
        // Maps each updated party member to its xid and returns the result as an immutable copy.
        Iterable<String> selectedPartyMembersXids = FluentIterable.from(
                baseModifySession.getUpdatedPartyMembersToBookExperience())
                .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction());
        return ImmutableList.copyOf(selectedPartyMembersXids);
    }

    @Override
    protected final FastPassBaseTimeAndExperienceAdapter createFastPassBaseTimeAndExperienceAdapter() {
        FastPassPartyModel selectedParty = baseModifySession.selectedParty;
        List<FastPassPartyMemberModel> modifyPartyMembers = baseModifySession
                .getUpdatedPartyMembersToBookExperience();
        // Guests from getRemovedGuestLevelAll on the conflict resolution manager are dropped
        // before counting, so the party size given to the adapter excludes them.
        modifyPartyMembers
                .removeAll(baseModifySession.getFastPassConflictResolutionManager().getRemovedGuestLevelAll());
        // The current booking's start time in short format is passed to the adapter as the
        // selected time.
        String selectedTime = TimeUtility.getShortTimeFormatter().format(selectedParty.getStartDateTime());

        return new FastPassReplaceExperienceAdapter(getActivity(), this, selectedParty.facilityDbId,
                selectedParty.locationDbId, baseModifySession.selectedPark, modifyPartyMembers.size(),
                selectedTime, baseModifySession.navigationFlow.ordinal());
    }

    @Override
    protected final void showLoading() {
        ((FastPassReplaceExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).showLoading();
    }

    @Override
    protected final void configNavigationFlow() {
        // Back navigation from both review-and-confirm screens and from the conflict resolver is
        // pointed here. Their simple class names are mapped to this fragment's name in the
        // activity-owned map for the current flow.
        NavigationFlow navigationFlow = getActionListener().getSession().navigationFlow;
        Map<String, String> flowMap =  replaceExperienceActionListener.getNavigationMap().get(navigationFlow);
        String replaceExperienceFragment = FastPassReplaceExperienceFragment.class.getSimpleName();
        String resolveConflictsFragment = FastPassResolveLockOfferConflictsModifyFlowFragment.class.getSimpleName();

        String reviewAndConfirmFragment;
        String reviewAndConfirmLockFlowFragment;
        // MODIFY_PARTY uses the party-modify review screens; every other flow uses the
        // experience-modify ones.
        if (NavigationFlow.MODIFY_PARTY.equals(navigationFlow)) {
            reviewAndConfirmFragment = FastPassModifyReviewAndConfirmFragment.class.getSimpleName();
            reviewAndConfirmLockFlowFragment = FastPassLockOfferModifyReviewAndConfirmFragment.class.getSimpleName();
        } else {
            reviewAndConfirmFragment = FastPassModifyExperienceReviewAndConfirmFragment.class.getSimpleName();
            reviewAndConfirmLockFlowFragment = FastPassLockOfferModifyExperienceReviewAndConfirmFragment.class
                    .getSimpleName();
        }

        flowMap.put(reviewAndConfirmFragment, replaceExperienceFragment);
        flowMap.put(reviewAndConfirmLockFlowFragment, replaceExperienceFragment);
        flowMap.put(resolveConflictsFragment, replaceExperienceFragment);
    }

    @Override
    protected final void initDependencies() {
        try {
            // The cast fails when the host activity lacks FastPassReplaceExperienceActions; the
            // rethrown exception names that activity.
            replaceExperienceActionListener = (FastPassReplaceExperienceActions) getActivity();
            baseModifySession = replaceExperienceActionListener.getFastPassBaseModifyExperienceSession();

        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement FastPassReplaceExperienceActions.");
        }
    }

    @Override
    protected final void doInjectDependencies(FastPassComponent fastPassComponent) {
        // Component injection supplies fields used above, such as fastPassManager and
        // fastPassAnalyticsHelper.
        fastPassComponent.inject(this);
    }

    @Override
    protected final String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_replace_experience_fragment_title);
    }
}
