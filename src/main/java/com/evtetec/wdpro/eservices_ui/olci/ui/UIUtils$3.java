package com.evtetec.wdpro.eservices_ui.olci.ui;

import android.view.View;
import android.view.animation.Animation;

import com.evtetec.wdpro.support.widget.Loader;

/**
 * When the hide animation ends, the view becomes GONE and the loader is shown with its entry
 * animation.
 */
public final class UIUtils$3
implements Animation.AnimationListener {
    final /* synthetic */ Animation val$bottomUp;
    final /* synthetic */ Loader val$loader;
    final /* synthetic */ View val$viewToHide;

    public UIUtils$3(View view, Loader loader, Animation animation) {
        this.val$viewToHide = view;
        this.val$loader = loader;
        this.val$bottomUp = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.val$viewToHide.setVisibility(8);
        // Clears the finished animation so it no longer stays attached to the hidden view.
        this.val$viewToHide.clearAnimation();
        this.val$loader.startAnimation(this.val$bottomUp);
        this.val$loader.setVisibility(0);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
