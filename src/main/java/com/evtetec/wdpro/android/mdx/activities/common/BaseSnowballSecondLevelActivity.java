/*
 * Hosts a second-level screen in a sliding-up panel, with a header toolbar above a fragment
 * container. onCreate inflates a fixed layout, makes the pull-down image the panel's drag handle
 * and this activity its slide listener, and builds a Navigator that sends login-required entries
 * to LoginActivity. Back presses and panel collapse both end in onDismiss, which either collapses
 * an open panel or notifies the resumed SecondLevelActivityActions fragment and finishes.
 * Quick-return listeners move the fragment container under the header and slide the header away
 * while scrolling, and onBackPressed restores the container's layout rules.
 */
package com.evtetec.wdpro.android.mdx.activities.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballNextFlowAnimation;
import com.evtetec.wdpro.android.mdx.views.HidingScrollListener;
import com.evtetec.wdpro.android.mdx.views.QuickReturnScrollViewMdxListener;
import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.support.views.DisneySlidingUpPanelLayout;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class BaseSnowballSecondLevelActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener {

	/**
	 * Contract for content fragments: getActions finds one among the resumed fragments, and this
	 * activity asks it first on back press and tells it before finishing.
	 */
	public interface SecondLevelActivityActions {
		
		/**
		 * If this method returns true the base class won't close this mechanism
		 */
		boolean onBackPressed();

		/**
		 * This method will be invoked when the second level is dismissed.
		 * Implement this method if you need to cleanup data when this panel is closed (e.g. reset data).
		 */
		void onDismiss();
	}

	protected SnowballHeader snowballHeader;

	protected DisneySlidingUpPanelLayout slidingUpPanelLayout;

	protected View pullDownView;

	protected LinearLayout snowballHeaderContainer;

	/**
	 * Set by setNewRequiredPadding and cleared only in onBackPressed, after the container is
	 * placed back below the header.
	 */
	private boolean isSetQuickReturnAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws at
		// request time.
		getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
		getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
		getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
		setContentView(R.layout.activity_base_snowball_second_level);

		pullDownView = findViewById(R.id.img_pulldown_button);
		slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(com.evtetec.wdpro.dine.ui.R.id.sliding_layout);

		// Both views come from the fixed layout; if either is missing the activity fails here
		// instead of with a null dereference later.
		if (pullDownView != null && slidingUpPanelLayout != null) {
			slidingUpPanelLayout.addPanelSlideListener(this);
			slidingUpPanelLayout.setDragView(pullDownView);
		} else {
			throw new ClassCastException("Your custom layout must contains R.id.img_pulldown_button and R.id.sliding_layout");
		}

		// Snowball header
		snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
		if (snowballHeader == null) {
			throw new ClassCastException("Your custom layout must contains R.id.snowball_header");
		}
		snowballHeader.getHeaderViewTitle().setPadding(0, 0, 0, 0);
		// The header's toolbar becomes the support action bar, so setTitle calls reach the
		// override below.
		setSupportActionBar(snowballHeader.getToolbar());

		snowballHeaderContainer = (LinearLayout) findViewById(R.id.snowball_header_container);

		//By default hide the snowball header
		snowballHeader.setVisibility(View.GONE);

		// The listener returns true to consume a navigation: a login-required entry seen while
		// signed out is stored under the REQUEST_SIGNIN string and replaced by a LoginActivity
		// intent with that request code; any other entry returns false.
		this.navigator = new Navigator(this, savedInstanceState, R.id.container_fragment, new Navigator.NavigationListener() {
			@Override
			public boolean onNavigate(final Navigator navigator, final NavigationEntry<?> navigationEntry) {
				boolean result = false;

				if (navigationEntry.isLoginRequired()	&& !authenticationManager.isUserAuthenticated()) {
					navigator.addPendingNavigation(REQUEST_SIGNIN.toString(), navigationEntry);
					IntentNavigationEntry.Builder builder = navigator.to(new Intent(BaseSnowballSecondLevelActivity.this,
							LoginActivity.class));
					builder.code = REQUEST_SIGNIN;
					builder.navigate();

					result = true;
				}

				return result;
			}
		});
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title hides the header entirely; a non-null one shows it and makes the title
		// focusable for accessibility.
		if (title != null) {

			// The title is passed to the header as plain text. Any styling on the CharSequence is
			// dropped.
			snowballHeader.setHeaderTitle(title.toString());
			snowballHeader.getHeaderViewTitle().setFocusable(true);
			snowballHeader.getHeaderViewTitle().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
			snowballHeader.setVisibility(View.VISIBLE);
		} else {

			snowballHeader.setVisibility(View.GONE);

		}
	}

	/**
	 * Show initial fragment in container_fragment
	 * 
	 * @param fragment
	 */
	protected final void setInitialFragment(final Fragment fragment) {
		FragmentNavigationEntry.Builder builder = navigator.to(fragment);
		// The first fragment is marked noPush, unlike the entries made by
		// navigateNextFragmentScreen.
		builder.noPush = true;
		builder.navigate();
	}

	/**
	 * Navigate between next fragments with animation
	 * 
	 * @param fragment
	 */
	protected final void navigateNextFragmentScreen(final Fragment fragment) {
		navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
	}

	@Override
	public final void onPanelSlide(View panel, float slideOffset) {
		// void
	}

	@Override
	public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
		// Only the COLLAPSED state ends the screen. Because the panel is already collapsed when
		// onDismiss runs here, it takes the finish branch.
		if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
			onDismiss();
		}
	}

	/**
	 * Back key pressed listener, should be overridden in children activity, if necessary.
	 */
	@Override
	public void onBackPressed() {
		// Back handling runs in order: the resumed actions fragment may consume the press, then
		// any quick-return layout is undone, then the fragment back stack is popped, and only if
		// nothing was popped is the screen dismissed.
		boolean handleByFragment = false;
		SecondLevelActivityActions actions = getActions();
		if (actions != null) {
			handleByFragment = actions.onBackPressed();
		}

		if (!handleByFragment) {
			//If quick return animation was set, then bring items back to normal positions
			if (isSetQuickReturnAnimation) {
				toggleToolbarVisibility(true);
				final FrameLayout container = (FrameLayout) findViewById(R.id.container_fragment);
				RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
				containerLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
				containerLayoutParams.addRule(RelativeLayout.BELOW, R.id.snowball_header_container);
				container.requestLayout();
				isSetQuickReturnAnimation = false;
			}

			// popBackStackImmediate returns false when the back stack is empty, so back on the
			// first screen dismisses.
			if (!getSupportFragmentManager().popBackStackImmediate()) {
				onDismiss();
			}
		}
	}

	public SnowballHeader getSnowballHeader() {
		return snowballHeader;
	}

	/**
	 * Collapses the panel if it is open, otherwise notifies the active fragment and finishes.
	 */
	protected final void onDismiss() {

		boolean isPanelOpen;
		// Only EXPANDED and ANCHORED count as open; COLLAPSED, HIDDEN and DRAGGING go straight to
		// finishing.
		isPanelOpen = (slidingUpPanelLayout != null) && (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);

		if (isPanelOpen) {
			// Collapsing fires onPanelStateChanged with COLLAPSED, which calls onDismiss again;
			// that second call finds the panel closed and finishes, so one dismissal runs in two
			// passes.
			slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
		} else {
			SecondLevelActivityActions actions = getActions();
			if (actions != null) {
				actions.onDismiss();
			}
			finish();

		}
	}

	/**
	 * Scans every fragment in the manager; if several resumed fragments implement the interface,
	 * the last in the list wins. Returns null when there are none or the list is null.
	 */
	private SecondLevelActivityActions getActions() {
		SecondLevelActivityActions actions = null;
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getFragments() != null) {
			for (Fragment fragment : fm.getFragments()) {
				if (fragment instanceof SecondLevelActivityActions && fragment.isResumed()) {
					actions = (SecondLevelActivityActions) fragment;
				}
			}
		}

		return actions;
	}

	/**
	 * Set quick return animation for toolbar header
	 * 
	 * @param recyclerView
	 */
	public final void setQuickReturnScrollListener(RecyclerView recyclerView) {
		//make sure the toolbar container is visible
		toggleToolbarVisibility(true);
		setNewRequiredPadding(recyclerView, 1);
		// Condition 1 pads by the panel height plus the action bar height, matching the listener's
		// own argument.
		recyclerView.addOnScrollListener(new HidingScrollListener(this, 1) {
			@Override
			public void onHide() {
				toggleToolbarVisibility(false);
			}

			@Override
			public void onShow() {
				toggleToolbarVisibility(true);
			}
		});
	}

	/**
	 * Set quick return animation for toolbar header
	 * 
	 * @param containerScrollView
	 */
	public final void setQuickReturnScrollListener(ScrollViewMdx containerScrollView) {
		//make sure the toolbar container is visible
		toggleToolbarVisibility(true);
		// Condition 3 pads by the panel height only.
		setNewRequiredPadding(containerScrollView, 3);
		containerScrollView.setOnScrollViewListener(new QuickReturnScrollViewMdxListener(this, 3) {
			@Override
			public void onHide() {
				toggleToolbarVisibility(false);
			}

			@Override
			public void onShow() {
				toggleToolbarVisibility(true);
			}
		});
	}

	/**
	 * Pins the container to the parent's top so content scrolls beneath the header, then pushes
	 * the scrollable view's content down so its first items start below it. Each call adds to the
	 * current top padding rather than replacing it.
	 */
	private void setNewRequiredPadding(View scrollableView, int headerCondition) {
		isSetQuickReturnAnimation = true;
		final FrameLayout container = (FrameLayout) findViewById(R.id.container_fragment);
		RelativeLayout.LayoutParams containerLayoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
		containerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		containerLayoutParams.removeRule(RelativeLayout.BELOW);
		container.requestLayout();

		int i;
		// Example: if slide_panel_height resolves to 48px and the action bar to 56px, case 1 adds
		// 104px, case 2 adds 56px, case 3 adds 48px, and any other value adds 0. Neither public
		// overload passes 2.
		switch (headerCondition) {
			case 1:
				i = getResources().getDimensionPixelOffset(R.dimen.slide_panel_height) + getActionBarHeight();
				break;
			case 2:
				i = getActionBarHeight();
				break;
			case 3:
				i = getResources().getDimensionPixelOffset(R.dimen.slide_panel_height);
				break;
			default:
				i = 0;
		}
		scrollableView.setPadding(scrollableView.getPaddingLeft(),
				scrollableView.getPaddingTop() + i,
				scrollableView.getPaddingRight(),
				scrollableView.getPaddingBottom());
		scrollableView.requestLayout();
	}

	private int getActionBarHeight() {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		// Resolves the theme's actionBarSize; if the theme does not define it, the height stays 0.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		return actionBarHeight;
	}

	public final void toggleToolbarVisibility(boolean appear) {
		if (appear) {
			snowballHeaderContainer.animate().translationY(0)
					.setInterpolator(new DecelerateInterpolator(getResources().getInteger(R.integer.snowball_toolbar_interpolator_factor)))
					.start();
		} else {
			// Moves the container up by its full height so it leaves the screen; before the first
			// layout the height is 0 and nothing moves.
			snowballHeaderContainer.animate().translationY(-snowballHeaderContainer.getHeight())
					.setInterpolator(new AccelerateInterpolator(getResources().getInteger(R.integer.snowball_toolbar_interpolator_factor)))
					.start();
		}
	}

}
