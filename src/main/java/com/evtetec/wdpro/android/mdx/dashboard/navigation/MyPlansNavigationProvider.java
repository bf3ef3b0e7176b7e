/*
 * Ignores the item passed in and returns a navigation entry that opens the My Plans landing
 * activity, built from the stored Context, with a sliding-up animation. Each call yields the same
 * destination whatever row triggered it.
 */
package com.evtetec.wdpro.android.mdx.dashboard.navigation;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import javax.inject.Inject;

/**
 * Where a plan card of the dashboard leads when swiped: all the guest's plans, sliding up.
 */
public class MyPlansNavigationProvider implements RecyclerViewNavigationEntryProvider<RecyclerViewType> {

    private final Context context;

    @Inject
    public MyPlansNavigationProvider(Context context) {
        this.context = context;
    }

    @Override
    public NavigationEntry getNavigationEntry(RecyclerViewType item) {
        // A new entry and animation object are built on each call; nothing is cached between taps.
        return new IntentNavigationEntry.Builder(
                MyPlansLandingActivity.createIntent(context)).withAnimations(new SlidingUpAnimation()).build();
    }
}
