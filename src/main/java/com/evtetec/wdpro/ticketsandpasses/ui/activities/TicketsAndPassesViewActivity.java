/*
 * Hosts the tickets-and-passes screen. On create it injects its configuration and link manager,
 * shows the entitlement list fragment under a fixed tag, sets up the header for the current theme
 * park, and adds a rotating plus button that toggles a top tray of buy and link actions. The list
 * fragment calls back to swap itself for an empty-state fragment, or to swap back. That choice is
 * kept in isNotFoundViewDisplayed, so onResume can reopen the list. Showing and hiding the tray
 * run as animator sets guarded by the shared animationOnGoing flag, and scroll callbacks from the
 * list hide the tray and toggle the public allowPullToRefresh flag.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.util.AnimUtils;
import com.evtetec.wdpro.support.views.RotatingView;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConstants;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesIntentsLauncher;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.model.tms.EntitlementResponse;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesViewFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesViewNotFoundFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnScrollDownListener;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.ScrollFragmentNotifier;
import com.evtetec.wdpro.ticketsandpasses.utils.TicketsAndPassesAccessibilityUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * This is the activity which will hold all the fragments with information about tickets and passes.
 */
public class TicketsAndPassesViewActivity extends BaseActivity implements
		TicketsAndPassesViewFragment.OnTicketsAndPassesViewListener,
		TicketsAndPassesViewNotFoundFragment.OnTicketsAndPassesContentListener, OnScrollDownListener {


	public static final int ALPHA_DISABLE_PERCENT = 70;

	/**
	 * Filled by the members injector when onCreate calls inject, and handed out through
	 * getLinkManager.
	 */
	@Inject
	protected LinkManager linkManager;

	/**
	 * Supplies the current theme park and the navigation entries for buying, linking, renewing and
	 * upgrading passes; read from onCreate onwards, after injection.
	 */
	@Inject
	protected TicketsAndPassesConfiguration ticketsAndPassesConfiguration;

	/**
	 * Used both when showing the list fragment and when searching the fragment manager for the
	 * fragment to scroll to the top, so the two uses must match.
	 */
	private static final String VIEW_FRAGMENT_TAG = TicketsAndPassesViewFragment.class.getSimpleName();

	private FrameLayout fragmentContainer;

	/**
	 * True while the empty-state fragment is shown. The empty and not-empty callbacks set it;
	 * onResume and showTopNavigationTray read it.
	 */
	private Boolean isNotFoundViewDisplayed;

	/**
	 * Built in code in onCreate, not inflated from the layout; it rotates when the tray opens and
	 * rotates back when the tray closes.
	 */
	RotatingView buttonAddMore;

	/**
	 * Its visibility, VISIBLE or GONE, is the open or closed state that the header button and both
	 * tray methods test.
	 */
	LinearLayout topNavigationTray;
	private View verticalHeaderLine;
	private LinearLayout layoutLinkPasses;
	private LinearLayout layoutBuyTickets;

	/**
	 * The launching intent's extras, kept so the list fragment can be rebuilt with the same
	 * arguments in onResume and onTicketsAndPassesNotEmpty.
	 */
	private Bundle ticketsAndPassesConfigurationBundle;

	private TextView buyTicketsIconText;
	private ImageView buyTicketsIcon;
	private TextView linkTicketsAndPassesIconText;
	private ImageView linkTicketsAndPassesIcon;

	public SnowballHeader snowballHeader;

	/**
	 * Set false when the list reports a scroll down, and true again at start and whenever the list
	 * reports it is back at the top.
	 */
	public boolean allowPullToRefresh;

	public boolean isFastPassEnabled;
	/**
	 * Visual id from the last activity result with request code 1 and RESULT_OK; any other result
	 * resets it to null.
	 */
	public String lastLinkedEntitlementId;


	/**
	 * Created lazily once and then attached to every tray animation.
	 */
	private AnimatorListenerAdapter onGoingAnimationListener;
	/**
	 * True from the start to the end of any tray animation; the click listener and both tray
	 * methods check it, so taps during an animation do nothing.
	 */
	private boolean animationOnGoing;
	private View snowballHeaderHorizontalLine;


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets_and_passes_view);

		((TicketsAndPassesComponentProvider) getApplication()).getTicketsAndPassesComponent().inject(this);

		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		topNavigationTray = (LinearLayout) findViewById(R.id.top_navigation_tray);
		layoutLinkPasses = (LinearLayout) findViewById(R.id.layout_link_passes);
		layoutBuyTickets = (LinearLayout) findViewById(R.id.layout_buy_tickets);
		verticalHeaderLine = findViewById(R.id.tickets_and_passes_menu_header_line);
		linkTicketsAndPassesIconText = (TextView) findViewById(R.id.txt_tickets_and_passes_link_tickets_and_passes);
		snowballHeader = (SnowballHeader) findViewById(R.id.tickets_and_passes_view_snowball_header);
		snowballHeaderHorizontalLine = findViewById(R.id.snowball_header_line);

		isNotFoundViewDisplayed = false;

		// getExtras returns null when the intent has no extras; the value is passed on unchanged.
		ticketsAndPassesConfigurationBundle = getIntent().getExtras();
		openTicketsAndPassesMainView(ticketsAndPassesConfigurationBundle);

		// Only WDW resizes the icons and restyles the labels, so buyTicketsIcon and
		// buyTicketsIconText stay null for other parks. SHDR gets its own title, and every other
		// park gets the default title.
		switch (ticketsAndPassesConfiguration.getThemePark()) {
		case WDW:
			// Both icons become squares with margin_xxlarge on each side, centred horizontally in
			// their columns.
			final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.margin_xxlarge);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
			params.gravity = Gravity.CENTER_HORIZONTAL;

			linkTicketsAndPassesIcon = (ImageView) findViewById(R.id.img_tickets_and_passes_link_tickets_and_passes);
			buyTicketsIcon = (ImageView) findViewById(R.id.img_tickets_and_passes_buy_tickets);

			buyTicketsIcon.setLayoutParams(params);
			linkTicketsAndPassesIcon.setLayoutParams(params);

			linkTicketsAndPassesIcon.setImageResource(R.drawable.icon_link_tickets_passes);

			linkTicketsAndPassesIconText = (TextView) findViewById(R.id.txt_tickets_and_passes_link_tickets_and_passes);
			linkTicketsAndPassesIconText.setTextAppearance(this, R.style.Avenir_Heavy_C1_D);
			buyTicketsIconText = (TextView) findViewById(R.id.txt_tickets_and_passes_buy_tickets);
			buyTicketsIconText.setTextAppearance(this, R.style.Avenir_Heavy_C1_D);
			snowballHeader.setHeaderTitle(getString(R.string.tickets_and_passes_title));
			break;
		case SHDR:
			snowballHeader.setHeaderTitle(getString(R.string.shdr_tickets_and_passes_title));
			break;
		default:
			snowballHeader.setHeaderTitle(getString(R.string.tickets_and_passes_title));
		}

		// The plus button is added to the header's right container, aligned right and centred
		// vertically.
		RelativeLayout rightViewContainer = snowballHeader.getRightViewContainer();
		buttonAddMore = new RotatingView(this);
		buttonAddMore.setId(R.id.btn_add_more);
		buttonAddMore.setImageResource(R.drawable.plus_icon_48);
		buttonAddMore
		.setDefaultContentDescription(getString(R.string.tickets_and_passes_add_button_content_description));
		buttonAddMore
		.setRotatedContentDescription(getString(R.string.tickets_and_passes_close_button_content_description));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		buttonAddMore.setLayoutParams(params);
		int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.margin_normal);
		// Moves margin_normal from the container's top, right and bottom padding onto the button's
		// own padding. With margin_normal at 16px and container padding at 20px, the container
		// keeps 4px and the button gains 16px on each side, which enlarges its touch area.
		rightViewContainer.setPadding(rightViewContainer.getPaddingLeft(),
				rightViewContainer.getPaddingTop() - dimensionPixelSize,
				rightViewContainer.getPaddingRight() - dimensionPixelSize,
				rightViewContainer.getPaddingBottom() - dimensionPixelSize);
		buttonAddMore.setPadding(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize);
		// The header button only toggles the tray; the two tray entries share
		// addMoreClickListener.
		buttonAddMore.setOnClickListener(headerMenuClickListener);
		rightViewContainer.addView(buttonAddMore);

		layoutLinkPasses.setOnClickListener(addMoreClickListener);
		layoutBuyTickets.setOnClickListener(addMoreClickListener);

		// The extra defaults to true, so only an explicit false hides the buy entry and its
		// divider line.
		if (!getIntent().getBooleanExtra("isTicketSalesAvailable", true)) {
			layoutBuyTickets.setVisibility(View.GONE);
			verticalHeaderLine.setVisibility(View.GONE);
		}

		// The extra defaults to false. For DLR without fast pass, the link label switches to the
		// pass-only title.
		isFastPassEnabled = getIntent().getBooleanExtra("isFastPassAvailable", false);
		if (!isFastPassEnabled && ticketsAndPassesConfiguration.getThemePark().equals(DisneyThemePark.DLR)) {
			linkTicketsAndPassesIconText.setText(getString(R.string.tickets_and_passes_link_pass_title));
		}

		allowPullToRefresh = true; // initially pull to refresh is available.
	}

	@Override
	public void finish() {
		super.finish();
		// Replaces the exit transition: the do_nothing animation for the screen below and
		// slide_out_horizontal for this one.
		overridePendingTransition(R.anim.do_nothing, R.anim.slide_out_horizontal);
	}

	private void openTicketsAndPassesMainView(Bundle ticketsAndPassesConfigurationBundle) {
		// Shows a fresh list fragment built from the given bundle, tagged VIEW_FRAGMENT_TAG and
		// with noPush set, the same way onTicketsAndPassesNotEmpty does.
		FragmentNavigationEntry.Builder builder = navigator.to(TicketsAndPassesViewFragment.newInstance(ticketsAndPassesConfigurationBundle));
		builder.noPush = true;
		builder.tag = VIEW_FRAGMENT_TAG;
		builder.navigate();
	}

	/**
	 * Both entries are disabled before navigating, because a disabled view gets no clicks. A
	 * second tap therefore cannot launch a second navigation before onResume enables them again.
	 */
	private final View.OnClickListener addMoreClickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View v) {
			// A view with any other id falls through and does nothing.
			int viewId = v.getId();
			if (viewId == R.id.layout_buy_tickets) {
				setBuyLinkIconsEnabled(false);
				navigator.navigateTo(ticketsAndPassesConfiguration.getTicketSalesNavigationEntry());
				analyticsHelper.trackAction("BuyTickets",
						TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
			} else if (viewId == R.id.layout_link_passes) {
				setBuyLinkIconsEnabled(false);
				navigator.navigateTo(ticketsAndPassesConfiguration.getLinkingNavigationEntry());
				analyticsHelper.trackAction("AddTktAndPass",
						TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
			}
		}
	};

	private final View.OnClickListener headerMenuClickListener = new View.OnClickListener() {

		@Override
		public final void onClick(View v) {
			// A tap during an animation is dropped; otherwise the tray's current visibility picks
			// hide or show.
			if (!animationOnGoing) {
				if (topNavigationTray.getVisibility() == View.VISIBLE) {
					hideTopNavigationTray();
				} else {
					showTopNavigationTray();
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		snowballHeader.setTitleContentDescription(
				getString(R.string.tickets_and_passes_tickets_passes_screen_description));
		// Enables the tray entries again after addMoreClickListener disabled them on the way out.
		setBuyLinkIconsEnabled(true);
		// When the empty state was showing on return, the list fragment is rebuilt from the saved
		// bundle; the flag stays true until a list callback changes it.
		if (isNotFoundViewDisplayed) {
			openTicketsAndPassesMainView(ticketsAndPassesConfigurationBundle);
		}

		final String screenTitle = getString(R.string.tickets_and_passes_tickets_passes_screen);
		AccessibilityManager accessibilityManager =
				TicketsAndPassesAccessibilityUtil.getAccessibilityManager(this);
		// Before Lollipop the title is set and a window-state event is posted for the decor view.
		// From Lollipop on, the title is cleared and an announcement event carrying the title is
		// sent directly.
		if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled(accessibilityManager)) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				setTitle(screenTitle);
				final View decorView = getWindow().getDecorView();
				// announce the screen title once the window is laid out
				decorView.post(new Runnable() {

					@Override
					public void run() {
						decorView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
					}
				});
			} else {// VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP
				setTitle(null);
				AccessibilityManager accessibilityManager1 =
						TicketsAndPassesAccessibilityUtil.getAccessibilityManager(this);
				if (TicketsAndPassesAccessibilityUtil.isAccessibilityEnabled(accessibilityManager1)) {
					AccessibilityEvent event =
							AccessibilityEvent.obtain();
					event.getText().add(screenTitle);
					event.setEventType(AccessibilityEvent.TYPE_ANNOUNCEMENT);
					accessibilityManager1.sendAccessibilityEvent(event);
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All four checks must pass: request code 1, RESULT_OK, non-null data and an
		// EntitlementResponse extra. The instanceof test also rejects a missing extra.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null
				&& (data.getSerializableExtra("entitlementResponse") instanceof EntitlementResponse)) {

			lastLinkedEntitlementId = ((EntitlementResponse) data.getSerializableExtra("entitlementResponse")).entitlement.visualId;
		} else {
			lastLinkedEntitlementId = null;
		}
	}

	/**
	 * Both tray entries are always toggled together.
	 */
	public final void setBuyLinkIconsEnabled(boolean enabled) {
		layoutBuyTickets.setEnabled(enabled);
		layoutLinkPasses.setEnabled(enabled);
	}

	public final TicketsAndPassesConfiguration getTicketsAndPassesConfiguration() {
		return ticketsAndPassesConfiguration;
	}

	public final LinkManager getLinkManager() {
		return linkManager;
	}

	/**
	 * The one shared listener brackets each animation, raising animationOnGoing at start and
	 * clearing it at end.
	 */
	private AnimatorListenerAdapter getAnimationOnGoingListener() {
		if (onGoingAnimationListener == null) {
			onGoingAnimationListener = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					animationOnGoing = true;
					super.onAnimationStart(animation);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					animationOnGoing = false;
				}
			};

		}
		return onGoingAnimationListener;
	}

	/**
	 * Add the header menu rotation animation to the reveal
	 * animation that already exists.
	 */
	private void showTopNavigationTray() {
		// Does nothing while an animation runs or when the tray is not GONE; an INVISIBLE tray is
		// left as it is.
		if (!animationOnGoing && topNavigationTray.getVisibility() == View.GONE) {
			// The reveal animation from AnimUtils gets a listener that rotates the plus button
			// when it starts and records the open action when it ends.
			AnimatorSet showTopNavigationTrayAnimation =
					AnimUtils.animateRevealDownAnimationWithOthers(topNavigationTray,
							new AnimatorListenerAdapter() {

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							buttonAddMore.makeRotation();
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							analyticsHelper.trackAction("OpenTktAndPassMenu",
									TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
						}

					}, fragmentContainer);
			// Without this listener the busy flag would not cover this animation, and a tap could
			// start a hide while the tray is still opening.
			showTopNavigationTrayAnimation.addListener(getAnimationOnGoingListener());

			// Only while the list is showing: when the animation starts, the fragment tagged
			// VIEW_FRAGMENT_TAG that implements ScrollFragmentNotifier is scrolled to the top, and
			// the loop stops at the first match.
			if (!isNotFoundViewDisplayed) {
				// set the scroll of the list of entitlements to the very top
				showTopNavigationTrayAnimation.addListener(new AnimatorListenerAdapter() {

					@Override
					public void onAnimationStart(Animator animation) {
						super.onAnimationStart(animation);
						List<Fragment> fragments = getSupportFragmentManager().getFragments();
						for (Fragment fragment : fragments) {
							if (fragment instanceof ScrollFragmentNotifier) {
								if (fragment.getTag().equals(VIEW_FRAGMENT_TAG)) {
									((ScrollFragmentNotifier) fragment).scrollExpandableListViewToTop();
									break;
								}
							}
						}

					}
				});
			}
			showTopNavigationTrayAnimation.start();
		}
	}

	/**
	 * Add the header menu reverse rotation animation to the hide
	 * animation that already exists.
	 */
	private void hideTopNavigationTray() {
		// Does nothing while an animation runs or when the tray is not VISIBLE.
		if (!animationOnGoing && topNavigationTray.getVisibility() == View.VISIBLE) {
			AnimatorSet hideTopNavigationTrayAnimation =
					AnimUtils.animateHideUpAnimationWithOthers(topNavigationTray,
							new AnimatorListenerAdapter() {

						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							buttonAddMore.makeReverseRotation();
						}

						@Override
						public void onAnimationEnd(final Animator animation) {
							super.onAnimationEnd(animation);
							// The tray stays VISIBLE for the whole hide animation and becomes GONE
							// only here, so the visibility checks see it as open until this point.
							topNavigationTray.setVisibility(View.GONE);
							analyticsHelper.trackAction("CloseTktandPassMenu",
									TicketsAndPassesConstants.ANALYTICS_CONTEXT_ENTRY_CATEGORY_TICKET_AND_PASS);
						}

					}, fragmentContainer);
			hideTopNavigationTrayAnimation.addListener(getAnimationOnGoingListener());
			hideTopNavigationTrayAnimation.start();
		}
	}

	/**
	 * The tray opens first, while isNotFoundViewDisplayed is still false when coming from the
	 * list, so the list also gets scrolled to the top. The empty-state fragment then replaces the
	 * list without a tag.
	 */
	@Override
	public final void onTicketsAndPassesEmpty() {
		showTopNavigationTray();

		FragmentNavigationEntry.Builder builder = navigator.to(TicketsAndPassesViewNotFoundFragment.newInstance());
		builder.noPush = true;
		builder.navigate();

		isNotFoundViewDisplayed = true;
	}

	/**
	 * Puts the tagged list fragment back with the saved bundle and clears the empty-state flag.
	 */
	@Override
	public final void onTicketsAndPassesNotEmpty() {
		FragmentNavigationEntry.Builder builder = navigator.to(TicketsAndPassesViewFragment.newInstance(ticketsAndPassesConfigurationBundle));
		builder.noPush = true;
		builder.tag = VIEW_FRAGMENT_TAG;
		builder.navigate();

		isNotFoundViewDisplayed = false;
	}

	@Override
	public final void onTicketsAndPassesTransferClick(Entitlement entitlement) {
		// The entitlement is stored as a Parcelable extra, so its runtime type must implement
		// Parcelable or the cast throws. The reassign screen opens with a sliding-up animation and
		// clearTop.
		TicketsAndPassesIntentsLauncher.ReassignActivityBuilder reassignActivityBuilder = new TicketsAndPassesIntentsLauncher.ReassignActivityBuilder(
				getApplicationContext(), entitlement);
		Intent intent = new Intent(reassignActivityBuilder.context, TicketsAndPassesReassignActivity.class);
		intent.putExtra("entitlement", (Parcelable) reassignActivityBuilder.entitlement);
		IntentNavigationEntry.Builder intentNavigationEntryBuilder = new IntentNavigationEntry.Builder(intent);
		navigator.navigateTo(((IntentNavigationEntry.Builder) intentNavigationEntryBuilder
				.withAnimations(new SlidingUpAnimation())).clearTop().build());

	}

	@Override
	public final void onTicketsAndPassesRenewAnnualPassClick() {
		navigator.navigateTo(ticketsAndPassesConfiguration.getAPRenewalNavigationEntry());
	}

	@Override
	public final void onTicketsAndPassesUpgradeAnnualPassClick() {
		navigator.navigateTo(ticketsAndPassesConfiguration.getAPUpgradeNavigationEntry());
	}

	@Override
	public final void onExpandableListViewScrollDown() {
		// hide the menu tray and disable pull to refresh
		hideTopNavigationTray();
		allowPullToRefresh = false;
	}

	@Override
	public final void onExpandableListViewOnTop() {
		// enable pull to refresh, we are on top of the list
		allowPullToRefresh = true;
	}

}
