/*
 * Shows the park times and the experience offers for the session's selected date, and passes the
 * user's picks to the host activity. When the activity is created, it checks the session and binds
 * the host. It then restores saved times and offers, or asks FastPassManager for the available
 * times. Picking a time cancels any pending offer sets, clears the experience rows and records
 * either one filter time or a start/end pair. Offer and time results arrive through the two event
 * handlers, which fill the adapter. Subclasses supply the adapter, the loading state, the party
 * member xids, the navigation setup and the analytics hooks.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.NavigationFlow;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkAvailableTimes;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassParkTime;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.adapter.FastPassBaseTimeAndExperienceAdapter;
import com.evtetec.wdpro.android.mdx.utils.BackPressedListener;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Base fragment for picking a time and an experience. Subclasses supply the parts that are
 * specific to their flow.
 */
public abstract class FastPassBaseTimeAndExperienceFragment extends FastPassTranslucentSecondLevelFragment
        implements FastPassBaseTimeAndExperienceAdapter.FastPassBaseTimeAndExperienceAdapterActions,
        BackPressedListener {

    /**
     * Bundle key for the offer groups list, written in onSaveInstanceState and read back in
     * onActivityCreated.
     */
    private static final String FAST_PASS_OFFER_BY_GROUP = "FAST_PASS_OFFER_BY_GROUP";
    /**
     * Bundle key for the adapter's FastPassParkAvailableTimes, which also carries the selected
     * time.
     */
    private static final String FAST_PASS_AVAILABLE_TIMES = "FAST_PASS_AVAILABLE_TIMES";

    /**
     * The host activity, cast in onActivityCreated; it receives itinerary, experience and offer
     * selections.
     */
    protected FastPassBaseTimeAndExperienceActions timeAndExperienceActions;

    @Inject
    FastPassTimeAndExperiencesAnalyticsHelper fastPassAnalyticsHelper;

	/**
	 * Used to request available times, and to cancel offer sets by request id.
	 */
	@Inject
	FastPassManager fastPassManager;

	/**
	 * Service-format date string copied from the session; onActivityCreated throws if it is empty.
	 */
	protected String selectedDate;
    protected FastPassBaseTimeAndExperienceAdapter fastPassBaseTimeAndExperienceAdapter;
    /**
     * Last offer groups received or restored; stays null until then, which getOffersSize counts as
     * zero offers.
     */
    protected List<FastPassOfferByGroup> fastPassOfferByGroups;
    /**
     * Display text of the chosen time; it is passed to the host and to analytics.
     */
    protected String periodTimeSelectedString;
    /**
     * After a time is selected, exactly one of this and startTimeAndEndTimeOptional is present;
     * both are absent before any selection.
     */
    protected Optional<String> filterTimeOptional = Optional.absent();
    protected Optional<Pair<String, String>> startTimeAndEndTimeOptional = Optional.absent();

    /**
     * Set on every onResume, so the first offer result after resuming reports page-state analytics
     * and later results report a time-picker selection instead.
     */
    private boolean trackStateReady;
    /**
     * Local copy of the session's reload flag; it is consumed either by the request branches in
     * onActivityCreated or by onResume.
     */
    private boolean hasToReloadTimeAndExperienceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fp_time_and_experience_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the park and the date must already be in the shared session; a missing one throws
        // at once.
        FastPassSession session = getActionListener().getSession();
        //pre-requisite
        if (session.selectedPark == null) {
            throw new IllegalArgumentException("FastPassTimeAndExperienceFragment requires the FastPassPark to be initialized.");
        }

        selectedDate = session.selectedDate;
        if (TextUtils.isEmpty(selectedDate)) {
            throw new IllegalArgumentException("FastPassTimeAndExperienceFragment requires the SelectedDate to be initialized.");
        }

        // Subclasses can inject here, and this runs before the injected analytics helper is first
        // used.
        initDependencies();
        fastPassAnalyticsHelper.initLoadTimeAction();

        try {
            // The host must implement FastPassBaseTimeAndExperienceActions; a failed cast is
            // rethrown with the activity named in the message.
            timeAndExperienceActions = (FastPassBaseTimeAndExperienceActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement FastPassBaseTimeAndExperienceActions.");
        }

        getActivity().setTitle(R.string.fp_time_and_experience_time_title);

        configNavigationFlow();

        // The header shows a text action instead of the button, and tapping it opens the itinerary
        // through the host.
        getActionListener().showRightHeaderButton(false);
        getActionListener().showRightHeaderText(true);
        getActionListener().changeRightHeaderTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeAndExperienceActions.viewItinerary();
            }
        });

        View root = getView();
        if (root != null) {
            try {
                RecyclerView fastPassTimeAndExperienceView = (RecyclerView) root.findViewById(R.id.fp_time_and_experience_view);
                // Reads the session flag and resets it, so a reload request is acted on once; the
                // field keeps it for the branches below and for onResume.
                hasToReloadTimeAndExperienceList = getActionListener().getSession().reloadTimeAndExperienceList;
                if (hasToReloadTimeAndExperienceList) {
                    getActionListener().getSession().reloadTimeAndExperienceList = false;
                }

                // An adapter that already exists on this instance is reused as is, and no new
                // request is made.
                if (fastPassBaseTimeAndExperienceAdapter == null) {
                    DateFormat sdfFullLongTimeFormatter = TimeUtility.getFullLongTimeFormatter();

                    // parse the selected date; an invalid date ends up in the error banner below
                    Date selectedDateObj = TimeUtility.getServiceDateFormatter().parse(selectedDate);
                    String selectedDateOutput = sdfFullLongTimeFormatter.format(selectedDateObj);
                    fastPassBaseTimeAndExperienceAdapter = createFastPassBaseTimeAndExperienceAdapter();

                    // Restoring path: the times come back from the Bundle, and the offers come
                    // back only if no reload was requested.
                    if (savedInstanceState != null) {
                        FastPassParkTime selectedParkTime = null;
                        if (savedInstanceState.containsKey(FAST_PASS_AVAILABLE_TIMES)) {
                            FastPassParkAvailableTimes availableTimes = (FastPassParkAvailableTimes) savedInstanceState.get(FAST_PASS_AVAILABLE_TIMES);
                            if (availableTimes != null) {
                                selectedParkTime = availableTimes.getSelectedItem();
                            }
                            fastPassBaseTimeAndExperienceAdapter.addAvailableTimes(availableTimes);
                        }
                        // Example: with the reload flag set and saved times holding a selected
                        // item, neither branch runs and onResume re-applies that time. With no
                        // selected item, the times are fetched again.
                        if (!hasToReloadTimeAndExperienceList && savedInstanceState.containsKey(FAST_PASS_OFFER_BY_GROUP)) {
                            fastPassOfferByGroups = savedInstanceState.getParcelableArrayList(FAST_PASS_OFFER_BY_GROUP);
                            addFastPassOfferByGroup();
                        } else if (selectedParkTime == null) {
                            showLoading();
                            // Fresh times are being requested, so the pending reload is dropped
                            // and onResume will not re-select a time.
                            hasToReloadTimeAndExperienceList = false;
                            fastPassManager.getFastPassParkAvailableTimes(getSelectedPartyMemberXids(), getActionListener().getSession()
                                    .selectedPark.dbId, selectedDate);
                        }
                    } else {
                        // First creation: there is nothing to restore, so loading is shown and the
                        // available times are requested.
                        hasToReloadTimeAndExperienceList = false;
                        showLoading();
                        fastPassManager.getFastPassParkAvailableTimes(getSelectedPartyMemberXids(), getActionListener().getSession().selectedPark.dbId,
                                selectedDate);
                    }
                }

                // Attached on every call, so a recreated view gets the existing adapter and its
                // rows.
                fastPassTimeAndExperienceView.setAdapter(fastPassBaseTimeAndExperienceAdapter);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                fastPassTimeAndExperienceView.setLayoutManager(llm);

                setRecyclerForQuickReturn(fastPassTimeAndExperienceView);
            } catch (ParseException e) {
                // On a bad date, the list gets no adapter and only the generic error banner is
                // shown.
                DLog.e("Unable to parse selected date: %s", e.getMessage());
                showGenericErrorBanner();
            }
        }
    }

    /**
     * Configures the navigation flow of this screen. Specific to each of the fragments extending
     * the Time and Experience Screen.
     */
    protected abstract void configNavigationFlow();

    /**
     * Hook that does nothing by default; it runs before the analytics helper is used.
     */
    protected void initDependencies() {
        // Initializes FastPass due dependencies injection when required
    }

    protected abstract void showLoading();

    protected abstract List<String> getSelectedPartyMemberXids();

    protected abstract FastPassBaseTimeAndExperienceAdapter createFastPassBaseTimeAndExperienceAdapter();

    /**
     * dayTimeSelected receives periodTimeSelectedString, the display text of the chosen time.
     */
    protected abstract void trackOfferSelectedAction(final FastPassOffer item, final FastPassOfferTime offerSelected, final String dayTimeSelected);

    protected abstract void trackTimePickerSelected(final List<FastPassOfferByGroup> fastPassOfferByGroups, final Optional<String> filterTimeOptional,
                                                    final String selectedTimeString);

    /**
     * Called for the first successful offer result after each onResume.
     */
    protected abstract void trackStateAnalytics();

    @Override
    public void onResume() {
        super.onResume();
        trackStateReady = true;

        // When the list has to be reloaded, re-request offerings for the selected time.
        if (hasToReloadTimeAndExperienceList && fastPassBaseTimeAndExperienceAdapter != null) {
            hasToReloadTimeAndExperienceList = false;
            FastPassParkAvailableTimes parkAvailableTimes = fastPassBaseTimeAndExperienceAdapter.getParkAvailableTimes();
            if (parkAvailableTimes != null) {
                timeSelected(parkAvailableTimes.getSelectedItem());
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (fastPassOfferByGroups != null) {
            // Copied into an ArrayList because putParcelableArrayList takes an ArrayList.
            outState.putParcelableArrayList(FAST_PASS_OFFER_BY_GROUP, Lists.newArrayList(fastPassOfferByGroups));
        }

        if (fastPassBaseTimeAndExperienceAdapter != null) {
            FastPassParkAvailableTimes parkAvailableTimes = fastPassBaseTimeAndExperienceAdapter.getParkAvailableTimes();
            if (parkAvailableTimes != null) {
                outState.putParcelable(FAST_PASS_AVAILABLE_TIMES, parkAvailableTimes);
            }
        }
    }

    @Override
    public final void timeSelected(FastPassParkTime filter) {
        cancelRequestedOfferSets();
        if (filter.isTimePeriod()) {
            timeSelected(filter.getTimeString(getResources()), filter.startTime, filter.endTime);
        } else {
            timeSelected(filter.getTimeString(getResources()), filter.filterTime);
        }
    }

    /**
     * Single time: clears the experience rows, stores filterTime and drops any start/end pair.
     * Subclasses may extend this.
     */
    public void timeSelected(String periodTimeSelectedString, String filterTime) {
        fastPassBaseTimeAndExperienceAdapter.removeExperiences();
        filterTimeOptional = Optional.of(filterTime);
        startTimeAndEndTimeOptional = Optional.absent();
        this.periodTimeSelectedString = periodTimeSelectedString;
    }

    /**
     * Time range: clears the experience rows, stores the start/end pair and drops any single
     * filter time.
     */
    public void timeSelected(String periodTimeSelectedString, String startTime, String endTime) {
        fastPassBaseTimeAndExperienceAdapter.removeExperiences();
        startTimeAndEndTimeOptional = Optional.of(new Pair<>(startTime, endTime));
        filterTimeOptional = Optional.absent();
        this.periodTimeSelectedString = periodTimeSelectedString;
    }

    @Override
    public final void experienceSelected(final FastPassOffer item) {
        // Passes the current date and time state to the host, so it sees the same filter the list
        // used.
        timeAndExperienceActions.experienceSelected(item, selectedDate, filterTimeOptional, startTimeAndEndTimeOptional, periodTimeSelectedString);
    }

    @Override
    public final void offerSelected(final FastPassOffer item, final FastPassOfferTime offerSelected, final View v) {
        // Analytics is tracked before the session's experience id is reset and before the host is
        // told.
        trackOfferSelectedAction(item, offerSelected, periodTimeSelectedString);

        // reset currently selected experience id
        getActionListener().getSession().experienceId = null;
        timeAndExperienceActions.offerSelected(item, offerSelected, selectedDate, v, filterTimeOptional, startTimeAndEndTimeOptional);
    }

    @Override
    public final String getAnalyticsPageName() {
        // Fixed page name.
        return "ignore";
    }

    @Override
    public final boolean onBackPressed() {
        // Leaving the screen cancels the offer sets held under the session's request id.
        cancelRequestedOfferSets();

        // the back press is not consumed here
        return false;
    }

    /**
     * Event receiver to handle the results of a FastPassOfferByGroupEvent
     *
     * @param fastPassOfferByGroupEvent: Result of the offers by group request
     */
    public void onFastPassOfferByGroupEvent(final FastPassManager.FastPassOfferByGroupEvent fastPassOfferByGroupEvent) {
        // Only a success with inventory replaces the offer list. A no-inventory result adds the
        // no-inventory row, and a failure shows the banner and leaves the current rows.
        if (fastPassOfferByGroupEvent.isSuccess()) {
            if (!fastPassOfferByGroupEvent.noInventory) {
                fastPassOfferByGroups = fastPassOfferByGroupEvent.payload;

                FastPassSession fastPassSession = getActionListener().getSession();
                // Stored so that a later cancelRequestedOfferSets targets these offers.
                fastPassSession.requestId = fastPassOfferByGroupEvent.requestId;
                //reset the level three conflict resolution each time you get new offers
                fastPassSession.getFastPassConflictResolutionManager().conflictResolutionLevel3 = null;
                //new offers aren't locked, so clear the locked offers
                fastPassSession.clearLockedOffers();
                addFastPassOfferByGroup();

                // Example: after onResume the first result tracks page state and clears the flag;
                // a second result from a new time pick tracks the time picker.
                if (trackStateReady) {
                    trackStateReady = false;
                    trackStateAnalytics();
                } else {
                    trackTimePickerSelected(fastPassOfferByGroups, filterTimeOptional, periodTimeSelectedString);
                }
            } else {
                fastPassBaseTimeAndExperienceAdapter.addNoInventoryView();
            }
        } else {
            showGenericErrorBanner();
        }
    }

    /**
     * Removes the old rows before adding, so the list is replaced and not appended to.
     */
    private void addFastPassOfferByGroup() {
        fastPassBaseTimeAndExperienceAdapter.removeExperiences();
        fastPassBaseTimeAndExperienceAdapter.addExperiences(fastPassOfferByGroups);
    }

    /**
     * A success with inventory loads the time picker rows; no inventory adds the no-inventory row;
     * a failure shows the generic banner.
     */
    public void onGetFastPassParkAvailableTimes(FastPassManager.FastPassParkAvailableTimesEvent availableTimesEvent) {
        if (availableTimesEvent.isSuccess()) {
            if (!availableTimesEvent.noInventory) {
                fastPassBaseTimeAndExperienceAdapter.addAvailableTimes(availableTimesEvent.payload);
            } else {
                fastPassBaseTimeAndExperienceAdapter.addNoInventoryView();
            }
        } else {
            showGenericErrorBanner();
        }
    }

    /**
     * Sums the offers over all groups; for example, groups with 3 and 2 offers give 5, and a null
     * list gives 0.
     */
    protected final int getOffersSize() {
        int countAllOffers = 0;
        if (fastPassOfferByGroups != null) {
            for (FastPassOfferByGroup fastPassOfferByGroup : fastPassOfferByGroups) {
                countAllOffers += fastPassOfferByGroup.offers.size();
            }
        }

        return countAllOffers;
    }

    @Override
    protected final FastPassTranslucentSecondLevelActivity.onDismissActions getOnDismissActions() {
        // Dismissing the translucent screen also cancels pending offer sets.
        return new FastPassTranslucentSecondLevelActivity.onDismissActions() {
            @Override
            public void onDismiss() {
                cancelRequestedOfferSets();
            }
        };
    }

    /**
     * Locked offers in the session are always cleared; the cancel request is sent only when a
     * request id is present.
     */
    private void cancelRequestedOfferSets() {
        FastPassSession session = getActionListener().getSession();
        String requestId = session.requestId;
        session.clearLockedOffers();

        // request to cancel offer sets with given requestId
        if (!TextUtils.isEmpty(requestId)) {
            fastPassManager.cancelOfferSet(requestId);
        }
    }

    /**
     * For subclasses to call from trackStateAnalytics; it reports the session, the offer groups,
     * the runtime class name, the chosen time and a fixed page path.
     */
    protected final void onTrackStateAnalytics() {
        fastPassAnalyticsHelper.trackState(getActionListener().getSession(), getResources(), fastPassOfferByGroups,
                getClass().getName(), periodTimeSelectedString, "tools/fastpassplus/book/selecttime/landing");
    }

    /**
     * Must be implemented by the host activity; onActivityCreated enforces this with a cast.
     */
    public interface FastPassBaseTimeAndExperienceActions {

        /**
         * timeBlock gets the single filter time, timePeriod gets the start/end pair, and
         * periodOfDay gets the display text.
         */
        void experienceSelected(FastPassOffer entitlement, String selectedDate, Optional<String> timeBlock, Optional<Pair<String, String>> timePeriod,
                                String periodOfDay);

        void offerSelected(FastPassOffer entitlement, FastPassOfferTime offerTime, String selectedDate, View v, Optional<String> timeBlock,
                           Optional<Pair<String, String>> timePeriod);

        Map<NavigationFlow, Map<String, String>> getNavigationMap();

        void viewItinerary();
    }
}
