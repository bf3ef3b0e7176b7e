package com.evtetec.wdpro.park.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.wdpro.facilityui.activities.FinderFilterAnimation;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.SlidingUpDashboard;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.Serializable;

/**
 * Handles all animation methods needed for the dashboard intro. Keeps track of the state of the animation using the
 * {@link State} object
 */
public final class DashboardIntroAnimMediator {

    /**
     * State of Dashboard splash animations at any given time.
     */
    public static final class State implements Serializable {

        /**
         * true if the sliding dashboard is displaying the avatar or map controls.
         */
        public boolean displayingControls;

        /**
         * true if the splash animation has completed.
         */
        public boolean animationFinished;

        /**
         * Anchor point for the splash screen.
         */
        public Float anchorPoint;

        /**
         * Flag used to indicate whether we should show the Welcome Screen.
         */
        public boolean welcomeScreen;

        /**
         * true while the dashboard of a guest who just signed in is being put in place.
         */
        public boolean pushNewDashboard;
    }

    /**
     * States whether dashboard animation has finished.
     */
    public interface DashboardIntroAnimMediatorListener {

        /**
         * Method to implement to do the tasks after the animation has finished.
         */
        void onAnimationEnd();
    }

    /**
     * Builder for {@link DashboardIntroAnimMediator}.
     */
    public static final class Builder {

        public AnalyticsHelper analyticsHelper;
        public AnalyticsTimeTracker analyticsTimeTracker;
        /**
         * Read only when animationState is null, to seed welcomeScreen on a fresh state.
         */
        public boolean userLoggedIn;
        public CarouselFragment carouselFragment;
        /**
         * Pass a previously held State to resume from it; null starts a fresh one.
         */
        public State animationState;
        public FinderFilterAnimation finderFilterAnimation;
        public FinderActivity finderActivity;

        public Builder setAnalyticsHelper(final AnalyticsHelper analyticsHelper) {
            this.analyticsHelper = analyticsHelper;
            return this;
        }

        public Builder setAnalyticsTimeTracker(final AnalyticsTimeTracker analyticsTimeTracker) {
            this.analyticsTimeTracker = analyticsTimeTracker;
            return this;
        }

        public Builder setIsUserLoggedIn(final boolean userLoggedIn) {
            this.userLoggedIn = userLoggedIn;
            return this;
        }

        public Builder setCarouselFragment(final CarouselFragment carouselFragment) {
            this.carouselFragment = carouselFragment;
            return this;
        }

        public Builder setDashboardIntroAnimMediatorState(final State animationState) {
            this.animationState = animationState;
            return this;
        }

        public Builder setFinderFilterAnimation(final FinderFilterAnimation finderFilterAnimation) {
            this.finderFilterAnimation = finderFilterAnimation;
            return this;
        }

        public Builder setFinderActivity(final FinderActivity finderActivity) {
            this.finderActivity = finderActivity;
            return this;
        }
    }

    private static final float HALF_ANCHOR = 0.5f;

    /**
     * Milliseconds, as passed to View.postDelayed.
     */
    private static final int SIGN_IN_ANIMATION_DELAY = 500;

    final AnalyticsHelper analyticsHelper;
    public final CarouselFragment carouselFragment;
    final AnalyticsTimeTracker analyticsTimeTracker;
    public final SlidingUpDashboard slidingUpDashboard;
    public final View mapControlsView;
    public final TextView tapToExploreTv;
    public final View splashContent;
    public final View splashSponsorView;
    public State animationState;
    public Context context;
    /**
     * Guards against overlapping toggles; true from the start of a toggle until slideDownButtons
     * ends.
     */
    boolean controlsAnimationRunning;
    final ImageView avatarView;
    final View avatarViewContainer;
    final View slidingHeader;
    final View dashboardScrollView;
    private final View transparentTapView;
    private final AccessibilityUtil accessibilityUtil;
    private final FinderFilterAnimation finderFilterAnimation;

    /**
     * Creates the mediator from the given builder.
     *
     * @param builder
     *         the mediator builder
     * @param unused
     *         not used
     */
    public DashboardIntroAnimMediator(final Builder builder, final byte unused) {
        this(builder);
    }

    public DashboardIntroAnimMediator(final Builder builder) {
        finderFilterAnimation = builder.finderFilterAnimation;
        // The finder activity doubles as the Context for resources, animations and Picasso.
        this.context = builder.finderActivity;
        carouselFragment = builder.carouselFragment;
        // A supplied state is reused as is; welcomeScreen is derived from login status only for a
        // fresh state.
        if (builder.animationState == null) {
            animationState = new State();
            // Show the Welcome Screen only when the user is not logged in.
            animationState.welcomeScreen = !builder.userLoggedIn;
        } else {
            animationState = builder.animationState;
        }
        accessibilityUtil = AccessibilityUtil.getInstance(builder.finderActivity);
        this.analyticsTimeTracker = builder.analyticsTimeTracker;
        this.analyticsHelper = builder.analyticsHelper;
        // Every view is looked up on the activity, so its layout must already be set; a missing
        // img_avatar_container makes the avatarView lookup below throw NullPointerException.
        transparentTapView = builder.finderActivity
                .findViewById(R.id.launch_tap_area);
        this.slidingUpDashboard = (SlidingUpDashboard) builder.finderActivity.findViewById(R.id.sliding_layout);
        this.dashboardScrollView = builder.finderActivity.findViewById(R.id.dashboard_scroll_view);
        mapControlsView = builder.finderActivity.findViewById(R.id.view_map_buttons);
        avatarViewContainer = builder.finderActivity.findViewById(R.id.img_avatar_container);
        this.slidingHeader = builder.finderActivity.findViewById(R.id.sliding_layout_header);
        this.splashContent = builder.finderActivity.findViewById(R.id.splash_container_views);
        splashSponsorView = builder.finderActivity.findViewById(R.id.splash_sponsor_view);
        avatarView = (ImageView) avatarViewContainer.findViewById(R.id.img_avatar);
        tapToExploreTv = (TextView) builder.finderActivity.findViewById(R.id.splash_logo_view);

        // Clearing the flag here is the only thing that lets setControlsVisibility accept the next
        // toggle; it fires after both start() and reverse().
        finderFilterAnimation.slideDownButtons.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                controlsAnimationRunning = false;
            }
        });
    }

    public State getAnimationState() {
        return animationState;
    }

    /**
     * Keeps the anchor point the dashboard reported, in pixels from its top; null for none.
     */
    public void setAnchorPoint(final Float anchorPoint) {
        animationState.anchorPoint = anchorPoint;
    }

    /**
     * The splash is over. A guest who is not signed in gets the intro animation that leads to the
     * welcome screen, and the listener is told when it ends; a signed in guest gets the dashboard
     * at once, and the listener is told.
     * Nothing plays again once the intro has finished.
     */
    public void onSplashAnimationFinished(final boolean isUserLoggedIn,
                                          final DashboardIntroAnimMediatorListener listener) {
        if (animationState.animationFinished) {
            onRestoreInstanceState();
            return;
        }
        splashContent.setVisibility(View.GONE);
        if (isUserLoggedIn) {
            animationState.welcomeScreen = false;
            animationState.animationFinished = true;
            showTapToExploreViews(false);
            slidingUpDashboard.setAvatarVisibility(true);
            if (listener != null) {
                listener.onAnimationEnd();
            }
        } else {
            startAvatarAnimation(new IntroAnimationListener(this, listener));
        }
    }

    /**
     * Puts the views back in the state kept in {@link State}, after the activity was recreated.
     */
    public void onRestoreInstanceState() {
        if (!animationState.animationFinished) {
            return;
        }
        splashContent.setVisibility(View.GONE);
        slidingUpDashboard.setAvatarVisibility(true);
        showTapToExploreViews(animationState.welcomeScreen);
        if (animationState.welcomeScreen) {
            showTapToExploreText();
            slidingUpDashboard.setFirstLaunchState(animationState.anchorPoint);
        } else {
            setSlidingPanelBackgroundColor();
        }
    }

    /**
     * The guest signed in: the dashboard collapses, the avatar is swapped for the guest's, then the
     * listener is told (it puts the signed in dashboard in place) and the dashboard opens again.
     */
    public void onLoginSuccessful(final UserMinimumProfile userProfile,
                                  final DashboardIntroAnimMediatorListener listener) {
        animationState.pushNewDashboard = true;
        animationState.welcomeScreen = false;
        String urlAvatar = userProfile != null && userProfile.getAvatar() != null
                ? userProfile.getAvatar().getImageAvatar() : null;
        slidingUpDashboard.addPanelSlideListener(new AvatarAnimationListener(this, urlAvatar, listener));
        slidingUpDashboard.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    /**
     * The dashboard opened over the map: the welcome texts step aside.
     */
    public void onDashboardOpen() {
        showTapToExploreViews(false);
        if (splashSponsorView != null) {
            splashSponsorView.setVisibility(View.GONE);
        }
    }

    /**
     * The dashboard closed: the welcome texts come back while the welcome screen is shown.
     */
    public void onDashboardClose() {
        showTapToExploreViews(animationState.welcomeScreen);
    }

    /**
     * Set the background color of the Sliding UP dashboard after animation has finished.
     */
    public void setSlidingPanelBackgroundColor() {
        transparentTapView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        slidingUpDashboard.setCoveredFadeColor(context.getResources().getColor(R.color.transparent_blue));
    }

    /**
     * Toggles the avatar view state.
     *
     * @param displayControls
     *         true to display controls false to not.
     *
     * @return true if the controls visibility was changed
     */
    public boolean setControlsVisibility(final boolean displayControls) {
        boolean handled = false;
        // Calls made while a toggle is animating are ignored and return false; they are not
        // queued.
        if (!controlsAnimationRunning) {
            // With the screen reader on, controls are forced visible: asking for false still
            // yields true.
            boolean displayMapControls = accessibilityUtil.isVoiceOverEnabled();
            // Nothing happens, and false is returned, when the effective visibility already
            // matches.
            if (animationState.displayingControls != (displayControls || displayMapControls)) {
                // Set before the animations start and cleared only by the slideDownButtons end
                // listener.
                controlsAnimationRunning = true;
                animationState.displayingControls = displayControls || displayMapControls;
                if (animationState.displayingControls) {
                    carouselFragment.showOrHideCarousel(true, true);
                } else {
                    carouselFragment.showOrHideCarousel(false, true);
                }
                slidingUpDashboard.toggleAvatarVisibility(animationState.displayingControls);

                if (animationState.displayingControls) {
                    // Showing controls plays slideDownButtons backwards; hiding plays it forwards.
                    finderFilterAnimation.slideDownButtons.reverse();
                } else {
                    finderFilterAnimation.slideDownButtons.start();
                }
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Text and tap area always change together; GONE also removes them from layout.
     */
    public void showTapToExploreViews(final boolean show) {
        tapToExploreTv.setVisibility(show ? View.VISIBLE : View.GONE);
        transparentTapView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Show "Tap to explore" text.
     */
    public void showTapToExploreText() {
        // Raw pixels, because getDimension has already converted the resource to pixels.
        tapToExploreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.font_size_24));
        tapToExploreTv.setText(context.getResources().getText(R.string.tap_to_explore));
        // Measuring now makes getMeasuredHeight valid before the next layout pass;
        // IntroAnimationListener relies on it to place the text.
        tapToExploreTv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    /**
     * Changes the Current State of the Dashboard, with a SIGN_IN_ANIMATION_DELAY delay.
     *
     * @param state
     *         target {@link SlidingUpPanelLayout.PanelState}.
     */
    public void setPanelStateWithDelay(final SlidingUpPanelLayout.PanelState state) {
        // Runs on the UI thread after the delay; earlier posts are not cancelled, so several calls
        // all run, in the order they were posted.
        slidingUpDashboard.postDelayed(new Runnable() {
            @Override
            public void run() {
                slidingUpDashboard.setPanelState(state);
            }
        }, SIGN_IN_ANIMATION_DELAY);
    }

    /**
     * Start animation dependent on the view to apply the animation.
     *
     * @param animationListener
     *         to listen to animation end.
     */
    public void startAvatarAnimation(final Animation.AnimationListener animationListener) {
        // Animates the whole container; startAvatarImageAnimation animates only the inner image.
        Animation anim = AnimationUtils
                .loadAnimation(context, R.anim.avatar_grow);
        anim.setAnimationListener(animationListener);
        avatarViewContainer.startAnimation(anim);
    }

    /**
     * Starting animation to avatar image view.
     *
     * @param animationListener
     *         to listen to the animation end.
     * @param animationId
     *         animation id.
     */
    void startAvatarImageAnimation(final Animation.AnimationListener animationListener, final int animationId) {
        Animation anim = AnimationUtils
                .loadAnimation(context, animationId);
        anim.setAnimationListener(animationListener);
        // The duration from resources overrides whatever the animation resource declares.
        anim.setDuration(context.getResources().getInteger(R.integer.dashboard_avatar_animation_time));
        avatarView.startAnimation(anim);
    }
}
