/*
 * Shows the user's active tickets and passes as a list and drives the chain of service calls that
 * fills it. A refresh through pullFromService first loads friend entries if none are held, then
 * asks the tickets manager for tickets for the selected ids. The ticket-call completion event
 * starts a package-entitlement request, and the active-tickets event stores the resulting map in
 * the session and reloads the list. getMyReservationData builds the rows from that session map.
 * Rows open a ticket detail fragment, the footers open past reservations or the TickeratorActivity
 * flow, and an OK result from that flow sends the user home.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.activities.TickeratorActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.TicketsAndPassesRenderer;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesDetailViewFragment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTicketsAndPassesFragment extends BaseMyReservationFragment<IMyReservation> {

    /**
     * Used both as the startActivityForResult request code and as the source-fragment extra, so
     * onActivityResult can match the result to this launch.
     */
    public static final int TICKETS_AND_PASSES_RESPONSE_CODE = 1;

    /**
     * The footer views are inflated only while null, so the same instances survive view recreation
     * and are reattached to each new list.
     */
    private View mViewPastReservations;
    private View mDontSeeYourTickets;
    private View mSeparator;
    private FriendManager mFriendManager;
    /**
     * Stays null until onRetrieveFriends gets a non-null payload; shouldRefresh and
     * pullFromService both branch on it.
     */
    private FriendEntries mFriendEntries;


    public static MyTicketsAndPassesFragment getInstance() {
        return new MyTicketsAndPassesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (mViewPastReservations == null) {
            // Inflated with no parent because the view is later handed to the list as a footer,
            // not attached to a container.
            mViewPastReservations = inflater.inflate(R.layout.my_reservation_view_past_reservations, null);
        }
        if (mDontSeeYourTickets == null) {
            mDontSeeYourTickets = inflater.inflate(R.layout.tickets_and_passes_list_view_header, null);
        }
        if (mSeparator == null) {
            mSeparator = getASeparator();
        }
        // The past reservations view stays hidden until the data shows it should be displayed.
        mViewPastReservations.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the data adapter's count are data rows; higher positions belong
                // to the footers, which are told apart by view identity instead of by index.
                if (position < getArrayAdapter().getCount()) {
                    IMyReservation reservation = (IMyReservation)(getListView().getAdapter()).getItem(position);

                    // Every data row must be a Ticket; any other IMyReservation here would make
                    // this cast throw.
                    Ticket ticket = (Ticket) reservation;
                    baseActivity.pushFragment(TicketsAndPassesDetailViewFragment.getInstance(ticket));
                } else {
                    if (view == mViewPastReservations) {
                        viewPastReservations();
                    } else if (view == mDontSeeYourTickets) {
                        Intent intent = TickeratorActivity.getTickeratorIntent(getActivity(), null, false, false, false);
                        // Tells the launched activity which fragment started it, using the same
                        // value as the request code.
                        intent.putExtra("ticket_pass_extra_source_fragment", TICKETS_AND_PASSES_RESPONSE_CODE);
                        startActivityForResult(intent, TICKETS_AND_PASSES_RESPONSE_CODE);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // When both the active-tickets map and the friend entries are already cached, the list is
        // rebuilt from them at once; otherwise nothing is reloaded here.
        if (!shouldRefresh()) {
            reload();
        }
    }

    protected void viewPastReservations() {
        Intent i = SinglePaneFragmentActivity.getIntent(getActivity(), MyPastReservationsFragment.class);
        // Asks for every reservation type, not only tickets, in the past-reservations screen.
        i.putExtra("com.evtetec.wdpro.android.mdx.fragment.type", Constants.ReservationType.ALL);
        getActivity().startActivity(i);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void beforeSettingAdapter(View view, Bundle savedInstanceState) {
        // Added before the adapter is set, since ListView on older Android versions rejects
        // footers added afterwards; the separator goes first so it sits above the header view.
        getListView().addFooterView(mSeparator);
        getListView().addFooterView(mDontSeeYourTickets);
    }

    @Override
    public List<IMyReservation> getList() {
        // Starts the adapter empty; rows arrive later from getMyReservationData.
        return new ArrayList<>();
    }

    @Override
    public Renderer<IMyReservation> getItemRenderer() {
        return new TicketsAndPassesRenderer();
    }

    @Override
    public boolean shouldRefresh() {
        // A refresh is needed when either the session's ticket map or the friend entries are
        // missing.
        return (session.getMapOfActiveTickets() == null) || (mFriendEntries == null);
    }

    @Override
    public ArrayList<IMyReservation> getMyReservationData() {
        ArrayList<IMyReservation> contents = null;
        // contents stays null, not empty, when there is no session, no map, or an empty map.
        if (session != null && session.getMapOfActiveTickets() != null && ! session.getMapOfActiveTickets().isEmpty()) {
            contents = getActiveTicketsReservation();
        }

        // GONE doubles as a "not yet added" flag, so the past-reservations footer is attached at
        // most once per view; onCreateView resets it to GONE, so a recreated list gets it again.
        if (shouldShowViewPastReservationOption(Constants.ReservationType.TICKETS_AND_PASSES) &&
                mViewPastReservations.getVisibility() == View.GONE && getView() != null) {
            getListView().addFooterView(mViewPastReservations);
            mViewPastReservations.setVisibility(View.VISIBLE);
        }

        // The last-updated label is changed only when a timestamp was recorded for the
        // active-tickets shared data.
        if (session.getSharedDataSystemTimestamp(SharedData.TICKETS_ACTIVE_MAP) != null) {
            long ticketsLastUpdatedTimestamp = session.getSharedDataSystemTimestamp(SharedData.TICKETS_ACTIVE_MAP);
            updateLastUpdatedView(ticketsLastUpdatedTimestamp, mLastUpdated);
        }

        return contents;
    }

    @Override
    public void pullFromService() {
        // With friend entries cached the tickets call starts at once; otherwise the friend fetch
        // runs first and onRetrieveFriends continues the chain.
        if (mFriendEntries != null) {
            mNewTicketsManager.getTicketsandPasses(getSelectedIds(), mFriendEntries);
        } else {
            fetchFriends();
        }
    }

    @Subscribe
    public void onCompleteTicketCall(NewTicketsAndPassesManager.TicketsCallCompleteEvent event) {
        // Second step of the load: the completed ticket payload and the selected ids, split into a
        // list, feed the package-entitlement request, whose result arrives as
        // GetMapOfActiveTicketsAndPassesEvent.
        mNewTicketsManager.getPackageEntitlementTickets(splitStringandMakeList(getSelectedIds()), mFriendEntries, event.getPayload());
    }

    @Subscribe
    public void onRetrieveTickets(NewTicketsAndPassesManager.GetMapOfActiveTicketsAndPassesEvent event) {
        if (event.isSuccess()) {
            // On failure the previous session map is kept; refreshingFinished runs in both cases
            // so the refresh state always ends.
            session.setMapOfActiveTickets((Map) event.getPayload());
            reload();
        }
        refreshingFinished();
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/mvp/ticketsandpasses/landing";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the TickeratorActivity launch started here navigates home; other
        // codes and results are left to the superclass.
        if (TICKETS_AND_PASSES_RESPONSE_CODE == requestCode && resultCode == Activity.RESULT_OK) {
            if (getActivity() != null && getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).navigateHome();
            }
        }
    }

    private void fetchFriends() {
        // Nothing is requested unless checkSessionStarted passes.
        if (checkSessionStarted()) {
            if (mFriendEntries == null) {
                mFriendManager = apiClientregistry.getFriendManager();
                mFriendManager.retrieveFriends();
            } else {
                mNewTicketsManager.getTicketsandPasses(getSelectedIds(), mFriendEntries);
            }
        }
    }

    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
        hideProgressDialog();
        // A successful call with a null payload ends the refresh without loading tickets; a failed
        // call also ends it and shows the generic error dialog.
        if (event.isSuccess()) {
            mFriendEntries = event.getPayload();
            if (mFriendEntries != null) {
                mNewTicketsManager.getTicketsandPasses(getSelectedIds(), mFriendEntries);
            } else {
                refreshingFinished();
            }
        } else {
            refreshingFinished();
            showGenericErrorDialog();
        }
    }

}
