package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.view.ObservableScrollView;
import com.evtetec.wdpro.dine.view.QuickReturnScrollManager;
import com.evtetec.wdpro.dine.view.SnowballHeader;
import com.evtetec.wdpro.dine.view.SnowballScrollViewListener;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Preconditions;
import com.squareup.otto.StickyEventBus;

/**
 * Base for the dine screens. The host activity hands the managers and helpers through
 * {@link BaseListener}; the fragment receives bus events only while it is resumed. Each screen
 * gives its layout, and says whether the snowball header shows and with which title.
 */
public abstract class DineBaseFragment extends Fragment {

	/**
	 * Used as the 'tag' of the {@link ErrorBannerFragment}
	 */
	protected static final String ERROR_BANNER_TAG = "DineErrorBanner";

	/**
	 * Used as value indicating the use of a retry option
	 */
	protected static final Boolean ENABLE_REFRESH_OPTION = true;

	/**
	 * Used as value indicating the NO use of a retry option
	 */
	protected static final Boolean DISABLE_REFRESH_OPTION = false;

	/**
	 * What a dine activity hands to its fragments.
	 */
	public interface BaseListener {

		DineBookingManager getDineBookingManager();

		FriendManager getFriendManager();

		AuthenticationManager getAuthenticationManager();

		AnalyticsHelper getAnalyticsHelper();

		StickyEventBus getBus();

		Time getTime();

		void enableConfirmToDismiss();

		void disableConfirmToDismiss();

		void disablePreventBackPress();

		void enableDismissFlow();

		void disableDismissFlow();
	}

	protected BaseListener mBaseListener;

	protected StickyEventBus bus;

	protected AnalyticsHelper analyticsHelper;

	protected AuthenticationManager authenticationManager;

	protected DineBookingManager dineBookingManager;

	protected FriendManager friendManager;

	/**
	 * The header of the screen, or null when the layout has none and the screen shows no header.
	 */
	protected SnowballHeader mSnowballHeader;

	/**
	 * Told when the toolbar slides back in, if a screen sets it.
	 */
	protected Animator.AnimatorListener mCustomShowAnimatorListener;

	private boolean mIsToolbarAnimationRunning;

	private ErrorBannerFragment mBannerDialog;

	/**
	 * @return true to show the snowball header above the screen
	 */
	protected abstract boolean showHeaderView();

	/**
	 * @return the title shown in the header
	 */
	protected abstract String getHeaderTitle();

	/**
	 * @return the layout of the screen
	 */
	protected abstract int getLayoutResId();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time when the host is no dine activity.
		if (!(context instanceof BaseListener)) {
			throw new IllegalStateException("context should be an instance of: " + BaseListener.class.getName());
		}
		mBaseListener = (BaseListener) context;
		bus = mBaseListener.getBus();
		analyticsHelper = mBaseListener.getAnalyticsHelper();
		authenticationManager = mBaseListener.getAuthenticationManager();
		dineBookingManager = mBaseListener.getDineBookingManager();
		friendManager = mBaseListener.getFriendManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(getLayoutResId(), container, false);
		mSnowballHeader = (SnowballHeader) content.findViewById(R.id.layout_dine_header);
		View root = content;
		if (mSnowballHeader == null && showHeaderView()) {
			// The layout has no header of its own: one is put on top of it.
			LinearLayout wrapper = new LinearLayout(inflater.getContext());
			wrapper.setOrientation(LinearLayout.VERTICAL);
			mSnowballHeader = new SnowballHeader(inflater.getContext());
			mSnowballHeader.setId(R.id.layout_dine_header);
			wrapper.addView(mSnowballHeader, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			wrapper.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			root = wrapper;
		}
		if (mSnowballHeader != null) {
			mSnowballHeader.setVisibility(showHeaderView() ? View.VISIBLE : View.GONE);
			if (showHeaderView()) {
				mSnowballHeader.setHeaderTitle(getHeaderTitle());
			}
		}
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		bus.register(this);
	}

	@Override
	public void onPause() {
		bus.unregister(this);
		dismissErrorBanner();
		super.onPause();
	}

	/**
	 * @return the view that slides away when the content scrolls: the header unless a screen
	 * gives another one
	 */
	protected View getToolbarView() {
		return mSnowballHeader;
	}

	/**
	 * Adds an action view to the right side of the header. Each call adds another view.
	 */
	protected final void addRightView(View view) {
		if (mSnowballHeader != null) {
			mSnowballHeader.getRightViewContainer().addView(view);
		}
	}

	/**
	 * Slides the toolbar view out (up by its own height) or back in. A call made while a slide
	 * runs is dropped.
	 */
	protected final void toggleToolbarVisibility(boolean show) {
		final View toolbar = getToolbarView();
		if (toolbar == null || mIsToolbarAnimationRunning) {
			return;
		}
		mIsToolbarAnimationRunning = true;
		float translation = show ? 0 : -toolbar.getHeight();
		DineViewUtils.startSingleAnimation(DineViewUtils.createVerticalSlideAnimator(toolbar, translation,
				new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						mIsToolbarAnimationRunning = false;
						if (show && mCustomShowAnimatorListener != null) {
							mCustomShowAnimatorListener.onAnimationEnd(animation);
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						mIsToolbarAnimationRunning = false;
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				}));
	}

	/**
	 * Hides the toolbar view while the content scrolls down and shows it again when it scrolls
	 * up.
	 *
	 * @param hideableView the view whose height the content must scroll past before hiding
	 * @param scrollingView an {@link ObservableScrollView} or a {@link RecyclerView}
	 */
	protected final void setQuickReturnScrollListener(View hideableView, View scrollingView) {
		QuickReturnScrollManager manager = new QuickReturnScrollManager();
		QuickReturnScrollManager.SnowballHeaderVisibilityListener listener =
				new QuickReturnScrollManager.SnowballHeaderVisibilityListener() {
					@Override
					public void onShow() {
						toggleToolbarVisibility(true);
					}

					@Override
					public void onHide() {
						toggleToolbarVisibility(false);
					}
				};
		if (scrollingView instanceof ObservableScrollView && hideableView != null) {
			((ObservableScrollView) scrollingView).addOnScrollViewListener(
					new SnowballScrollViewListener(manager, hideableView, listener));
		} else if (scrollingView instanceof RecyclerView) {
			manager.addScrollListenerToRecyclerView((RecyclerView) scrollingView, listener, true);
		}
	}

	/**
	 * Shows an error banner, closing any banner this screen showed before.
	 *
	 * @param errorMessage the text, never null
	 * @param listener     told of retry and dismiss, may be null
	 * @param retry        true for a retry button; null counts as false
	 */
	protected final void showErrorBanner(String errorMessage, ErrorBannerFragment.ErrorBannerListener listener,
			Boolean retry) {
		showBanner(null, errorMessage, listener, retry, Banner.Hierarchy.NETWORK_ERROR);
	}

	/**
	 * Like {@link #showErrorBanner} for a service error, with a title above the message.
	 */
	protected final void showBlueErrorBanner(String title, String errorMessage,
			ErrorBannerFragment.ErrorBannerListener listener, Boolean retry) {
		showBanner(title, errorMessage, listener, retry, Banner.Hierarchy.SERVICE_ERROR);
	}

	/**
	 * Shows a banner for a failed transaction, with a title above the message and a retry
	 * button; the screen under it cannot be touched while it shows.
	 */
	protected final void showOrangeErrorBanner(String title, String errorMessage,
			ErrorBannerFragment.ErrorBannerListener listener) {
		showBanner(title, errorMessage, listener, ENABLE_REFRESH_OPTION, Banner.Hierarchy.TRANSACTIONAL);
	}

	private void showBanner(String title, String errorMessage, ErrorBannerFragment.ErrorBannerListener listener,
			Boolean retry, Banner.Hierarchy hierarchy) {
		Preconditions.checkNotNull(errorMessage, "errorMessage cannot be null!");
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		dismissErrorBanner();
		Banner.Builder builder = new Banner.Builder(errorMessage, ERROR_BANNER_TAG, activity);
		builder.isCancelable = true;
		builder.title = title;
		builder.hierarchy = hierarchy;
		builder.modal = hierarchy == Banner.Hierarchy.TRANSACTIONAL;
		if (listener != null) {
			builder.addListener(listener);
		}
		if (retry != null && retry) {
			builder.withRetry();
		}
		mBannerDialog = ErrorBannerFragment.getInstance(builder);
		mBannerDialog.show(activity.getSupportFragmentManager(), ERROR_BANNER_TAG);
	}

	/**
	 * Dismisses the banner this screen shows, if any.
	 */
	protected final void dismissErrorBanner() {
		if (mBannerDialog != null) {
			mBannerDialog.dismissInternal(true);
			mBannerDialog = null;
		}
	}

	/**
	 * @return the xid of the signed-in guest, or null when nobody is signed in
	 */
	protected final String getXid() {
		Object userData = authenticationManager == null ? null : authenticationManager.getUserData();
		return userData instanceof UserMinimumProfile ? ((UserMinimumProfile) userData).getXid() : null;
	}

	/**
	 * Asks for a confirmation before the screen is dismissed.
	 */
	protected final void enableConfirmToDismiss() {
		mBaseListener.enableConfirmToDismiss();
	}

	protected final void disableConfirmToDismiss() {
		mBaseListener.disableConfirmToDismiss();
	}

	/**
	 * The back key goes back without asking for a confirmation.
	 */
	protected final void disableConfirmBack() {
		mBaseListener.disablePreventBackPress();
	}
}
