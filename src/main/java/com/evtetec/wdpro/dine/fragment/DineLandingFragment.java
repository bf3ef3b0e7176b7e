/*
 * Shows the user's dining reservations in a pull-to-refresh RecyclerView, asks the host activity
 * (the DineLandingListener) to fetch them, and receives the result through an Otto @Subscribe
 * event method. Every fetch goes through makeRequestCall, which disables pull-to-refresh until the
 * result event turns it back on. The DineSession from the host carries a pending cancelled
 * reservation. If the list is already showing, onResume removes that card in place. If fresh data
 * arrives instead, the cancelled item is put back into its group and then removed after a delay
 * equal to the remove animation, so the removal can be seen.
 */
package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerViewAccessibilityDelegate;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.dine.adapter.DineLandingReservationsMainAdapter;
import com.evtetec.wdpro.dine.listener.DineLandingListener;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.view.QuickReturnScrollManager;
import com.evtetec.wdpro.dine.view.SnowBallDefaultPtrView;
import com.evtetec.wdpro.dine.view.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.wdpro.dine.view.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;

public final class DineLandingFragment extends DineBaseFragment {

    /**
     * Analytics key sent with the dashboard state: its value is "0" when the fetch returns no
     * reservations and "1" when it returns some.
     */
    public static final String HAS_PLANS = "plans";

    // Duration of the item remove animation, in milliseconds
    private static final int REMOVE_ANIMATION_DURATION = 1000;

    /**
     * The host activity, cast in onAttach. It handles navigation, supplies the session and
     * performs the reservation fetch.
     */
    DineLandingListener mDineLandingListener;
    /**
     * Created in onActivityCreated, not onCreateView. Code that runs before that point, such as
     * the accessibility delegate, depends on this ordering.
     */
    DineLandingReservationsMainAdapter mDineLandingAdapter;

    PtrBaseContainer mPullToRefreshLayout;

    RecyclerView mReservationsRecyclerView;

    private View mToolbarContainer;
    private View mCTADrawer;
    private View mRightHeaderButton;

    private boolean mIsCTADrawerAnimationControlsRunning;

    /**
     * Shared with the host. Its mCancelledDineReservationItem is set to null here only after the
     * matching card has actually been removed.
     */
    private DineSession mDineSession;

    public static Fragment newInstance() {
        return new DineLandingFragment();
    }

    /**
     * Lifecycle hook called when the fragment is attached to an activity. The activity must implement
     * {@link DineLandingListener}.
     *
     * @param context context to which we are attaching.
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails fast at attach time, so every later call through mDineLandingListener can assume
        // the host implements the interface.
        if (!(context instanceof DineLandingListener)) {
            throw new IllegalStateException("Activity must implement OnDineLandingListener");
        }
        mDineLandingListener = (DineLandingListener) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // All view lookups below run against the view returned by the base class for
        // getLayoutResId.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        mToolbarContainer = view.findViewById(R.id.toolbar_container);
        setHasOptionsMenu(true);

        final SnowBallDefaultPtrView snowBallView = new SnowBallDefaultPtrView(getActivity());

        // Keeps accessibility services from reading the decorative refresh header or any of its
        // children.
        snowBallView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        mPullToRefreshLayout = (PtrBaseContainer) view.findViewById(R.id.ptr_container_dine_landing_reservation);
        // The same snowball view receives pull-progress UI callbacks and also serves as the
        // visible header.
        mPullToRefreshLayout.addPtrUIHandler(snowBallView);
        mPullToRefreshLayout.setHeaderView(snowBallView);
        // mPtrDefaultHandler is a field initializer, so it already exists here. A pull calls its
        // onRefreshBegin, which triggers a fetch.
        mPullToRefreshLayout.setPtrHandler(mPtrDefaultHandler);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mReservationsRecyclerView = (RecyclerView) view.findViewById(R.id.dine_rv_dining_reservations);
        mReservationsRecyclerView.setLayoutManager(layoutManager);
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // The 1000 ms remove duration also serves as the delay before the deferred removal in
        // onFetchDiningReservationsItemList, so the reinserted card is on screen before it
        // animates out.
        itemAnimator.setRemoveDuration(REMOVE_ANIMATION_DURATION);
        mReservationsRecyclerView.setItemAnimator(itemAnimator);

        // Scroll accessibility events report positions through the adapter's getCardIndex and
        // getCardItemCount. The from, to and count values therefore follow the adapter's card
        // numbering rather than raw adapter positions.
        mReservationsRecyclerView.setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(mReservationsRecyclerView) {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);

                // The cast holds because this method installs a LinearLayoutManager above.
                LinearLayoutManager llm = (LinearLayoutManager)mReservationsRecyclerView.getLayoutManager();
                int firstVisibleItem = llm.findFirstVisibleItemPosition();
                int lastVisibleItem = llm.findLastVisibleItemPosition();
                event.setFromIndex(mDineLandingAdapter.getCardIndex(firstVisibleItem));
                event.setToIndex(mDineLandingAdapter.getCardIndex(lastVisibleItem));
                event.setItemCount(mDineLandingAdapter.getCardItemCount());
            }
        });

        mCTADrawer = view.findViewById(R.id.container_dine_landing_new_reservation);

        final RelativeLayout linkReservationButton = (RelativeLayout) view.findViewById(R.id.rl_dine_link_reservation);
        linkReservationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDineLandingListener.navigateToLinkReservation();
            }
        });

        final RelativeLayout makeReservationButton = (RelativeLayout) view.findViewById(R.id.rl_dine_make_reservation);
        makeReservationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDineLandingListener.navigateToMakeReservation();
            }
        });

        // Inflated with no parent and handed to addRightView for the header. Like the
        // make-reservation row, it navigates to the make-reservation flow.
        final View headerButton = LayoutInflater.from(getActivity()).inflate(R.layout.view_dine_plus_button, null);
        mRightHeaderButton = headerButton.findViewById(R.id.iv_dine_plus_button_blue);
        mRightHeaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDineLandingListener.navigateToMakeReservation();
            }
        });
        mRightHeaderButton.setContentDescription(getString(R.string.dine_landing_plus_button_content_description));
        addRightView(headerButton);

        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The session and adapter are set up here because the adapter needs the activity and the
        // listener. onResume depends on both.
        mDineSession = mDineLandingListener.getDineSession();
        mDineLandingAdapter = new DineLandingReservationsMainAdapter(getActivity(), mDineLandingListener);
        mReservationsRecyclerView.setAdapter(mDineLandingAdapter);

        final Activity activity = getActivity();
        DineUtils.isFirstEntryToDineSection(activity);

        // Assigned to a field declared in the base class. When the show animation ends, it makes
        // the snowball header visible again after onHide below hid it.
        mCustomShowAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                mPullToRefreshLayout.getHeaderView().setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
        };
        // On hide, both the refresh header and the toolbar are hidden. On show, only the toolbar
        // is toggled here; the header comes back through mCustomShowAnimatorListener.
        final QuickReturnScrollManager quickReturnScrollManager = new QuickReturnScrollManager();
        quickReturnScrollManager.addScrollListenerToRecyclerView(mReservationsRecyclerView,
                new QuickReturnScrollManager.SnowballHeaderVisibilityListener() {

                    @Override
                    public void onHide() {
                        mPullToRefreshLayout.getHeaderView().setVisibility(View.INVISIBLE);
                        toggleToolbarVisibility(false);
                    }

                    @Override
                    public void onShow() {
                        toggleToolbarVisibility(true);
                    }
                }, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        final DiningItem cancelledReservationItem = mDineSession.mCancelledDineReservationItem;
        // With a pending cancellation and items already in the adapter, the card is removed in
        // place and nothing is fetched. Otherwise the session is re-read and a fresh fetch starts,
        // and the event handler then deals with any pending cancellation. For example, returning
        // from a cancel screen with three cards listed leaves two, with no network call.
        if (cancelledReservationItem != null && mDineLandingAdapter.getItemCount() > 0) {
            removeCancelledReservation(cancelledReservationItem);
        } else {
            mDineSession = mDineLandingListener.getDineSession();
            showFetchingReservationsView();
            makeRequestCall();
        }
    }

    @Override
    public boolean showHeaderView() {
        return true;
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.dine_landing_title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dine_ui_landing;
    }

    @Override
    protected View getToolbarView() {
        return mToolbarContainer;
    }

    private void showFetchingReservationsView() {
        mDineLandingAdapter.showFetchingReservationsView();
    }

    private void showNoReservationsView() {
        mDineLandingAdapter.showNoReservationsView();

        final int visibility = mCTADrawer.getVisibility();
    }

    private final ErrorBannerFragment.ErrorBannerListener mErrorRetrievingFriendsListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            showFetchingReservationsView();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // Do nothing
        }
    };

    /**
     * Pull-to-refresh stays off until onFetchDiningReservationsItemList turns it back on. This
     * blocks a second pull while a request is still running.
     */
    private void makeRequestCall() {
        mPtrDefaultHandler.setPullToRefreshEnabled(false);
        mDineLandingListener.fetchDiningReservationList();
    }

    /**
     * Passed to the error banner when a fetch fails. Retry shows the loading view again and
     * re-issues the request.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorFetchingDiningReservationsListener = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            showFetchingReservationsView();
            makeRequestCall();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // Do nothing
        }
    };

    /**
     * Removes the cancelled reservation card from the list.
     */
    void removeCancelledReservation(final DiningItem cancelledReservationItem) {
        Log.d(getClass().getSimpleName(), "REMOVING ITEM ............");
        // removeReservationCard reports whether a matching card was found. If it was not, the
        // cancellation stays in the session and is handled on the next resume or fetch.
        final boolean reservationRemoved = mDineLandingAdapter.removeReservationCard(cancelledReservationItem);
        //now remove the reservation from the cancelledDineReservationItem property if the removal was done.
        if (reservationRemoved) {
            mDineSession.mCancelledDineReservationItem = null;
        }
    }

    /**
     * The only refresh hook overridden here is onRefreshBegin. Pulling the list simply goes
     * through the normal fetch path.
     */
    PtrDefaultHandlerImpl mPtrDefaultHandler = new PtrDefaultHandlerImpl() {

        @Override
        public void onRefreshBegin() {
            makeRequestCall();
        }
    };

    @Subscribe
    public void onFetchDiningReservationsItemList(final DineBookingManager.DiningReservationItemListEvent event) {
        // Runs for both success and failure, so the spinner always stops and pulling is always
        // re-enabled once a result arrives.
        mPullToRefreshLayout.refreshComplete();
        mPtrDefaultHandler.setPullToRefreshEnabled(true);

        if (event.success) {

            final List<DineReservationListItem> diningReservations = event.payload;

            // A null or empty payload counts as having no plans.
            if (CollectionsUtils.isNullOrEmpty(diningReservations)) {
                // we don't have reservations for the user - display that on the screen
                analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity()
                        .getClass().getSimpleName(), AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry(HAS_PLANS, "0"));

                showNoReservationsView();
            } else {
                // we have the data - push it to the view
                analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity()
                        .getClass().getSimpleName(), AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
                        Maps.immutableEntry(HAS_PLANS, "1"));

                // Replaces the adapter contents with the fetched list before any cancellation
                // handling.
                mDineLandingAdapter.setReservationItems(diningReservations);
                // The second figure counts DineReservationListItem entries among the adapter
                // items, or 0 when there are none. For example, five adapter items of which two
                // are DineReservationListItem gives 2.
                DineAnalyticsUtil.trackStateMyPlans(analyticsHelper, mDineLandingAdapter.getCardItemCount(),
                        CollectionsUtils.isNullOrEmpty(mDineLandingAdapter.mItems) ? 0 : FluentIterable.from(mDineLandingAdapter.mItems).filter(DineReservationListItem.class).size());
                // A fresh fetch can arrive while a cancellation is still pending. The server list
                // may no longer contain that reservation, so it is put back so its removal can
                // still be shown.
                if (mDineSession.mCancelledDineReservationItem != null) {
                    final DiningItem cancelledReservation = mDineSession.mCancelledDineReservationItem;
                    // Groups are matched by the cancelled item's start date-time. If no group
                    // matches, nothing is reinserted or removed, and the cancellation stays
                    // pending.
                    final DineReservationListItem reservationListItem =
                            mDineLandingAdapter.getReservationListItemByDate(cancelledReservation.getStartDateTime());
                    if (reservationListItem != null) {
                        final List<DineReservationItemPresenter> presenters =
                                reservationListItem.mDiningReservationsWithFacilities;
                        // Wraps the cancelled item so it can be added to the group's presenters.
                        // It is only added when no presenter already has the same confirmation
                        // number.
                        final DineReservationItemPresenter presenter = new DineReservationItemPresenter();
                        presenter.mDiningItem = cancelledReservation;
                        final String confirmationNumber = cancelledReservation.getConfirmationNumber();
                        // put the cancelled reservation back so its removal can be animated
                        if (CollectionsUtils.isNullOrEmpty(presenters)
                                || !FluentIterable.from(presenters).anyMatch(new Predicate<DineReservationItemPresenter>() {
                                    @Override
                                    public boolean apply(DineReservationItemPresenter itemPresenter) {
                                        // Null presenters are skipped. Two presenters match when
                                        // their confirmation number strings are equal.
                                        return itemPresenter != null
                                                && itemPresenter.mDiningItem.getConfirmationNumber().equals(confirmationNumber);
                                    }
                                })) {
                            presenters.add(presenter);
                            reservationListItem.mDiningReservationsWithFacilities = presenters;
                            // Stores the updated group back at its own index in the fetched list.
                            diningReservations.set(diningReservations.indexOf(reservationListItem), reservationListItem);
                        }
                        // Shows the list with the cancelled card included. For example, a group
                        // with A and B gains C, and 1000 ms later C animates out.
                        mDineLandingAdapter.setReservationItems(diningReservations);
                        // Bound to the main looper, so the delayed removal runs on the UI thread
                        // where the adapter is changed.
                        final Handler handler = new Handler(getActivity().getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // On success this also clears the session's pending cancellation,
                                // so a later resume does not try to remove the card again.
                                removeCancelledReservation(cancelledReservation);
                            }
                            // the delay matches the remove animation duration
                        }, REMOVE_ANIMATION_DURATION);
                    }
                }
            }
        } else {
            // On failure, the empty view and an error banner with retry appear together, and the
            // throwable is logged.
            showNoReservationsView();
            showErrorBanner(getString(R.string.dine_common_error_message), mErrorFetchingDiningReservationsListener,
                    ENABLE_REFRESH_OPTION);
            DLog.e(event.throwable, "List of Reservation Details was not retrieved.");
        }
    }
}
