/*
 * Dashboard action that opens dining booking through the dine activity's own intent factory and
 * returns a slide-up navigation entry.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.support.views.CallToAction;

public final class ReserveDiningCTA extends CallToAction {

    private Context context;

    public ReserveDiningCTA(Context context) {
        this.context = context;
    }

    @Override
    public int iconResource() {
        return (R.drawable.mtb_dashboard_restaurants);
    }

    @Override
    public int textResource() {
        return R.string.vacation_planner_menu_reserve_dining;
    }

    @Override
    public NavigationEntry getNavigationEntry() {

        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(DineBookActivity.createIntent(context));
        // code is a plain field on the builder, not a chained call, so it is set here before
        // build() and carried into the entry that build() returns.
        builder.code = 1;
        return builder
                .withAnimations(new SlidingUpAnimation())
                .build();
    }

	public int getId() {
		return 0;
	}
}
