package com.evtetec.wdpro.profile_ui.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.util.Pair;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.evtetec.wdpro.profile_ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets up the window transitions of second level screens. It must be built before the activity
 * sets its content, because the window features can only be requested then.
 */
public final class SharedTransitionHelper {

    private final Activity activity;

    public SharedTransitionHelper(Activity activity) {
        this.activity = activity;
        if (isLollipopOrAbove()) {
            Window window = activity.getWindow();
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * A second level screen slides in from the bottom and slides back down when it closes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initSecondLevelActivityTransition() {
        Window window = activity.getWindow();
        window.setEnterTransition(new Slide(Gravity.BOTTOM));
        window.setReturnTransition(new Slide(Gravity.BOTTOM));
    }

    /**
     * The views of this screen that the next screen shares, each with its transition name. Only
     * the snowball header is shared, and only when it is on screen with a transition name.
     */
    @SuppressWarnings("unchecked")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Pair<View, String>[] getPairedViewsSecondLevelActivityTransition() {
        List<Pair<View, String>> pairs = new ArrayList<>();
        View header = activity.findViewById(R.id.snowball_header);
        if (header != null && header.getVisibility() == View.VISIBLE && header.getTransitionName() != null) {
            pairs.add(Pair.create(header, header.getTransitionName()));
        }
        return pairs.toArray(new Pair[pairs.size()]);
    }
}
