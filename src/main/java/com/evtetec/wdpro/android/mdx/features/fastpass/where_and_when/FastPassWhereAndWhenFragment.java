/*
 * Runs the date-and-park booking step as a single RecyclerView whose rows grow in stages.
 * onActivityCreated adds a loading row and requests eligible dates for the party. When they
 * arrive, onFastPassEligibleDatesEvent stores them in the session and adds the calendar row. Each
 * date selection, whether made on the calendar or preselected, posts a message to the adapter's
 * handler and requests that date's parks; onFastPassEligibleParks then appends the header, an
 * optional warning and the park rows. selectedDate and filterUnavailableParks carry the current
 * choice from the selection to the park answer and on to onParkSelected, which hands park and date
 * to the hosting activity.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyCalendarDateInfo;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassTranslucentSecondLevelFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.FastPassWhereAndWhenFragmentAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates.FastPassDisneyCalendarAdapter;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.EligibleDates;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Date and park step of booking: the guest picks one of the party's eligible dates on the
 * calendar, and then one of the parks that are open to the party on that date. The hosting
 * activity must implement {@link FastPassWhereAndWhenActions}.
 */
public final class FastPassWhereAndWhenFragment extends FastPassTranslucentSecondLevelFragment implements
        FastPassWhereAndWhenFragmentAdapter.FastPassWhereAndWhenFragmentAdapterListener {

    /**
     * Argument key holding the preselection mode.
     */
    private static final String KEY_DATE_PRESELECTED = "KEY_DATE_PRESELECTED";
    /**
     * Key under which the chosen date travels in the adapter's handler message.
     */
    private static final String SELECTED_DATE = "selected_date";
    /**
     * Dates go to the service, into the session and into event comparisons as yyyy-MM-dd strings.
     */
    private static final String SERVICE_DATE_FORMAT = "yyyy-MM-dd";

    @Inject
    FastPassManager fastPassManager;

    @Inject
    FastPassWhenWhereAnalyticsHelper fastPassWhenWhereAnalyticsHelper;

    @Inject
    LocationMonitor locationMonitor;

    @Inject
    MdxProfileManager mdxProfileManager;

    /**
     * This one Time instance is shared with the adapter and with every calendar date info.
     */
    private final Time time = new Time();

    private FastPassWhereAndWhenActions whereAndWhenActions;
    private FastPassWhereAndWhenFragmentAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * The date whose parks are being requested or shown, and whether unavailable parks are left
     * out of the list for it.
     */
    private Date selectedDate;
    private boolean filterUnavailableParks;

    /**
     * Opens with a date already chosen: the session's date, or else the first eligible date.
     */
    public static FastPassWhereAndWhenFragment newInstance() {
        return newInstance(true);
    }

    /**
     * Opens with no date chosen.
     */
    public static FastPassWhereAndWhenFragment newInstanceNoDatePreSelected() {
        return newInstance(false);
    }

    private static FastPassWhereAndWhenFragment newInstance(final boolean datePreSelected) {
        final FastPassWhereAndWhenFragment fragment = new FastPassWhereAndWhenFragment();
        final Bundle arguments = new Bundle();
        // Stored as a fragment argument, so the mode survives when the framework recreates the
        // fragment.
        arguments.putBoolean(KEY_DATE_PRESELECTED, datePreSelected);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fp_where_and_when_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.fp_where_and_when_list);
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            whereAndWhenActions = (FastPassWhereAndWhenActions) getActivity();
        } catch (ClassCastException e) {
            // Rethrown with the activity named, so a wrongly hosted fragment fails at once instead
            // of at park selection.
            throw new ClassCastException(getActivity().toString() + " must implement FastPassWhereAndWhenActions.");
        }

        getActivity().setTitle(R.string.fp_where_and_when_title);
        getActionListener().showHeader(true);
        getActionListener().showRightHeaderButton(false);
        getActionListener().showRightHeaderText(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter outlives a recreated view of this instance, so its rows are kept.
        if (adapter == null) {
            // The party shown excludes guests removed during conflict resolution, the same set
            // whose xids are sent to the services.
            adapter = new FastPassWhereAndWhenFragmentAdapter(getActivity(), this, time, isOnProperty());
            adapter.partyView.clearAndAddAllParty(getPartyMembers());
            recyclerView.setAdapter(adapter);
            // The loading row goes in before the request, so hideLoading has a row to take away
            // when the answer arrives.
            adapter.items.add(adapter.loadingItem);
            adapter.notifyItemInserted(adapter.items.indexOf(adapter.loadingItem));
            // The eligible-dates call takes the xids joined by commas, while the parks call takes
            // them as a list.
            fastPassManager.getFastPassEligibleDates(Joiner.on(',').join(getPartyMembersXids()));
        } else {
            recyclerView.setAdapter(adapter);
        }
        setRecyclerForQuickReturn(recyclerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        fastPassWhenWhereAnalyticsHelper.analyticsHelper.trackStateWithSTEM(FastPassWhenWhereAnalyticsHelper.PAGE_NAME,
                getClass().getSimpleName(), fastPassWhenWhereAnalyticsHelper.getDefaultFastPassContext());
    }

    /**
     * The calendar spans the party's eligible dates. In the preselected mode the chosen date's
     * parks are requested right away.
     */
    @Subscribe
    public void onFastPassEligibleDatesEvent(final FastPassManager.FastPassEligibleDatesEvent event) {
        // The loading row is removed whatever the outcome, including failure.
        hideLoading();
        final EligibleDates eligibleDates = event.payload;
        // A failed, missing or empty answer shows only the error banner, with no calendar row.
        // This also guarantees findEligibleDate a non-empty list.
        if (!event.isSuccess() || eligibleDates == null || eligibleDates.getDates() == null
                || eligibleDates.getDates().isEmpty()) {
            showGenericErrorBanner();
            return;
        }

        final FastPassSession session = getActionListener().getSession();
        session.eligibleDates = eligibleDates;

        final List<DisneyCalendarDateInfo> dateInfoList = new ArrayList<>();
        for (final Date date : eligibleDates.getDates()) {
            dateInfoList.add(new DisneyCalendarDateInfo(date, time));
        }

        Date preSelectedDate = null;
        // Missing arguments count as "no preselection".
        if (getArguments() != null && getArguments().getBoolean(KEY_DATE_PRESELECTED, false)) {
            // Example: if the session holds a date equal to the third eligible date, that date is
            // chosen; a null or unmatched session date falls back to the first.
            preSelectedDate = findEligibleDate(eligibleDates.getDates(), session.selectedDate);
        }

        adapter.disneyCalendarViewType = preSelectedDate != null
                ? new FastPassDisneyCalendarAdapter.DisneyCalendarViewType(preSelectedDate, dateInfoList)
                : new FastPassDisneyCalendarAdapter.DisneyCalendarViewType(dateInfoList);
        adapter.items.add(adapter.disneyCalendarViewType);
        adapter.notifyItemInserted(adapter.items.indexOf(adapter.disneyCalendarViewType));

        if (preSelectedDate != null) {
            // Passing true means the preselected date's park list leaves out closed parks.
            onDateSelectionChanged(preSelectedDate, true);
        }
    }

    @Subscribe
    public void onFastPassEligibleParks(final FastPassManager.FastPassEligibleParksEvent event) {
        hideLoading();
        // An answer for a date that a later selection has replaced, or one more answer for the date
        // whose parks show already (the calendar asks again as it first shows the preselected date),
        // only takes its loading row away.
        if (event.operationalDate != null && (selectedDate == null || !event.operationalDate.equals(formatServiceDate(selectedDate)))
                || adapter.items.contains(adapter.parkSelectionHeader)) {
            return;
        }
        // The calendar's own loading indicator is dismissed only for an answer that is accepted.
        if (adapter.disneyCalendarViewType != null) {
            adapter.disneyCalendarViewType.dismissLoading();
            adapter.notifyItemChanged(adapter.items.indexOf(adapter.disneyCalendarViewType));
        }

        if (event.isSuccess()) {
            showParks(event.payload);
            fastPassWhenWhereAnalyticsHelper.trackStateParksLoaded(getActionListener().getSession(),
                    getClass().getSimpleName());
        } else {
            showGenericErrorBanner();
        }
    }

    @Override
    public void onDateSelectionChanged(final Date date, final boolean presetFastPassEligble) {
        dismissErrorBanner();
        // Held so the park answer can be matched against it and so onParkSelected can send it.
        selectedDate = date;
        filterUnavailableParks = presetFastPassEligble;

        final FastPassSession session = getActionListener().getSession();
        final List<Date> eligibleDates = session.eligibleDates != null ? session.eligibleDates.getDates() : null;
        // The position falls back to 0 both when no eligible dates are stored and when the date is
        // not among them.
        session.selectedDatePosition = eligibleDates != null ? indexOfDay(eligibleDates, date) : 0;
        fastPassWhenWhereAnalyticsHelper.trackActionDateSelected(date, session.selectedDatePosition);

        // The handler clears the park rows of the previous date and shows the loading row.
        final Message message = adapter.handler.obtainMessage();
        final Bundle data = new Bundle();
        // The date travels in the message bundle under SELECTED_DATE.
        data.putSerializable(SELECTED_DATE, date);
        message.setData(data);
        adapter.handler.sendMessage(message);

        // The formatted date sent here is what onFastPassEligibleParks later compares with the
        // event's operationalDate.
        fastPassManager.getFastPassEligibleParks(getPartyMembersXids(), formatServiceDate(date));
    }

    @Override
    public void scrollToPosition(final int position) {
        // recyclerView is null until onCreateView has run.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onParkSelected(final FastPassPark parkSelected) {
        // A park tapped before any date is chosen is ignored.
        if (selectedDate == null) {
            return;
        }
        final Map<String, Object> context = fastPassWhenWhereAnalyticsHelper.analyticsHelper.getDefaultContext();
        context.put(FastPassWhenWhereAnalyticsHelper.KEY_FAST_PARK, getString(parkSelected.resName));
        fastPassWhenWhereAnalyticsHelper.analyticsHelper.trackAction(FastPassWhenWhereAnalyticsHelper.ACTION_PARK_SELECTED,
                context);
        // The activity receives the date as a yyyy-MM-dd string.
        whereAndWhenActions.dateAndParkSelected(parkSelected, formatServiceDate(selectedDate));
    }

    /**
     * Adds the header, the warning when some park is closed to the party, and the parks below the
     * calendar.
     */
    private void showParks(final List<FastPassPark> parks) {
        final List<FastPassPark> parksToShow = new ArrayList<>();
        boolean anyUnavailable = false;
        // Example: with park A open and park B closed, filtering yields header and A. Without
        // filtering it yields header, warning, A and B.
        for (final FastPassPark park : parks) {
            if (!park.available) {
                anyUnavailable = true;
                if (filterUnavailableParks) {
                    continue;
                }
            }
            parksToShow.add(park);
        }

        // start is the index the header will take; the range insert covers every appended row, and
        // the list scrolls to that header.
        final int start = adapter.items.size();
        adapter.items.add(adapter.parkSelectionHeader);
        if (anyUnavailable && !filterUnavailableParks) {
            adapter.items.add(adapter.warningTextViewType);
        }
        adapter.items.addAll(parksToShow);
        // availableParks gets exactly the rows shown, so it includes closed parks when they are
        // not filtered.
        adapter.availableParks.addAll(parksToShow);
        adapter.notifyItemRangeInserted(start, adapter.items.size() - start);
        scrollToPosition(start);
    }

    private void hideLoading() {
        // Both event handlers call this, so the guard keeps a second answer from removing a row
        // that is already gone.
        if (adapter.items.contains(adapter.loadingItem)) {
            adapter.hideLadingFastPassEligibleDates();
        }
    }

    private List<FastPassPartyMemberModel> getPartyMembers() {
        final FastPassSession session = getActionListener().getSession();
        final List<FastPassPartyMemberModel> members = session.getPartyMembersCopy();
        // The removal acts on the list returned by getPartyMembersCopy.
        members.removeAll(session.getFastPassConflictResolutionManager().getRemovedGuestLevel1());
        return members;
    }

    private List<String> getPartyMembersXids() {
        // The xids keep the order of the party members.
        return ImmutableList.copyOf(FluentIterable.from(getPartyMembers())
                .transform(FastPassPartyMemberModel.partyMembersToSelectedPartyMembersXidsFunction()));
    }

    /**
     * The session's date when it is one of the eligible dates, or else the first eligible date.
     */
    private Date findEligibleDate(final List<Date> eligibleDates, final String sessionDate) {
        if (sessionDate != null) {
            for (final Date date : eligibleDates) {
                if (sessionDate.equals(formatServiceDate(date))) {
                    return date;
                }
            }
        }
        // Callers pass a non-empty list, so get(0) has a date to return.
        return eligibleDates.get(0);
    }

    private int indexOfDay(final List<Date> dates, final Date date) {
        for (int index = 0; index < dates.size(); index++) {
            // Dates are compared by calendar day, not by exact instant.
            if (time.isSameDay(dates.get(index), date)) {
                return index;
            }
        }
        // An unmatched date gets the same position as the first one.
        return 0;
    }

    private String formatServiceDate(final Date date) {
        return time.formatDate(date, SERVICE_DATE_FORMAT);
    }

    /**
     * On property the calendar opens on the day view.
     */
    private boolean isOnProperty() {
        final MdxApplication application = (MdxApplication) getActivity().getApplication();
        // Without a config the guest is treated as off property.
        return application.mdxConfig != null
                && locationMonitor.isLastKnownLocationInBounds(application.mdxConfig.getDestinationPropertyBounds());
    }

    @Override
    protected void doInjectDependencies(final FastPassComponent fastPassComponent) {
        // The @Inject fields are filled here by the FastPass component.
        fastPassComponent.inject(this);
    }

    @Override
    protected String getHeaderContentDescription() {
        return getString(R.string.fp_accessibility_where_and_when_fragment_title);
    }

    /**
     * Implemented by the hosting activity, which moves on once a date and a park are chosen.
     */
    public interface FastPassWhereAndWhenActions {

        void dateAndParkSelected(FastPassPark park, String selectedDate);
    }
}
