/*
 * Describes a dining-link CallToAction through three resource ids: an icon, a text and a content
 * description. It takes its destination from an injected LinkDiningCTANavigationEntry and logs a
 * LinkDiningRes analytics action each time that destination is fetched.
 */
package com.evtetec.wdpro.my_plans_ui.ui.view;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LinkDiningCTA extends CallToAction {

    private final LinkDiningCTANavigationEntry linkDiningCTANavigationEntry;

    private final AnalyticsHelper analyticsHelper;

    /**
     * This interface keeps the CTA apart from the screen it opens; the bound implementation
     * chooses the NavigationEntry.
     */
    public interface LinkDiningCTANavigationEntry {

        public NavigationEntry<?> getNavigationEntry();
    }

    @Inject
    public LinkDiningCTA(LinkDiningCTANavigationEntry linkDiningCTANavigationEntry,
                         AnalyticsHelper analyticsHelper) {
        this.linkDiningCTANavigationEntry = linkDiningCTANavigationEntry;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public int iconResource() {
        return R.drawable.ic_cta_link_dining;
    }

    @Override
    public int textResource() {
        return R.string.link_dining_cta_txt;
    }

    @Override
    public int contentDescriptionResource() {
        return R.string.accessibility_link_dining_cta_txt;
    }

    @Override
    public NavigationEntry<?> getNavigationEntry() {
        // The event is recorded on every call, before delegating, whether or not the delegate then
        // returns a usable entry.
        analyticsHelper.trackAction("LinkDiningRes",
                MyPlansAnalytics.LINK_CATEGORY_MY_PLANS);
        return linkDiningCTANavigationEntry.getNavigationEntry();
    }
}
