/*
 * Applies the final state of the anonymous intro after the delay posted by AvatarFinishListener.
 * The tap-to-explore text gets its size and string, the dashboard and avatar become visible with
 * the dashboard placed at the stored anchor, and the map controls appear. Only after that is the
 * running flag cleared and the caller told.
 */
package com.evtetec.wdpro.parklib.activities;

import android.util.TypedValue;
import android.view.View;

import com.evtetec.wdpro.park.R;

final class TapTextUpdateRunnable implements Runnable {
    final AvatarFinishListener animationListener;

    TapTextUpdateRunnable(AvatarFinishListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        // getDimension returns pixels already scaled for the screen density, hence
        // COMPLEX_UNIT_PX; passing the value as sp would scale it a second time.
        animationListener.owner.tapToExploreTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, animationListener.owner.context.getResources().getDimension(R.dimen.font_size_24));
        animationListener.owner.tapToExploreTv.setText(animationListener.owner.context.getResources().getText(R.string.tap_to_explore));
        animationListener.owner.slidingUpDashboard.setAvatarVisibility(true);
        animationListener.owner.slidingUpDashboard.setVisibility(View.VISIBLE);
        animationListener.owner.slidingUpDashboard.setFirstLaunchState(animationListener.dashboardAnchor);
        animationListener.owner.mapControlsView.setVisibility(View.VISIBLE);
        // Cleared before the callback, so the caller sees no animation running;
        // AvatarAppearListener does these two steps in the opposite order.
        animationListener.owner.runningAnimation = false;
        animationListener.dashboardListener.onAnimationEnd();
    }
}
