/*
 * Lets the user pair each guest on a resort reservation with someone from their friends-and-family
 * list, then hands the pairing on for review. onCreate reads the guests and profile from the
 * arguments and tries an automatic match. onActivityCreated either asks FriendManager for friends,
 * whose result arrives in the Otto-subscribed onFriendsRetreived, or reuses the list it already
 * holds and rebuilds the screen. prepareData folds in any manual pick the host activity is
 * holding, splits the pairing into unmatched guests and matched friends, and gives them to the
 * adapter. The continue button is enabled only when no guest is left unmatched, and onPause saves
 * the pairing into the arguments so onActivityCreated can restore it later.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.resort.adapters.GuestsAndFriendsMatcherAdapter;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment for Set Party page in Resort flow.
 */
public final class LinkResortSetPartyFragment extends BaseFragment
        implements GuestsAndFriendsMatcherAdapter.GuestSelectedListener {

    public static String GUESTS_LIST = "guests";
    public static String PROFILE = "profile";
    public static String PARTY_SIZE = "party_size";
    public static String MATCHED_RESULTS = "matched_results";
    private FrameLayout buttonContainer;
    private Button continueButton;
    /**
     * Reservation guests read from the arguments in onCreate; they are the input to the automatic
     * match.
     */
    private List<Guest> guests;
    /**
     * Both lists are recreated empty just before each prepareData call, so a second pass does not
     * append to the entries from the first pass.
     */
    private List<Guest> unmatchedGuests;
    /**
     * Also read by FilterMatchedFriendsPredicate, which uses it to hide friends who are already
     * paired with a guest.
     */
    private List<Friend> matchedGuests;
    private List<Friend> myFamilyAndFriendsList;
    private RelativeLayout loadingLayout;
    /**
     * Guest-to-friend pairing, null until an automatic match runs or the map is restored from the
     * arguments; an entry with a null friend counts as unmatched in prepareData.
     */
    private Map<Guest, Friend> matchedResults;
    private Profile profile;
    private ReservationsManager reservationsManager;
    private FriendManager friendManager;
    private LinkResortSetPartyFragmentListener linkResortSetPartyFragmentListener;
    private RecyclerView recyclerView;
    private GuestsAndFriendsMatcherAdapter guestsAndFriendsMatcherAdapter;
    private SnowballHeaderActionsListener snowballHeaderActions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement ReservationsLinkingComponentProvider, otherwise
        // this cast throws ClassCastException.
        ReservationsLinkingComponent component = ((ReservationsLinkingComponentProvider) getActivity().getApplication()).getReservationsLinkingComponent();
        reservationsManager = component.getReservationsManager();
        friendManager = component.getFriendManager();
        Bundle args = getArguments();
        guests = (List<Guest>) args.getSerializable(GUESTS_LIST);
        profile = (Profile) args.getSerializable(PROFILE);
        Preconditions.checkNotNull(guests != null, "Guests list cannot be null");
        Preconditions.checkNotNull(profile != null, "Profile cannot be null");
        // Party size is reported as the guest count, so four guests send "4".
        analyticsHelper.trackStateWithSTEM("tools/claim/resort/selectparty",
                getClass().getSimpleName(),
                Maps.immutableEntry("Search.partysize", String.valueOf(guests.size())));
        // Does nothing unless a friends list is already held and no pairing exists yet, because
        // automatchGuestsWithMyFriendsAndFamily requires both conditions.
        automatchGuestsWithMyFriendsAndFamily();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        snowballHeaderActions.setScreenTitle(getString(R.string.resort_reservation_who_else_is_coming));

        Bundle bundle = getArguments();
        // A pairing saved by onPause wins over a new automatic match, since the automatic match
        // only runs while matchedResults is null.
        if (bundle != null && bundle.containsKey(MATCHED_RESULTS)) {
            matchedResults = (Map<Guest, Friend>) bundle.getSerializable(MATCHED_RESULTS);
        }
        // Fetches friends when none are held or when the host asks for a refresh; the result comes
        // back later through onFriendsRetreived, which hides the loading layout again.
        if (myFamilyAndFriendsList == null || linkResortSetPartyFragmentListener.shouldUpdate()) {
            loadingLayout.setVisibility(View.VISIBLE);
            friendManager.retrieveFriends();
        } else {
            // Reuse path: the held friends list and the pairing stay as they are, and only the
            // derived lists are rebuilt.
            unmatchedGuests = new ArrayList<>();
            matchedGuests = new ArrayList<>();
            buttonContainer.setVisibility(View.VISIBLE);
            prepareData();
        }
    }

    /**
     * Builds the arguments read in onCreate; the guests list is cast to Serializable, so the list
     * passed in must actually be serializable at runtime.
     */
    public static LinkResortSetPartyFragment newInstance(List<Guest> guests, Profile profile) {
        Bundle args = new Bundle();
        args.putSerializable(GUESTS_LIST, (Serializable) guests);
        args.putSerializable(PROFILE, profile);
        LinkResortSetPartyFragment fragment = new LinkResortSetPartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement all three interfaces; FindAMatchFragmentListener is not
        // stored here but is cast to in onFriendsRetreived.
        Preconditions.checkState(context instanceof LinkResortSetPartyFragmentListener,
                context.toString() + " must implement LinkResortSetPartyFragmentListener");

        Preconditions.checkState(context instanceof FindMatchFragment.FindAMatchFragmentListener,
                context.toString() + " must implement FindAMatchFragmentListener");

        Preconditions.checkState(context instanceof SnowballHeaderActionsListener,
                context.toString() + " must implement SnowballHeaderActionsListener");

        linkResortSetPartyFragmentListener = (LinkResortSetPartyFragmentListener) context;
        snowballHeaderActions = (SnowballHeaderActionsListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View viewContainer = inflater.inflate(R.layout.fragment_link_resort_set_party, container, false);

        View goToDetailsButton = viewContainer.findViewById(R.id.go_to_details);
        AccessibilityUtil.addButtonSuffix(goToDetailsButton, R.string.accessible_resort_reservation_view_details);
        goToDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("ViewReservationDetails",
                        Maps.immutableEntry("Link.category", "ResortClaim"));
                linkResortSetPartyFragmentListener.navigateToResortReservationDetails();
            }
        });

        // The main text gets the phone number string substituted into its format and then made
        // tappable through ReservationUtils.
        TextView mainText = (TextView) viewContainer.findViewById(R.id.main_text);
        String phoneNumber = getString(R.string.resort_reservation_who_else_is_coming_phone);
        String mainTextMessage = String.format(getString(R.string.resort_reservation_who_else_is_coming_main_text), phoneNumber);
        mainText.setText(mainTextMessage);
        mainText.setContentDescription(mainTextMessage);
        ReservationUtils.makePhoneStringClickable(mainText,
                mainTextMessage,
                phoneNumber,
                analyticsHelper,
                getActivity(),
                "Call",
                Maps.immutableEntry("Link.category", "ResortClaim"));

        buttonContainer = (FrameLayout) viewContainer.findViewById(R.id.container_btn_change_party_continue);
        continueButton = (Button) viewContainer.findViewById(R.id.btn_change_party_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("ConfirmGuests",
                        Maps.immutableEntry("Link.category", "ResortClaim"));
                // Sends the current pairing map on; the button is only enabled once prepareData
                // has found no unmatched guest.
                linkResortSetPartyFragmentListener.goToReviewAndConfirm(matchedResults);
            }
        });
        // The button starts disabled because no pairing data is ready until prepareData runs.
        toggleContinueButton(false);
        loadingLayout = (RelativeLayout) viewContainer.findViewById(R.id.loading_change_party);
        recyclerView = (RecyclerView) viewContainer.findViewById(R.id.scrollable_child);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        return viewContainer;
    }

    /**
     * Sets the enabled state and rebuilds the accessibility description from the button label;
     * when disabled, an explanation string is appended so screen readers say why the button cannot
     * be used.
     */
    private void toggleContinueButton(boolean enabled) {
        continueButton.setEnabled(enabled);
        ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        contentDescriptionBuilder.appendWithSeparator(continueButton.getText().toString());
        if (!enabled) {
            contentDescriptionBuilder.appendWithSeparator(R.string.resort_review_button_explanation);
        }
        continueButton.setContentDescription(contentDescriptionBuilder.toString());
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Otto handler for the event FriendManager posts after retrieveFriends; it hides the loading
     * layout whether the call succeeded or failed.
     */
    @Subscribe
    public void onFriendsRetreived(final FriendManager.RetrieveFriendsEvent friendsEventResult) {
        loadingLayout.setVisibility(View.GONE);
        if (friendsEventResult.isSuccess() && friendsEventResult.payload != null) {
            // The fetched list is also handed to the host as a FindAMatchFragmentListener so the
            // matching screen can use it.
            myFamilyAndFriendsList = friendsEventResult.payload.friends;
            ((FindMatchFragment.FindAMatchFragmentListener) getActivity())
                    .setFriendsAndFamily(myFamilyAndFriendsList);
            unmatchedGuests = new ArrayList<>();
            matchedGuests = new ArrayList<>();
            buttonContainer.setVisibility(View.VISIBLE);
            // The automatic match must run before prepareData, because prepareData iterates
            // matchedResults and would find it null on a first load.
            automatchGuestsWithMyFriendsAndFamily();
            prepareData();
        } else {
            // On failure, or on a success with no payload, a cancelable banner is shown and the
            // lists and pairing are left untouched.
            final Banner.Builder builder = new Banner.Builder(getString(R.string.resort_reservation_error_retrieving_friends), getClass().getSimpleName(), getActivity());
            builder.isCancelable = true;
            builder.title = getString(R.string.common_we_are_sorry);
            Banner.showBanner(builder, getFragmentManager(), getClass().getSimpleName());
        }
    }

    private void prepareData() {
        // A manual pick made on the matching screen is held by the host; it is applied here once
        // and then cleared so the next pass does not apply it again.
        final Guest guestToMatch = linkResortSetPartyFragmentListener.getGuestToMatch();
        final Friend friendToBeMatched = linkResortSetPartyFragmentListener.getFriendToBeMatched();
        if (guestToMatch != null && friendToBeMatched != null) {
            matchedResults.put(guestToMatch, friendToBeMatched);
            linkResortSetPartyFragmentListener.clearMatchingData();
        }
        // Example: the map {A→F1, B→null} gives unmatched [B] and matched [F1], so the continue
        // button stays disabled.
        for (Map.Entry<Guest, Friend> entry : matchedResults.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                unmatchedGuests.add(entry.getKey());
            } else {
                matchedGuests.add(entry.getValue());
            }
        }
        guestsAndFriendsMatcherAdapter = new GuestsAndFriendsMatcherAdapter(getContext(), matchedResults, unmatchedGuests, matchedGuests, this);
        recyclerView.setAdapter(guestsAndFriendsMatcherAdapter);
        toggleContinueButton(unmatchedGuests.isEmpty());
    }

    /**
     * The profile from the arguments is wrapped as a Friend and passed to the matcher along with
     * the friends list; the match runs at most once, since a non-null map blocks it.
     */
    private void automatchGuestsWithMyFriendsAndFamily() {
        if (myFamilyAndFriendsList != null && matchedResults == null) {
            matchedResults = reservationsManager.match(guests, myFamilyAndFriendsList, new Friend(profile));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pairing is written into the arguments bundle, which outlives the view, so
        // onActivityCreated can read it back under MATCHED_RESULTS.
        getArguments().putSerializable(MATCHED_RESULTS,
                (Serializable) matchedResults);
    }

    @Override
    public void onGuestSelected(final Guest guest) {
        // Gives the host the friends not yet paired, copied into a new mutable list. For example,
        // friends [F1, F2, F3] with matchedGuests [F2] gives [F1, F3].
        linkResortSetPartyFragmentListener.onGuestSelected(guest,
                Lists.newArrayList(ImmutableList.copyOf(
                        FluentIterable.from(myFamilyAndFriendsList).filter(new FilterMatchedFriendsPredicate()))));
    }

    /**
     * Contract the host activity fulfils: it handles navigation, holds the manual pick between
     * screens, and decides whether friends must be fetched again.
     */
    public interface LinkResortSetPartyFragmentListener {
        void goToReviewAndConfirm(Map<Guest, Friend> matchedResults);

        void onGuestSelected(Guest guest, List<Friend> myFriendsAndFamily);

        Guest getGuestToMatch();

        Friend getFriendToBeMatched();

        void clearMatchingData();

        boolean shouldUpdate();

        void navigateToResortReservationDetails();
    }

    private final class FilterMatchedFriendsPredicate implements Predicate<Friend> {

        @Override
        public boolean apply(final Friend friend) {
            // Keeps a friend unless matchedGuests already contains it; indexOf compares by
            // Friend.equals, and an empty list keeps every friend.
            return matchedGuests.isEmpty() || matchedGuests.indexOf(friend) == -1;
        }
    }

}
