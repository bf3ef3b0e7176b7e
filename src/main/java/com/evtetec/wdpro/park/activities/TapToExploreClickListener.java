/*
 * Records a "TapToExplore" analytics action under the activity's current link category, then
 * collapses the activity's sliding dashboard panel. It reads package-visible FinderActivity
 * fields, so those must be injected before any click.
 */
package com.evtetec.wdpro.park.activities;

import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

final class TapToExploreClickListener implements View.OnClickListener {

    final FinderActivity activity;

    TapToExploreClickListener(FinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.analyticsHelper.trackAction("TapToExplore", activity.linkCategoryProvider.getLinkCategory());
        activity.slidingUpDashboard.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
}
