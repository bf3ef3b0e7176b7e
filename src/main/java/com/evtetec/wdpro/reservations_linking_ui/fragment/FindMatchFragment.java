/*
 * Screen where the user picks one of their friends and family to match against a single
 * reservation guest. The friend list comes from the arguments or, when none was passed, is fetched
 * through FriendManager, with the result arriving in onFriendsRetreived. The host activity must
 * implement both FindAMatchFragmentListener and SnowballHeaderActionsListener. onAttach checks
 * this, and the screen sends the chosen friend, a newly fetched list and the continue action back
 * through it. The continue button's container is shown once FindMatchAdapter reports a selection.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.resort.adapters.FindMatchAdapter;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

public final class FindMatchFragment extends BaseFragment implements FindMatchAdapter.FriendSelectedListener {

    public static String GUEST_TO_MATCH = "guest_to_match";
    public static String FAMILY_AND_FRIENDS_LIST = "family_and_friends";

    private FriendManager friendManager;

    private SnowballHeaderActionsListener snowballHeaderActions;
    private FindAMatchFragmentListener findAMatchFragmentListener;
    private Guest guestToMatch;
    private List<Friend> familyAndFriendsList;
    private RelativeLayout loadingLayout;
    private FrameLayout frameLayoutConfirmButton;
    private RecyclerView recyclerView;
    private View matchPartyListHeader;

    /**
     * Contract the host activity must meet. getNewAddedFriend and cleanNewAddedFriend let the host
     * hand over a guest added on another screen, which onResume merges into the list.
     */
    public interface FindAMatchFragmentListener {

        void returnToMatchGuestWithFriend();

        void setFriendToBeMatched(Friend friend);

        void setFriendsAndFamily(List<Friend> friends);

        void onAddGuestSelected(Fragment fragment);

        Friend getNewAddedFriend();

        void cleanNewAddedFriend();

    }

    /**
     * familyAndFriendsList may be null, which makes the screen fetch friends itself. A non-null
     * list that is not Serializable makes the cast throw ClassCastException.
     */
    public static FindMatchFragment newInstance(Guest guestToMatch, List<Friend> familyAndFriendsList, int partySize) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(GUEST_TO_MATCH, guestToMatch);
        bundle.putSerializable(FAMILY_AND_FRIENDS_LIST, (Serializable) familyAndFriendsList);
        bundle.putInt(LinkResortSetPartyFragment.PARTY_SIZE, partySize);

        FindMatchFragment findMatchFragment = new FindMatchFragment();
        findMatchFragment.setArguments(bundle);
        return findMatchFragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        // Throws IllegalStateException at attach time instead of failing later on a cast, so the
        // host must implement both interfaces.
        Preconditions.checkState(context instanceof FindAMatchFragmentListener,
                context.toString() + " must implement FindAmatchFragmentListener");

        Preconditions.checkState(context instanceof SnowballHeaderActionsListener,
                context.toString() + " must implement SnowballHeaderActionsListener");

        findAMatchFragmentListener = (FindAMatchFragmentListener) context;
        snowballHeaderActions = (SnowballHeaderActionsListener) context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the Application object to implement ReservationsLinkingComponentProvider,
        // otherwise this cast throws.
        friendManager = ((ReservationsLinkingComponentProvider) getActivity()
                .getApplication()).getReservationsLinkingComponent().getFriendManager();

        // get args bundle
        Bundle args = getArguments();
        guestToMatch = (Guest) args.getSerializable(GUEST_TO_MATCH);
        // Left null when no list was passed; onActivityCreated and onResume both branch on that
        // null.
        familyAndFriendsList = (List<Friend>) args.getSerializable(FAMILY_AND_FRIENDS_LIST);
        int partySize = args.getInt(LinkResortSetPartyFragment.PARTY_SIZE);

        trackOnPageLoad(partySize);
    }

    private void trackOnPageLoad(int partySize) {
        String stemStemateName = "tools/claim/resort/selectparty/match";
        // The party size is sent as a string value, so a party of 4 is tracked as "4" under
        // Search.partysize.
        analyticsHelper.trackStateWithSTEM(stemStemateName, this.getClass().getSimpleName(), Maps.immutableEntry("Search.partysize", String.valueOf(partySize)));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewContainer = inflater.inflate(R.layout.fragment_find_a_match, container, false);

        TextView nameOfGuestToMatch = (TextView) viewContainer.findViewById(R.id.match_party_member_name);
        // guestToMatch is used without a null check, so the arguments must contain a guest.
        nameOfGuestToMatch.setText(guestToMatch.getName());

        TextView ageGroup = (TextView) viewContainer.findViewById(R.id.match_party_member_age_group);
        ageGroup.setText(guestToMatch.ageGroup);

        loadingLayout = (RelativeLayout) viewContainer.findViewById(R.id.loading_change_party);

        frameLayoutConfirmButton = (FrameLayout) viewContainer.findViewById(R.id.container_btn_change_party_continue);

        View buttonContinue = viewContainer.findViewById(R.id.btn_change_party_continue);
        // Only reachable after a friend is selected, because onFriendSelected is what reveals this
        // button's container.
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                analyticsHelper.trackAction("MatchGuest", Maps.immutableEntry("Link.category", "ResortClaim"));
                findAMatchFragmentListener.returnToMatchGuestWithFriend();
            }
        });

        matchPartyListHeader = viewContainer.findViewById(R.id.resort_reservation_match_party_list_header);
        updateMatchPartyListHeaderContentDescription();

        recyclerView = (RecyclerView) viewContainer.findViewById(R.id.scrollable_child);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // No adapter is set here; it is attached in onResume or onFriendsRetreived once a list
        // exists.
        recyclerView.setLayoutManager(layoutManager);

        return viewContainer;
    }

    private void updateMatchPartyListHeaderContentDescription() {
        // The base text is set first on every call, so calling again after a fetch starts over
        // from the plain header instead of building on the previous suffix.
        matchPartyListHeader.setContentDescription(getString(R.string.accessibility_party_unselected_header));
        if(familyAndFriendsList!=null) {
            // The suffix uses a plural resource with the list size, so for example 3 friends
            // selects the plural form for 3. It is skipped while the list is still unknown.
            AccessibilityUtil.addAmountSuffix(matchPartyListHeader, R.plurals.accessible_detail_party_size, familyAndFriendsList.size());
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        snowballHeaderActions.setScreenTitle(getString(R.string.resort_reservation_find_a_match));

        // Fetches only when no list was supplied. The loading layout stays visible until
        // onFriendsRetreived hides it.
        if (familyAndFriendsList == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            friendManager.retrieveFriends();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        if (familyAndFriendsList != null) {
            // The host's pending friend is cleared only when it is actually appended. If the list
            // already contains an equal Friend, it stays pending on the host.
            Friend newAddedFriend = findAMatchFragmentListener.getNewAddedFriend();
            if (newAddedFriend != null && !familyAndFriendsList.contains(newAddedFriend)) {
                familyAndFriendsList.add(newAddedFriend);
                findAMatchFragmentListener.cleanNewAddedFriend();
            }
            // A new adapter is built on every resume so the list shown includes any friend merged
            // just above.
            recyclerView.setAdapter(new FindMatchAdapter(getContext(), FindMatchFragment.this, familyAndFriendsList));
        }

    }

    @Subscribe
    public final void onFriendsRetreived(FriendManager.RetrieveFriendsEvent event) {
        // Hidden before checking the outcome, so the spinner goes away on both success and
        // failure.
        loadingLayout.setVisibility(View.GONE);
        // A missing payload or an empty friend list is handled like a failure and shows the error
        // banner.
        if (event.isSuccess() && event.payload != null && !CollectionsUtils.isNullOrEmpty(event.payload.friends)) {
            familyAndFriendsList = event.payload.friends;
            // The fetched list is also given to the host, so the host holds the same list this
            // screen displays.
            findAMatchFragmentListener.setFriendsAndFamily(familyAndFriendsList);
            recyclerView.setAdapter(new FindMatchAdapter(getContext(), FindMatchFragment.this, familyAndFriendsList));
            updateMatchPartyListHeaderContentDescription();
        } else {
            // retrieve friends failed
            Banner.Builder builder =
                    new Banner.Builder(getString(R.string.resort_reservation_error_retrieving_friends), getClass().getSimpleName(), getActivity());
            builder.isCancelable = true;
            builder.title = getString(R.string.common_we_are_sorry);
            Banner.showBanner(builder, getFragmentManager(), getClass().getSimpleName());

        }
    }

    @Override
    public final void onFriendSelected() {
        // Nothing in this class hides the container again, so it stays visible after the first
        // selection.
        frameLayoutConfirmButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void setFriendToBeMatched(Friend friend) {
        findAMatchFragmentListener.setFriendToBeMatched(friend);
    }

    @Override
    public final void onAddGuestSelected() {
        // Passes this fragment itself so the host knows which screen started the add-guest flow.
        findAMatchFragmentListener.onAddGuestSelected(FindMatchFragment.this);
    }

    @Override
    public final String getAnalyticsPageName() {
        // Returns the fixed name "ignore"; the page-load state for this screen is tracked in
        // trackOnPageLoad instead.
        return "ignore";
    }

}
