/*
 * A singleton dashboard call-to-action for linking a dining reservation. Asking for its navigation
 * entry logs an analytics action under the dashboard context-entry category, then builds an intent
 * entry that opens the dining reservation linking screen with a slide-up animation.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkDineReservationActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LinkDiningCTA extends CallToAction {

    private final Context context;

    @Override
    public final int iconResource() {
        return R.drawable.cta_link_dining;
    }

    private final AnalyticsHelper analyticsHelper;

    @Override
    public final int textResource() {
        return R.string.cta_link_dining;
    }

    @Inject
    public LinkDiningCTA(Context context, AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public final NavigationEntry getNavigationEntry() {
        analyticsHelper.trackAction("LinkDiningRes", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
        IntentNavigationEntry.Builder navigationEntryBuilder = new IntentNavigationEntry.Builder(LinkDineReservationActivity.createInstance(this.context));
        // The builder's code is set to 1 here, a step LinkHotelCTA does not take.
        navigationEntryBuilder.code = 1;
        // The builder is changed in place, so the returned builder is not needed before build().
        navigationEntryBuilder.withAnimations(new SlidingUpAnimation());
        return navigationEntryBuilder.build();
    }
}
