/*
 * Shows the signed-in user's dining reservations in a recycler list, with pull-to-refresh, an add
 * drawer opened from a header plus button, and error banners that offer a retry. Loading is a
 * two-step chain over the event bus. onResume, a pull-to-refresh, a retry or a reload result asks
 * the friend manager for friends, then onRetrieveFriends asks the dine manager for reservations,
 * and onFetchDiningReservationsWithFacilities fills the adapter or shows the empty view.
 * mCleanCache makes the next reservation fetch skip the cache and is cleared after that one use.
 * onActivityCreated must run before onResume, because it builds the adapter and drawer views that
 * every later step uses.
 */
package com.evtetec.wdpro.android.mdx.dine.landing;

import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DINING_ADD_DRAWER_CLOSE;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DINING_ADD_DRAWER_LINK_RES;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DINING_ADD_DRAWER_OPEN;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_LOAD_TIME_LANDING;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_PULL_REFRESH;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.business.FriendManager.RetrieveFriendsEvent;
import com.evtetec.wdpro.android.mdx.dine.commons.BaseDineModsFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineLandingNavigation;
import com.evtetec.wdpro.android.mdx.dine.commons.service.manager.DineModsManager;
import com.evtetec.wdpro.android.mdx.dine.commons.service.manager.DineModsManager.FetchMyDiningReservationsWithFacilitiesEvent;
import com.evtetec.wdpro.android.mdx.dine.landing.adapters.DineLandingCardAdapter;
import com.evtetec.wdpro.android.mdx.dine.landing.adapters.DineLandingReservationsMainAdapter;
import com.evtetec.wdpro.android.mdx.dine.landing.adapters.DineLandingReservationsMainAdapter.ReservationsListener;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationListItem;
import com.evtetec.wdpro.android.mdx.dine.landing.views.DineLandingPullToRefreshView;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.android.mdx.views.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.wdpro.android.mdx.views.pulltorefresh.view.PtrDisneyContainer;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment.ErrorBannerListener;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

/**
 * is the main fragment of Dining Landing page
 */
public class DineLandingFragment extends BaseDineModsFragment implements ReservationsListener {
    /**
     * Result size handed to the load-time report when the empty view is shown instead of a list.
     */
    private static final int NO_RESERVATIONS = 0;
    /**
     * Given to the adapter so a card tap is tracked first and then passed, with this fragment, to
     * the host activity's navigation to open that reservation's details.
     */
    private DineLandingCardAdapter.DineCardOnClickListener mDineCardOnClickListener =
            new DineLandingCardAdapter.DineCardOnClickListener() {
                @Override
                public void onLandingCardClicked(DineReservationItemPresenter item) {
                    DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, DineAnalyticsConstants
                            .DineAnalyticActionsEnum.ACTION_RESERVATION_CARD_TAP);
                    mActionListener.navigateToReservationDetails(item, DineLandingFragment.this);
                }
            };

    /**
     * Retry after the friend lookup failed. The loading placeholder replaces the list only if the
     * list is empty, so rows already shown stay visible, and the whole chain restarts from the
     * friends step with mCleanCache left as it was.
     */
    private final ErrorBannerListener mErrorRetrievingFriendsListener = new ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            showFetchingReservationsView(mDineLandingAdapter.mListItemsEmpty);
            mFriendManager.retrieveFriends();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
        }
    };

    /**
     * Retry after the reservation fetch failed. It skips the friends step and reuses
     * mFriendEntries and mSignedUser from the last successful run, and it clears mCleanCache so
     * the retry goes through the cached fetch.
     */
    private final ErrorBannerListener mErrorFetchingDiningReservationsListener = new ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            mCleanCache = false;
            showFetchingReservationsView(mDineLandingAdapter.mListItemsEmpty);
            mDineModsManager.fetchDiningReservationsWithFacilities(mSession.getSwid(), mSession
                    .getFamilyAndFriendsPlusMeIds(), mFriendEntries, mSignedUser);
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
        }
    };

    /**
     * Its mListItemsEmpty flag decides, on loading and on errors, whether a placeholder replaces
     * the list or the current rows are kept.
     */
    DineLandingReservationsMainAdapter mDineLandingAdapter;

    /**
     * Set by onActivityResult when the details screen reports a cancellation. The next onResume
     * removes this item locally instead of reloading, then sets the field back to null.
     */
    DiningItem mCancelledReservationItem;

    private DineLandingNavigation mActionListener;
    private PtrDisneyContainer mPullToRefreshLayout;
    private FriendEntries mFriendEntries;
    private RecyclerView mReservationsRecyclerView;
    private Friend mSignedUser;
    private SnowballItemAnimator mItemAnimator;
    private View mRightHeaderButton;
    private View mCTADrawer;
    private View mViewRoot;
    /**
     * True from onResume until the first load-time report; a pull-to-refresh turns it off so
     * refreshes are never timed.
     */
    private boolean mTrackLoadingTime;
    /**
     * System.nanoTime() taken in onResume; it is the start of the load-time measurement.
     */
    private long mLoadLandingStartTime;
    private boolean mCleanCache;

    public static Fragment newInstance() {
        return new DineLandingFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dine_reservations_landing;
    }

    @Override
    public boolean showHeaderView() {
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.action_bar_title_midas);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false and kept so onActivityCreated can find the
        // pull-to-refresh container and the recycler inside it.
        mViewRoot = inflater.inflate(R.layout.fragment_dine_reservations_landing, container, false);
        setHasOptionsMenu(true);

        return mViewRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The host activity must implement DineLandingNavigation. A failed cast is rethrown
            // with a message that says so.
            mActionListener = (DineLandingNavigation) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DineLandingNavigation interface");
        }

        // Inflated without a parent and then added to the shared header's right side, so only the
        // plus icon inside it gets the click handler.
        View buttonContainer = LayoutInflater.from(getActivity()).inflate(R.layout.view_dine_plus_button, null);
        mRightHeaderButton = buttonContainer.findViewById(R.id.iv_dine_plus_button_blue);
        mRightHeaderButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click opens the drawer when it is hidden and closes it when it is visible,
                // and the tracked action follows the same direction.
                boolean show = mCTADrawer.getVisibility() != View.VISIBLE;
                DineAnalyticActionsEnum action = show ? ACTION_DINING_ADD_DRAWER_OPEN :
                        ACTION_DINING_ADD_DRAWER_CLOSE;
                DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, action);
                showCTADrawer(show);
            }
        });
        mSnowballHeaderActions.addRightView(buttonContainer);

        // The drawer and its two buttons are looked up in the activity's view tree, not in
        // mViewRoot, so they must exist in the activity layout.
        mCTADrawer = getActivity().findViewById(R.id.dining_add_drawer_included);
        RelativeLayout mLinkReservationButton = (RelativeLayout) getActivity().findViewById(R.id
                .rl_dine_link_reservation);
        mLinkReservationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper,
                        ACTION_DINING_ADD_DRAWER_LINK_RES);
                if (mActionListener != null) {
                    mActionListener.navigateToLinkReservation(DineLandingFragment.this);
                }
            }
        });
        RelativeLayout mAddReservationButton = (RelativeLayout) getActivity().findViewById(R.id
                .rl_dine_make_reservation);
        mAddReservationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, DineAnalyticActionsEnum
                        .ACTION_DINING_ADD_DRAWER_MAKE_RES);
                if (mActionListener != null) {
                    mActionListener.navigateToMakeReservation(DineLandingFragment.this);
                }
            }
        });

        // One header object both draws the pull state, as a UI handler, and is the visible header
        // view. mPtrDefaultHandler is set at construction, so it is ready here.
        DineLandingPullToRefreshView header = new DineLandingPullToRefreshView(getActivity());
        mPullToRefreshLayout = (PtrDisneyContainer) mViewRoot
                .findViewById(R.id.ptr_container_dine_landing_reservation);
        mPullToRefreshLayout.addPtrUIHandler(header);
        mPullToRefreshLayout.setHeaderView(header);
        mPullToRefreshLayout.setPtrHandler(mPtrDefaultHandler);

        // The same animator instance goes to the recycler and to the adapter, so the adapter's
        // list changes are animated by it.
        mItemAnimator = DineViewUtils.getDineItemAnimatorForRecyclerView();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mReservationsRecyclerView = (RecyclerView) mViewRoot.findViewById(R.id.dine_rv_dining_reservations);

        mReservationsRecyclerView.setLayoutManager(mLayoutManager);
        mReservationsRecyclerView.setItemAnimator(mItemAnimator);
        mDineLandingAdapter = new DineLandingReservationsMainAdapter(getActivity(), mDineCardOnClickListener,
                mItemAnimator);
        mReservationsRecyclerView.setAdapter(mDineLandingAdapter);
        // Registers this fragment so the adapter can call back onReservationsNotFound.
        mDineLandingAdapter.reservationsListener = this;

        // On the first visit to the dine section the drawer opens by itself after a 500 ms delay
        // posted on the root view.
        boolean isFirstEntry = DineUtils.isFirstEntryToDineSection(getActivity());
        if (isFirstEntry) {
            mViewRoot.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCTADrawer(true);
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing loads for a user who is not signed in, and no timing starts.
        if (mSession.authenticationManager.isUserAuthenticated()) {
            mLoadLandingStartTime = System.nanoTime();
            mTrackLoadingTime = true;
            showFetchingReservationsView(mDineLandingAdapter.mListItemsEmpty);
            // Builds a Friend for the signed-in user from the stored profile and session ids. The
            // avatar becomes an empty string when the profile has none, the age is fixed at 18,
            // and the object is passed as mSignedUser to every reservation fetch.
            mSignedUser = new Friend();
            mSignedUser.setAvatarLink(mUserData.getAvatar() == null ? "" : mUserData.getAvatar().getImageAvatar());
            mSignedUser.setFirstName(mUserData.getFirstName());
            mSignedUser.setLastName(mUserData.getLastName());
            mSignedUser.setAge(18);
            mSignedUser.setSwid(mSession.getSwid());
            mSignedUser.setXid(mSession.getXid());

            // After a cancellation the list is not reloaded; the item is removed once the system's
            // long animation time has passed. The run method checks the field again because two
            // quick resumes can post two runnables, and only the first one finds the item still
            // set.
            if (mCancelledReservationItem != null) {

                mReservationsRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (mCancelledReservationItem != null) {
                            mDineLandingAdapter.removeItem(mCancelledReservationItem);
                            DineAnalyticsUtil.trackStateCancelComplete(mAnalyticsHelper,
                                    mCancelledReservationItem, getAnalyticsPageName());
                            mCancelledReservationItem = null;
                        }
                    }
                }, getResources().getInteger(android.R.integer.config_longAnimTime));
            } else {
                mFriendManager.retrieveFriends();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request 1: reservation details; result 1: reservation cancelled, result 2: reload reservations
        if (requestCode == 1) {
            // Returning from reservation details always closes the add drawer.
            showCTADrawer(false);
            if (resultCode == 1) {
                // Only stored here; Android delivers the result before onResume, which then
                // removes the item.
                mCancelledReservationItem = (DiningItem) data.getSerializableExtra("DINING_RESERVATION_ITEM");
            } else if (resultCode == 2) {
                // A reload request forces an uncached fetch and shows the loading placeholder even
                // if rows are already listed.
                mCleanCache = true;
                showFetchingReservationsView(true);
                mFriendManager.retrieveFriends();
            }
        }
    }

    /**
     * Page name used when tracking a completed cancellation.
     */
    public static String getAnalyticsPageName() {
        return DineLandingFragment.class.getSimpleName();
    }

    /**
     * Rotates the plus button to match the state, and GONE lets the drawer take no space while it
     * is hidden.
     */
    private void showCTADrawer(boolean show) {
        DineViewUtils.toggleRotatingRightAndLeft(mRightHeaderButton, show);
        mCTADrawer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing false does nothing; the placeholder is replaced only by a later adapter call with
     * items or with the empty view.
     */
    private void showFetchingReservationsView(boolean show) {
        if (show) {
            mDineLandingAdapter.showFetchingReservationsView();
        }
    }

    /**
     * When shown, the empty view also opens the drawer if it is closed and reports the load time
     * with a result size of 0.
     */
    private void showNoReservationsView(boolean show) {
        if (show) {
            mDineLandingAdapter.showNoReservationsView();
            if (mCTADrawer.getVisibility() != View.VISIBLE) {
                showCTADrawer(true);
            }
            notifyLandingLoadingTime(NO_RESERVATIONS);
        }
    }

    /**
     * Refresh stops load-time tracking, asks for an uncached reservation fetch, and restarts the
     * chain from the friends step.
     */
    PtrDefaultHandlerImpl mPtrDefaultHandler = new PtrDefaultHandlerImpl() {

        @Override
        public void onRefreshBegin() {
            mTrackLoadingTime = false;
            DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, ACTION_PULL_REFRESH);
            mCleanCache = true;
            mFriendManager.retrieveFriends();
        }
    };

    @Subscribe
    public void onRetrieveFriends(RetrieveFriendsEvent event) {
        // On success the friend list is kept for later retries. mCleanCache chooses the noCache()
        // manager, whose result is cast back to DineModsManager to reach the fetch method, and the
        // flag is cleared so only this one fetch skips the cache.
        if (event.success) {
            mFriendEntries = event.payload;
            if(mCleanCache){
                ((DineModsManager) mDineModsManager.noCache())
                        .fetchDiningReservationsWithFacilities(mSession.getSwid(), mSession
                        .getFamilyAndFriendsPlusMeIds(), mFriendEntries, mSignedUser);
                mCleanCache = false;
            } else {
                mDineModsManager.fetchDiningReservationsWithFacilities(mSession.getSwid(), mSession
                        .getFamilyAndFriendsPlusMeIds(), mFriendEntries, mSignedUser);
            }

        } else {
            // On a failed friend lookup the spinner is stopped here, because no reservation event
            // will follow. The empty view appears only if no rows are listed, and the banner
            // retries the friends step.
            mPullToRefreshLayout.refreshComplete();
            showNoReservationsView(mDineLandingAdapter.mListItemsEmpty);
            showBlueErrorBanner(getString(R.string.trouble_title), getString(R.string
                    .error_loading_reservations), mErrorRetrievingFriendsListener, ENABLE_REFRESH_OPTION);
        }
    }

    @Subscribe
    public void onFetchDiningReservationsWithFacilities(FetchMyDiningReservationsWithFacilitiesEvent event) {
        // Stops the pull-to-refresh spinner first, whatever the outcome.
        mPullToRefreshLayout.refreshComplete();
        if (event.success) {
            List<DineReservationListItem> diningReservationListItems = event.payload;
            // An empty payload shows the empty view and reports 0. Otherwise the load time is
            // reported with the number of list items, which is the number of date groups, not of
            // reservations.
            if (diningReservationListItems.isEmpty()) {
                showNoReservationsView(true);
            } else {
                mDineLandingAdapter.setListItems(diningReservationListItems);
                notifyLandingLoadingTime(diningReservationListItems.size());
                trackMyDiningReservationsState(diningReservationListItems);
            }
        } else {
            // On failure existing rows are kept; the empty view appears only if the list is empty,
            // and the banner retries just the reservation step.
            showNoReservationsView(mDineLandingAdapter.mListItemsEmpty);
            showBlueErrorBanner(getString(R.string.trouble_title), getString(R.string
                    .error_loading_reservations), mErrorFetchingDiningReservationsListener, ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * Tracks the landing state with the total of reservations and the number of dates they span.
     */
    private void trackMyDiningReservationsState(List<DineReservationListItem> diningReservationListItems) {
        // Each list item counts as one date and adds the size of its reservation list, while items
        // with a null or empty list add nothing. For example, two items holding 2 and 1
        // reservations give a total of 3 and 2 dates.
        AnalyticsHelper analyticsHelper = mAnalyticsHelper;
        String pageName = DineLandingFragment.class.getSimpleName();
        int totalReservations = 0;
        if (!CollectionsUtils.isNullOrEmpty(diningReservationListItems)) {
            for (DineReservationListItem item : diningReservationListItems) {
                if (!CollectionsUtils.isNullOrEmpty(item.mDiningReservationsWithFacilities)) {
                    totalReservations += item.mDiningReservationsWithFacilities.size();
                }
            }
        }
        int totalDates = diningReservationListItems.size();
        // No state is tracked when the analytics helper is missing.
        if (analyticsHelper != null) {
            Map<String, Object> context = analyticsHelper.getDefaultContext();
            context.put("diningres.results.total", totalReservations);
            context.put("diningres.results.dates", totalDates);
            analyticsHelper.trackStateWithSTEM("tools/dining/reservations/landing", pageName, context);
        }
    }

    /**
     * Called by the adapter through ReservationsListener and tracked under the no-reservations
     * landing state.
     */
    @Override
    public void onReservationsNotFound() {
        mAnalyticsHelper.trackStateWithSTEM("tools/dining/noreservations/landing",
                DineLandingFragment.class.getSimpleName());
    }

    /**
     * Reports the time from mLoadLandingStartTime to now, with the result size in the context. The
     * flag is cleared even when the helper is missing, so there is at most one report per resume.
     * For example, a resume followed by two fetches reports only the first.
     */
    private void notifyLandingLoadingTime(int resultSize) {
        if (mTrackLoadingTime) {
            AnalyticsHelper analyticsHelper = mAnalyticsHelper;
            long endTime = System.nanoTime();
            if (analyticsHelper != null) {
                Map<String, Object> context = analyticsHelper.getDefaultContext();
                context.put("diningres.results.total", resultSize);
                DineAnalyticsUtil.trackActionLoadingTime(analyticsHelper,
                        ACTION_LOAD_TIME_LANDING,
                        mLoadLandingStartTime,
                        endTime,
                        context);
            }
            mTrackLoadingTime = false;
        }
    }
}
