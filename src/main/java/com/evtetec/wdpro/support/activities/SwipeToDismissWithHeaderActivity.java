/*
 * Extends the confirm-panel activity with a header placed above the fragment container. The header
 * can be titled from an intent extra, shown or hidden with an animation, and covered by an overlay
 * while swiping is disabled. One AnimatorSet field holds any running header animation, and each
 * show or hide cancels it before starting its own. newIntent builds the launch intent, and
 * onCreate reads the title extra back.
 */
package com.evtetec.wdpro.support.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.util.AnimUtils;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

/**
 * It extends {@link SwipeToDismissWithConfirmPanelActivity} and it includes the {@link SnowballHeader} and its 
 * corresponding methods.
 */
public class SwipeToDismissWithHeaderActivity extends SwipeToDismissWithConfirmPanelActivity implements AccessibilityListener,
		SnowballHeaderActionsListener {

	/**
	 * Intent extra key under which newIntent stores the header title; onCreate reads the title
	 * back with the same key.
	 */
	private static String SCREEN_TITLE= "EXTRA_SCREEN_TITLE";

    private AnimatorSet headerAnimation;

    protected SnowballHeader snowballHeader;

    protected ViewGroup snowballHeaderContainer;
    
    protected View fragmentContainer;

    /**
     *
     * @param context to start the Activity
     * @param navigationEntry to navigate to the containing Activity.
     * @param screenTitle title shown in the {@link SnowballHeader}
     * @param activityTitle title of the Activity
     */
    public static Intent newIntent (Context context, FragmentNavigationEntry navigationEntry, String screenTitle,
                                    String activityTitle) {
        Intent intent = new Intent(context, SwipeToDismissWithHeaderActivity.class);
        if (navigationEntry != null) {
            // Extras use literal keys, so any code reading them must use the same strings. The
            // navigation entry is added only when it is non-null.
            intent.putExtra("SwipeToDismissActivity.PendingNavigation", navigationEntry);
        }
        intent.putExtra("SwipeToDismissActivity.ActivityTitle", activityTitle);
        intent.putExtra(SCREEN_TITLE, screenTitle);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Views are looked up after super.onCreate, and a missing title extra passes null to
        // setScreenTitle.
        super.onCreate(savedInstanceState);
        snowballHeaderContainer = (ViewGroup) findViewById(R.id.snowball_header_container);
        snowballHeader = (SnowballHeader) findViewById(R.id.snowball_header);
        fragmentContainer = findViewById(R.id.fragment_container);
        setScreenTitle(getIntent().getStringExtra(SCREEN_TITLE));
    }

    @Override
    public void setScreenTitle(final CharSequence title) {
        snowballHeader.setHeaderTitle(title);
    }

    @Override
    public void hideHeader() {
    	// The hide also runs while an animation is still in progress, even if the container is
    	// already gone, so a running show can be reversed.
    	if (snowballHeaderContainer.getVisibility() != View.GONE || headerAnimation != null) {
            if(headerAnimation != null) {
                // Cancelling an Android AnimatorSet also runs its end listener, so the old
                // animation's end actions run before the new one starts.
                headerAnimation.cancel();
            }
            AnimatorSet animation = AnimUtils.animateHideUpAnimationWithOthers(snowballHeaderContainer, new AnimatorListenerAdapter() {
            	@Override
            	public void onAnimationEnd(final Animator animation) {
            		super.onAnimationEnd(animation);
            		snowballHeaderContainer.setVisibility(View.GONE);
            		// Resets the fragment container's shift from the animation so that content is
            		// not left offset once the header is gone.
            		fragmentContainer.setTranslationY(0);
            		headerAnimation=null;
            	}
			}, fragmentContainer);
            animation.start();
            // Stored after start so that a later show or hide can cancel it. The end listener
            // clears it again.
            headerAnimation = animation;
        }
    }
    
    @Override
    public final void hideHeaderNoAnimation() {
    	if (headerAnimation != null) {
    		headerAnimation.cancel();
    	}
    	// This path does not animate the fragment container, so its translation is left as it is.
    	if (snowballHeaderContainer.getVisibility() != View.GONE) {
    		snowballHeaderContainer.setVisibility(View.GONE);
    	}
	}
    
    @Override
    public void showHeader() {
    	// Mirrors hideHeader: the show runs when the header is not visible or when an animation is
    	// still running.
    	if (snowballHeaderContainer.getVisibility() != View.VISIBLE || headerAnimation != null) {
            if(headerAnimation != null) {
                headerAnimation.cancel();
            }
            AnimatorSet animation = AnimUtils.animateRevealDownAnimationWithOthers(snowballHeaderContainer,  new AnimatorListenerAdapter() {
            	@Override
            	public void onAnimationEnd(final Animator animation) {
            		super.onAnimationEnd(animation);
            		snowballHeaderContainer.setVisibility(View.VISIBLE);
                    headerAnimation=null;
            	}
            }, fragmentContainer);
            animation.start();
            headerAnimation = animation;
        }
    }

    @Override
    public final void showHeaderTitle() {
        // This toggles the whole header view, while showHeader and hideHeader move its container.
        snowballHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Will not display the divider of the {@link SnowballHeader}.
     */
    public final void hideHeaderDivider(){
        snowballHeader.getDividerView().setVisibility(View.GONE);
    }

    @Override
    public final void hideHeaderTitle() {
        snowballHeader.setVisibility(View.GONE);
    }

    @Override
    public void setHeaderOpacity(final float value) {
        snowballHeader.setAlpha(value);
    }

    /**
     * Will allow to continue normal behavior after {@link #disableHeaderAndSwipe()}.
     */
    public void enableHeaderAndSwipe() {
        enableSwipe();
        // Removes the overlay that disableHeaderAndSwipe added; the two calls are meant to be
        // paired.
        snowballHeader.removeView(snowballHeader.viewOpacity);
    }

    /**
     * When called, it will prevent the user from interacting with the {@link SnowballHeader}
     * and the sliding panel from swiping.
     */
    public void disableHeaderAndSwipe(){
        // Calls must be paired with enableHeaderAndSwipe, because the same overlay view is added
        // each time and addView rejects a view that already has a parent.
        disableSwipe(0.7f);
        // Cover the header content with a translucent view of the same height
        View headerContent = snowballHeader.getChildAt(0);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(headerContent.getLayoutParams());
        // The height is read from the laid-out child, so the header must already be laid out or
        // the overlay will be 0 px tall.
        layoutParams.height = headerContent.getHeight();
        snowballHeader.viewOpacity.setLayoutParams(layoutParams);
        snowballHeader.viewOpacity.setAlpha(0.7f);
        snowballHeader.addView(snowballHeader.viewOpacity);
    }

    @Override
    public void setScreenTitleContentDescription(final String description) {
        snowballHeader.setTitleContentDescription(description);
    }
	
	@Override
	public int getLayoutResourceId() {
		// This layout must contain every id that both onCreate methods look up, because their
		// results are used without null checks.
		return R.layout.activity_swipe_to_dismiss_with_header;
	}
}
