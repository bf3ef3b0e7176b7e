/*
 * Lets the user choose which friends and family members attend an existing dining reservation,
 * then saves that party. Owner id, party size and the current guest list come from the fragment
 * arguments, and the reservation comes from the hosting activity's session. Every resume requests
 * friends again, and the RetrieveFriendsEvent handler rebuilds the whole sectioned RecyclerView
 * adapter. Confirm sends the selected members, padded up to the party size, to the booking
 * manager. A successful UpdateDiningGuestsEvent builds an updated DiningItem for the listener, and
 * the UpdateItineraryItemEvent that follows writes the party into the presenter and navigates
 * back.
 */
package com.evtetec.wdpro.dine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.dine.adapter.DineSelectPartyAdapter;
import com.evtetec.wdpro.dine.adapter.FriendsAndFamilyHeaderAdapter;
import com.evtetec.wdpro.dine.adapter.SelectPartyAddGuestAdapter;
import com.evtetec.wdpro.dine.adapter.SelectPartyMemberAdapter;
import com.evtetec.wdpro.dine.adapter.SelectPartySizeHeaderAdapter;
import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSelectPartySection;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.PartyMemberListItem;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsConstants;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.view.SnowballItemAnimator;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.itinerary_cache.domain.model.UpdateItineraryItemEvent;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DineSelectPartyFragment extends DineBaseFragment {

    /**
     * Bundle keys: the first three carry the newInstance arguments, and the last stores the
     * selection across recreation.
     */
    public static final String KEY_PARTY_SIZE = "KEY_PARTY_SIZE";
    public static final String KEY_GUESTS_LIST = "KEY_GUESTS_LIST";
    public static final String KEY_OWNER_ID = "KEY_OWNER_ID";
    public static final String KEY_SELECTED_PARTY_MEMBERS_LIST = "KEY_SELECTED_PARTY_MEMBERS_LIST";
    /**
     * This is the hosting activity cast to the listener in onActivityCreated, so it is null until
     * that callback has run.
     */
    private DineReservationDetailListener mReservationDetailListener;
    private List<Friend> mUnselectedFriends;
    /**
     * Stays null until it is restored from saved state or set on the first successful friends
     * fetch; later fetches reuse it.
     */
    private List<PartyMemberListItem> mSelectedFriends;
    private DineSession mDineSession;
    private DineSelectPartyAdapter mDineSelectPartyAdapter;
    /**
     * Stays 0 if the arguments carry no party size.
     */
    private int mPartySize;
    private View mView;
    private RecyclerView mSelectPartyRecyclerView;
    private List<Friend> mGuestList;
    private View mLoaderContainer;
    private View mSavingPartyLoader;
    private FrameLayout mButtonWrapper;
    private DiningItem mReservationItem;
    private String mOwnerId;
    private DineReservationItemPresenter mDineReservationItemPresenter;
    /**
     * Kept so that a rebuild can remove the previous decoration; without it, each successful fetch
     * (one per resume) would stack another sticky-header decoration on the list.
     */
    private StickyHeadersItemDecoration mPartySizeHeaderItemDecoration;

    /**
     * @param ownerId     the user id
     * @param partySize   party size
     * @param guestsLit   the guests list that where selected
     * @return instance of fragment
     */
    public static Fragment newInstance(String ownerId, int partySize, ArrayList<Friend> guestsLit) {
        // The party size is stored as a boxed Integer through putSerializable; onActivityCreated
        // checks it with getSerializable and reads it with getInt.
        Bundle args = new Bundle();
        args.putString(KEY_OWNER_ID, ownerId);
        args.putSerializable(KEY_PARTY_SIZE, partySize);
        args.putSerializable(KEY_GUESTS_LIST, guestsLit);

        Fragment fragment = new DineSelectPartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view, presumably from getLayoutResId, and the views below
        // are looked up in it.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        mSelectPartyRecyclerView = (RecyclerView) mView.findViewById(R.id.dine_rv_select_party);
        mLoaderContainer = mView.findViewById(R.id.dine_container_select_party_loading);
        mSavingPartyLoader = mView.findViewById(R.id.dine_container_select_party_saving_party);
        mButtonWrapper = (FrameLayout) mView.findViewById(R.id.container_dine_save_party_button);

        // The save button stays collapsed until friends load; it is expanded only after a
        // successful fetch or a failed save.
        showPartyButton(false);

        mView.findViewById(R.id.btn_dine_party_member_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal stays off until onUpdateDiningGuestsEvent turns it back on, whatever
                // the outcome.
                mBaseListener.disableDismissFlow();
                showSavingPartyLoader(true);

                //update guests information into dining adapter
                List<Friend> friends = mDineSelectPartyAdapter.mSelectedMembersSection.getPartyAsFriendsList();
                // Pads the list with placeholder guests up to the party size. For example, party
                // size 5 with 3 selected calls createFakeGuests(2, 5).
                friends.addAll(DineUtils.createFakeGuests(mPartySize - friends.size(), mPartySize));
                // The result arrives later as an UpdateDiningGuestsEvent; the retry listener below
                // repeats these same steps.
                dineBookingManager.updatePartyGuests(mReservationItem.getConfirmationNumber(), friends);
            }
        });

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            mReservationDetailListener = (DineReservationDetailListener) getActivity();
        } catch (ClassCastException e) {
            // Rethrown with a message naming the required interface.
            throw new ClassCastException("Activity must implement DineReservationNavigation interface");
        }

        // This is a direct cast, so the fragment must be hosted by DineReservationActivity; the
        // reservation item and presenter both come from its session.
        mDineSession = ((DineReservationActivity) getActivity()).mDineSession;
        mReservationItem = mDineSession.mDineReservationItemPresenter.mDiningItem;
        mDineReservationItemPresenter = mDineSession.mDineReservationItemPresenter;

        if (getArguments().getString(KEY_OWNER_ID) != null) {
            mOwnerId = getArguments().getString(KEY_OWNER_ID);
        }
        // The presence check uses getSerializable because the value was stored with
        // putSerializable; getInt then unboxes the stored Integer.
        if (getArguments().getSerializable(KEY_PARTY_SIZE) != null) {
            mPartySize = getArguments().getInt(KEY_PARTY_SIZE);
        }

        if (getArguments().getSerializable(KEY_GUESTS_LIST) != null) {
            mGuestList = (List<Friend>) getArguments().getSerializable(KEY_GUESTS_LIST);
        }

        // A restored selection wins over the argument guest list, because onRetrieveFriends builds
        // from mGuestList only while mSelectedFriends is null.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST) != null) {
                mSelectedFriends = (List<PartyMemberListItem>) savedInstanceState.getSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST);
            }
        }

        analyticsHelper.trackStateWithSTEM(
                "tools/dining/changeguest", DineSelectPartyFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching runs on every resume, so the list and its adapter are rebuilt each time the
        // fragment returns to the foreground.
        fetchOwnerFriends();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mDineSelectPartyAdapter != null) {
            // Copied into a new list, which the next line casts to ArrayList for putSerializable.
            // This runs only once a fetch has created the adapter.
            List<PartyMemberListItem> selectedPartyMembers = Lists.newArrayList(mDineSelectPartyAdapter.mSelectedMembersSection.mMemberListItems);
            outState.putSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST, (ArrayList) selectedPartyMembers);
        }
    }

    private void showLoader(boolean show) {
        mLoaderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showSavingPartyLoader(boolean show) {
        // The button is collapsed even when the loader is hidden; callers that want it back must
        // call showPartyButton(true) afterwards, as the save-failure path does.
        mSavingPartyLoader.setVisibility(show ? View.VISIBLE : View.GONE);
        showPartyButton(false);
    }

    private void showFetchingDataView(boolean show) {
        // The list and the loader swap visibility, so only one of them shows at a time.
        mSelectPartyRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        showLoader(show);
    }

    private void fetchOwnerFriends() {
        showFetchingDataView(true);
        showPartyButton(false);

        friendManager.retrieveFriends();
    }

    @Override
    protected final boolean showHeaderView() {
        return true;
    }

    @Override
    protected final String getHeaderTitle() {
        return getString(R.string.dine_select_party_fragment_name);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_dine_select_party;
    }

    private void showPartyButton(boolean visible) {
        if (visible) {
            DineViewUtils.expand(mButtonWrapper);
        } else {
            DineViewUtils.collapse(mButtonWrapper);
        }
    }

    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
        // On success the loader gives way to the list, and the adapter, layout manager, decoration
        // and sections are all recreated from scratch.
        if (event.success) {
            showPartyButton(true);
            showFetchingDataView(false);
            // Only family and friends are offered.
            List<Friend> allFriends = event.payload.filterFamilyAndFriends();
            // Built from the argument guests only on the first load; later resumes keep the
            // existing selection.
            if (mSelectedFriends == null) {
                mSelectedFriends = DineUtils.initializeSelectedMembers(mGuestList, getXid());
            }
            // The offered friends are the family-and-friends list minus those already selected.
            mUnselectedFriends = DineUtils.filterUnselectedFriends(allFriends, mSelectedFriends);

            SnowballItemAnimator dineItemAnimator = DineViewUtils.getDineItemAnimatorForRecyclerView();

            mDineSelectPartyAdapter = new DineSelectPartyAdapter(getActivity(), mReservationDetailListener,
                    dineItemAnimator, mPartySize);
            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            // The sticky-header decoration reads headers from the new adapter, so it must be
            // replaced together with the adapter.
            final StickyHeadersItemDecoration partySizeHeaderItemDecoration = new StickyHeadersItemDecoration(mDineSelectPartyAdapter);
            mSelectPartyRecyclerView.setLayoutManager(layoutManager);
            mSelectPartyRecyclerView.setAdapter(mDineSelectPartyAdapter);
            mSelectPartyRecyclerView.setItemAnimator(dineItemAnimator);
            if (mPartySizeHeaderItemDecoration != null) {
                mSelectPartyRecyclerView.removeItemDecoration(mPartySizeHeaderItemDecoration);
            }
            mPartySizeHeaderItemDecoration = partySizeHeaderItemDecoration;
            mSelectPartyRecyclerView.addItemDecoration(partySizeHeaderItemDecoration);

            // The sections are created after the adapter is attached but are filled in before the
            // notifyDataSetChanged at the end. The selected section's key, 20003, matches the
            // party-size header delegate, and the unselected section's key, 20002, matches the
            // friends-and-family header delegate.
            mDineSelectPartyAdapter.mSelectedMembersSection = new DineSelectPartySection(mDineSelectPartyAdapter, 20003);
            mDineSelectPartyAdapter.mSelectedMembersSection.setGuests(mSelectedFriends);
            mDineSelectPartyAdapter.mUnselectedMembersSection = new DineSelectPartySection(mDineSelectPartyAdapter, 20002);
            List<PartyMemberListItem> unselectedItems = new ArrayList<>();
            for (Friend friend : mUnselectedFriends) {
                // Each remaining friend becomes an item constructed with false, unlike the
                // selected list.
                unselectedItems.add(new PartyMemberListItem(friend, false));
            }
            mDineSelectPartyAdapter.mUnselectedMembersSection.setGuests(unselectedItems);

            SelectPartySizeHeaderAdapter partySizeHeaderAdapter = new SelectPartySizeHeaderAdapter(
                    mDineSelectPartyAdapter.mContext, mDineSelectPartyAdapter.mPartySize);
            FriendsAndFamilyHeaderAdapter friendsAndFamilyHeaderAdapter = new FriendsAndFamilyHeaderAdapter(mDineSelectPartyAdapter);
            SelectPartyMemberAdapter partyMemberAdapter = new SelectPartyMemberAdapter(
                    mDineSelectPartyAdapter.mContext, mDineSelectPartyAdapter);
            SelectPartyAddGuestAdapter addGuestAdapter = new SelectPartyAddGuestAdapter(
                    mDineSelectPartyAdapter.mDineReservationDetailListener);
            // Delegate adapters keyed by view type
            mDineSelectPartyAdapter.mDelegateAdapters = new SparseArrayCompat<>(4);
            // The map is sized for exactly these four view types.
            mDineSelectPartyAdapter.mDelegateAdapters.put(20003, partySizeHeaderAdapter);
            mDineSelectPartyAdapter.mDelegateAdapters.put(20002, friendsAndFamilyHeaderAdapter);
            mDineSelectPartyAdapter.mDelegateAdapters.put(20005, partyMemberAdapter);
            mDineSelectPartyAdapter.mDelegateAdapters.put(20004, addGuestAdapter);
            // The current size is the selected count, and the full flag is then derived from it
            // and the party size passed to the adapter.
            mDineSelectPartyAdapter.mCurrentPartySize = mSelectedFriends.size();
            mDineSelectPartyAdapter.mPartyFull = mDineSelectPartyAdapter.isPartyFull();
            mDineSelectPartyAdapter.notifyDataSetChanged();
        } else {
            // On failure only the loader is hidden, so the list stays hidden behind the error
            // banner until a retry succeeds.
            showLoader(false);
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title), getString(
                    R.string.dine_error_service_banner_message), mErrorFetchingDataListener,
                    ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * Retry starts a fresh friends fetch; dismiss leaves the screen.
     */
    private final ErrorBannerFragment.ErrorBannerListener
            mErrorFetchingDataListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            fetchOwnerFriends();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            mReservationDetailListener.navigateOneStepBack();
        }
    };


    @Subscribe
    public void onUpdateDiningGuestsEvent(DineBookingManager.UpdateDiningGuestsEvent event) {
        // This re-enables the dismiss flow that the confirm click disabled.
        mBaseListener.enableDismissFlow();

        if (event.success) {
            // Defaults to the unchanged item, which is what gets passed on if the item is null or
            // the selection yields no guests.
            DiningItem updatedItem = mReservationItem;
            // Only the real selected members are converted here, without the placeholder padding
            // that was sent to the server.
            List<Guest> guests = DineUtils.transformFriendsIntoGuests(
                    mDineSelectPartyAdapter.mSelectedMembersSection.getPartyAsFriendsList());
            if (mReservationItem != null && !CollectionsUtils.isNullOrEmpty(guests)) {
                DiningItem.Builder builder = new DiningItem.Builder();
                // The id is the confirmation number plus ";type=DINING", so "ABC123" becomes
                // "ABC123;type=DINING". The other fields are copied from the current item, and
                // only the guests are replaced.
                builder.confirmationNumber(mReservationItem.getConfirmationNumber())
                        .hasSpecialRequests(mReservationItem.isHasSpecialRequests())
                        .hasAllergies(mReservationItem.isHasAllergies()).mealPeriod(mReservationItem.getMealPeriod())
                        .id(mReservationItem.getConfirmationNumber().concat(";type=DINING"))
                        .type(mReservationItem.getType()).startDateTime(mReservationItem.getStartDateTime())
                        .manageable(mReservationItem.isManageable()).ownerId(mReservationItem.getOwnerId()).guests(guests);
                builder.facilityName(mReservationItem.getFacilityName()).facilityId(mReservationItem.getFacilityId())
                        .resortArea(mReservationItem.getResortArea())
                        .setFacilityAvatarUrl(mReservationItem.getFacilityAvatarUrl()).land(mReservationItem.getLand())
                        .location(mReservationItem.getLocation()).links(mReservationItem.getLinks())
                        .partyMix(mReservationItem.getPartyMix());
                builder.creditCardGuaranteed(mReservationItem.isCreditCardGuaranteed());
                updatedItem = builder.build();
            }
            // Completion is expected to come back as the UpdateItineraryItemEvent handled in
            // onItineraryCacheUpdated.
            mReservationDetailListener.updateItineraryItem(mReservationItem, updatedItem);
        } else {
            // The order matters: hiding the saving loader collapses the button, so it is expanded
            // again right after, before the retry banner appears.
            showSavingPartyLoader(false);
            showPartyButton(true);
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title), getString(
                    R.string.dine_error_service_banner_message), mErrorUpdateDiningGuestsListener,
                    ENABLE_REFRESH_OPTION);
        }
    }

    private final ErrorBannerFragment.ErrorBannerListener
            mErrorUpdateDiningGuestsListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            // This repeats the confirm click: it disables dismissal, shows the saving loader and
            // resends the padded party.
            mBaseListener.disableDismissFlow();
            showSavingPartyLoader(true);

            //update guests information into dining adapter
            List<Friend> friends = mDineSelectPartyAdapter.mSelectedMembersSection.getPartyAsFriendsList();
            friends.addAll(DineUtils.createFakeGuests(mPartySize - friends.size(), mPartySize));
            dineBookingManager.updatePartyGuests(mReservationItem.getConfirmationNumber(), friends);
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // do nothing
        }
    };

    /**
     * Called once the itinerary item has been updated; refreshes the reservation party and goes back.
     *
     * @param updateItineraryItemEvent the itinerary update event
     */
    @Subscribe
    public void onItineraryCacheUpdated(UpdateItineraryItemEvent updateItineraryItemEvent) {
        List<Friend> party = mDineSelectPartyAdapter.mSelectedMembersSection.getPartyAsFriendsList();
        // The missing count comes from the reservation's party mix, not from mPartySize. For
        // example, 6 guests in the mix with 4 selected gives 2 placeholders.
        int missingGuests = mDineReservationItemPresenter.mDiningItem.getPartyMix().getNumberOfGuests() - party.size();
        // Sorting happens before padding, so the placeholders always end up after the sorted real
        // members.
        Collections.sort(party, new Friend.SortFriends(mDineReservationItemPresenter.mDiningItem.getOwnerId()));
        party.addAll(DineUtils.createFakeGuests(missingGuests));
        mDineReservationItemPresenter.mReservationParty = party;
        mReservationDetailListener.reservationModified();
        // The listener is told about the change before navigating back, and analytics is tracked
        // last.
        mReservationDetailListener.navigateOneStepBack();

        DineAnalyticsUtil
                .trackDiningReservationAction(analyticsHelper,
                        DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_SAVE_PARTY);
    }
}
