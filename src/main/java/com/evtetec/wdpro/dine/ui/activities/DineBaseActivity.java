/*
 * Base activity for dining screens that adds a pull-down confirm-to-dismiss panel. onCreate takes
 * the managers and destination time zone from the application's dining component, and the
 * analytics helper from its commons component, then wires the panel views. Two flags, set through
 * the BaseListener methods and kept across recreation in the saved state, decide whether finish()
 * and the back key open the panel instead of acting at once. The panel's cancel button then runs
 * the action that opened it. Every open or close animates over the measured panel height and posts
 * a ConfirmDismissEvent on the bus.
 */
package com.evtetec.wdpro.dine.ui.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.dine.ui.DiningComponent;
import com.evtetec.wdpro.dine.ui.DiningComponentProvider;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineAuthenticationManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.FriendManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.ProfileManager;
import com.evtetec.wdpro.dine.ui.events.ConfirmDismissEvent;
import com.evtetec.wdpro.dine.ui.view_components.ViewProps;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;
import com.squareup.otto.StickyEventBus;

import java.util.TimeZone;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DineBaseActivity extends SecondLevelActivity implements DineBaseFragment.BaseListener {
    /**
     * Milliseconds for each open and close animation, used alike for the fade, the height change
     * and the arrow rotation.
     */
    public static final int CONFIRM_DISMISS_ANIM_DURATION = 300;

    public interface BackKeyListener {
        boolean onBackPressed();
    }

    /**
     * The action the cancel button runs once the user confirms; openConfirmPanel receives one each
     * time it opens the panel.
     */
    private interface OnConfirmPanelClickListener {
        void onConfirmClick();
    }

    protected TimeZone mDestinationTimeZone;

    protected ProfileManager mProfileManager;

    protected DineFacilityManager mDineFacilityManager;

    DineAuthenticationManager mDineAuthenticationManager;

    protected DineBookingManager mDineBookingManager;

    protected FriendManager mFriendManager;

    private View mPulldownArrow;

    private View mPulldownButton;

    private View mGoBackButton;

    private View mCancelButton;

    private View mPanelConfirmDismiss;

    private View mPanelGoBackTouch;

    /**
     * Measured once on first layout; it stays 0 if the panel opens before then, so the height
     * animation would run from 0 to 0.
     */
    private int mPanelConfirmDismissHeight;

    private View mPulldownArrowContainer;

    /**
     * When true, the back key opens the panel with mOnBackConfirmListener instead of going back.
     */
    private boolean mConfirmBackEnabled = false;

    /**
     * When true, finish() and the pull-down arrow open the panel instead of finishing.
     */
    boolean mConfirmDismissEnabled = false;

    /**
     * True from the start of an open animation until the start of a close animation.
     */
    private boolean mIsConfirmDismissOpen = false;

    private static final String CONFIRM_DISMISS_KEY = "CONFIRM_DISMISS_KEY";
    private static final String CONFIRM_BACK_KEY = "CONFIRM_BACK_KEY";

    private AnalyticsHelper mAnalyticsHelper;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast: every manager below comes from the application, so it must implement this
        // provider interface.
        if (!(getApplication() instanceof DiningComponentProvider)) {
            throw new IllegalStateException("Application must implement DiningComponentProvider");
        }
        DiningComponent diningComponent = ((DiningComponentProvider) getApplication()).getDiningComponent();

        mProfileManager = diningComponent.getProfileManager();
        mDineFacilityManager = diningComponent.getDineFacilityManager();
        mDineBookingManager = diningComponent.getDineBookingManager();
        mDestinationTimeZone = diningComponent.getDestinationTimeZone();
        mDineAuthenticationManager = diningComponent.getDineAuthenticationManager();

        if (!(getApplication() instanceof CommonsComponentProvider)) {
            throw new IllegalStateException("Application must implement CommonsComponentProvider");
        }
        CommonsComponent commonsComponent = ((CommonsComponentProvider) this.getApplication()).getCommonsComponent();
        mAnalyticsHelper = commonsComponent.getAnalyticsHelper();

        // These lookups need the panel layout already installed; a missing view leaves null, and
        // the setOnClickListener calls below then throw NullPointerException.
        mPanelConfirmDismiss = findViewById(R.id.panel_confirm_dismiss);
        mPanelGoBackTouch = findViewById(R.id.panel_go_back_touch);
        mGoBackButton = findViewById(R.id.rl_dine_no_go_back);
        mCancelButton = findViewById(R.id.rl_dine_yes_cancel);

        mPulldownArrow = findViewById(R.id.img_pulldown_arrow);
        mPulldownButton = findViewById(R.id.img_pulldown_button);
        mPulldownArrowContainer = findViewById(R.id.container_pulldown_arrow);

        mGoBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackActionDismissRejected(mAnalyticsHelper);

                closeConfirmPanel();
            }
        });

        mPulldownArrowContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without confirmation this calls finish(), which then takes its plain path; with
                // it, the arrow toggles the panel open or closed.
                if (!mConfirmDismissEnabled) {
                    finish();
                } else {
                    if (mIsConfirmDismissOpen) {
                        closeConfirmPanel();
                    } else {
                        openConfirmPanel(mOnFinishConfirmListener);
                    }
                }
            }
        });

        mPanelGoBackTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeConfirmPanel();
            }
        });

        // Measure the panel once, then hide it
        mPanelConfirmDismiss.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The panel must be laid out visible once to get a real height; hiding it
                        // afterwards keeps it off screen until it is opened.
                        mPanelConfirmDismissHeight = mPanelConfirmDismiss.getHeight();
                        mPanelConfirmDismiss.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mPanelConfirmDismiss.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void setContentView(final int layoutResID) {

        // Whatever id a subclass passes, this installs the shared panel layout, which holds the
        // views that onCreate looks up.
        super.setContentView(R.layout.second_level_activity_panel);

    }

    public final ProfileManager getProfileManager() {
        return mProfileManager;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy, the library that applies custom fonts to
        // inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // An open panel is always closed first; only then do the confirm-back flag and the
        // subclass hook decide. Example: with confirm-back on, the first press opens the panel and
        // a second press closes it; only the cancel button runs the back action.
        if (mIsConfirmDismissOpen) {
            closeConfirmPanel();

        } else {
            if (!mConfirmBackEnabled) {
                if (!handleBackPressed()) {
                    super.onBackPressed();
                }
            } else {
                openConfirmPanel(mOnBackConfirmListener);
            }
        }

    }

    @Override
    public void finish() {
        // With the flag set, finish() only opens the panel, so code that must really finish calls
        // confirmedFinish instead.
        if (mConfirmDismissEnabled) {
            openConfirmPanel(mOnFinishConfirmListener);

        } else {
            super.finish();
        }
    }

    /**
     * Note: This is (basically) overwriting {@link Activity#onBackPressed()}
     *
     * @return true if back press was handled
     */
    protected boolean handleBackPressed() {
        return false;
    }

    /**
     * Fades the panel in, grows it from 0 to its measured height and turns the arrow to 180
     * degrees, all together over the same duration.
     */
    private void openConfirmPanel(final OnConfirmPanelClickListener dismissClickListener) {


        DineAnalyticsUtil.trackStateConfirmToDismiss(mAnalyticsHelper);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mPanelConfirmDismiss, View.ALPHA, 0, 1)
                .setDuration(CONFIRM_DISMISS_ANIM_DURATION);
        ObjectAnimator heightAnim = ObjectAnimator.ofInt(mPanelConfirmDismiss, ViewProps.HEIGHT, 0, mPanelConfirmDismissHeight)
                .setDuration(CONFIRM_DISMISS_ANIM_DURATION);
        ObjectAnimator rotateArrow = ObjectAnimator.ofFloat(mPulldownArrow, View.ROTATION, 0, 180)
                .setDuration(CONFIRM_DISMISS_ANIM_DURATION);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, heightAnim, rotateArrow);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                mPanelGoBackTouch.setVisibility(View.VISIBLE);
                mPanelConfirmDismiss.setVisibility(View.VISIBLE);
                // Stays disabled until the close animation ends.
                mPulldownButton.setClickable(false);
                mIsConfirmDismissOpen = true;
                bus.post(new ConfirmDismissEvent(mIsConfirmDismissOpen));

                // announce the confirmation for accessibility services
                mPanelConfirmDismiss.announceForAccessibility(getString(R.string.dine_level_dismiss_confirmation));

                // The listener is replaced on every opening, so the cancel button runs the action
                // passed to the latest open; a null action records analytics only.
                mCancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DineAnalyticsUtil.trackActionDismissConfirmed(mAnalyticsHelper);
                        if (dismissClickListener != null) {
                            dismissClickListener.onConfirmClick();
                        }
                    }
                });
            }
        });

        animatorSet.start();
    }

    /**
     * Reverses the open animation. The open flag is cleared when the animation starts, so a back
     * press during closing already takes the normal path; the views are hidden and the button is
     * re-enabled only when it ends.
     */
    protected final void closeConfirmPanel() {

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(mPanelConfirmDismiss, View.ALPHA, 1, 0)
                .setDuration(CONFIRM_DISMISS_ANIM_DURATION);
        ObjectAnimator heightAnim = ObjectAnimator.ofInt(mPanelConfirmDismiss, ViewProps.HEIGHT, mPanelConfirmDismissHeight, 0)
                .setDuration(CONFIRM_DISMISS_ANIM_DURATION);
        ObjectAnimator rotateArrow = ObjectAnimator.ofFloat(mPulldownArrow, View.ROTATION, 180, 0)
                .setDuration(CONFIRM_DISMISS_ANIM_DURATION);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnim, heightAnim, rotateArrow);
        animatorSet.addListener(new AnimatorListenerAdapter() {


            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIsConfirmDismissOpen = false;
                bus.post(new ConfirmDismissEvent(mIsConfirmDismissOpen));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mPanelConfirmDismiss.setVisibility(View.GONE);
                mPanelGoBackTouch.setVisibility(View.GONE);
                mPulldownButton.setClickable(true);
            }
        });

        animatorSet.start();
    }

    private final OnConfirmPanelClickListener mOnFinishConfirmListener = new OnConfirmPanelClickListener() {
        @Override
        public void onConfirmClick() {
            // Calls the superclass finish directly, skipping this class's finish override, which
            // would reopen the panel.
            DineBaseActivity.super.finish();
        }
    };

    private final OnConfirmPanelClickListener mOnBackConfirmListener = new OnConfirmPanelClickListener() {
        @Override
        public void onConfirmClick() {
            // Calls the superclass back handling directly, not onBackPressed, whose confirm-back
            // check would reopen the panel.
            closeConfirmPanel();
            if (!handleBackPressed()) {
                DineBaseActivity.super.onBackPressed();
            }
        }
    };

    /**
     * Finishes whatever the confirm-dismiss flag holds.
     */
    protected final void confirmedFinish() {
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(CONFIRM_DISMISS_KEY, mConfirmDismissEnabled);
        outState.putBoolean(CONFIRM_BACK_KEY, mConfirmBackEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The containsKey checks keep the current values when a key is absent.
        if (savedInstanceState.containsKey(CONFIRM_DISMISS_KEY)) {
            mConfirmDismissEnabled = savedInstanceState.getBoolean(CONFIRM_DISMISS_KEY);
        }

        if (savedInstanceState.containsKey(CONFIRM_BACK_KEY)) {
            mConfirmBackEnabled = savedInstanceState.getBoolean(CONFIRM_BACK_KEY);
        }
    }

    @Override
    public final AnalyticsHelper getAnalyticsHelper() {
        return mAnalyticsHelper;
    }

    @Override
    public final StickyEventBus getBus() {
        // bus is inherited from the superclass; the panel's ConfirmDismissEvents are posted on it
        // too.
        return bus;
    }

    @Override
    public final TimeZone getDestinationTimeZone() {
        return mDestinationTimeZone;
    }

    @Override
    public final void enableConfirmToDismiss() {
        // These four setters only change the flags; they do not open or close a panel that is
        // already showing.
        mConfirmDismissEnabled = true;
    }

    @Override
    public final void disableConfirmToDismiss() {
        mConfirmDismissEnabled = false;
    }

    @Override
    public final void enableConfirmBack() {
        mConfirmBackEnabled = true;
    }

    @Override
    public final void disableConfirmBack() {
        mConfirmBackEnabled = false;
    }


}
