package com.evtetec.wdpro.parklib.activities;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dashboard.MdxSlidingUpDashboard;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Runs the dashboard intro animations.
 */
public final class DashboardIntroAnimMediator {
	Context context;
	private View avatarViewContainer;
	final ImageView avatarView;
	/**
	 * True while an intro animation sequence is running.
	 */
	boolean runningAnimation = false;
	private final static int WELCOME_ANIMATION_TIME = 800;

	private static final float TRANSPARENT_VIEW_ALPHA = 0.75f;
	private static final int SIGN_IN_ANIMATION_DELAY = 500;
	private static final int WELCOME_SCREEN_ANIMATION_DELAY = 300;
	/**
	 * The carousel fragment
	 */
	final CarouselFragment carouselFragment;
	/**
	 * Carousel container view
	 */
	View carouselContainer;
	/**
	 * Sponsor logo
	 */
	View sponsorIconView;
	/**
	 * Sponsor text
	 */
	View sponsorTextView;
	/**
	 * Transparent overlay view
	 */
	View transparentTapView;
	/**
	 * The tap to explore text
	 */
	TextView tapToExploreTv;
	/**
	 * The sliding dashboard
	 */
	MdxSlidingUpDashboard slidingUpDashboard;
	/**
	 * Map controls
	 */
	View mapControlsView;

	/**
	 * Constructor.
	 * 
	 * @param carouselFragment
	 *            the carousel fragment
	 */
	public DashboardIntroAnimMediator(MdxFinderActivity finderActivity, CarouselFragment carouselFragment) {
		// The finder activity itself is the context, so this mediator keeps a reference to the
		// activity for as long as it lives.
		context = finderActivity;
		
		this.carouselFragment = carouselFragment;
		// The carousel, the welcome overlay with its text and the map controls are the views that
		// the finder itself shows and hides.
		this.carouselContainer = finderActivity.findViewById(R.id.top_container);
		this.sponsorIconView = finderActivity.findViewById(R.id.sponsor_logo);
		this.sponsorTextView = finderActivity.findViewById(R.id.powered_by_tv);
		this.transparentTapView = finderActivity.findViewById(R.id.transparentTapView);
		this.tapToExploreTv = (TextView) finderActivity.findViewById(R.id.tapToExploreTv);
		this.slidingUpDashboard = (MdxSlidingUpDashboard) finderActivity
				.findViewById(com.evtetec.wdpro.dine.ui.R.id.sliding_layout);
		this.mapControlsView = finderActivity.findViewById(R.id.map_controls_container);
		this.avatarViewContainer = finderActivity.findViewById(R.id.img_avatar_container);
		// The avatar image is looked up inside its container, so the container id must resolve
		// first.
		this.avatarView = (ImageView) (avatarViewContainer.findViewById(com.evtetec.wdpro.dine.ui.R.id.img_avatar));
	}

	/**
	 * Loads the given animation on the avatar image. Its duration is replaced by the short
	 * duration resource, so any duration in the animation XML has no effect.
	 */
	final void startAvatarImageAnimation(final Animation.AnimationListener listener, int animationId) {
		Animation avatarAnimation = AnimationUtils.loadAnimation(context, animationId);
		avatarAnimation.setAnimationListener(listener);
		avatarAnimation.setDuration(context.getResources().getInteger(R.integer.view_animation_duration_short));
		avatarView.startAnimation(avatarAnimation);

	}

	/**
	 * Animates the dashboard's own avatar container field, not this class's avatarViewContainer.
	 * The duration comes from the animation resource.
	 */
	final void startAvatarAnimation(Animation.AnimationListener listener) {
		Animation avatarAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_avatar_appear);
		avatarAnimation.setAnimationListener(listener);
		slidingUpDashboard.avatarViewContainer.startAnimation(avatarAnimation);

	}

	/**
	 * The state change is posted to the dashboard view's queue. It runs on the UI thread
	 * SIGN_IN_ANIMATION_DELAY (500 ms) after this call.
	 */
	final void setPanelStateWithDelay(final SlidingUpPanelLayout.PanelState state) {
		// set panel state after a delay
		slidingUpDashboard.postDelayed(new Runnable() {
			@Override
			public void run() {
				slidingUpDashboard.setPanelState(state);
			}
		}, SIGN_IN_ANIMATION_DELAY);
	}

	/**
	 * First launch sequence of the welcome screen: the tap overlay fades in while the sponsor fades
	 * out, then the avatar appears and the dashboard settles at the given anchor.
	 */
	public void runAnonymousIntroAnimation(final Float startPosition, final DashboardIntroAnimMediatorListener listener) {
		runningAnimation = true;
		float anchor = startPosition != null ? startPosition : 0f;
		Animation overlayFadeIn = new AlphaAnimation(0f, TRANSPARENT_VIEW_ALPHA);
		overlayFadeIn.setDuration(WELCOME_ANIMATION_TIME);
		overlayFadeIn.setAnimationListener(new SponsorIconFadeListener(this, anchor, listener));
		transparentTapView.startAnimation(overlayFadeIn);
	}

	/**
	 * Sequence for a signed in guest: the tap overlay fades out, then the avatar appears and the
	 * carousel and map controls come back.
	 */
	public void runLoggedInIntroAnimation(final DashboardIntroAnimMediatorListener listener) {
		runningAnimation = true;
		Animation overlayFadeOut = new AlphaAnimation(1f, 0f);
		overlayFadeOut.setDuration(WELCOME_ANIMATION_TIME);
		overlayFadeOut.setAnimationListener(new TapFadeOutListener(this, listener));
		transparentTapView.startAnimation(overlayFadeOut);
	}

	/**
	 * After a sign in: the dashboard collapses, the avatar collapses and comes back with the
	 * guest's image, then the dashboard expands again.
	 */
	public void runDashboardLoginTransition(final String urlAvatar, final DashboardIntroAnimMediatorListener listener) {
		slidingUpDashboard.addPanelSlideListener(new CollapseSlideListener(this, urlAvatar, listener));
		slidingUpDashboard.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
	}

	/**
	 * Told when an intro sequence has finished its visible steps.
	 */
	public interface DashboardIntroAnimMediatorListener {
		void onAnimationEnd();
	}
}
