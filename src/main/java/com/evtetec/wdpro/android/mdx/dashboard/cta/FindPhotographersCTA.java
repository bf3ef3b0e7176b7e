/*
 * Dashboard action that opens the photographer finder, supplying its icon and title resources and
 * a slide-up navigation entry built from the activity's own launch intent.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.finder.FindPhotographersActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

public final class FindPhotographersCTA extends CallToAction {

    final private Context context;

    /**
     * Package-private, so only code in this package, such as its factory, can construct it.
     */
    FindPhotographersCTA(Context context) {
        this.context = context;
    }

    public int getId() {
        return 0;
    }

    @Override
    public int iconResource() {
        return R.drawable.mtb_dashboard_find_photographer;
    }

    @Override
    public int textResource() {
        return R.string.find_photographer_title;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // The intent comes from the activity's own static helper rather than a bare Intent, so any
        // extras that activity needs are set in one place.
        Intent intent = FindPhotographersActivity.getLaunchIntent(context);
        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation())
                .build();
    }
}
