/*
 * Shows a deprecated second-level screen in the activity_panel layout, which the user closes by
 * tapping the pull-down view or flinging down on it. On first creation it replays a navigation
 * entry passed in the intent. If a non-empty title is passed, it sets the title and announces the
 * screen for accessibility. On resume, accessibility focus is posted to the pull-down view after a
 * delay. Both ways of closing go through onDismiss, which tracks a Dismiss action and finishes
 * with a slide-down exit.
 */
package com.evtetec.wdpro.support.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

/**
 * 2nd Level BaseActivity. Can be dismissed by tapping the pull down button or by flinging it downwards.
 *
 * @deprecated
 */
@Deprecated
public class SecondLevelActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate: a parcelable FragmentNavigationEntry to navigate to, and
     * a title to announce.
     */
    protected static final String PENDING_NAVIGATION_KEY = "SecondLevelActivity.PendingNavigation";
    protected static final String ACTIVITY_TITLE = "SecondLevelActivity.ActivityTitle";

    /**
     * Delay passed to sendPostDelayForFocus so focus lands on the pull-down view after the screen
     * has settled.
     */
    private static final int ACCESSIBILITY_DISMISS_BAR_FOCUS_DELAY = 1000;

    /**
     * Passed to overridePendingTransition in finish: the closing screen pulls down while the
     * screen beneath it does not animate.
     */
    private int finishExitAnimation = R.anim.pull_down_to_bottom;
    private int finishEnterAnimation = R.anim.do_nothing;

    protected View pullDownView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_panel);

        // A non-null savedInstanceState means the activity is being recreated, so the pending
        // entry is navigated to only on first creation and not again.
        if (savedInstanceState == null && getIntent().hasExtra(PENDING_NAVIGATION_KEY)) {
            FragmentNavigationEntry entry = getIntent().getParcelableExtra(PENDING_NAVIGATION_KEY);
            navigator.navigateTo(entry);
        }

        if (getIntent().hasExtra(ACTIVITY_TITLE)) {
            String activityTitle = getIntent().getStringExtra(ACTIVITY_TITLE);
            if (!TextUtils.isEmpty(activityTitle)) {
                AccessibilityUtil.setTitleAndAnnounceScreen(this, activityTitle);
            }
        }

        pullDownView = findViewById(R.id.img_pulldown_button);
        pullDownView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onDismiss();
            }

        });

        // Touch events reach the detector first; when it returns false, the view's own touch
        // handling still runs, which keeps the click listener working.
        final GestureDetector detector = new GestureDetector(this, new PullDownGesture());
        pullDownView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return detector.onTouchEvent(motionEvent);
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AccessibilityUtil.getInstance(this)
                .sendPostDelayForFocus(pullDownView, ACCESSIBILITY_DISMISS_BAR_FOCUS_DELAY);
    }

    public void onDismiss() {
        analyticsHelper.trackAction("Dismiss");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must come right after super.finish() so the transition applies to this closing activity.
        overridePendingTransition(finishEnterAnimation, finishExitAnimation);
    }

    /**
     * Only flings matter here; every other callback declines the event or does nothing.
     */
    private final class PullDownGesture implements GestureDetector.OnGestureListener {

        private PullDownGesture() {
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float distanceX,
                                float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent firstMotionEvent, MotionEvent secondMotionEvent, float
                velocityX, float velocityY) {
            // Screen Y grows downward, so a positive velocity is a downward fling. For example,
            // 1200 dismisses the screen, while -1200 (upward) does nothing but is still reported
            // as handled.
            if (velocityY > 0) {
                // swipe down!
                onDismiss();
            }
            return true;
        }

    }
}
