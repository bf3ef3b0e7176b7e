/*
 * Shows the user's dining reservations in a pull-to-refresh card list, with buttons to link or
 * make a reservation, and animates away a reservation the user just cancelled. The hosting
 * activity must implement DineLandingListener; it supplies the DineSession, starts each fetch and
 * handles navigation. A fetch starts in makeRequestCall, which disables pull-to-refresh. Its
 * result arrives on the event bus in onFetchDiningReservationsItemList, which re-enables pulling
 * and either fills the adapter or shows the empty state and an error banner. A cancelled
 * reservation is passed in through the session's mCancelledDineReservationItem and is cleared from
 * the session only once the adapter reports it removed.
 */
package com.evtetec.wdpro.dine.ui.landing;

import android.animation.Animator;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.DineUtils;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.landing.adapters.DineLandingReservationsMainAdapter;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.wdpro.dine.ui.landing.views.SnowBallDefaultPtrView;
import com.evtetec.wdpro.dine.ui.pulltorefresh.handler.PtrDefaultHandlerImpl;
import com.evtetec.wdpro.dine.ui.pulltorefresh.view.PtrBaseContainer;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.view_components.QuickReturnScrollManager;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment.ErrorBannerListener;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.List;

public final class DineLandingFragment extends DineBaseFragment {

	/**
	 * Analytics key for whether any reservations came back; it is sent with "0" for a null or
	 * empty list and "1" otherwise.
	 */
	public static final String HAS_PLANS = "plans";

	/**
	 * Pull-to-refresh wrapper around the list; its header view is hidden and shown again as the
	 * list scrolls.
	 */
	PtrBaseContainer mPullToRefreshLayout;

	RecyclerView mReservationsRecyclerView;

	/**
	 * The host activity, captured in onAttach; every fetch, navigation and session lookup goes
	 * through it.
	 */
	DineLandingListener mDineLandingListener;

	/**
	 * Created in onActivityCreated, so it is still null during onCreateView; the callbacks set up
	 * there read this field only when they run.
	 */
	DineLandingReservationsMainAdapter mDineLandingAdapter;

	private View mCTADrawer;
	/**
	 * Shared session; a non-null mCancelledDineReservationItem marks a reservation still waiting
	 * to be removed from the list with animation.
	 */
	private DineSession mDineSession;
	private boolean mIsCTADrawerAnimationControlsRunning;
	private View mRightHeaderButton;
	private View mToolbarContainer;

	private final ErrorBannerListener mErrorRetrievingFriendsListener = new ErrorBannerListener() {

		@Override
		public void onErrorBannerRetry(String tag) {
			showFetchingReservationsView();
		}

		@Override
		public void onErrorBannerDismiss(String tag) {
		}
	};

	/**
	 * Retry from the fetch error banner shows the loading state and starts a new fetch, the same
	 * steps onResume takes.
	 */
	private final ErrorBannerListener mErrorFetchingDiningReservationsListener = new ErrorBannerListener() {

		@Override
		public void onErrorBannerRetry(String tag) {
			showFetchingReservationsView();
			makeRequestCall();
		}

		@Override
		public void onErrorBannerDismiss(String tag) {
		}
	};

	public static Fragment newInstance() {
		return new DineLandingFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time, so later calls through mDineLandingListener need no type check.
		if (context instanceof DineLandingListener) {
			mDineLandingListener = (DineLandingListener) context;
		} else {
			throw new IllegalStateException("Activity must implement OnDineLandingListener");
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view from the base class must contain the toolbar container, refresh container,
		// list, drawer and button ids looked up below.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		mToolbarContainer = rootView.findViewById(R.id.toolbar_container);

		setHasOptionsMenu(true);

		SnowBallDefaultPtrView defaultPtrView = new SnowBallDefaultPtrView(getActivity());
		defaultPtrView.setImportantForAccessibility(4);
		mPullToRefreshLayout = (PtrBaseContainer) rootView.findViewById(R.id.ptr_container_dine_landing_reservation);
		mPullToRefreshLayout.addPtrUIHandler(defaultPtrView);
		mPullToRefreshLayout.setHeaderView(defaultPtrView);
		// The handler is a field initialised at construction, so it exists by now; its
		// onRefreshBegin starts a fetch.
		mPullToRefreshLayout.setPtrHandler(mPtrDefaultHandler);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		mReservationsRecyclerView = (RecyclerView) rootView.findViewById(R.id.dine_rv_dining_reservations);
		mReservationsRecyclerView.setLayoutManager(linearLayoutManager);

		DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
		// Removal animation length equals the delay before a re-inserted cancelled reservation is
		// removed; both are REMOVE_ANIMATION_DURATION milliseconds.
		itemAnimator.setRemoveDuration(REMOVE_ANIMATION_DURATION);
		mReservationsRecyclerView.setItemAnimator(itemAnimator);

		// Report visible range and count in cards rather than raw adapter rows
		mReservationsRecyclerView.setAccessibilityDelegateCompat(new RecyclerViewAccessibilityDelegate(mReservationsRecyclerView) {
			@Override
			public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
				super.onInitializeAccessibilityEvent(host, event);
				LinearLayoutManager llm = (LinearLayoutManager) mReservationsRecyclerView.getLayoutManager();
				// Visible adapter positions are passed through getCardIndex so that both ends of
				// the reported range are card indices, and the item count is getCardItemCount
				// rather than the adapter's row count.
				int fromPosition = llm.findFirstVisibleItemPosition();
				int toPosition = llm.findLastVisibleItemPosition();
				int cardFromPostion = mDineLandingAdapter.getCardIndex(fromPosition);
				int cardToPosition = mDineLandingAdapter.getCardIndex(toPosition);
				event.setFromIndex(cardFromPostion);
				event.setToIndex(cardToPosition);
				event.setItemCount(mDineLandingAdapter.getCardItemCount());
			}
		});

		// Drawer holding the link-reservation and make-reservation buttons.
		mCTADrawer = rootView.findViewById(R.id.container_dine_landing_new_reservation);

		RelativeLayout link = (RelativeLayout) rootView.findViewById(R.id.rl_dine_link_reservation);
		link.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDineLandingListener.navigateToLinkReservation();
			}
		});

		RelativeLayout reserve = (RelativeLayout) rootView.findViewById(R.id.rl_dine_make_reservation);
		reserve.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDineLandingListener.navigateToMakeReservation();
			}
		});

		// The plus button is inflated without a parent and handed to the base class header; it
		// opens the same flow as the make-reservation button.
		View plusButtonContainer = LayoutInflater.from(getActivity()).inflate(R.layout.view_dine_plus_button, null);
		mRightHeaderButton = plusButtonContainer.findViewById(R.id.iv_dine_plus_button_blue);
		mRightHeaderButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				mDineLandingListener.navigateToMakeReservation();
			}
		});

		mRightHeaderButton.setContentDescription(getString(R.string.dine_landing_plus_button_content_description));
		addRightView(plusButtonContainer);

		return rootView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The session is read here, after onAttach has set the listener and before onResume, which
		// reads it.
		mDineSession = mDineLandingListener.getDineSession();

		mDineLandingAdapter = new DineLandingReservationsMainAdapter(getActivity(), mDineLandingListener);

		mReservationsRecyclerView.setAdapter(mDineLandingAdapter);

		DineUtils.isFirstEntryToDineSection(getActivity());
		// Listener for the base class's show animation; when that animation ends, the refresh
		// header that onHide below made invisible is shown again.
		mCustomShowAnimatorListener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mPullToRefreshLayout.getHeaderView().setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		};
		QuickReturnScrollManager quickReturnScrollManager = new QuickReturnScrollManager();

		// Scrolling hides or shows the toolbar; hiding also hides the pull-to-refresh header at
		// once, while showing leaves the header hidden until the show animation's listener above
		// reveals it.
		quickReturnScrollManager.addScrollListenerToRecyclerView(mReservationsRecyclerView, new QuickReturnScrollManager.SnowballHeaderVisibilityListener() {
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

		DiningItem cancelledDiningReservationItem = mDineSession.mCancelledDineReservationItem;
		// With a cancelled reservation pending and rows already loaded, only that row is removed
		// and no fetch is made; otherwise the session is read again from the listener and the list
		// is refetched.
		if (cancelledDiningReservationItem != null && mDineLandingAdapter.getItemCount() > 0) {
			removeCancelledReservation(cancelledDiningReservationItem);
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

	/**
	 * Delegates to the adapter, so it must not run before onActivityCreated has created it.
	 */
	private void showFetchingReservationsView() {
		mDineLandingAdapter.showFetchingReservationsView();
	}

	private void showNoReservationsView() {
		mDineLandingAdapter.showNoReservationsView();
		mCTADrawer.getVisibility();
	}

	/**
	 * Pull-to-refresh stays disabled until the result event re-enables it, so a second pull cannot
	 * start an overlapping fetch.
	 */
	private void makeRequestCall() {
		mPtrDefaultHandler.setPullToRefreshEnability(false);
		mDineLandingListener.fetchDiningReservationList();
	}

	@Override
	protected View getToolbarView() {
		return mToolbarContainer;
	}

	PtrDefaultHandlerImpl mPtrDefaultHandler = new PtrDefaultHandlerImpl() {
		@Override
		public void onRefreshBegin() {
			makeRequestCall();
		}
	};

	/**
	 * Clears the session's pending cancellation only if the adapter found and removed the item;
	 * otherwise it stays set and the next onResume tries again.
	 */
	void removeCancelledReservation(DiningItem cancelledDiningReservationItem) {
		boolean isSuccess = false;

		Log.d(getClass().getSimpleName(), "REMOVING ITEM ............");

		isSuccess = mDineLandingAdapter.removeCancelledItem(cancelledDiningReservationItem);
		if (isSuccess) {
			mDineSession.mCancelledDineReservationItem = null;
		}
	}

	/**
	 * Milliseconds, used both as the item animator's removal duration and as the delay before
	 * removing a re-inserted cancelled reservation.
	 */
	private static final int REMOVE_ANIMATION_DURATION = 1_000;

	/**
	 * Event bus handler for fetch results; whatever the outcome, it first ends the refresh
	 * animation and re-enables pulling.
	 */
	@Subscribe
	public void onFetchDiningReservationsItemList(DineBookingManager.DiningReservationItemListEvent event) {

		mPullToRefreshLayout.complete();
		mPtrDefaultHandler.setPullToRefreshEnability(true);


		// On failure the empty state is shown under an error banner whose retry refetches through
		// mErrorFetchingDiningReservationsListener.
		if (!event.success) {
			showNoReservationsView();
			showErrorBanner(getString(R.string.dine_common_error_message),
					mErrorFetchingDiningReservationsListener, ENABLE_REFRESH_OPTION);

			DLog.e(event.throwable, "List of Reservation Details was not retrieved.");

		} else {
			List<DineReservationListItem> reservationItems = (List<DineReservationListItem>) event.payload;
			// A null or empty payload counts as no plans and goes to the empty state.
			if (CollectionsUtils.isNullOrEmpty(reservationItems)) {
				analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity().getClass().getSimpleName(), AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
						Maps.immutableEntry(HAS_PLANS, "0"));
				showNoReservationsView();
			} else {
				analyticsHelper.trackStateWithSTEM("content/dashboard", getActivity().getClass().getSimpleName(), AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY,
						Maps.immutableEntry(HAS_PLANS, "1"));
				mDineLandingAdapter.setReservationItems(reservationItems);
				// Plans tracking reports card and presenter counts separately, read after
				// setReservationItems so they reflect the new list.
				DineAnalyticsUtil.trackStateMyPlans(analyticsHelper, mDineLandingAdapter.getCardItemCount(), mDineLandingAdapter.getPresenterItemCount());

				// A pending cancelled reservation may be missing from the fetched list, so it is
				// put back into the list item with its start time; the list first shows it, then
				// animates its removal.
				if (mDineSession.mCancelledDineReservationItem != null) {
					final DiningItem cancelledDiningReservationItem = mDineSession.mCancelledDineReservationItem;
					DineLandingReservationsMainAdapter adapter = mDineLandingAdapter;
					DineReservationListItem reservationsListItem = adapter.getReservationsListItem(cancelledDiningReservationItem.getStartDateTime());
					if (reservationsListItem != null) {
						List<DineReservationItemPresenter> itemPresenters = reservationsListItem.mDiningReservationsWithFacilities;
						DineReservationItemPresenter cancelledItemPresenter = new DineReservationItemPresenter();
						cancelledItemPresenter.mDiningItem = cancelledDiningReservationItem;
						final String confirmationNumber = cancelledDiningReservationItem.getConfirmationNumber();
						// Re-insert the cancelled reservation so its removal can be animated
						boolean alreadyListed = !CollectionsUtils.isNullOrEmpty(itemPresenters)
								&& FluentIterable.from(itemPresenters).anyMatch(new Predicate<DineReservationItemPresenter>() {
									@Override
									public boolean apply(DineReservationItemPresenter presenter) {
										return presenter != null && presenter.mDiningItem.getConfirmationNumber().equals(confirmationNumber);
									}
								});
						if (!alreadyListed) {
							itemPresenters.add(cancelledItemPresenter);
							reservationsListItem.mDiningReservationsWithFacilities = itemPresenters;
							// The updated list item is written back at its own index in the
							// fetched list before the list goes to the adapter again.
							reservationItems.set(reservationItems.indexOf(reservationsListItem), reservationsListItem);
						}
						adapter.setReservationItems(reservationItems);
						// After REMOVE_ANIMATION_DURATION on the main thread the re-inserted row
						// is removed, so the item animator plays its removal; when no list item
						// matches the start time, nothing is scheduled and the session keeps the
						// pending cancellation.
						new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								removeCancelledReservation(cancelledDiningReservationItem);
							}
						}, REMOVE_ANIMATION_DURATION);
					}
				}

			}
		}
	}

}
