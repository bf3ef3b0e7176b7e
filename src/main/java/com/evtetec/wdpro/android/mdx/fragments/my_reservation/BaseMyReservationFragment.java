/*
 * Base for the reservation list tabs: a refresh shows the spinner and calls the subclass's
 * pullFromService. The subclass's result handler then refills the list through reload, which takes
 * getMyReservationData and pushes it into the adapter, and calls refreshingFinished to clear the
 * flag and spinner. Pull-to-refresh first drops the session's dining and resort lists and the plan
 * client cache, so the next fetch cannot be served from them. Shared helpers resolve the selected
 * guest ids and build display lists from cached data: dining and resort lists get date header
 * rows, FastPass items are grouped per date and filtered by guest, and tickets are copied.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyFastPassExperience;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservation;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class BaseMyReservationFragment<T> extends BaseListFragment<T> {
    /**
     * Backing list for getList; reload replaces the reference with whatever non-null list
     * getMyReservationData returns, so it may be the subclass's own list rather than a copy.
     */
    private ArrayList<T> mContents;
    protected ReservationApiClient mReservationApiClient;
    protected MyPlanApiClient mMyPlanApiClient;
    protected NewTicketsAndPassesManager mNewTicketsManager;
    /**
     * Set only by refresh and cleared only by refreshingFinished; onActivityCreated skips its
     * reload while it is true.
     */
    private boolean mIsRefreshing;
    protected TextView mLastUpdated;
    protected SwipeRefreshLayout mSwipeRefresh;

    /**
     * Starts fetching fresh data; refresh calls it after the flag and spinner are set.
     */
    public abstract void pullFromService();

    /**
     * Checked on every onResume; returning true triggers refresh.
     */
    public abstract boolean shouldRefresh();

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so getList has a list to return before the first reload.
        mContents = Lists.newArrayList();
        mReservationApiClient = apiClientregistry.getReservationApiClient();
        mMyPlanApiClient = apiClientregistry.getMyPlansApiClient();
        mNewTicketsManager = apiClientregistry.getNewTicketsAndPassesManager();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (shouldRefresh()) {
            refresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set have an options menu
        setHasOptionsMenu(true);

        // Get the layout
        mSwipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        setSwipeToRefreshColorScheme(mSwipeRefresh);
        mLastUpdated = (TextView) view.findViewById(R.id.refresh_time_my_reservations);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendPullToRefreshAnalytics();
                // Disabling the gesture stops a second pull while this one runs;
                // refreshingFinished enables it again.
                mSwipeRefresh.setEnabled(false);
                // clear the caches so they'll get re-fetched
                session.setDiningReservations(null);
                session.setResortReservations(null);
                apiClientregistry.getMyPlansApiClient().clearCache();
                refresh();
            }

        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Thin divider between list items
        getListView().setDividerHeight(1);
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // While a refresh is in progress its result handler drives reload, so the cached data is
        // not loaded here as well.
        if (!mIsRefreshing) {
            reload();
        }
    }

    @Override
    public int getListItemResId() {
        return R.layout.my_reservation_list_item;
    }

    @Override
    public List<T> getList() {
        return mContents;
    }

    /**
     * Refresh items
     */
    public void refresh() {
        // Flag and spinner are set before pullFromService so a handler that calls
        // refreshingFinished during or after the call leaves both cleared.
        mIsRefreshing = true;

        // The layout is null before onCreateView has run; then only the flag is set.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }

        pullFromService();
    }

    /**
     * Reload items
     */
    public void reload() {
        ArrayList<T> data = getMyReservationData();
        // A null result leaves both the current contents and the adapter unchanged.
        if (data != null) {
            mContents = data;
            // Refill the adapter
            ArrayAdapter<T> adapter = getArrayAdapter();
            if (adapter != null) {
                // The adapter is emptied and refilled from the new list, then notified once rather
                // than per item.
                adapter.clear();
                for (T reservation : mContents) {
                    adapter.add(reservation);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * returns a separator for the header and footer views.
     */
    public View getASeparator() {
        // Get the separator
        LinearLayout separator = new LinearLayout(getActivity());
        // AbsListView.LayoutParams takes pixels, so the bar is full width and 15 px high.
        separator.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 15));
        separator.setBackgroundResource(R.color.mdx_background);
        return separator;
    }

    public abstract ArrayList<T> getMyReservationData();

    /**
     * Call when refresh is finish
     */
    public void refreshingFinished() {
        mIsRefreshing = false;
        if (null != mSwipeRefresh) {
            mSwipeRefresh.setRefreshing(false);
            mSwipeRefresh.setEnabled(true);
        }

    }

    /**
     * Returns if we are doing refresh list items
     */
    public boolean isRefreshing() {
        return mIsRefreshing;
    }

    /**
     * Get the selected xids from the parent tabs fragment, falling back to
     * the session user's xid.
     */
    public String getSelectedIds() {
        String selectedIds = "";

        // With no started session the result stays the empty string.
        if (checkSessionStarted()) {
            if (getParentFragment() instanceof MyReservationsTabFragment) {
                MyReservationsTabFragment parentFrag = (MyReservationsTabFragment) getParentFragment();
                selectedIds = parentFrag.getSelectedIds();
            }

            // The parent tab's ids win; the session user's xid is used only when the parent gives
            // an empty string or there is no such parent.
            if (selectedIds.isEmpty() && null != session && !TextUtils.isEmpty(session.getXid())) {
                selectedIds = session.getXid();
            }
        }

        return selectedIds;
    }

    /**
     * Get the friend entries from the parent tabs fragment.
     */
    public FriendEntries getFriendEntries() {
        // Stays null when this fragment is not nested in a MyReservationsTabFragment.
        FriendEntries entries = null;
        if (getParentFragment() instanceof MyReservationsTabFragment) {
            MyReservationsTabFragment parentFrag = (MyReservationsTabFragment) getParentFragment();
            entries = parentFrag.getFriendEntries();
        }
        return entries;
    }

    /**
     * Returns true if View Past Reservation option should be shown based on the
     * reservation type
     */
    public boolean shouldShowViewPastReservationOption(Constants.ReservationType type) {
        boolean shouldShow = true;
        switch (type) {
        case ALL:
            // ALL is true when either the dining or the resort session list has at least one
            // entry.
            shouldShow = session.getDiningReservations() != null && !session.getDiningReservations().isEmpty() || session.getResortReservations() != null
                    && !session.getResortReservations().isEmpty();
            break;
        case DINING:
            shouldShow = !(session.getDiningReservations() == null || session.getDiningReservations().isEmpty());
            break;
        case RESORT:
            shouldShow = !(session.getResortReservations() == null || session.getResortReservations().isEmpty());
            break;

        case FASTPASSPLUS:
            // FASTPASSPLUS only needs a non-null value, so an empty collection still shows the
            // option; unknown types fall to false.
            shouldShow = (session.getFastpassExperiences() != null);
            break;

        case TICKETS_AND_PASSES:
            shouldShow = !(session.getMapOfPastTickets() == null || session.getMapOfPastTickets().isEmpty());
            break;

        default:
            shouldShow = false;
            break;
        }
        return shouldShow;
    }

    /**
     * Walks the list in order and inserts a non-selectable header row carrying the same id and
     * dates before each run of stays with matching arrival and departure. Only the previous row is
     * compared, so stays A(1–3), B(1–3) and C(4–6) give header, A, B, header, C. A later stay with
     * dates 1–3 after C would get a second 1–3 header.
     */
    protected ArrayList<IMyReservation> getResortReservationWithHeadersByDate(
            List<MyResortReservation> mMyResortReservation) {
        ArrayList<IMyReservation> reservations = new ArrayList<IMyReservation>();
        for (MyResortReservation original : mMyResortReservation) {
            if (reservations.size() == 0
                    || !checkDate(reservations.get(reservations.size() - 1), original)) {
                MyResortReservation separator = new MyResortReservation();
                separator.setId(original.getId());
                separator.setArrivalDateTime(original.getArrivalDateTime());
                separator.setDepartureDateTime(original.getDepartureDateTime());
                separator.setHeader(true);
                separator.setSelectable(false);
                reservations.add(separator);
            }
            reservations.add(original);
        }
        return reservations;
    }

    /**
     * Same grouping as the resort helper, but on the start day: consecutive reservations on the
     * same day share one header, and a header copies only the start time.
     */
    protected ArrayList<IMyReservation> getDiningReservationWithHeadersByDate(
            List<MyDiningReservation> mMyDiningReservation) {
       ArrayList<IMyReservation> reservations = new ArrayList<IMyReservation>();
        for (MyDiningReservation original : mMyDiningReservation) {
            if (reservations.size() == 0
                    || !TimeUtility.isSameDay(
                            ((MyDiningReservation) reservations.get(reservations.size() - 1)).getStartDateTime(),
                            original.getStartDateTime())) {
                MyDiningReservation separator = new MyDiningReservation();
                separator.setStartDateTime(original.getStartDateTime());
                separator.setHeader(true);
                separator.setSelectable(false);
                reservations.add(separator);
            }
            reservations.add(original);
        }
        return reservations;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.default_card_listview;
    }

    /**
     * Reads the cached FastPass items grouped by date; the TreeMap keys iterate in ascending date
     * order. Each date yields one MyFastPassExperience holding the items for which
     * guestsParticipatesOn the selected ids returns true, and dates with no such item are dropped.
     * With no ids or no cache the result is an empty list.
     */
    protected ArrayList<IMyReservation> getFastPassReservation() {
        TreeMap<Date, List<ItineraryItem>> itineraries = mMyPlanApiClient
                .retrieveCachedFastpassItineraryItems(true);

        ArrayList<IMyReservation> data = new ArrayList<IMyReservation>();

        final String ids = getSelectedIds();
        if (!TextUtils.isEmpty(ids)) {
            List<String> idsList = splitStringandMakeList(ids);
            if (idsList.size() > 0 && null != itineraries) {
                // Cycle thru the fastpass itinerary items grouped by date
                for (Map.Entry<Date, List<ItineraryItem>> entry : itineraries.entrySet()) {
                    // Keep only the items the selected guests participate in
                    List<ItineraryItem> itineraryItems = entry.getValue();
                    List<ItineraryItem> filteredItineraryItems = Lists.newArrayList();
                    for (ItineraryItem item : itineraryItems) {
                        if (item.guestsParticipatesOn(idsList)) {
                            filteredItineraryItems.add(item);
                        }
                    }

                    if (!filteredItineraryItems.isEmpty()) {

                        MyFastPassExperience exp = new MyFastPassExperience();
                        exp.setXPasses(filteredItineraryItems);
                        exp.setDate(entry.getKey());
                        data.add(exp);
                    }
                }
            }
        }

        return data;
    }

    protected ArrayList<IMyReservation> getActiveTicketsReservation() {
        List<Ticket> tickets = mNewTicketsManager.getCachedActiveTicketsAndPasses();
        // A null cache gives a new empty list, so callers always receive a list they may modify.
        return (tickets != null) ? new ArrayList<IMyReservation>(tickets) : Lists.<IMyReservation>newArrayList();
    }

    protected ArrayList<IMyReservation> getPastTicketsReservation() {
        List<Ticket> tickets = mNewTicketsManager.getCachedPastTicketsAndPasses();
        return (tickets != null) ? new ArrayList<IMyReservation>(tickets) : Lists.<IMyReservation>newArrayList();
    }

    /**
     * reserveA is cast to MyResortReservation. The two match only when both arrival and departure
     * are equal by equals.
     */
    private boolean checkDate(IMyReservation reserveA, MyResortReservation reserveB) {
        return (((MyResortReservation)reserveA).getArrivalDateTime().equals(reserveB.getArrivalDateTime()) && ((MyResortReservation)reserveA)
                .getDepartureDateTime().equals(reserveB.getDepartureDateTime()));
    }

    /**
     * split string of id and put the ids in the list
     *
     * @return list id
     */
    public List<String> splitStringandMakeList(String selectedIds) {
        // get the list string of Xid
        List<String> xids = new ArrayList<String>();
        // Null or empty input gives an empty list. Otherwise entries are trimmed, and empty
        // segments are kept because the splitter does not omit them: "a, b ,c" gives [a, b, c] and
        // "a,,b" gives [a, "", b].
        if (!TextUtils.isEmpty(selectedIds)) {
            Iterable<String> split = Splitter.on(',').trimResults()
                    .split(selectedIds);
            for (String splitString : split) {
                xids.add(splitString);
            }
        }
        return xids;
    }

}
