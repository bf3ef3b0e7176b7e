/*
 * Shows today's schedule for park-based facilities as one list of rows: a date header, then either
 * event sections or a message, then a closed-for-refurbishment section, and a disclaimer at the
 * end. A lookup through parkHoursManager starts on each resume and on each applyFilter call. The
 * result comes back through the Otto @Subscribe method onTodayRetrieved, which clears the inner
 * adapter and rebuilds its rows. The fragment and its adapter share the injected services, the
 * parksSortOrder config and the current filter. Injection in onCreate and adapter creation in
 * onCreateView must both happen before a result is handled.
 */
package com.evtetec.wdpro.facilityui.fragments;

import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.ParkHoursAnalyticsPage;
import com.evtetec.wdpro.facilityui.adapters.DisclaimerDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.TodayEventRefurbDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.TodayHeaderDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.TodayMessageDelegateAdapter;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.ParkHoursTodayItem;
import com.evtetec.wdpro.facilityui.util.PropertyUtil;
import com.evtetec.wdpro.support.sticky_header.PinnedHeaderItemDecoration;
import com.evtetec.wdpro.support.widget.Loader;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to display today's events and refurbishments of park-based facilities.
 */
public final class ParkInfoTodayFragment extends BaseFragment implements ParkHoursAnalyticsPage {

    /**
     * Used for the date header, passed to the event delegates, and used by the open-parks check in
     * processEvents.
     */
    @Inject
    protected Time time;

    @Inject
    protected FacilityUIManager facilityManager;

    @Inject
    protected ParkHoursManager parkHoursManager;

    @Inject
    protected FacilityConfig facilityConfig;

    @Inject
    protected SchedulesRepository schedulesRepository;

    /**
     * Read only by the open-parks check in processEvents.
     */
    @Inject
    protected List<ParkHourEntry> parkHours;

    private View topGradientView;
    private Loader todayLoader;
    private RecyclerView todayRecyclerView;

    private ParkInfoTodayAdapter todayAdapter;

    /**
     * Set once in onCreate; its parksSortOrder orders event rows in convertEvents.
     */
    private ParkHoursConfig parkHoursConfig;

    /**
     * Null until applyFilter is called, so the lookup in onResume can receive null.
     */
    private FacilityFilter filter;

    private static final String PAGE_NAME = "content/timesguide";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
        parkHoursConfig = facilityConfig.getParkHoursConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_park_info_today, container, false);

        todayRecyclerView = (RecyclerView) rootView.findViewById(R.id.today_list);

        // Turns off nested scrolling for the list, so it does not take part in nested scroll
        // handling.
        ViewCompat.setNestedScrollingEnabled(todayRecyclerView, false);
        
        todayLoader = (Loader) rootView.findViewById(R.id.today_loader);
        topGradientView = rootView.findViewById(R.id.view_top_gradient);

        todayAdapter = new ParkInfoTodayAdapter();

        todayRecyclerView.setAdapter(todayAdapter);
        todayRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The decoration calls isPinnedViewType below, so only header rows (view type 16001) are
        // pinned.
        todayRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment refetches the list with the current
        // filter.
        parkHoursManager.lookupTodayCalendar(filter);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Subscribe
    public void onTodayRetrieved(ParkHoursManager.TodayCalendarEvent event) {
        // The list is cleared first, so each result replaces the previous rows instead of adding
        // to them.
        todayAdapter.clearList();
        if (event.isSuccess()) {
            // Both fields must be set before processEvents runs: it reads todayCalendarEvent, and
            // convertEvents copies schedules into every event row.
            todayAdapter.todayCalendarEvent = event;
            todayAdapter.schedules = event.schedulesEvent;
            todayAdapter.addDateHeader();
            todayAdapter.processEvents();
        } else {
            todayAdapter.addMessage(getResources().getString(R.string.today_error_title),
                getResources().getString(R.string.today_error_subtilte));
            // Only this failure branch calls notify here; on success, processEvents calls
            // notifyDataSetChanged once after all rows are added.
            todayAdapter.notifyDataSetChanged();
        }
        // The loader is hidden and the list shown on both success and failure.
        todayLoader.setVisibility(View.GONE);
        todayRecyclerView.setVisibility(View.VISIBLE);
        todayLoader.clearAnimation();
    }

    /**
     * Stores the filter before the lookup, so later resumes reuse it and processEvents can pick
     * the filtered empty message.
     */
    public void applyFilter(FacilityFilter filter) {
        this.filter = filter;
        parkHoursManager.lookupTodayCalendar(filter);
    }

    private final class ParkInfoTodayAdapter extends BaseRecyclerViewAdapter
            implements PinnedHeaderItemDecoration.PinnedHeaderAdapter {

        private static final String TYPE_EVENT_PARADES = "parades";
        private static final String TYPE_EVENT_SHOWS = "shows";
        private static final String TYPE_EVENT_NIGHTTIME_FIREWORKS = "nighttime-spectacular-firework";

        /**
         * Written by onTodayRetrieved before each rebuild; they are null until the first
         * successful result.
         */
        ParkHoursManager.TodayCalendarEvent todayCalendarEvent;
        SchedulesEvent schedules;

        ParkInfoTodayAdapter() {

            // View types: 16001 header, 16002 event, 16003 refurbishment, 16004 message, 16005 disclaimer
            delegateAdapters = new SparseArrayCompat<>();
            // The view type passed to each ParkHoursTodayItem.Builder picks one of these
            // delegates; 16002 and 16003 are both registered with a
            // TodayEventRefurbDelegateAdapter.
            delegateAdapters.put(16001, new TodayHeaderDelegateAdapter(
                getContext()));
            delegateAdapters.put(16002,
                new TodayEventRefurbDelegateAdapter(facilityManager, analyticsHelper, getContext(), time));
            delegateAdapters.put(16003, new TodayEventRefurbDelegateAdapter(
                facilityManager, analyticsHelper, getContext(), time));
            delegateAdapters.put(16004, new TodayMessageDelegateAdapter(
                getContext()));
            delegateAdapters.put(16005, new DisclaimerDelegateAdapter(
                getContext()));
        }

        void clearList() {
            items.clear();
        }

        void processEvents() {

            // When this check is false, all event sections are skipped and one no-more-events
            // message is shown, but refurbishments and the disclaimer are still added.
            boolean parksAreOpen = PropertyUtil.checkIfParksAreOpen(schedulesRepository, parkHours, time);
            
            if (parksAreOpen) {
                
                List<ParkHoursTodayItem> fireworksSpectaclularNight = convertEvents(
                    todayCalendarEvent.fireworks, TYPE_EVENT_NIGHTTIME_FIREWORKS);
                List<ParkHoursTodayItem> parades = convertEvents(todayCalendarEvent.parades, TYPE_EVENT_PARADES);
                List<ParkHoursTodayItem> shows = convertEvents(todayCalendarEvent.shows, TYPE_EVENT_SHOWS);

                if (parades.isEmpty() && shows.isEmpty() && fireworksSpectaclularNight.isEmpty()) {
                    // Empty results with a non-empty filter show the filter-empty title; with no
                    // filter or an empty one, the generic no-more-events title. Both messages have
                    // an empty subtitle.
                    if (filter != null && !filter.isEmpty()) {
                        addMessage(getResources().getString(R.string.finder_list_filter_results_empty_tile), "");
                    } else {
                        addMessage(getResources().getString(R.string.today_no_more_events), "");
                    }
                } else {
                    // Sections always appear in this order: fireworks, parades, shows.
                    // addEventHeader leaves out any empty section, including its header.
                    addEventHeader(getResources().getString(R.string.today_fireworks_spectaculars_header_section),
                        fireworksSpectaclularNight);
                    addEventHeader(getResources().getString(R.string.today_parades_header_section), parades);
                    addEventHeader(getResources().getString(R.string.today_shows_header_section), shows);
                }
                
            } else {
                addMessage(getResources().getString(R.string.today_no_more_events), "");
            }

            List<Facility> refurbs = todayCalendarEvent.refurbs;
            if (!refurbs.isEmpty()) {

                List<ParkHoursTodayItem> refurbList = new ArrayList<>();
                for (Facility refurb : refurbs) {
                    ParkHoursTodayItem parkHoursTodayItem;
                    ParkHoursTodayItem.Builder builder = new ParkHoursTodayItem.Builder(refurb.getName(),
                        16003);
                    builder.facilityId = refurb.getId();
                    // Refurbishment rows take their park from the theme-park ancestor only, with
                    // no entertainment-venue fallback like the one in convertEvents.
                    builder.park = refurb.getAncestorThemePark();
                    builder.imageUrl = refurb.getListImageUrl();
                    parkHoursTodayItem = builder.build();
                    refurbList.add(parkHoursTodayItem);
                }

                ParkHoursTodayItem.Builder headerBuilder = new ParkHoursTodayItem.Builder(getResources().getString(
                    R.string.closed_for_refurbishment), 16001);
                // The header stores how many rows follow it. For example, 3 refurbished facilities
                // give one 16001 header with headerTotalItems 3, then three 16003 rows.
                headerBuilder.headerTotalItems = refurbList.size();
                items.add(headerBuilder.build());
                items.addAll(refurbList);
            }

            topGradientView.setVisibility(View.VISIBLE);

            // On every success path the disclaimer is the last row, even when there are no events
            // and no refurbishments.
            items.add(new ParkHoursTodayItem.Builder("", 16005).build());
            notifyDataSetChanged();
        }

        private void addEventHeader(String eventHeader, List<ParkHoursTodayItem> events) {
            if (!events.isEmpty()) {
                ParkHoursTodayItem.Builder builder = new ParkHoursTodayItem.Builder(eventHeader,
                    16001);
                // headerTotalItems equals the number of event rows added right after this header.
                builder.headerTotalItems = events.size();
                ParkHoursTodayItem header = builder.build();
                items.add(header);
                items.addAll(events);
            }
        }

        void addDateHeader() {
            SimpleDateFormat formatter = time.createFormatter(getResources().getString(
                R.string.today_tab_date_format));
            // The date is taken in time.timezone rather than the device's default zone, so the
            // header shows the current day in that zone.
            String date = formatter.format(Calendar.getInstance(time.timezone).getTime());
            ParkHoursTodayItem dateHeader = new ParkHoursTodayItem.Builder(date,
                16001).build();
            items.add(dateHeader);
        }

        /**
         * Adds a 16004 message row; callers pass an empty string when there is no subtitle.
         */
        void addMessage(String title, String message) {
            ParkHoursTodayItem.Builder builder = new ParkHoursTodayItem.Builder(title, 16004);
            builder.subtitle = message;
            items.add(builder.build());
        }

        private List<ParkHoursTodayItem> convertEvents(List<Facility> events, String type) {
            List<ParkHoursTodayItem> byTypeEvents = new ArrayList<>();
            for (Facility facility : events) {
                ParkHoursTodayItem todayItem;
                // The name and id each fall back to the entertainment-venue ancestor when the
                // theme-park value is empty. The two checks are separate, so one can use the park
                // and the other the venue.
                String parkName = TextUtils.isEmpty(facility.getAncestorThemePark()) ? facility
                    .getAncestorEntertainmentVenue() : facility.getAncestorThemePark();
                String parkId = TextUtils.isEmpty(facility.getAncestorThemeParkId()) ? facility
                    .getAncestorEntertainmentVenueId() : facility.getAncestorThemeParkId();
                // Only ENTERTAINMENT or EVENTS facilities with a theme-park or venue name become
                // rows. All other facilities are dropped, so the returned list can be empty even
                // when the input is not.
                if (facility.getType() == Facility.FacilityDataType.ENTERTAINMENT
                    || facility.getType() == Facility.FacilityDataType.EVENTS) {
                    if (!TextUtils.isEmpty(facility.getAncestorThemePark())
                        || !TextUtils.isEmpty(facility.getAncestorEntertainmentVenue())) {
                        ParkHoursTodayItem.Builder builder = new ParkHoursTodayItem.Builder(facility.getName(),
                            16002);
                        builder.eventType = type;
                        builder.facilityId = facility.getId();
                        builder.parkId = parkId;
                        builder.imageUrl = facility.getListImageUrl();
                        builder.park = parkName;
                        builder.schedulesEvent = schedules;
                        todayItem = builder.build();
                        byTypeEvents.add(todayItem);
                    }

                }
            }

            Collections.sort(byTypeEvents, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    ParkHoursTodayItem leftItem = (ParkHoursTodayItem) lhs;
                    ParkHoursTodayItem rightItem = (ParkHoursTodayItem) rhs;
                    // Rows are ordered by the position of their parkId in parksSortOrder, then by
                    // title. indexOf returns -1 for ids not in that list, so those rows sort
                    // first. For example, with order [A, B], a row in B against a row in A gives 1
                    // - 0 = 1, so the A row comes first.
                    int result = parkHoursConfig.parksSortOrder.indexOf(leftItem.parkId)
                        - parkHoursConfig.parksSortOrder.indexOf(rightItem.parkId);
                    if (result == 0) {
                        result = leftItem.title.compareTo(rightItem.title);
                    }
                    return result;
                }
            });

            return byTypeEvents;
        }

        @Override
        public boolean isPinnedViewType(int viewType) {
            // Only 16001 rows are pinned: the date header, the event section headers and the
            // refurbishment header.
            return viewType == 16001;
        }

    }
}
