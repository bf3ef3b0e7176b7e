/*
 * Builds one list of a user's resort, dining, ticket and FastPass reservations, each section led
 * by a non-selectable category header, with a separator and an optional past-reservations row as
 * footers. pullFromService starts the network requests and registers one RequiredCalls key per
 * section. The Otto @Subscribe handlers complete those keys as replies arrive, and when the
 * tracker's onComplete runs the list is reloaded through getMyReservationData and refreshing ends.
 * Tickets depend on friend entries: without them, friends are fetched first and a refresh follows
 * on success. Taps are routed by item class to the matching detail screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.ItineraryItemActivity;
import com.evtetec.wdpro.android.mdx.activities.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.ReservationApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.connector.volley.RequiredCalls;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyFastPassExperience;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper.DiningReservationItemWrapper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper.ResortReservationItemWrapper;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesDetailViewFragment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays all reservations.
 */
public class AllMyReservationsFragment extends BaseMyReservationFragment<IMyReservation> {

    /**
     * Created once in onActivityCreated and kept, so a recreated view reuses the same adapter.
     */
    private BaseRendererArrayAdapter<IMyReservation> mAdapter;

    /**
     * These four section lists are rebuilt on every getMyReservationData call from cached data.
     */
    private List<IMyReservation> mDiningReservations;

    private List<IMyReservation> mFastPassReservations;

    private List<IMyReservation> mResortReservations;

    private List<IMyReservation> mTicketsReservations;

    /**
     * Footer row that is inflated once; its visibility also marks whether it has been added to the
     * current ListView, where GONE means not yet added.
     */
    private View mViewPastReservations;

    /**
     * Separator footer added in beforeSettingAdapter, ahead of the past-reservations footer.
     */
    private View mSeparator;

    /**
     * Keys tracked by RequiredCalls during a pull; each subscriber below completes its own key.
     */
    private static final String REQUIRE_DINING = "requireDining";
    private static final String REQUIRE_FASTPASS = "requireFastPass";
    private static final String REQUIRE_RESORT = "requireResort";
    private static final String REQUIRE_TICKET = "requireTicket";

    /**
     * Null until the first logged-in pull; every handler checks it, so events that arrive before
     * any pull complete nothing.
     */
    private RequiredCalls mRequiredCalls;
    private FriendManager friendManager;
    /**
     * Null until friends are loaded; ticket requests are only made once this is set.
     */
    private FriendEntries mFriendEntries;

    /**
     * The static getInstance
     * 
     * @return instance - AllMyReservationsFragment
     */
    public static AllMyReservationsFragment getInstance() {
        AllMyReservationsFragment fragment = new AllMyReservationsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);

        // Inflated without a parent because it is attached later as a list footer rather than
        // placed in a container.
        if (mViewPastReservations == null) {
            mViewPastReservations = inflater.inflate(R.layout.my_reservation_view_past_reservations, null);
        }

        if (mSeparator == null) {
            mSeparator = getASeparator();
        }

        // Reset to GONE on each view creation, because the new ListView has no footers yet and
        // getMyReservationData only adds this row while it is GONE.
        mViewPastReservations.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // check for view past reservations
                if (view == mViewPastReservations) {
                    // The footer is matched by view identity, since footer positions carry no
                    // reservation item.
                    Intent i = SinglePaneFragmentActivity.getIntent(getActivity(), MyPastReservationsFragment.class);
                    i.putExtra("com.evtetec.wdpro.android.mdx.fragment.type", Constants.ReservationType.ALL);
                    getActivity().startActivity(i);
                } else {
                    // Reads from the ListView's own adapter because, with footers present,
                    // ListView wraps mAdapter and positions count through that wrapper. Tapping
                    // the separator footer yields no reservation and matches none of the branches
                    // below.
                    IMyReservation itineraryItem = (IMyReservation) getListView().getAdapter().getItem(position);
                    if (itineraryItem instanceof MyResortReservation) {
                        // Resort and dining items open ItineraryItemActivity through a wrapper of
                        // their own type.
                        Intent intent = ItineraryItemActivity.createIntent(baseActivity,
                                new ResortReservationItemWrapper((MyResortReservation) itineraryItem));
                        baseActivity.startActivity(intent);
                    } else if (itineraryItem instanceof MyDiningReservation) {
                        Intent intent = ItineraryItemActivity.createIntent(baseActivity,
                                new DiningReservationItemWrapper((MyDiningReservation) itineraryItem));
                        baseActivity.startActivity(intent);
                    } else if (itineraryItem instanceof MyFastPassExperience) {

                        MyFastPassExperience exp = (MyFastPassExperience) itineraryItem;

                        // A FastPass tap opens the day screen for that experience's date.
                        baseActivity.pushFragment(MyFastPassPlusDayFragment.getInstance(exp.getDate(), false));
                    } else if (itineraryItem instanceof Ticket) {
                        Ticket ticket = (Ticket) itineraryItem;
                        if (ticket != null) {
                            baseActivity.pushFragment(TicketsAndPassesDetailViewFragment.getInstance(ticket));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // pullFromService relies on this manager, so friends can only be fetched after this point.
        friendManager = apiClientregistry.getFriendManager();

        if (mAdapter == null) {
            // Every row type uses the layout from getListItemResId.
            mAdapter = new AllMyReservationsAdapter(getActivity(), getListItemResId());
        }

        setListAdapter(mAdapter);
    }

    @Override
    public Renderer<IMyReservation> getItemRenderer() {
        // Returns null because AllMyReservationsAdapter picks a renderer per item instead of using
        // a single one.
        return null;
    }

    /**
     * Adds the separator as the first footer, so the past-reservations row added later in
     * getMyReservationData sits below it.
     */
    @Override
    protected void beforeSettingAdapter(View view, Bundle savedInstanceState) {
        // footer
        getListView().addFooterView(mSeparator);
    }

    @Override
    public boolean shouldRefresh() {
        // Only the dining and resort caches are checked; a missing ticket or FastPass cache alone
        // does not trigger a refresh.
        return session.getDiningReservations() == null || session.getResortReservations() == null;
    }

    @Override
    public ArrayList<IMyReservation> getMyReservationData() {
        // Dining and resort lists come from the client cache with date headers inserted; FastPass
        // and tickets come from their own helpers.
        mDiningReservations = getDiningReservationWithHeadersByDate(mReservationApiClient.getCachedDiningReservations(true));
        mResortReservations = getResortReservationWithHeadersByDate(mReservationApiClient.getCachedResortReservations(true));
        mFastPassReservations = getFastPassReservation();
        mTicketsReservations = getActiveTicketsReservation();
        // Sections are added in the order resort, dining, tickets, FastPass. A null or empty
        // section adds nothing, not even its header.
        ArrayList<IMyReservation> total = new ArrayList<IMyReservation>();

        if (mResortReservations != null && !mResortReservations.isEmpty()) {
            // The category header is a plain MyReservation flagged as header and not selectable.
            MyReservation resortHeader = new MyReservation();
            resortHeader.setHeader(true);
            resortHeader.setCategoryHeader(true);
            resortHeader.setSelectable(false);
            resortHeader.setCategoryTitle(getActivity().getString(R.string.my_reservation_rooms_and_Packages));
            resortHeader.setIconResourceId(R.drawable.icon_packages_blue);
            total.add(resortHeader);
            total.addAll(mResortReservations);
        }

        if (mDiningReservations != null && !mDiningReservations.isEmpty()) {
            MyReservation diningHeader = new MyReservation();
            diningHeader.setCategoryTitle(getActivity().getString(R.string.my_reservation_dining_reservations));
            diningHeader.setHeader(true);
            diningHeader.setCategoryHeader(true);
            diningHeader.setSelectable(false);
            diningHeader.setIconResourceId(R.drawable.icon_dining_blue);
            total.add(diningHeader);
            total.addAll(mDiningReservations);

        }

        if (mTicketsReservations != null && !mTicketsReservations.isEmpty()) {
            MyReservation ticketHeader = new MyReservation();
            ticketHeader.setCategoryTitle(getActivity().getString(R.string.my_reservation_tickets_and_passes));
            ticketHeader.setHeader(true);
            ticketHeader.setCategoryHeader(true);
            ticketHeader.setSelectable(false);
            ticketHeader.setIconResourceId(R.drawable.icon_tickets_blue);
            total.add(ticketHeader);
            total.addAll(mTicketsReservations);

        }

        if (mFastPassReservations != null && !mFastPassReservations.isEmpty()) {
            MyReservation fastpassHeader = new MyReservation();
            fastpassHeader.setCategoryTitle(getString(R.string.my_reservation_fastpass_plus));
            fastpassHeader.setHeader(true);
            fastpassHeader.setCategoryHeader(true);
            fastpassHeader.setSelectable(false);
            fastpassHeader.setIconResourceId(R.drawable.ic_fastpass_add_blue);
            total.add(fastpassHeader);
            total.addAll(mFastPassReservations);
        }

        // Added at most once per ListView: after the first add it is VISIBLE, so later reloads
        // skip this branch.
        if (shouldShowViewPastReservationOption(Constants.ReservationType.ALL)) {
            if (mViewPastReservations.getVisibility() == View.GONE) {
                getListView().addFooterView(mViewPastReservations);
                mViewPastReservations.setVisibility(View.VISIBLE);
            }
        }

        // The rooms-and-packages timestamp alone sets the last-updated label for the whole
        // combined list.
        if (session.getSharedDataSystemTimestamp(SharedData.ROOMS_AND_PACKAGES_RESERVATION) != null) {
            long roomsAndPackagesLastUpdatedTimestamp = session
                    .getSharedDataSystemTimestamp(SharedData.ROOMS_AND_PACKAGES_RESERVATION);
            updateLastUpdatedView(roomsAndPackagesLastUpdatedTimestamp, mLastUpdated);
        }

        return total;
    }

    @Override
    public void pullFromService() {
        // If the user is not logged in, no requests start and mRequiredCalls is left as it was.
        if (!session.isUserLoggedIn()) {
            baseActivity.launchSigninActivity();
        } else {

            // A fresh tracker for each pull with all four keys registered, so a reload waits for
            // every section.
            mRequiredCalls = new RequiredCalls();
            mRequiredCalls.require(REQUIRE_DINING);
            mRequiredCalls.require(REQUIRE_TICKET);
            mRequiredCalls.require(REQUIRE_RESORT);
            mRequiredCalls.require(REQUIRE_FASTPASS);

            mRequiredCalls.onComplete(new RequiredCalls.RequiredCallsHandler() {
                @Override
                public void onComplete() {
                    // Reloads first so the list holds the new data before refreshingFinished
                    // clears the refreshing state.
                    reload();
                    refreshingFinished();
                }
            });

            String selectedIds = getSelectedIds();

            mFriendEntries = getFriendEntries();

            // With no friend entries, no tickets are requested in this pull. REQUIRE_TICKET then
            // waits on onRetrieveFriends, which either refreshes or completes the key on failure.
            if (mFriendEntries == null) {
                showProgressDialog();
                friendManager.retrieveFriends();
            }

            // Dining and resort requests always go out; their events complete REQUIRE_DINING and
            // REQUIRE_RESORT.
            mReservationApiClient.findMyDiningReservations(selectedIds);
            mReservationApiClient.findMyResortReservations(selectedIds);
            // The itinerary call is skipped when no id string is available, and REQUIRE_FASTPASS is
            // then completed at once. Otherwise an ItineraryItemsEvent completes it.
            if (session.getFamilyAndFriendsPlusMeIdsAsString() != null) {
                mMyPlanApiClient.retrieveNextDaysItineraryItems(session.getFamilyAndFriendsPlusMeIdsAsString(),
                        "PARTICIPANT", 180);
            } else {
                mRequiredCalls.complete(REQUIRE_FASTPASS);
            }
            if (mFriendEntries != null) {
                // Starts the ticket chain: its completion event leads to a package entitlement
                // request, and only the active-tickets event completes REQUIRE_TICKET.
                mNewTicketsManager.getTicketsandPasses(getSelectedIds(), mFriendEntries);
            }
        }
    }

    @Subscribe
    public void onMyDiningReservationsFound(ReservationApiClient.FindMyDiningReservationsEvent response) {
        // The reply is not read; the dining data is read back from the client cache in
        // getMyReservationData.
        if (mRequiredCalls != null) {
            mRequiredCalls.complete(REQUIRE_DINING);
        }
    }

    @Subscribe
    public void onMyResortReservationsFound(ReservationApiClient.FindMyResortReservationsEvent response) {
        if (mRequiredCalls != null) {
            mRequiredCalls.complete(REQUIRE_RESORT);
        }
    }

    @Subscribe
    public void onCompleteTicketCall(NewTicketsAndPassesManager.TicketsCallCompleteEvent response) {
        // Second step of the ticket chain: it passes the first call's payload, together with the
        // selected ids split into a list, on to the entitlement request.
        mNewTicketsManager.getPackageEntitlementTickets(splitStringandMakeList(getSelectedIds()), mFriendEntries,
                response.getPayload());
    }

    @Subscribe
    public void onResponseItineraryItems(MyPlanApiClient.ItineraryItemsEvent response) {

        if (mRequiredCalls != null) {
            // Completes FastPass for pulls that did request itinerary items.
            mRequiredCalls.complete(REQUIRE_FASTPASS);
        }
    }

    @Subscribe
    public void onRetrieveTickets(NewTicketsAndPassesManager.GetMapOfActiveTicketsAndPassesEvent response) {

        if (mRequiredCalls != null) {
            // Final step of the ticket chain, which lets the pending reload proceed.
            mRequiredCalls.complete(REQUIRE_TICKET);
        }
    }

    @Subscribe
    public void onRetrieveFriends(final FriendManager.RetrieveFriendsEvent response) {
        // Closes the dialog opened in pullFromService when friends were missing.
        hideProgressDialog();
        if (response.isSuccess()) {
            mFriendEntries = response.getPayload();
            // On success the entries are stored before refresh is called, so a pull that follows
            // finds them set and requests tickets.
            refresh();
        } else {
            if (mRequiredCalls != null) {
                // On failure the ticket key is still completed, so the pending reload runs without
                // ticket data instead of waiting.
                mRequiredCalls.complete(REQUIRE_TICKET);
            }
            showGenericErrorDialog();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/mvp/viewalllist/landing";
    }
}
