/*
 * A singleton dashboard call-to-action for linking a resort reservation. Its navigation entry logs
 * an analytics action under the fixed dashboard context-entry category, then opens the resort
 * reservation linking screen with a slide-up animation.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkResortReservationActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LinkHotelCTA extends CallToAction {

    private final Context context;

    @Override
    public final int iconResource() {
        return R.drawable.cta_link_hotel;
    }

    private final AnalyticsHelper analyticsHelper;

    @Override
    public final int textResource() {
        return R.string.cta_link_hotel;
    }

    @Inject
    public LinkHotelCTA(Context context, AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public final NavigationEntry getNavigationEntry() {
        // Tracking happens on every request for the entry, before the intent is created.
        analyticsHelper.trackAction("LinkResortRes", AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
        IntentNavigationEntry.Builder navigationEntryBuilder = new IntentNavigationEntry.Builder(LinkResortReservationActivity.createInstance(this.context));
        // No code is set on this builder, unlike LinkDiningCTA; the animation is applied in place
        // and the returned builder is dropped.
        navigationEntryBuilder.withAnimations(new SlidingUpAnimation());
        return navigationEntryBuilder.build();
    }
}
