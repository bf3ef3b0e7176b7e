/*
 * Dashboard action that opens the park hours and info screen, using a "LandPage" extra to choose
 * which page it shows first.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.finder.ParkHoursAndInfoActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

public final class ParkHoursCTA extends CallToAction {

    private Context context;

    public ParkHoursCTA(Context context) {
        this.context = context;
    }

    public int getId() {
        return 0;
    }

    @Override
    public int iconResource() {
        return R.drawable.mtb_dashboard_park_hours;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_park_hours_title;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // ShowTimesCTA starts the same activity; the two entries differ only in the "LandPage"
        // value, icon, title and nothing else.
        Intent intent = new Intent(context, ParkHoursAndInfoActivity.class);
        // Page 1 is the park hours page
        intent.putExtra("LandPage", 1);

        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }
}
