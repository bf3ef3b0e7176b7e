package com.evtetec.wdpro.park.distinctly;

import android.support.v7.app.AppCompatActivity;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.support.views.AnimatedImageView;

/**
 * Plays a dashboard card animation only while its activity is alive, tells the subclass when it
 * starts, and posts {@link DistinctlyDashboardAnimationRules.DashboardAnimationEnded} on the
 * activity's bus when it has played to its end.
 */
abstract class DefaultAnimatedImageViewListener extends AnimatedImageView.AnimatedImageViewListener {

    private final AppCompatActivity activity;

    DefaultAnimatedImageViewListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Called once the animation is about to play.
     */
    public abstract void onAnimationStarted();

    @Override
    public boolean onBeforeStartAnimation(long duration) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        onAnimationStarted();
        return true;
    }

    @Override
    public void onAnimationEnded() {
        if (activity instanceof BaseActivity && ((BaseActivity) activity).bus != null) {
            ((BaseActivity) activity).bus.post(new DistinctlyDashboardAnimationRules.DashboardAnimationEnded());
        }
    }
}
