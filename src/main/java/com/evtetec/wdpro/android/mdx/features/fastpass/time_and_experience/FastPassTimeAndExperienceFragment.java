/*
 * Concrete time-and-experience screen: it builds the list adapter for the session's selected park
 * and turns a picked time window into an offer-by-group request on the manager. On each pick it
 * shows the experience spinner and gathers the party members still selected after level-2 conflict
 * resolution. It also collects the level-2 entitlements to cancel, then sends the request. The
 * matching Otto handler hides that spinner before the base class handles the result, and the
 * available-times handler hides the time spinner the same way. Every cast of
 * fastPassBaseTimeAndExperienceAdapter holds only while that field holds the adapter made by
 * createFastPassBaseTimeAndExperienceAdapter.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolutionManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveLockOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassLockOfferCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.FastPassBaseTimeAndExperienceAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.FastPassTimeAndExperienceAdapter;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FastPassTimeAndExperienceFragment extends FastPassBaseTimeAndExperienceFragment {

    public static FastPassTimeAndExperienceFragment newInstance() {
        return new FastPassTimeAndExperienceFragment();
    }

    @Override
    protected void trackOfferSelectedAction(FastPassOffer experience, FastPassOfferTime selectedOfferTime, String timeSelected) {
        // Passes the active filter time, the session, resources and the current offer groups along
        // with the chosen offer, so the analytics helper gets the whole selection context.
        fastPassAnalyticsHelper.trackOfferSelected(experience, selectedOfferTime, filterTimeOptional, timeSelected,
                getActionListener().getSession(), getResources(), fastPassOfferByGroups);
    }

    @Override
    protected void trackTimePickerSelected(List<FastPassOfferByGroup> fastPassOfferByGroups, Optional<String> filterTimeOptional, String timeSelected) {
        fastPassAnalyticsHelper.trackTimePickerSelectedAction(fastPassOfferByGroups, filterTimeOptional, timeSelected);
    }

    @Override
    protected void showLoading() {
        ((FastPassTimeAndExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).showTimeLoading();
    }

    @Override
    protected void configNavigationFlow() {
        // Fetches the navigation map for the session's current flow and sets this fragment's
        // simple name as the value for the two review-and-confirm screens and the lock-offer
        // conflict screen. If the flow has no map, get returns null and the first put throws
        // NullPointerException.
        Map<String, String> navigationFlow = timeAndExperienceActions.getNavigationMap().get(getActionListener().getSession().navigationFlow);
        String timeAndExperienceFragmentSingleName = FastPassTimeAndExperienceFragment.class.getSimpleName();
        navigationFlow.put(FastPassCreationReviewAndConfirmFragment.class.getSimpleName(), timeAndExperienceFragmentSingleName);
        navigationFlow.put(FastPassLockOfferCreationReviewAndConfirmFragment.class.getSimpleName(), timeAndExperienceFragmentSingleName);
        navigationFlow.put(FastPassResolveLockOfferConflictsFragment.class.getSimpleName(), timeAndExperienceFragmentSingleName);
    }

    @Override
    protected List<String> getSelectedPartyMemberXids() {
        FastPassSession session = getActionListener().getSession();
        // removeAll below changes this list and matches members by FastPassPartyMemberModel
        // equality, so guests dropped during level-2 resolution are left out of every offer
        // request.
        List<FastPassPartyMemberModel> selectedPartyMembers = session.getPartyMembersCopy();
        FastPassConflictResolutionManager fastPassConflictResolutionManager = session.getFastPassConflictResolutionManager();

        // Remove all removed guest on level2 conflict resolution process
        selectedPartyMembers.removeAll(fastPassConflictResolutionManager.getRemovedGuestLevel2());

        // Transform party members to a list of xids
        return ImmutableList.copyOf(FluentIterable.from(selectedPartyMembers).transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
    }

    @Override
    protected FastPassBaseTimeAndExperienceAdapter createFastPassBaseTimeAndExperienceAdapter() {
        // The adapter takes the selected park, whose id and display name the base adapter reads in
        // its constructor.
        return new FastPassTimeAndExperienceAdapter(getActivity(), this, getActionListener().getSession().selectedPark);
    }

    @Subscribe
    @Override
    public void onGetFastPassParkAvailableTimes(FastPassManager.FastPassParkAvailableTimesEvent event) {
        ((FastPassTimeAndExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).hideTimeLoading();
        super.onGetFastPassParkAvailableTimes(event);
    }

    @Subscribe
    @Override
    public void onFastPassOfferByGroupEvent(FastPassManager.FastPassOfferByGroupEvent event) {
        ((FastPassTimeAndExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).hideExperienceLoading();
        super.onFastPassOfferByGroupEvent(event);
        fastPassAnalyticsHelper.trackLoadingExperiencesFinished(getOffersSize());
    }

    @Override
    protected void trackStateAnalytics() {
        // Delegates to the base class's onTrackStateAnalytics.
        super.onTrackStateAnalytics();
    }

    @Override
    protected void doInjectDependencies(FastPassComponent component) {
        // Fills fastPassManager and fastPassAnalyticsHelper, which timeSelected and every tracking
        // method use.
        component.inject(this);
    }

    @Override
    public final void timeSelected(String time, String filterTime) {
        // Single-time variant: super runs first, then the experience spinner is shown, then the
        // request is sent with filterTime as its time. An empty new list is passed just before the
        // level-2 cancel list.
        super.timeSelected(time, filterTime);

        List<String> conflictEntitlementsToCancelList = getConflictEntitlementsToCancelL2();
        String parkId = getActionListener().getSession().selectedPark.id;
        ((FastPassTimeAndExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).showExperienceLoading();
        fastPassManager.getFastPassOfferByGroup(parkId, selectedDate, filterTime, getSelectedPartyMemberXids(), new ArrayList<>(), conflictEntitlementsToCancelList);
    }

    @Override
    public final void timeSelected(String period, String start, String end) {
        // Window variant: period goes only to super, and the request carries start and end instead
        // of one filter time. Everything else matches the single-time variant.
        super.timeSelected(period, start, end);

        String parkId = getActionListener().getSession().selectedPark.id;
        List<String> conflictEntitlementsToCancelList = getConflictEntitlementsToCancelL2();
        ((FastPassTimeAndExperienceAdapter) fastPassBaseTimeAndExperienceAdapter).showExperienceLoading();

        fastPassManager.getFastPassOfferByGroup(parkId, selectedDate, start, end, getSelectedPartyMemberXids(), new ArrayList<>(), conflictEntitlementsToCancelList);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_time_and_experience_fragment_title);
    }

    /**
     * Flattens the value collections of the level-2 conflictEntitlementToCancel map into one list.
     * For example, values [a, b] and [c] give [a, b, c]. With no level-2 conflict it returns an
     * empty mutable list, never null.
     */
    private List<String> getConflictEntitlementsToCancelL2() {
        List<String> list = Lists.newArrayList();
        FastPassConflictResolutionManager fastPassConflictResolutionManager = getActionListener().getSession().getFastPassConflictResolutionManager();

        if (fastPassConflictResolutionManager.hasLevel2Conflict()) {
            list = Lists.newArrayList(FluentIterable.concat(fastPassConflictResolutionManager.conflictResolutionLevel2.conflictEntitlementToCancel.values()));
        }

        return list;
    }


}
