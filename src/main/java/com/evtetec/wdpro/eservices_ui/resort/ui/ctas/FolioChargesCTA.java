/*
 * Supplies a folio charges call-to-action for one reservation. On tap it records a "ViewCharges"
 * action tagged with the list value "Folio". It then returns a fragment entry for the folio detail
 * screen, built from the stored reservation number, shown in the resort fragment container with
 * the snowball next-flow animation.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.FolioDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.Map;

public final class FolioChargesCTA extends CallToAction {
    /**
     * Written only by the constructor; FolioChargesCTAProvider passes a number here only after
     * checking it is non-empty.
     */
    private String reservationNumber;
    private ResortAnalyticsUtils resortAnalyticsUtils;

    public FolioChargesCTA(final String reservationNumber, final ResortAnalyticsUtils resortAnalyticsUtils) {
        this.reservationNumber = reservationNumber;
        this.resortAnalyticsUtils = resortAnalyticsUtils;
    }

    @Override
    public int iconResource() {
        return R.drawable.icon_folio;
    }

    @Override
    public int textResource() {
        return R.string.folio_charges_cta_name;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        Map<String, Object> defaultContext = resortAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "ResortDetail");
        // Shares "link.category" with the other resort actions; the "s.list1" value tells folio
        // taps apart from dining plan taps, which use "DinePlan".
        defaultContext.put("s.list1", "Folio");
        resortAnalyticsUtils.analyticsHelper.trackAction("ViewCharges", defaultContext);
        return new FragmentNavigationEntry.Builder(FolioDetailFragment.newInstance(reservationNumber))
                .withContainerId(R.id.resort_fragment_container)
                .withAnimations(new SnowballNextFlowAnimation())
                .build();
    }
}
