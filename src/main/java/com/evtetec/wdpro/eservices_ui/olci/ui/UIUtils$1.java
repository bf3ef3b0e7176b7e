package com.evtetec.wdpro.eservices_ui.olci.ui;

import android.view.View;
import android.view.animation.Animation;

import com.evtetec.wdpro.support.widget.Loader;

/**
 * Swaps the loader for the content view. The loader becomes GONE, and the content slides in and
 * becomes VISIBLE.
 */
public final class UIUtils$1
implements Runnable {
    final /* synthetic */ Animation val$bottomUp;
    final /* synthetic */ View val$viewToShow;
    final /* synthetic */ Loader val$loader;

    public UIUtils$1(Loader loader, View view, Animation animation) {
        this.val$loader = loader;
        this.val$viewToShow = view;
        this.val$bottomUp = animation;
    }

    public final void run() {
        this.val$loader.setVisibility(8);
        this.val$loader.clearAnimation();
        // The animation is started before the view is made visible, so it plays as the view
        // appears.
        this.val$viewToShow.startAnimation(this.val$bottomUp);
        this.val$viewToShow.setVisibility(0);
    }
}
