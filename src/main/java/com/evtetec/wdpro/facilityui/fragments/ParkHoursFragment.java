/*
 * Shows park hours for a chosen date in a RecyclerView. onCreate reads the arguments to decide
 * whether the screen is in the FP flow and which date to start from. onCreateView builds the list
 * with a fixed header row and one delegate adapter per view type. Picking a calendar date asks
 * ParkHoursManager to fetch hours, and the ParkHoursEvent handler then replaces every row after
 * the header with hours, closures and a closing disclaimer. The calledFromFPFlow flag is shared by
 * onCreate, onCreateView and the adapter constructor, so the adapter must be built before
 * onCreateView resets it.
 */
package com.evtetec.wdpro.facilityui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.activities.ParkHoursActivity;
import com.evtetec.wdpro.facilityui.activities.ParkHoursAnalyticsPage;
import com.evtetec.wdpro.facilityui.adapters.DisclaimerDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.ParkHoursClosedDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.ParkHoursDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.ParkHoursEarlyAdmissionDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.ParkHoursHeaderClosedDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.ParkHoursHeaderDelegateAdapter;
import com.evtetec.wdpro.facilityui.adapters.ParkHoursMessageDelegateAdapter;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.model.ClosedFacilityItem;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.evtetec.wdpro.facilityui.model.ParkHoursUnavailableMessageItem;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Fragment to show parks hours information.
 */
public final class ParkHoursFragment extends BaseFragment implements ParkHoursAnalyticsPage, DisneyCalendarView.OnDateSelectedListener {

    /**
     * Set by the component in onCreate, and needed there at once to build the formatter and the
     * starting calendar.
     */
    @Inject
    protected Time time;

    @Inject
    protected ParkHoursManager parkHoursManager;

    @Inject
    protected FacilityUIManager facilityManager;

    @Inject
    protected FacilityConfig facilityConfig;

    /**
     * Key for a boolean argument. The selected-date argument below is read only when this one is
     * true.
     */
    public static final String KEY_FROM_FP_FLOW = "listDisabled";
    public static final String KEY_SELECTED_DATE = "selectedDate";

    private Loader parkHoursLoader;
    /**
     * The last park-hours list passed to addParkHours, kept as received rather than as the
     * adapter's row list.
     */
    public List<ParkHourItem> parkHourItems;
    private ParkHoursAdapter parkHoursAdapter;
    private RecyclerView hoursViewRecycler;
    /**
     * Defaults to the current time in time.timezone. It is replaced by the argument date only in
     * the FP flow and only when that date parses.
     */
    private Calendar selectedDate;
    private boolean calledFromFPFlow;
    private ParkHoursActions activity;
    /**
     * Right inset passed to each divider line drawn between rows.
     */
    private static final int PADDING_RIGHT = 16;
    private static final String PAGE_NAME = "content/parkhours";
    private static final int FOCUS_DELAY = 300;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time when the host activity does not implement ParkHoursActions.
        if (!(activity instanceof ParkHoursActions)) {
            String error = activity.getLocalClassName() + " must implement " + ParkHoursFragment.ParkHoursActions.class.getName();
            throw new ClassCastException(error);
        }
        this.activity = (ParkHoursActions) activity;
    }

    /**
     * Has no methods, so only the host activity's type is checked.
     */
    public interface ParkHoursActions {
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FacilityUIComponentProvider) getActivity().getApplication()).getFacilityUiComponent().inject(this);
        final SimpleDateFormat scheduleFormatter = time.createFormatter("yyyy-MM-dd");
        selectedDate = Calendar.getInstance(time.timezone);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(KEY_FROM_FP_FLOW)) {
                calledFromFPFlow = bundle.getBoolean(KEY_FROM_FP_FLOW);
            }
            // An argument date counts only in the FP flow. Outside it, a supplied date is ignored.
            if (calledFromFPFlow && bundle.containsKey(KEY_SELECTED_DATE)) {
                try {
                    Calendar date = Calendar.getInstance(time.timezone);
                    date.setTime(scheduleFormatter.parse(bundle.getString(KEY_SELECTED_DATE)));
                    selectedDate = date;
                } catch (ParseException e) {
                    DLog.e(e, "Error trying to parse date: %s", bundle.getString(KEY_SELECTED_DATE));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_park_hours, container, false);
        parkHoursLoader = (Loader) view.findViewById(R.id.park_hours_loader);
        parkHoursAdapter = new ParkHoursAdapter();

        hoursViewRecycler = (RecyclerView) view.findViewById(R.id.park_hours_recycler);

        hoursViewRecycler.addItemDecoration(new LineDividerItemDecoration(getActivity(), 0, PADDING_RIGHT));
        hoursViewRecycler.setAdapter(parkHoursAdapter);
        hoursViewRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (calledFromFPFlow) {
            // In the FP flow the top padding grows by the arrow height plus the theme's action bar
            // size. For example, padding 0 + arrow 24 + bar 56 gives 80 px. Left, right and bottom
            // padding are set to 0.
            final int arrowHeight = (int) getResources().getDimension(R.dimen.arrow_down_height);
            int top = view.getPaddingTop() + arrowHeight;
            TypedValue tv = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            final int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            top += actionBarHeight;
            view.setPadding(0, top, 0, 0);
            // Reset so that a rebuilt view is not padded a second time.
            calledFromFPFlow = false;
        }
        return view;
    }

    @Override
    public boolean onDateSelected(Calendar selectedDate, CalendarCategoryInformation categoryInformation) {
        // Starts a fetch for the tapped day. The rows are filled later, when onFindParkHoursEvent
        // receives the ParkHoursEvent.
        parkHoursManager.fetchParkHoursInformation(selectedDate.getTime());
        SimpleDateFormat formatter = time.createFormatter(getResources().getString(R.string.today_tab_date_format));
        // Reads the new date aloud to screen readers, using the today-tab date format.
        hoursViewRecycler.announceForAccessibility(formatter.format(selectedDate.getTime()));
        // cal.window is the day count from now to the chosen date, as computed by
        // time.daysBetween.
        analyticsHelper.trackAction("Calendar",
                Maps.immutableEntry("cal.date", time.formatDate(selectedDate.getTime(), "yyyy/MM/dd")),
                Maps.immutableEntry("cal.window",
                        String.valueOf(time.daysBetween(new Date(), selectedDate.getTime()))));
        return true;
    }

    @Override
    public void onNonSelectableDateTapped() {

    }

    @Override
    public void onSelectionCleared() {

    }

    @Subscribe
    public void onFindParkHoursEvent(ParkHoursManager.ParkHoursEvent event) {
        // Clear the last set of items before adding a new one
        parkHoursAdapter.clearList();
        // On failure the old rows stay removed and only the loader is hidden, which leaves just
        // the header.
        if (event.isSuccess()) {
            // Rows are staged in parkHoursList in this order: hours (or the unavailable message)
            // with early admission, then refurbishments, then private events, then the disclaimer.
            parkHoursAdapter.addParkHours(event.parkHours);
            parkHoursAdapter.addRefurbs(event.refurbs);
            parkHoursAdapter.addPrivateEvents(event.privateEvents);
            parkHoursAdapter.showMarketingDisclaimer();
            // The count is taken before appending, so it is the first inserted position. For
            // example, a header alone gives 1, and five staged rows then notify positions 1 to 5.
            int items = parkHoursAdapter.getItemCount();
            parkHoursAdapter.addItems(parkHoursAdapter.getParkHoursList());
            parkHoursAdapter.notifyItemRangeInserted(items, parkHoursAdapter.getParkHoursList().size());
        }
        // The loader is hidden on success and failure alike.
        parkHoursLoader.setVisibility(View.GONE);
        parkHoursLoader.clearAnimation();
    }

    private final class ParkHoursAdapter extends BaseRecyclerViewAdapter {
        /**
         * Rows currently shown below the header, tracked so that clearList removes exactly these
         * and keeps the header.
         */
        List<RecyclerViewType> parkHoursList = new ArrayList<>();

        ParkHoursAdapter() {
            // Header item
            items.add(new ParkHoursHeaderDelegateAdapter.ParkHoursHeaderItem());

            // Delegate adapters keyed by view type
            delegateAdapters = new SparseArrayCompat<>();
            // Each view-type key must match what an item reports. HeaderClosedItem passes 15506 or
            // 15507 explicitly, and both keys map to the same delegate class.
            // The header gets the selected date only in the FP flow. onCreateView builds this
            // adapter before it clears calledFromFPFlow.
            delegateAdapters.put(15501,
                    new ParkHoursHeaderDelegateAdapter(ParkHoursFragment.this,
                            calledFromFPFlow ? selectedDate : null, time));
            delegateAdapters.put(15502,
                    new ParkHoursDelegateAdapter(ParkHoursFragment.this));
            delegateAdapters.put(15503,
                    new ParkHoursEarlyAdmissionDelegateAdapter((ParkHoursActivity) getActivity(), getContext()));
            delegateAdapters.put(15504,
                    new ParkHoursClosedDelegateAdapter(facilityManager, analyticsHelper, getActivity()));
            delegateAdapters.put(15505,
                    new ParkHoursMessageDelegateAdapter(getContext()));
            delegateAdapters.put(15506,
                    new ParkHoursHeaderClosedDelegateAdapter(getContext()));
            delegateAdapters.put(15507,
                    new ParkHoursHeaderClosedDelegateAdapter(getContext()));
            delegateAdapters.put(15508,
                    new DisclaimerDelegateAdapter(getContext()));
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Clears any running animation on the detached item
            holder.itemView.clearAnimation();
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        void addItems(List<RecyclerViewType> itemList) {
            items.addAll(itemList);
        }

        /**
         * parkHours must not be null. An empty list becomes a single unavailable-message row.
         * Otherwise the hour rows are followed by one early-admission row when the config enables
         * it.
         */
        void addParkHours(List<ParkHourItem> parkHours) {
            parkHourItems = parkHours;
            if (parkHours.isEmpty()) {
                parkHoursList.add(new ParkHoursUnavailableMessageItem());
            } else {
                parkHoursList.addAll(parkHours);
                if (facilityConfig.getParkHoursConfig().showEarlyAdmission) {
                    parkHoursList.add(new ParkHoursEarlyAdmissionDelegateAdapter.EarlyAdmissionItem());
                }
            }
        }

        void addPrivateEvents(List<ClosedFacilityItem> privateEvents) {
            // A null or empty list adds nothing, so no header appears without rows under it.
            if (privateEvents != null && !privateEvents.isEmpty()) {
                parkHoursList.add(new ParkHoursHeaderClosedDelegateAdapter.HeaderClosedItem(15507, R.string.closed_for_private_event));
                parkHoursList.addAll(privateEvents);
            }
        }

        /**
         * Works like addPrivateEvents, but with the refurbishment header keyed 15506.
         */
        void addRefurbs(List<ClosedFacilityItem> refurbs) {
            if (refurbs != null && !refurbs.isEmpty()) {
                parkHoursList.add(new ParkHoursHeaderClosedDelegateAdapter.HeaderClosedItem(15506, R.string.closed_for_refurbishment));
                parkHoursList.addAll(refurbs);
            }
        }

        /**
         * Add the Item to be shown on the last of the list with the marketing disclaimer
         */
        void showMarketingDisclaimer() {
            if (parkHoursList.isEmpty()) {
                parkHoursList.add(new ParkHoursUnavailableMessageItem());
            }
            // The disclaimer ends up as the last staged row because onFindParkHoursEvent calls
            // this after every other add method.
            parkHoursList.add(new DisclaimerDelegateAdapter.DisclaimerItem());
        }

        void clearList() {
            // After removal, getItemCount() equals the old start of the staged rows, because they
            // were appended after the header. For example, with 1 header and 4 rows, removal
            // leaves 1, so positions 1 to 4 are reported removed.
            if (parkHoursList.size() > 0) {
                items.removeAll(parkHoursList);
                notifyItemRangeRemoved(getItemCount(), parkHoursList.size());
                parkHoursList.clear();
            }
        }

        /**
         * Returns the live list rather than a copy, so callers see later additions.
         */
        List<RecyclerViewType> getParkHoursList() {
            return parkHoursList;
        }
    }
}
