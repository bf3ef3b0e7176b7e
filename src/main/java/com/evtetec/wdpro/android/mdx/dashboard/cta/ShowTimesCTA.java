/*
 * Dashboard action that opens the park hours and info screen on its show times page, with the
 * snowball transition animation.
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

public final class ShowTimesCTA extends CallToAction {

    private Context context;

    public ShowTimesCTA(Context context) {
        this.context = context;
    }

    public int getId() {
        return 0;
    }

    @Override
    public int iconResource() {
        return R.drawable.mtb_dashboard_show_info;
    }

    @Override
    public int textResource() {
        return R.string.title_show_timetable;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // This targets the same activity as ParkHoursCTA, and only the "LandPage" value chooses
        // which page appears first.
        Intent intent = new Intent(context, ParkHoursAndInfoActivity.class);
        // Page 0 is the show times page
        intent.putExtra("LandPage", 0);

        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }
}
