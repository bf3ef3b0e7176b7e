/*
 * Supplies a dining plan call-to-action for one reservation. On tap it records a "CheckDiningPlan"
 * action tagged with the list value "DinePlan". It then returns a fragment entry for the dining
 * plan detail screen, built from the stored reservation number, shown in the resort fragment
 * container with the snowball next-flow animation.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.Map;

public final class DiningPlanCTA extends CallToAction {
    /**
     * Written only by the constructor; DiningPlanCTAProvider passes a number here only after
     * checking it is non-empty.
     */
    private String reservationNumber;
    private ResortAnalyticsUtils resortAnalyticsUtils;

    public DiningPlanCTA(final String reservationNumber, final ResortAnalyticsUtils resortAnalyticsUtils) {
        this.reservationNumber = reservationNumber;
        this.resortAnalyticsUtils = resortAnalyticsUtils;
    }

    @Override
    public int iconResource() {
        return R.drawable.cta_book_dining;
    }

    @Override
    public int textResource() {
        return R.string.dining_plans_cta_name;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        Map<String, Object> defaultContext = resortAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "ResortDetail");
        // "s.list1" is added alongside the shared "link.category" key to mark which feature the
        // tap belongs to; FolioChargesCTA sets the same key to "Folio".
        defaultContext.put("s.list1", "DinePlan");
        resortAnalyticsUtils.analyticsHelper.trackAction("CheckDiningPlan", defaultContext);
        return new FragmentNavigationEntry.Builder(DinePlansDetailFragment.newInstance(reservationNumber))
                .withContainerId(R.id.resort_fragment_container)
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }
}
