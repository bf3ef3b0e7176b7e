/*
 * Adds a confirm panel to the swipe-to-dismiss activity, so that a back press, a pull-down bar
 * tap, a dismiss or a finish can first ask the user to confirm. The panel shows when the sliding
 * layout is set to ANCHORED and hides when it is set to EXPANDED. showConfirmPanel records whether
 * the request came from a back press, and onDismiss records a dismiss. The Yes handler reads these
 * flags to pick the action to confirm: dismiss, pop a fragment, or finish. enableConfirmPanel must
 * run before the panel can appear, and the enabled and prevent-back flags are saved and restored
 * across recreation.
 */
package com.evtetec.wdpro.support.activities;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ConfirmPanelAccessibilityActions;
import com.evtetec.wdpro.support.accessibility.ConfirmPanelAccessibilityDelegate;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.wdpro.support.util.AndroidVersionUtil;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

/**
 * This activity extends SwipeToDismissActivity adding a confirm panel for either performing back navigation or closing
 * the activity. It may be used when the user has entered some data and it can later be discarded by the user. It may
 * also be used when the user is in the middle of a flow and needs to go back several step and he will lose everything
 * he has created.
 */
public class SwipeToDismissWithConfirmPanelActivity extends SwipeToDismissActivity implements
		ConfirmPanelAccessibilityActions, ConfirmPanelConfiguration {

	private static final class ArrowAngleFunction {
		/* Function of degree of rotation for arrow vs sliding up panel offset
		 * It function is "linear by parts" where first part goes from zero to the anchor point.
		 * In this part the degree of rotation is DEGREE_180 for all sliding offsets from 0 to the anchor point
		 * In the second part the degree of rotation decreases lineally from DEGREE_180 to zero
		 * given the sliding offset goes from the anchor point to one 
		 */
		float slope; //slope in second part of function
		float zeroIntersection; //offset to substract in the second part of the function

		private ArrowAngleFunction(float anchorPoint) {
			// For anchorPoint 0.8, slope is 1 / 0.2 = 5 and zeroIntersection is 4. At offset 0.8
			// the rotation is 180 * (1 - 0) = 180, and at offset 1.0 it is 180 * (1 - 1) = 0.
			slope = (1.0f / (1.0f - anchorPoint));
			zeroIntersection = (anchorPoint * slope);
		}

		/* Formula for calculating degree of rotation for a concrete sliding offset percentage
		 * 
		 * rotation = ((1.0 - (slope * slideOffsetPercentage - zeroIntersection)) * DEGREE_180;
		 */
	}

	/**
	 * 180 degrees, half a rotation
	 */
	protected final static float DEGREE_180 = 180.0f;

	/**
	 * Bundle keys for the two flags that onSaveInstanceState writes and onCreate reads back.
	 */
	protected final static String PREVENT_BACK_PRESS = "SwipeToDismissActivity.PreventBackPress";

	protected final static String CONFIRM_PANEL_ENABLED = "SwipeToDismissActivity.ConfirmPanelEnabled";

	/**
	 * While true, dismiss, back press, pull-down tap and finish route through the confirm panel
	 * instead of acting at once.
	 */
	boolean confirmPanelEnabled = false;

	private ImageView pullDownImage;

	private ArrowAngleFunction arrowAngleFunction;

	private float anchorPoint = 0f;

	private int defaultFadeColorRes;

	private boolean preventBackPressWithConfirmPanel = false;
	
	private LinearLayout confirmPanel;

	ConfirmPanelListener confirmPanelListener;
	
	private TextView confirmPanelTitle;

	private TextView confirmPanelYesButton;

	private TextView confirmPanelNoButton;
	
	private View panelGoBackTouch;

	/**
	 * Set by showConfirmPanel. Tells the Yes handler and finish() whether the panel was opened by
	 * a back press.
	 */
	boolean fromBackPress = false;

	/**
	 * Set by onDismiss and cleared when the panel closes. It makes Yes confirm a dismiss ahead of
	 * any back-press path.
	 */
	boolean fromDismissPress;

	/**
	 * When true, onDismiss skips the panel and dismisses. It is set only just before the Yes
	 * handler calls onDismiss.
	 */
	boolean shouldDismissOnConfirm;

	private View closeButton;

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		confirmPanel = (LinearLayout) findViewById(R.id.confirm_panel);
		confirmPanelTitle = (TextView) confirmPanel.findViewById(R.id.confirm_panel_title);
		confirmPanelYesButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_yes);
		confirmPanelYesButton.setContentDescription(getString(R.string.confirm_panel_yes_button_text_content_description_format,
				confirmPanelYesButton.getText()));

		confirmPanelYesButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (confirmPanelListener != null) {
					// The listener is told first, before whichever action below runs.
					confirmPanelListener.onYesCancel();
				}
				if (fromDismissPress) {
					// Both flags are changed before onDismiss, so that onDismiss goes straight to
					// super.onDismiss instead of reopening the panel.
					shouldDismissOnConfirm = true;
					confirmPanelEnabled = false;
					onDismiss();
				} else if (fromBackPress && getSupportFragmentManager().getBackStackEntryCount() != 0) {
					// The pop is delayed by a one-shot listener until the panel reaches EXPANDED,
					// that is, after hideConfirmPanel has closed it. The listener removes itself,
					// so later state changes do not pop again.
					slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
						@Override
						public void onPanelSlide(View slideOffsetView, float slideOffset) {
							//Do nothing
						}

						@Override
						public void onPanelStateChanged(View panelView, PanelState previousState,
								PanelState newState) {
							if (PanelState.EXPANDED == newState) {
								slidingUpPanelLayout.removePanelSlideListener(this);
								getSupportFragmentManager().popBackStack();
							}
						}
					});
					hideConfirmPanel();
				} else if (fromBackPress && thirdLevelNavigationEnabled) {
					useThirdLevelAnimationsOnExit();
					// Clearing the flag lets the following finish() go straight to super.finish
					// instead of showing the panel again.
					confirmPanelEnabled = false;
					finish();
				} else {
					// Only shouldDismissOnConfirm is set here. onDismiss still sets
					// fromDismissPress but no longer shows the panel.
					shouldDismissOnConfirm = true;
					onDismiss();
				}
			}
		});

		OnClickListener noCancelListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideConfirmPanel();
			}
		};

		confirmPanelNoButton = (TextView) confirmPanel.findViewById(R.id.confirm_panel_no);
		confirmPanelNoButton.setContentDescription(getString(R.string.confirm_panel_no_button_text_content_description_format,
				confirmPanelNoButton.getText()));
		confirmPanelNoButton.setOnClickListener(noCancelListener);

		panelGoBackTouch = findViewById(R.id.panel_go_back_touch);
		// Tapping the area outside the panel acts like No and only closes the panel.
		panelGoBackTouch.setOnClickListener(noCancelListener);
		Resources resources = getResources();
		defaultFadeColorRes = resources.getColor(R.color.default_color_fade_out);

		pullDownImage = (ImageView) findViewById(R.id.pulldown_image);
		closeButton = findViewById(R.id.img_pulldown_button);
		
		if (savedInstanceState != null) {
			// Restore the flags before enabling. enableConfirmPanel forces preventBackPress to
			// true, so the restored value is applied again just after it.
			confirmPanelEnabled = savedInstanceState.getBoolean(CONFIRM_PANEL_ENABLED, false);
			preventBackPressWithConfirmPanel  =savedInstanceState.getBoolean(PREVENT_BACK_PRESS, false);
		}
		if (confirmPanelEnabled) {
			enableConfirmPanel();
			preventBackPress(preventBackPressWithConfirmPanel);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CONFIRM_PANEL_ENABLED, confirmPanelEnabled);
		outState.putBoolean(PREVENT_BACK_PRESS, preventBackPressWithConfirmPanel);
	}

	@Override
	public final void onPanelSlide(final View slideOffsetView, final float slideOffset) {
		if (confirmPanelEnabled) {
			// At offset 0 the panel is left as it is. Any positive offset makes it visible while
			// sliding.
			if (slideOffset > 0) {
				confirmPanel.setVisibility(View.VISIBLE);
			}
			if (arrowAngleFunction != null) {
				// arrowAngleFunction stays null until the first layout after enableConfirmPanel,
				// so no rotation happens before then. Offsets below the anchor give values above
				// 180; for example, anchor 0.8 at offset 0.5 gives 180 * (1 + 1.5) = 450, which is
				// clamped to 180.
				float rotationDegree = DEGREE_180 * (1.0f - (arrowAngleFunction.slope * slideOffset - arrowAngleFunction.zeroIntersection));
				pullDownImage.setRotation(rotationDegree <= DEGREE_180 ? rotationDegree : DEGREE_180);
			}
		}
	}

	@Override
	public void onPanelStateChanged(final View panel, final PanelState previousState,
			final PanelState newState) {
		// Expanded means the panel is closed. fromBackPress and fromDismissPress are reset so the
		// next Yes does not reuse how the panel was opened before.
		if (PanelState.EXPANDED == newState) {
			confirmPanel.setVisibility(View.GONE);
			panelGoBackTouch.setVisibility(View.GONE);
			fromBackPress = false;
			fromDismissPress = false;
		} else if (PanelState.ANCHORED == newState) {
			// When the panel is enabled, ANCHORED means it is showing. Focus moves to its title
			// for accessibility users, and the outside touch area becomes active.
			if (confirmPanelEnabled) {
				confirmPanel.findViewById(R.id.confirm_panel_title).sendAccessibilityEvent(
						AccessibilityEvent.TYPE_VIEW_FOCUSED);
				panelGoBackTouch.setVisibility(View.VISIBLE);
			} else {
				super.onPanelStateChanged(panel, previousState, newState);
			}
		} else {
			super.onPanelStateChanged(panel, previousState, newState);
		}
	}

	@Override
	public void onBackPressed() {
		// When the panel is showing, back only closes it and clears any pending dismiss request.
		if (!isSlidingUpPanelExpanded()) {
			fromDismissPress = false;
			shouldDismissOnConfirm = false;
			hideConfirmPanel();
		} else if (confirmPanelEnabled && preventBackPressWithConfirmPanel) {
			showConfirmPanel(true);
		} else if(!getSupportFragmentManager().popBackStackImmediate()) {
			if (thirdLevelNavigationEnabled) {
				useThirdLevelAnimationsOnExit();
				// The panel is disabled first so that the finish triggered by super.onBackPressed
				// is not intercepted. fromBackPress still marks the origin.
				disableConfirmPanel();
				fromBackPress = true;
				super.onBackPressed();
			} else {
				disableConfirmPanel();
				slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
				// With the panel disabled, onDismiss passes straight to super.onDismiss.
				onDismiss();
			}
		}
	}

	@Override
	public void onDismiss() {
		fromDismissPress = true;
		// A dismiss opens the panel unless a Yes has already confirmed it. showConfirmPanel(true)
		// also marks the request as coming from a back press.
		if (confirmPanelEnabled && !shouldDismissOnConfirm) {
			showConfirmPanel(true);
		} else {
			super.onDismiss();
		}
	}

	@Override
	protected final void onPullDownBarClick() {
		if (!isSlidingUpPanelExpanded()) {
			hideConfirmPanel();
		} else if (confirmPanelEnabled) {
			// Passing false means a later Yes will not take the back-press paths.
			showConfirmPanel(false);
		} else {
			super.onPullDownBarClick();
		}
	}

	@Override
	public void finish() {
		if (confirmPanelEnabled) {
			// When the panel is enabled and not showing, finish opens it instead of finishing. A
			// finish only goes through once the panel is showing.
			if (isSlidingUpPanelExpanded()) {
				showConfirmPanel(fromBackPress);
			} else {
				super.finish();
				// The pull-down exit transition is applied only on Lollipop and above.
				if (AndroidVersionUtil.isLollipopOrAbove()) {
					overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
				}
			}
		} else {
			super.finish();
		}
	}

	@Override
	public void attachActionListener(final ConfirmPanelListener panelActions) {
		confirmPanelListener = panelActions;
	}

	@Override
	public void enableConfirmPanel() {
		confirmPanelEnabled = true;
		preventBackPress(true);
		// With a non-zero parallax offset, the panel is shifted down by sliding_panel_offset
		// before the parallax is set to zero.
		if (slidingUpPanelLayout.getCurrentParallaxOffset() != 0) {
			confirmPanel.setTranslationY(getResources()
					.getDimensionPixelSize(R.dimen.sliding_panel_offset));
		}
		slidingUpPanelLayout.setParallaxOffset(0);
		confirmPanel.setVisibility(View.VISIBLE);
		// The panel height is known only after layout. For a 2000 px screen and a 400 px panel,
		// the anchor is 1600 / 2000 = 0.8. The listener removes itself, so this runs once per
		// enable.
		confirmPanel.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
						anchorPoint = (float) (displayMetrics.heightPixels - confirmPanel
								.getMeasuredHeight()) / displayMetrics.heightPixels;
						arrowAngleFunction = new ArrowAngleFunction(anchorPoint);
						confirmPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						slidingUpPanelLayout.setAnchorPoint(anchorPoint);
					}
				});
		// These settings hold until disableConfirmPanel restores the shadow, fade color,
		// transparent background, parallax and no return-to-anchor.
		slidingUpPanelLayout.setPanelHeight(0);
		slidingUpPanelLayout.setReturnToAnchorEnabled(true);
		slidingUpPanelLayout.setShadowHeight(0);
		slidingUpPanelLayout.setCoveredFadeColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.panel_gray));

		final Context context = confirmPanel.getContext();
		final AccessibilityManager accessibilityManager = (AccessibilityManager) context
				.getSystemService(Context.ACCESSIBILITY_SERVICE);
		boolean isAccisibilityEnabled = accessibilityManager.isEnabled();
		boolean isExploreByTouchEnabled = accessibilityManager.isTouchExplorationEnabled();
		
		// Delegates are installed only when accessibility and touch exploration are both on at the
		// moment of the call; turning them on later has no effect.
		if (isAccisibilityEnabled && isExploreByTouchEnabled) {
			final ConfirmPanelAccessibilityDelegate delegate = new ConfirmPanelAccessibilityDelegate(this);
			ViewCompat.setAccessibilityDelegate(confirmPanelTitle, delegate);
			ViewCompat.setAccessibilityDelegate(confirmPanelYesButton, delegate);
			ViewCompat.setAccessibilityDelegate(confirmPanelNoButton, delegate);
			ViewCompat.setAccessibilityDelegate(panelGoBackTouch, delegate);
		}
	}

	@Override
	public void disableConfirmPanel() {
		// The listener is dropped, so it gets no further Yes, open or close callbacks until
		// attachActionListener is called again.
		confirmPanelListener = null;
		confirmPanel.setVisibility(View.GONE);
		slidingUpPanelLayout.setPanelHeight(0);
		slidingUpPanelLayout.setCoveredFadeColor(defaultFadeColorRes);
		slidingUpPanelLayout.setShadowHeight(getResources().getDimensionPixelSize(
				R.dimen.sliding_panel_shadow_height_without_return_panel));
		slidingUpPanelLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		slidingUpPanelLayout.setReturnToAnchorEnabled(false);
		slidingUpPanelLayout.setParallaxOffset(getResources().getDimensionPixelSize(
				R.dimen.sliding_panel_offset));
		confirmPanelEnabled = false;
		preventBackPress(false);
	}

	@Override
	public void preventBackPress(final boolean preventBackPress) {
		preventBackPressWithConfirmPanel = preventBackPress;
	}

	@Override
	public void changeConfirmPanelTexts(final int title, final int yesCancelButtonText, final int noButtonText) {
		final String yesButtonText = getString(yesCancelButtonText);
		final String noGoBackButtonText = getString(noButtonText);

		confirmPanelTitle.setText(title);
		confirmPanelNoButton.setText(noGoBackButtonText);
		confirmPanelYesButton.setText(yesButtonText);
		confirmPanelTitle.setContentDescription(getString(title));
		confirmPanelYesButton.setContentDescription(getString(R.string.confirm_panel_yes_button_text_content_description_format, yesButtonText));
		confirmPanelNoButton.setContentDescription(getString(R.string.confirm_panel_no_button_text_content_description_format, noGoBackButtonText));
	}

	private void showConfirmPanel(final boolean fromBackPress) {
		this.fromBackPress = fromBackPress;
		// Anchoring the layout is what shows the panel; onPanelStateChanged then handles focus and
		// the touch area.
		slidingUpPanelLayout.setPanelState(PanelState.ANCHORED);
		if (confirmPanelListener != null) {
			confirmPanelListener.onPanelOpened();
		}
	}

	final void hideConfirmPanel() {
		slidingUpPanelLayout.setPanelState(PanelState.EXPANDED);
		if (confirmPanelListener != null) {
			confirmPanelListener.onPanelClosed();
		}
		// After the panel closes, accessibility focus goes to the close button.
		closeButton.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}

	@Override
	public void focusView(final View host) {
		host.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
	}
}
