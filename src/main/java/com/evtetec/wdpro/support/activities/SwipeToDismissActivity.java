/*
 * Hosts a screen inside a sliding-up panel, which the user closes by dragging the pull-down bar
 * down or by tapping the bar; either one collapses the panel. onCreate checks the theme and logs a
 * warning for each translucency setting it lacks. Reaching the COLLAPSED state calls onDismiss,
 * which tracks the dismissal and hides the keyboard. It then either returns to a registered parent
 * activity or finishes. While the panel is expanded, finish first collapses it, unless third-level
 * navigation or exit animations are on, so closing runs through the same collapse path.
 */
package com.evtetec.wdpro.support.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.util.AndroidVersionUtil;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.evtetec.wdpro.support.views.DisneySlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Activity with sliding panel to dismiss the view when swiped down.
 */
public class SwipeToDismissActivity extends BaseActivity implements SlidingUpPanelLayout.PanelSlideListener {

    /**
     * Intent extras: a navigation entry to replay on first creation, a title to announce, and a
     * flag that turns off panel dragging when true.
     */
    protected static final String PENDING_NAVIGATION_KEY = "SwipeToDismissActivity.PendingNavigation";
    protected static final String ACTIVITY_TITLE = "SwipeToDismissActivity.ActivityTitle";
    protected static final String DISABLE_DRAGGING = "SwipeToDismissActivity.DisableDragging";
    private static final int ACCESSIBILITY_DISMISS_BAR_FOCUS_DELAY = 1000;

    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;

    protected View pullDownBar;
    protected DisneySlidingUpPanelLayout slidingUpPanelLayout;

    /**
     * Set together by supportThirdLevelNavigation; parentClass is read only when
     * thirdLevelNavigationEnabled is true.
     */
    private Class parentClass;
    protected boolean thirdLevelNavigationEnabled;
    /**
     * Set only by useThirdLevelAnimationsOnExit; when true, finish closes at once with the stored
     * animations.
     */
    protected boolean shouldAnimateOnDismiss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutResourceId());
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // One TypedValue is reused for all four checks, and each resolveAttribute overwrites it.
        // The checks only log, and creation goes on whatever the theme holds.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.windowBackground, typedValue, true);
        // This compares the resource id, so a background given through any other transparent
        // resource also logs the warning.
        if (typedValue.resourceId != R.color.transparent) {
            DLog.w("Activity Theme needs to include a transparent windowBackground");
        }
        getTheme().resolveAttribute(android.R.attr.colorBackgroundCacheHint, typedValue, true);
        if (typedValue.string != null) {
            DLog.w("Activity Theme needs to include a null colorBackgroundCacheHint");
        }
        getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, typedValue, true);
        if (typedValue.data != 1) {
            DLog.w("Activity Theme needs to include windowIsTranslucent set to true");
        }
        getTheme().resolveAttribute(android.R.attr.windowContentOverlay, typedValue, true);
        if (typedValue.string != null) {
            DLog.w("Activity Theme needs to include windowContentOverlay set to null");
        }

        // Skipped on recreation so the pending entry is navigated to only once.
        if (savedInstanceState == null && getIntent().hasExtra(PENDING_NAVIGATION_KEY)) {
            FragmentNavigationEntry entry = getIntent().getParcelableExtra(PENDING_NAVIGATION_KEY);
            navigator.navigateTo(entry);
        }

        if (getIntent().hasExtra(ACTIVITY_TITLE)) {
            String activityTitle = getIntent().getStringExtra(ACTIVITY_TITLE);
            announceScreenName(activityTitle);
        }

        slidingUpPanelLayout = (DisneySlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        pullDownBar = findViewById(R.id.img_pulldown_button);

        // Dragging stays on unless the intent sets DISABLE_DRAGGING to true; a missing extra
        // counts as false.
        slidingUpPanelLayout.setTouchEnabled(!getIntent().getBooleanExtra(DISABLE_DRAGGING, false));
        // Drags start only on the pull-down bar, and a panel height of 0 leaves nothing showing
        // when the panel is collapsed.
        slidingUpPanelLayout.setDragView(pullDownBar);
        slidingUpPanelLayout.setPanelHeight(0);
        // Registers this activity so that onPanelStateChanged sees the collapse that leads to
        // onDismiss.
        slidingUpPanelLayout.addPanelSlideListener(this);

        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPullDownBarClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccessibilityUtil.getInstance(this).sendPostDelayForFocus(pullDownBar, ACCESSIBILITY_DISMISS_BAR_FOCUS_DELAY);
    }

    /*
     * Will announce the screen name after creating the screen.
     */
    public void announceScreenName(String activityTitle) {
        if (!TextUtils.isEmpty(activityTitle)) {
            AccessibilityUtil.setTitleAndAnnounceScreen(this, activityTitle);
        }
    }

    @Override
    public void onPanelSlide(View view, float slideOffset) {
        // Empty method. Subclasses can override this to do something while the panel slides.
    }

    @Override
    public void onPanelStateChanged(View view,
                                    SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        // Reached by a drag down, by a tap on the bar, or by a collapse that finish starts; every
        // other new state is ignored.
        if (SlidingUpPanelLayout.PanelState.COLLAPSED == newState) {
            onDismiss();
        }
    }

    /**
     * Re-enable panel swiping.
     */
    protected final void enableSwipe() {
        // Re-reads the intent flag instead of forcing touch on, so a screen opened with
        // DISABLE_DRAGGING stays undraggable.
        pullDownBar.setClickable(true);
        slidingUpPanelLayout.setTouchEnabled(!
                getIntent().getBooleanExtra(DISABLE_DRAGGING, false)
        );
        pullDownBar.setAlpha(1f);
    }

    /**
     * Disable panel swiping. Also set pullDownBar to provided opacity.
     *
     * @param barOpacity
     *            opacity set value to pullDownBar
     */
    protected final void disableSwipe(final float barOpacity) {
        // Both the click and the drag are blocked, so neither path can collapse the panel until
        // enableSwipe runs.
        pullDownBar.setClickable(false);
        pullDownBar.setAlpha(barOpacity);
        slidingUpPanelLayout.setTouchEnabled(false);
    }

    /**
     * Called when the panel must be dismissed either by a pull down gesture or tapping the close button
     */
    public void onDismiss() {
        trackDismiss();
        KeyboardUtil.hideKeyboard(this);
        // With a registered parent, CLEAR_TOP plus SINGLE_TOP brings an existing instance of the
        // parent forward and closes the activities above it, then this one finishes.
        if (thirdLevelNavigationEnabled) {
            Intent intent = new Intent(this, parentClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        } else {
            // AppCompat's finish-after-transition runs any return transition and ends in finish
            // below.
            this.supportFinishAfterTransition();
        }
    }

    /**
     * Makes onDismiss return to the given parent and makes finish skip the panel collapse.
     */
    protected final void supportThirdLevelNavigation(Class parentActivityClass) {
        parentClass = parentActivityClass;
        thirdLevelNavigationEnabled = true;
    }

    public void trackDismiss() {
        analyticsHelper.trackAction("Dismiss");
    }

    /**
     * Swaps in side-slide exit animations and makes finish close at once, skipping the collapse.
     */
    protected final void useThirdLevelAnimationsOnExit() {
        finishExitAnimation = R.anim.slide_out_to_right;
        finishEnterAnimation = R.anim.slide_in_from_left;
        shouldAnimateOnDismiss = true;
    }

    /**
     * The cases are checked in order. For example, on a plain screen with the panel expanded, the
     * first call only collapses the panel. The COLLAPSED callback then runs onDismiss, whose later
     * call to finish finds the panel no longer expanded and reaches super.finish with no
     * animation.
     */
    @Override
    public void finish() {
        if (shouldAnimateOnDismiss) {
            super.finish();
            // The transition is overridden only on Lollipop and above; older versions keep the
            // default one.
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                overridePendingTransition(finishEnterAnimation, finishExitAnimation);
            }
        } else if (isSlidingUpPanelExpanded() && !thirdLevelNavigationEnabled) {
            slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.finish();
            if (AndroidVersionUtil.isLollipopOrAbove()) {
                if (thirdLevelNavigationEnabled) {
                    overridePendingTransition(R.anim.do_nothing, R.anim.pull_down_to_bottom);
                } else {
                    overridePendingTransition(R.anim.do_nothing, R.anim.do_nothing);
                }
            }
        }
    }

    /**
     * A tap collapses the panel instead of finishing directly, so a tap and a drag share the same
     * onPanelStateChanged path to onDismiss.
     */
    protected void onPullDownBarClick() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * Override this method if you want to change this Activity's layout.
     * This layout MUST contain a {@link DisneySlidingUpPanelLayout} with R.id.sliding_layout.
     *
     * @return layout resource id
     */
    public int getLayoutResourceId() {
        return R.layout.activity_swipe_to_dismiss_base;
    }

    /**
     * Only EXPANDED counts, so a panel in any other state, such as mid-drag, lets finish close at
     * once.
     */
    protected final boolean isSlidingUpPanelExpanded() {
        return slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED;
    }
}
