/*
 * Shows the signed-in guest's tickets and passes in three horizontal pagers (own, family,
 * friends), either in active or in past mode. The whole-family view has no individual xid and
 * comes from global navigation; it reuses ticket maps cached in the session. The individual view
 * always fetches for one xid. On resume, friends are loaded first (or reused), then shouldLoadData
 * either draws the cached maps or asks the tickets manager. The manager's results come back
 * through Otto @Subscribe handlers, which store the active and past maps in the session and redraw
 * the current mode. isShowingActiveTicketMode is the shared mode flag that the click listeners,
 * the back key, the event handlers and the analytics page name all read.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.TickeratorActivity;
import com.evtetec.wdpro.android.mdx.adapters.HorizontalScrollingListViewAdapter;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.NewTicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Predicates;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that inflates the three horizontal scrolling views for displaying
 * the active and past tickets and passes.
 */
public class TicketsAndPassesListFragment extends BaseFragment implements View.OnClickListener,
        HorizontalScrollingListViewAdapter.TicketTransferClickListener, BaseActivity.BackKeyListener {

    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult only reacts to a
     * RESULT_OK coming back under this code.
     */
    public static final int TICKETS_AND_PASSES_RESPONSE_CODE = 1;
    /**
     * These four keys name entries in the saved-instance bundle. onSaveInstanceState writes them
     * and onActivityCreated reads them back, so both sides must use the same keys.
     */
    private static final String FAMILY_LAST_VIEWED = "familyLastViewedItem";
    private static final String FRIEND_LAST_VIEWED = "friendLastViewedItem";
    private static final String MY_LAST_VIEWED = "myLastViewedItem";
    private static final String VIEW_STATE = "showingActiveorPast";
    /**
     * Argument keys written by createBundle and read in onCreate; XID is also reused as a
     * saved-state key.
     */
    private static final String NAVIGATION = "fromGlobalNav";
    private static final String XID ="xid";
    /**
     * Cached friend list; when it is non-empty, onResume reuses it instead of retrieving friends
     * again.
     */
    private FriendEntries friendEntries;
    private FriendManager friendManager;
    private TextView mGuestTicketHeader;
    private TextView mFamilyTicketHeader;
    private TextView mFriendTicketHeader;
    private LinearLayout mGuestHeaderSection;
    private LinearLayout mFamilyHeaderSection;
    private LinearLayout mFriendHeaderSection;
    private TextView mGuestTicketNumber;
    private TextView mFamilyTicketNumber;
    private TextView mFriendTicketNumber;
    private SwipeRefreshLayout mRefreshListLayout;
    private LinearLayout mNoActiveTicketsLayout;
    private LinearLayout mNoPastTicketsLayout;
    private Button mLinkMoreButton;
    private TextView mTicketScreenHeading;
    private TextView mViewPastText;
    private Button mReturnToActiveButton;
    private TextView mLastUpdated;
    private ViewPager myTicketsViewPager;
    private ViewPager familyTicketsViewPager;
    private ViewPager friendsTicketsViewPager;
    private NewTicketsAndPassesManager mTicketsAndPassesManager;
    private String mGuestXid;
    /**
     * True means the active lists are shown. showActiveTickets and showPastTickets set it, and the
     * event handlers, the back key and the analytics page name all branch on it.
     */
    private boolean isShowingActiveTicketMode = true;
    /**
     * Stays true unless the arguments say otherwise; together with an empty individualXid it
     * selects the whole-family, session-cached path in shouldLoadData.
     */
    private boolean fromGlobalNav = true;
    /**
     * Snapshots of the session maps taken when a mode is drawn. ticketsActive is only refreshed by
     * showActiveTickets, yet onClick and getAnalyticsPageName read it.
     */
    private Map<String, List<Ticket>> ticketsActive;
    private Map<String, List<Ticket>> ticketsPast;
    /**
     * Pager positions captured in onPause, reapplied in onResume and persisted through the
     * saved-state bundle.
     */
    private int myPagerLastViewPosition;
    private int familyPagerLastViewPosition;
    private int friendPagerLastViewPosition;
    private String individualXid;
    private LinearLayout mViewPagersLayout;

    /**
     * The argument is ignored and no arguments bundle is set, so the fragment keeps fromGlobalNav
     * true and a null individualXid, which means the whole-family view.
     */
    public static TicketsAndPassesListFragment getInstance(TickeratorActivityIF tickeratorActivity) {
        return new TicketsAndPassesListFragment();
    }

    /**
     * Builds a fragment carrying both arguments. For example, ("X", false) makes shouldLoadData
     * fetch tickets for "X" alone.
     */
    public static TicketsAndPassesListFragment getInstance(String xid, boolean fromGlobalNav){
        TicketsAndPassesListFragment frag = new TicketsAndPassesListFragment();

        frag.setArguments(createBundle(xid, fromGlobalNav));
        return frag;
    }

    private static Bundle createBundle(String xid, boolean fromGlobalNav) {
        Bundle bundle = new Bundle();
        bundle.putString(XID,xid);
        bundle.putBoolean(NAVIGATION, fromGlobalNav);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment comes from the no-argument factory, so the field
        // defaults stay in force.
        if(getArguments()!=null){
            if (getArguments().containsKey(XID))
                individualXid = getArguments().getString(XID);
            if(getArguments().containsKey(NAVIGATION))
                fromGlobalNav = getArguments().getBoolean(NAVIGATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is inflated and none of the view fields get assigned.
        if (container == null) {
            return null;
        }

        View theInflatedView = inflater.inflate(R.layout.new_tickets_and_passes_landing, container, false);
        mNoActiveTicketsLayout = (LinearLayout) theInflatedView.findViewById(R.id.tickets_no_tickets_layout);
        mNoPastTicketsLayout = (LinearLayout) theInflatedView.findViewById(R.id.no_past_tickets_section);

        mLastUpdated = (TextView) theInflatedView.findViewById(R.id.refresh_time_tickets_and_passes);
        mLinkMoreButton = (Button) theInflatedView.findViewById(R.id.start_linking_tickets);
        mReturnToActiveButton = (Button) theInflatedView.findViewById(R.id.return_to_active_tickets);
        mViewPastText = (TextView) theInflatedView.findViewById(R.id.view_past_tickets);
        mTicketScreenHeading = (TextView) theInflatedView.findViewById(R.id.tickets_title);

        myTicketsViewPager = (ViewPager) theInflatedView.findViewById(R.id.pager_one);
        familyTicketsViewPager = (ViewPager) theInflatedView.findViewById(R.id.pager_two);
        friendsTicketsViewPager = (ViewPager) theInflatedView.findViewById(R.id.pager_three);

        mGuestHeaderSection = (LinearLayout) theInflatedView.findViewById(R.id.guest_tickets_title_section);
        mFamilyHeaderSection = (LinearLayout) theInflatedView.findViewById(R.id.family_tickets_title_section);
        mFriendHeaderSection = (LinearLayout) theInflatedView.findViewById(R.id.friends_tickets_title_section);

        mGuestTicketNumber = (TextView) theInflatedView.findViewById(R.id.section_number_guest_tickets);
        mFamilyTicketNumber = (TextView) theInflatedView.findViewById(R.id.section_number_family_tickets);
        mFriendTicketNumber = (TextView) theInflatedView.findViewById(R.id.section_number_friends_tickets);

        mGuestTicketHeader = (TextView) theInflatedView.findViewById(R.id.guest_ticket_text_desc);
        mFamilyTicketHeader = (TextView) theInflatedView.findViewById(R.id.family_text_desc);
        mFriendTicketHeader = (TextView) theInflatedView.findViewById(R.id.friends_text_desc);

        mRefreshListLayout = (SwipeRefreshLayout) theInflatedView.findViewById(R.id.swipe_refresh_layout);
        mViewPagersLayout=(LinearLayout) theInflatedView.findViewById(R.id.view_pagers_layout);
        // The link button uses this fragment's own onClick. The past-tickets text and the return
        // button get separate listeners, and the swipe layout triggers a full reload.
        setSwipeToRefreshColorScheme(mRefreshListLayout);


        mLinkMoreButton.setOnClickListener(this);
        mViewPastText.setOnClickListener(viewPastTicketsClickListener());
        mRefreshListLayout.setOnRefreshListener(refreshListener());
        mReturnToActiveButton.setOnClickListener(viewActiveTicketsClickListener());


        return theInflatedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Active mode's title is set first; showPastTickets later replaces it if past mode is
        // restored.
        setTitle(R.string.tickets_and_passes);
        friendManager = apiClientregistry.getFriendManager();
        // Restored state takes priority over the arguments read in onCreate, including the mode
        // and, when saved, the individual xid.
        if (savedInstanceState != null) {
            isShowingActiveTicketMode = savedInstanceState.getBoolean(VIEW_STATE);
            myPagerLastViewPosition = savedInstanceState.getInt(MY_LAST_VIEWED);
            familyPagerLastViewPosition = savedInstanceState.getInt(FAMILY_LAST_VIEWED);
            friendPagerLastViewPosition = savedInstanceState.getInt(FRIEND_LAST_VIEWED);
            if(savedInstanceState.containsKey(XID))
                individualXid = savedInstanceState.getString(XID);
        }
    }

    /**
     * shows when the active tickets were last updated
     */
    private void updateTimeStamp() {

        // The timestamp getter is checked for null before its value is assigned to a primitive
        // long, since unboxing a null would throw; nothing is shown if no time was recorded.
        if (session.getSharedDataSystemTimestamp(SharedData.TICKETS_ACTIVE_MAP) != null) {
            long ticketsLastUpdatedTimestamp = session.getSharedDataSystemTimestamp(SharedData.TICKETS_ACTIVE_MAP);
            updateLastUpdatedView(ticketsLastUpdatedTimestamp, mLastUpdated);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Positions are read here so that onSaveInstanceState and the next onResume see the page
        // the user last viewed.
        myPagerLastViewPosition = myTicketsViewPager.getCurrentItem();
        familyPagerLastViewPosition = familyTicketsViewPager.getCurrentItem();
        friendPagerLastViewPosition = friendsTicketsViewPager.getCurrentItem();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every pager and header is hidden until data is drawn; the init*Views methods make them
        // visible again.
        setAllViewPagersToGone();
        // mGuestXid is only set for a logged-in user; addIdsToList skips it when empty.
        if (session.isUserLoggedIn()) {
            mGuestXid = session.getXid();
        }
        // A cached non-empty friend list goes straight to loading; otherwise friends are requested
        // and loading continues in onRetrieveFriends.
        if (friendEntries != null && !friendEntries.isEmpty()) {
            shouldLoadData(friendEntries);
        } else {
            showProgressDialog();
            friendManager.retrieveFriends();

        }
        // The stored positions are reapplied to the pagers.
        myTicketsViewPager.setCurrentItem(myPagerLastViewPosition);
        familyTicketsViewPager.setCurrentItem(familyPagerLastViewPosition);
        friendsTicketsViewPager.setCurrentItem(friendPagerLastViewPosition);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(VIEW_STATE, isShowingActiveTicketMode);
        outState.putInt(MY_LAST_VIEWED, myPagerLastViewPosition);
        outState.putInt(FAMILY_LAST_VIEWED, familyPagerLastViewPosition);
        outState.putInt(FRIEND_LAST_VIEWED, friendPagerLastViewPosition);
        // The xid is persisted only in the individual view, so a restored whole-family view keeps
        // a null individualXid.
        if(!fromGlobalNav && !TextUtils.isEmpty(individualXid))
         outState.putString(XID,individualXid);
    }

    /**
     * Fetches tickets when either session map is missing, and otherwise draws the cached maps in
     * the current mode.
     */
    private void checkSessionforDataToDisplayList(FriendEntries friendEntries) {

        // reload when either map is missing from the session, e.g. on first use
        if (session != null && (session.getMapOfActiveTickets() == null || session.getMapOfPastTickets() == null)) {

            // Turns on the swipe-refresh spinner while the request runs.
            markLoading(true);

            // With no ids there is nothing to request, so both loading indicators are cleared and
            // nothing is drawn.
            String xIds = session.getFamilyAndFriendsPlusMeIdsAsString();

            if (!TextUtils.isEmpty(xIds)) {
                getTicketsAndPassesManager();

                // The reply arrives as a TicketsCallCompleteEvent in onTicketCallComplete.
                mTicketsAndPassesManager.getTicketsandPasses(xIds, friendEntries);
            } else {
                markLoading(false);
                hideProgressDialog();
            }
        }

        // if both maps are already in the session then simply load tickets for a given section
        else {
            hideProgressDialog();
            // also checking to see what mode (active or past).. then show the list for whatever mode (active by default)
            if (isShowingActiveTicketMode) {
                showActiveTickets();
            } else {
                showPastTickets();
            }
        }
    }

    /**
     * Null-checked because the swipe layout only exists once onCreateView has run.
     */
    private void markLoading(boolean b) {
        if (mRefreshListLayout != null)
            mRefreshListLayout.setRefreshing(b);
    }

    // the event obtained by retrieving the user's friends
    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {

        // The refresh spinner is stopped on both outcomes; a success hands off to shouldLoadData,
        // which may start it again.
        markLoading(false);

        // A missing session is treated as a failure, the same as an unsuccessful event.
        if (event.isSuccess() && session != null) {
            friendEntries = event.getPayload();
            shouldLoadData(friendEntries);

        } else {
            markLoading(false);
            hideProgressDialog();
            showGenericErrorDialog();
            // Logs the throwable when the event carries one, otherwise a plain message.
            if (event != null && event.getThrowable() != null) {
                DLog.e(event.getThrowable(), "Error in onRetrieveFriends");
            } else {
                DLog.e("Error in onRetrieveFriends");
            }
        }
    }

    // the event obtained by retrieving all tickets for mine, my family and friends
    @Subscribe
    public void onTicketCallComplete(NewTicketsAndPassesManager.TicketsCallCompleteEvent event) {
        // On success, builds the list of xids and asks for package entitlement tickets, passing
        // along this event's payload. Nothing is requested when the list ends up empty.
        if (event.isSuccess()) {
            List<String> xidsOfManagedFamilyAndFriendsPlusMe = new ArrayList<String>();
            getTicketsAndPassesManager();
            addIdsToList(xidsOfManagedFamilyAndFriendsPlusMe);

            if (!xidsOfManagedFamilyAndFriendsPlusMe.isEmpty()) {

                mTicketsAndPassesManager.getPackageEntitlementTickets(xidsOfManagedFamilyAndFriendsPlusMe,
                        friendEntries, event.getPayload());
            }

        }

        else {

            markLoading(false);
            hideProgressDialog();
            showGenericErrorDialog();
            DLog.e("Error in retrieving ticket data ");

        }
    }

    // event for getting the full map of active tickets for all
    @Subscribe
    public void onRetrieveActiveTickets(NewTicketsAndPassesManager.GetMapOfActiveTicketsAndPassesEvent event) // event is fired from the
    // NewTicketsAndPassesManager
    {
        // The active map replaces the session copy. The screen is redrawn only in active mode, so
        // a visible past list is not replaced, but the last-updated time refreshes in either mode.
        hideProgressDialog();
        if (event.isSuccess() && session != null) {

            session.setMapOfActiveTickets(event.getPayload());

            if (isShowingActiveTicketMode) {
                showActiveTickets();
            }
            
            updateTimeStamp();

        } else {
            markLoading(false);
            showGenericErrorDialog();
            DLog.e("Error in getting active tickets");
        }

    }

    // event for getting the full map of past tickets for all

    @Subscribe
    public void onRetrievePastTickets(NewTicketsAndPassesManager.GetMapOfPastTicketsAndPassesEvent event) // event is fired from the
    // NewTicketsAndPassesManager
    {
        // Mirrors the active handler for the past map, and also stops the refresh spinner. The
        // screen is redrawn only while past mode is showing.
        hideProgressDialog();
        markLoading(false);
        if (event.isSuccess() && session != null) {

            session.setMapOfPastTickets(event.getPayload());

            if (!isShowingActiveTicketMode) {
                showPastTickets();
            }

        } else {
            markLoading(false);
            showGenericErrorDialog();
            DLog.e("Error in getting past tickets");
        }

    }

    /**
     * Pagers and their header sections are always toggled together. The show*ViewPager methods
     * then hide any section whose list is empty.
     */
    private void setAllViewPagersToVisible() {
        myTicketsViewPager.setVisibility(View.VISIBLE);
        familyTicketsViewPager.setVisibility(View.VISIBLE);
        friendsTicketsViewPager.setVisibility(View.VISIBLE);
        mGuestHeaderSection.setVisibility(View.VISIBLE);
        mFamilyHeaderSection.setVisibility(View.VISIBLE);
        mFriendHeaderSection.setVisibility(View.VISIBLE);

    }

    private void setAllViewPagersToGone() {
        myTicketsViewPager.setVisibility(View.GONE);
        familyTicketsViewPager.setVisibility(View.GONE);
        friendsTicketsViewPager.setVisibility(View.GONE);
        mGuestHeaderSection.setVisibility(View.GONE);
        mFamilyHeaderSection.setVisibility(View.GONE);
        mFriendHeaderSection.setVisibility(View.GONE);

    }

    /**
     * Clearing both session maps forces a refetch. The path is retrieveFriends, then
     * onRetrieveFriends, then shouldLoadData, then checkSessionforDataToDisplayList, which finds
     * the maps null and requests them.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sendPullToRefreshAnalytics();
                session.setMapOfPastTickets(null);
                session.setMapOfActiveTickets(null);
                friendManager.retrieveFriends();
            }
        };
    }

    /**
     * The cached path is used only in the whole-family view. Any non-empty individualXid, or
     * fromGlobalNav being false, always fetches for individualXid. For example, getInstance("X",
     * true) still fetches for "X".
     */
    private void shouldLoadData(FriendEntries friendEntries) {
        if (fromGlobalNav && TextUtils.isEmpty(individualXid)) {
            checkSessionforDataToDisplayList(friendEntries);
        } else {
            showProgressDialog();
            getTicketsAndPassesManager();
            mTicketsAndPassesManager.getTicketsandPasses(individualXid,friendEntries);
        }

    }

    /**
     * Lets the return button switch back from past mode to the active lists.
     */
    private android.view.View.OnClickListener viewActiveTicketsClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showActiveTickets();

            }
        };
    }

    // / listener for past tickets button click
    private android.view.View.OnClickListener viewPastTicketsClickListener() {
        // Tracks the tap, then draws the past lists from the session map.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("TktsClaim_ViewPastTkts");

                showPastTickets();

            }
        };
    }

    /**
     * The mode flag is set before the map is checked, so the back key returns to active mode even
     * when the no-past-tickets layout is showing. A key missing from the map yields null, which
     * hides that section.
     */
    private void showPastTickets() {
        isShowingActiveTicketMode = false; // update mode tracker
        setTitle(R.string.past_tickets_chrome_header);
        ticketsPast = session.getMapOfPastTickets();
        if (ticketsPast != null && !ticketsPast.isEmpty()) {
            initPastTicketsViews();
            showGuestsTicketsViewPager(ticketsPast.get("myPast"),
                    getString(R.string.my_tickets_past));
            showFamilyTicketsViewPager(ticketsPast.get("familyPast"),
                    getString(R.string.my_family_tickets_past));
            showFriendsTicketsViewPager(ticketsPast.get("friendPast"),
                    getString(R.string.my_friend_tickets_past));
        } else {
            initNoPastTicketsViews();
        }
    }

    /**
     * Same flow as showPastTickets over the keys "myActive", "familyActive" and "friendActive". A
     * null or empty map shows the empty-state layout instead.
     */
    private void showActiveTickets() {
        isShowingActiveTicketMode = true; // update mode tracker
        setTitle(R.string.tickets_and_passes);
        ticketsActive = session.getMapOfActiveTickets();
        if (ticketsActive != null && !ticketsActive.isEmpty()) {
            initActiveTicketViews();
            showGuestsTicketsViewPager(ticketsActive.get("myActive"),
                    getString(R.string.my_tickets_active));
            showFamilyTicketsViewPager(ticketsActive.get("familyActive"),
                    getString(R.string.my_family_tickets_active));
            showFriendsTicketsViewPager(ticketsActive.get("friendActive"),
                    getString(R.string.my_friend_tickets_active));
        }

        else {
            initNoActiveTicketsViews();
        }

    }

    /**
     * Empty active state: the link button gets the start-linking text and the past-tickets link
     * stays available, while the pager container and the past-mode widgets are hidden.
     */
    private void initNoActiveTicketsViews() {

        setAllViewPagersToGone();
        mLinkMoreButton.setVisibility(View.VISIBLE);
        mNoActiveTicketsLayout.setVisibility(View.VISIBLE);
        mViewPastText.setVisibility(View.VISIBLE);
        mTicketScreenHeading.setText(R.string.tickets_active_screen_title);
        mLinkMoreButton.setText(R.string.ticket_start_linking_landing);
        mViewPastText.setText(getString(R.string.ticket_past_tickets));
        mViewPastText.setOnClickListener(viewPastTicketsClickListener());

        mViewPagersLayout.setVisibility(View.GONE);
        mNoPastTicketsLayout.setVisibility(View.GONE);
        mReturnToActiveButton.setVisibility(View.GONE);

    }

    /**
     * Active lists present: the pager container is shown and the link button gets the link-more
     * text; the empty-state and past-mode widgets are hidden.
     */
    private void initActiveTicketViews() {
        setAllViewPagersToVisible();
        mViewPagersLayout.setVisibility(View.VISIBLE);
        mLinkMoreButton.setVisibility(View.VISIBLE);
        mViewPastText.setVisibility(View.VISIBLE);
        mTicketScreenHeading.setText(R.string.tickets_active_screen_title);
        mLinkMoreButton.setText(R.string.link_tickets_and_passes);
        mViewPastText.setText(getString(R.string.ticket_past_tickets));
        mViewPastText.setOnClickListener(viewPastTicketsClickListener());
        mNoActiveTicketsLayout.setVisibility(View.GONE);
        mNoPastTicketsLayout.setVisibility(View.GONE);
        mReturnToActiveButton.setVisibility(View.GONE);

    }

    /**
     * Empty past state: only the heading, the no-past-tickets layout and the return button remain
     * visible.
     */
    private void initNoPastTicketsViews() {
        setAllViewPagersToGone();
        mViewPagersLayout.setVisibility(View.GONE);
        mTicketScreenHeading.setText(R.string.tickets_past_screen_title);
        mReturnToActiveButton.setVisibility(View.VISIBLE);
        mLinkMoreButton.setVisibility(View.GONE);
        mViewPastText.setVisibility(View.GONE);
        mNoActiveTicketsLayout.setVisibility(View.GONE);
        mNoPastTicketsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Past lists present: the pagers and the return button are shown, while the link button and
     * the past-tickets link are hidden.
     */
    private void initPastTicketsViews() {
        setAllViewPagersToVisible();
        mViewPagersLayout.setVisibility(View.VISIBLE);
        mTicketScreenHeading.setText(R.string.tickets_past_screen_title);
        mReturnToActiveButton.setVisibility(View.VISIBLE);
        mLinkMoreButton.setVisibility(View.GONE);
        mViewPastText.setVisibility(View.GONE);
        mNoActiveTicketsLayout.setVisibility(View.GONE);
        mNoPastTicketsLayout.setVisibility(View.GONE);
    }

    /**
     * Runs after the init method has made every section visible, so an empty or null list hides
     * just this section. For example, three tickets set the count text to "3" and load the pager.
     */
    private void showFriendsTicketsViewPager(List<Ticket> friendsTickets, String headerTitle) {
        if (friendsTickets != null && !friendsTickets.isEmpty()) {

            setUpAdapter(friendsTicketsViewPager, friendsTickets);
            mFriendTicketNumber.setText(String.valueOf(friendsTickets.size()));
            mFriendTicketHeader.setText(headerTitle);

        } else { // if there are no friendsTickets
            mFriendHeaderSection.setVisibility(View.GONE);
            friendsTicketsViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the friends section, applied to the family pager, count and header.
     */
    private void showFamilyTicketsViewPager(List<Ticket> familyTickets, String headerTitle) {
        if (familyTickets != null && !familyTickets.isEmpty()) {

            setUpAdapter(familyTicketsViewPager, familyTickets);
            mFamilyTicketNumber.setText(String.valueOf(familyTickets.size()));
            mFamilyTicketHeader.setText(headerTitle);

        } else { // if there are no family Tickets
            mFamilyHeaderSection.setVisibility(View.GONE);
            familyTicketsViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * This method is used to both load the Active GUEST tickets and the Past Guest tickets. There are two handles
     * employed by this method the ViewPager component and the header and number above the ViewPager
     * 
     * @param guestTickets
     * @param headerTitle
     */
    private void showGuestsTicketsViewPager(List<Ticket> guestTickets, String headerTitle) {
        // Same rule as the friends section, applied to the guest's own pager.
        if (guestTickets != null && !guestTickets.isEmpty()) {

            setUpAdapter(myTicketsViewPager, guestTickets);
            mGuestTicketNumber.setText(String.valueOf(guestTickets.size()));
            mGuestTicketHeader.setText(headerTitle);

        } else { // if there are no guest Tickets
            mGuestHeaderSection.setVisibility(View.GONE);
            myTicketsViewPager.setVisibility(View.GONE);
        }
    }

    // convenience method used for setting up the adapter for the guest, family and friends pagers
    private void setUpAdapter(ViewPager viewPagee, List<Ticket> tickets) {
        // The fragment is passed as the transfer click listener, together with the session xid.
        // The offscreen limit equals the page count, so every page stays instantiated, and turning
        // off child clipping lets content draw outside the pager bounds.
        HorizontalScrollingListViewAdapter adapter = new HorizontalScrollingListViewAdapter(getActivity(), viewPagee,
                tickets, this, session.getXid(), analyticsHelper);
        viewPagee.setAdapter(adapter);
        viewPagee.setOffscreenPageLimit(adapter.getCount());
        adapter.animateViewPagerHeight();
        viewPagee.setClipChildren(false);
    }

    // convenience method used to allow retrieval of mTicketsAndPassesManager only when needed
    private void getTicketsAndPassesManager() {
        // Creates the manager lazily once and reuses it for later requests.
        if (mTicketsAndPassesManager == null) {
            mTicketsAndPassesManager = apiClientregistry.getNewTicketsAndPassesManager();
        }

    }

    // convenience method to add xids to list
    private void addIdsToList(List<String> xidsOfManagedFamilyAndFriendsPlusMe) {
        // The individual view adds only individualXid. The whole-family view adds the guest's xid
        // plus each managed friend; for example, guest A, managed friend B and unmanaged friend C
        // give [A, B]. With no friend list yet, friends are requested, and onRetrieveFriends
        // reloads once they arrive.
        if(!fromGlobalNav)
            xidsOfManagedFamilyAndFriendsPlusMe.add(individualXid);
        else{
            if (!TextUtils.isEmpty(mGuestXid))
                xidsOfManagedFamilyAndFriendsPlusMe.add(mGuestXid);

            if (friendEntries != null) {
                // An always-true predicate makes filter yield every entry; null entries are
                // skipped before isManaged is called.
                for (Friend friend : friendEntries.filter(Predicates.<Friend>alwaysTrue())) {
                    if (friend != null && friend.isManaged())
                        xidsOfManagedFamilyAndFriendsPlusMe.add(friend.getXid());
                }
            }

            else {
                showProgressDialog();
                if (friendManager == null) {
                    friendManager = apiClientregistry.getFriendManager();
                }
                friendManager.retrieveFriends();
            }
        }

    }

    /**
     * The tracked action depends on whether the last drawn active map had tickets. The Tickerator
     * activity is then started for a result under TICKETS_AND_PASSES_RESPONSE_CODE.
     */
    @Override
    public void onClick(View v) {
        // analytics
        if (ticketsActive != null && !ticketsActive.isEmpty()) {
            analyticsHelper.trackAction("TktsClaim_LinkMoreTkts");
        } else {
            analyticsHelper.trackAction("TktsClaim_getStarted");
        }
        new TickeratorActivity();
        Intent intentLinkTickets = TickeratorActivity.getTickeratorIntent(getActivity(), null, false,
                false, false);
        intentLinkTickets.putExtra("ticket_pass_extra_source_fragment", 0);
        startActivityForResult(intentLinkTickets, TICKETS_AND_PASSES_RESPONSE_CODE);
    }

    /**
     * Past mode gives the past-tickets page name. Active mode gives the existing-tickets name when
     * the last active map was non-empty, and the landing name otherwise.
     */
    @Override
    public String getAnalyticsPageName() {
        String analyticsPageName;
        if (ticketsActive == null || ticketsActive.isEmpty() || !isShowingActiveTicketMode) {
           if(!isShowingActiveTicketMode){
               analyticsPageName = "tools/ticketsandpasses/pasttickets";
           }
            else{
               analyticsPageName = "zctools/ticketsandpasses/landing";
           }
        } else {
            analyticsPageName = "tools/ticketsandpasses/existingtickets";
        }
        return analyticsPageName;
    }

    
    /**
     * create a click listener for the user to request transfers.
     */
    @Override
    public View.OnClickListener onTransferTextClickListener(final Ticket ticket, final Friend friend) {
        // The ticket and friend are captured when the adapter asks for the listener, and a tap
        // pushes a transfer fragment built from them.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // push transfer fragment
                baseActivity.pushFragment(TicketsAndPassesTransferFragment.getInstance(ticket, friend));
            }
        };
    }

    /**
     * A successful return from the linking flow sends the user home. The activity checks guard
     * against a detached fragment and a host that cannot be cast to BaseActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TICKETS_AND_PASSES_RESPONSE_CODE == requestCode
                && resultCode == Activity.RESULT_OK
                && getActivity() != null
                && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).navigateHome();
        }
    }

	/**
	 * In past mode the back key switches to active mode and consumes the event. In active mode it
	 * returns false so the default back handling runs.
	 */
	@Override
	public boolean onBackPressed() {
		
		if(!isShowingActiveTicketMode){
				showActiveTickets();
			return true;
			
		}
		return false;
	}

}
