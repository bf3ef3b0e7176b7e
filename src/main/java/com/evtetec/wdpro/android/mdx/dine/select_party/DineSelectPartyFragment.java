/*
 * Lets the user pick which friends and family make up a dining reservation's party, then saves
 * that choice. Each resume shows a loader and asks the friend manager for friends; the
 * Otto-subscribed onRetrieveFriends then builds a sectioned adapter of selected and unselected
 * members with four delegate adapters. The confirm button pads the selection with placeholder
 * guests and sends it to the modifications manager. Its reply reaches onUpdateDiningGuestsEvent,
 * which updates the reservation presenter and navigates on success, or offers a retry banner on
 * failure. The selection survives state saves once the adapter exists.
 */
package com.evtetec.wdpro.android.mdx.dine.select_party;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSession;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSessionInterface;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.SecondLevelDineBaseFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.commons.service.manager.DineModsManager;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.select_party.adapters.DineSelectPartyAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.adapters.FriendsAndFamilyHeaderAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.adapters.SelectPartyAddGuestAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.adapters.SelectPartyMemberAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.adapters.SelectPartySizeHeaderAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.model.DineSelectPartySection;
import com.evtetec.wdpro.android.mdx.dine.select_party.model.PartyMemberListItem;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.android.mdx.views.sticky_header.StickyHeadersItemDecoration;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DineSelectPartyFragment extends SecondLevelDineBaseFragment {
    /**
     * The first three keys are fragment arguments; the selected-members key is used only in saved
     * instance state.
     */
    public static final String KEY_PARTY_SIZE = "KEY_PARTY_SIZE";
    public static final String KEY_OWNER_ID = "KEY_OWNER_ID";
    public static final String KEY_GUESTS_LIST = "KEY_GUESTS_LIST";
    public static final String KEY_SELECTED_PARTY_MEMBERS_LIST = "KEY_SELECTED_PARTY_MEMBERS_LIST";

    private View mView;
    private RecyclerView mSelectPartyRecyclerView;
    private DineSelectPartyAdapter mDineSelectPartyAdapter;
    private int mPartySize;
    private String mOwnerId;
    /**
     * Restored from saved state or built from the guest list on the first successful load; once
     * non-null it is not rebuilt from the guest list again.
     */
    private List<PartyMemberListItem> mSelectedFriends;
    private List<Friend> mGuestList;
    /**
     * Recomputed from the fetched friends on every successful load.
     */
    private List<Friend> mUnselectedFriends;
    private View mLoaderContainer;
    private View mSavingPartyLoader;
    private FrameLayout mButtonWrapper;
    private DineSession mDineSession;
    private DiningItem mReservationItem;
    private DineReservationItemPresenter mDineReservationItemPresenter;
    private DineReservationNavigation mActionListener;
    /**
     * Kept so that a rebuilt adapter's decoration replaces the previous one instead of stacking on
     * it.
     */
    private StickyHeadersItemDecoration mStickyHeaderDecoration;

    /**
     * Party size is stored as a Serializable so onActivityCreated can test for its presence with
     * getSerializable, which gives null for a missing key.
     */
    public static Fragment newInstance(final String ownerId, final int partySize, final ArrayList<Friend> selectedFriends) {
        Bundle args = new Bundle();
        args.putString(KEY_OWNER_ID, ownerId);
        args.putSerializable(KEY_PARTY_SIZE, partySize);
        args.putSerializable(KEY_GUESTS_LIST, selectedFriends);
        Fragment fragment = new DineSelectPartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutResId(), container, false);
        mSelectPartyRecyclerView = (RecyclerView) mView.findViewById(R.id.dine_rv_select_party);
        mLoaderContainer = mView.findViewById(R.id.dine_view_loader_select_party);
        mSavingPartyLoader = mView.findViewById(R.id.dine_loader_saving_party_member);
        mButtonWrapper = (FrameLayout) mView.findViewById(R.id.dine_button_party_member_wrapper);

        // Confirm saves from the adapter built by onRetrieveFriends.
        mView.findViewById(R.id.btn_dine_party_member_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePartyMembers();
            }
        });
        return mView;
    }

    private void savePartyMembers() {
        // Tap-to-dismiss stays off until onUpdateDiningGuestsEvent turns it back on, so the screen
        // cannot be dismissed mid-save.
        mTapToDismissListener.disableTapToDismiss();
        showSavingPartyLoader(true);
        // Pad the party with placeholder guests up to the party size
        List<Friend> updatedGuests = mDineSelectPartyAdapter.mSelectedMembersSection.getPartyAsFriendsList();
        // For example, a party size of 4 with 2 selected members asks for 2 placeholders, so the
        // request covers the whole party.
        updatedGuests.addAll(DineUtils.createFakeGuests(
                mPartySize - updatedGuests.size(), mPartySize));
        // The outcome arrives asynchronously as an UpdateDiningGuestsEvent handled below.
        mDineModsManager.updatePartyGuests(mReservationItem.getConfirmationNumber(), updatedGuests);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // Rethrown with a message naming the interface the host activity has to implement.
            mActionListener = (DineReservationNavigation) getActivity();
        } catch (ClassCastException castException) {
            throw new ClassCastException("Activity must implement DineReservationNavigation interface");
        }

        // The host must also implement DineSessionInterface; both the reservation and its
        // presenter come from that session.
        mDineSession = ((DineSessionInterface)(getActivity())).getDineSession();
        mReservationItem = mDineSession.getDineReservationItemPresenter().getReservationItem();
        mDineReservationItemPresenter = mDineSession.getDineReservationItemPresenter();

        if (getArguments().getString(KEY_OWNER_ID) != null) {
            mOwnerId = getArguments().getString(KEY_OWNER_ID);
        }

        // Presence is checked with getSerializable because getInt alone would return 0 for a
        // missing key.
        if (getArguments().getSerializable(KEY_PARTY_SIZE) != null) {
            mPartySize = getArguments().getInt(KEY_PARTY_SIZE);
        }

        if (getArguments().getSerializable(KEY_GUESTS_LIST) != null) {
            mGuestList = (List<Friend>) getArguments().getSerializable(KEY_GUESTS_LIST);
        }

        // A selection saved before recreation wins over the guest list argument, since
        // onRetrieveFriends builds mSelectedFriends only while it is still null.
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST) != null) {
            mSelectedFriends = (List<PartyMemberListItem>) savedInstanceState.getSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST);

        }

        setQuickReturnForSecondLevel( mContainerHeaderView, mSelectPartyRecyclerView);

        // Records the screen view with the analytics helper.
        mAnalyticsHelper.trackStateWithSTEM("tools/dining/changeguest", DineSelectPartyFragment.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Friends are fetched on every resume, so coming back to this screen rebuilds the list and
        // the adapter.
        fetchOwnerFriends();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before the first successful load there is no adapter or section, so nothing is saved.
        if (mDineSelectPartyAdapter == null || mDineSelectPartyAdapter.mSelectedMembersSection == null) {
            return;
        }
        // Copied into an ArrayList, which is Serializable and matches the cast on the next line.
        List<PartyMemberListItem> selectedMembers = Lists.newArrayList(mDineSelectPartyAdapter.mSelectedMembersSection.mMemberListItems);
        outState.putSerializable(KEY_SELECTED_PARTY_MEMBERS_LIST, (ArrayList<PartyMemberListItem>)selectedMembers);
    }

    private void showLoader(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mLoaderContainer.setVisibility(visibility);
    }

    /**
     * Shows or hides the saving spinner.
     */
    private void showSavingPartyLoader(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        mSavingPartyLoader.setVisibility(visibility);
        // The button collapses on every call, whether the loader is shown or hidden, so callers
        // that hide the loader must expand the button again themselves.
        showPartyButton(false);
    }

    /**
     * The list and the loader are toggled in opposite directions, so only one of them is visible
     * at a time.
     */
    private void showFetchingDataView(boolean isLoading) {
        boolean contentVisible = !isLoading;
        int contentVisibility = contentVisible ? View.VISIBLE : View.GONE;
        mSelectPartyRecyclerView.setVisibility(contentVisibility);
        showLoader(isLoading);
    }

    private void fetchOwnerFriends() {
        showFetchingDataView(true);
        mFriendManager.retrieveFriends();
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
        return R.layout.fragment_mdx_dine_select_party;
    }

    @Override
    protected final void scrollContent(boolean scrollingUp) {
        // The confirm button expands while scrolling up and collapses while scrolling down.
        showPartyButton(scrollingUp);
    }

    private void showPartyButton(boolean show) {
        if(show) {
            DineViewUtils.expand(mButtonWrapper, 300);
        } else {
            DineViewUtils.collapse(mButtonWrapper, 300);
        }
    }

    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent retrieveFriendsEvent) {
        if (retrieveFriendsEvent.isSuccess()) {
            showFetchingDataView(false);
            // Only the family and friends filtered from the payload are offered.
            List<Friend> friends = retrieveFriendsEvent.getPayload().filterFamilyAndFriends();
            if (mSelectedFriends == null) {
                mSelectedFriends = DineUtils.initializeSelectedMembers(mGuestList, mSession.getXid());
            }
            // Fetched friends that are not in the selection fill the second section.
            mUnselectedFriends = DineUtils.filterUnselectedFriends(friends, mSelectedFriends);
            SnowballItemAnimator itemAnimator = DineViewUtils.getDineItemAnimatorForRecyclerView();
            mDineSelectPartyAdapter = new DineSelectPartyAdapter(getActivity(), mActionListener, itemAnimator, mPartySize);
            LinearLayoutManager selectPartyLayoutManager = new LinearLayoutManager(getActivity());
            selectPartyLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            StickyHeadersItemDecoration stickyHeaderDecoration = new StickyHeadersItemDecoration(mDineSelectPartyAdapter);
            mSelectPartyRecyclerView.setLayoutManager(selectPartyLayoutManager);
            mSelectPartyRecyclerView.setAdapter(mDineSelectPartyAdapter);
            mSelectPartyRecyclerView.setItemAnimator(itemAnimator);
            // Each successful load creates a new adapter and decoration; the old decoration is
            // removed first so only one sticky header decoration stays attached.
            if (mStickyHeaderDecoration != null) {
                mSelectPartyRecyclerView.removeItemDecoration(mStickyHeaderDecoration);
            }
            mStickyHeaderDecoration = stickyHeaderDecoration;
            mSelectPartyRecyclerView.addItemDecoration(stickyHeaderDecoration);

            // Each section id matches a delegate key registered below: 20003 goes with the party
            // size header and 20002 with the friends-and-family header.
            mDineSelectPartyAdapter.mSelectedMembersSection = new DineSelectPartySection(mDineSelectPartyAdapter, 20003);
            mDineSelectPartyAdapter.mSelectedMembersSection.setGuests(mSelectedFriends);
            mDineSelectPartyAdapter.mUnselectedMembersSection = new DineSelectPartySection(mDineSelectPartyAdapter, 20002);
            List<PartyMemberListItem> unselectedItems = new ArrayList<>();
            // Every unselected friend is wrapped as a list item flagged false.
            for (Friend friend : mUnselectedFriends) {
                unselectedItems.add(new PartyMemberListItem(friend, false));
            }
            mDineSelectPartyAdapter.mUnselectedMembersSection.setGuests(unselectedItems);

            SelectPartySizeHeaderAdapter partySizeHeaderAdapter = new SelectPartySizeHeaderAdapter(mDineSelectPartyAdapter.mContext,
                    mDineSelectPartyAdapter.mPartySize);
            SelectPartyMemberAdapter partyMemberAdapter = new SelectPartyMemberAdapter(mDineSelectPartyAdapter.mContext,
                    mDineSelectPartyAdapter);
            FriendsAndFamilyHeaderAdapter friendsAndFamilyHeaderAdapter = new FriendsAndFamilyHeaderAdapter();
            SelectPartyAddGuestAdapter addGuestAdapter = new SelectPartyAddGuestAdapter(mDineSelectPartyAdapter.mDineReservationNavigation);
            // Four delegates keyed by integer ids; 20005 (member rows) and 20004 (add guest) have
            // no section of their own here.
            mDineSelectPartyAdapter.mDelegateAdapters = new SparseArrayCompat<>(4);
            mDineSelectPartyAdapter.mDelegateAdapters.put(20003, partySizeHeaderAdapter);
            mDineSelectPartyAdapter.mDelegateAdapters.put(20002, friendsAndFamilyHeaderAdapter);
            mDineSelectPartyAdapter.mDelegateAdapters.put(20005, partyMemberAdapter);
            mDineSelectPartyAdapter.mDelegateAdapters.put(20004, addGuestAdapter);
            // The count comes from the selection, and the full flag is computed only after the
            // count is set.
            mDineSelectPartyAdapter.mCurrentPartySize = mSelectedFriends.size();
            mDineSelectPartyAdapter.mPartyFull = mDineSelectPartyAdapter.isPartyFull();
            // One full refresh draws the newly populated sections.
            mDineSelectPartyAdapter.notifyDataSetChanged();
        } else {
            // On failure only the loader is hidden; the list stays gone from the earlier loading
            // state until a retry succeeds.
            showLoader(false);
            showBlueErrorBanner(getString(R.string.dine_load_error_title),
                    getString(R.string.dine_load_error_message), mErrorFetchingDataListener, ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * Retry runs the fetch again; dismissing leaves the screen, because it has no data to show.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorFetchingDataListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(final String tag) {
            fetchOwnerFriends();
        }

        @Override
        public void onErrorBannerDismiss(final String tag) {
            mActionListener.navigateFragmentBack();
        }
    };

    /**
     * Retry resends the current selection; dismissing keeps the user on the screen, where the
     * confirm button has already been restored.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorUpdateDiningGuestsListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(final String tag) {
            savePartyMembers();
        }

        @Override
        public void onErrorBannerDismiss(final String tag) {
        }
    };

    @Subscribe
    public void onUpdateDiningGuestsEvent(DineModsManager.UpdateDiningGuestsEvent updateDiningGuestsEvent) {
        // Re-enabled on both outcomes, undoing the lock set in savePartyMembers.
        mTapToDismissListener.enableTapToDismiss();
        if (updateDiningGuestsEvent.isSuccess()) {
            // The selection is read again from the section and handed to the presenter, so the
            // reservation details shown next reflect the new party.
            List<Friend> updatedGuests = mDineSelectPartyAdapter.mSelectedMembersSection.getPartyAsFriendsList();
            mDineReservationItemPresenter.updateReservationParty(updatedGuests);
            mActionListener.reservationModified();
            mActionListener.navigateToReservationDetails();
            // Analytics are recorded only after a successful save.
            DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_SAVE_PARTY);
        } else {
            // Hiding the saving loader also collapses the button, so the next line expands it
            // again to allow another attempt.
            showSavingPartyLoader(false);
            showPartyButton(true);
            showBlueErrorBanner(getString(R.string.dine_load_error_title),
                    getString(R.string.dine_load_error_message), mErrorUpdateDiningGuestsListener, ENABLE_REFRESH_OPTION);
        }
    }
}
