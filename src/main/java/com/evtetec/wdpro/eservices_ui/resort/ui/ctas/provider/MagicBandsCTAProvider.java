/*
 * Offers the magic band choice action for a resort reservation when its view model asks for it.
 * Each getCTAs call builds a new list holding one ChooseMagicBandsCTA, or returns an empty list
 * when shouldShowMagicBandCTA is false.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.ChooseMagicBandsCTA;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class MagicBandsCTAProvider implements ResortCTAProvider {

    private ResortAnalyticsUtils resortAnalyticsUtils;

    @Inject
    public MagicBandsCTAProvider(ResortAnalyticsUtils resortAnalyticsUtils) {
        this.resortAnalyticsUtils = resortAnalyticsUtils;
    }

    @Override
    public List<CallToAction> getCTAs(ResortReservationViewModel resortReservationViewModels) {
        List<CallToAction> ctas = new ArrayList<CallToAction>();
        if (resortReservationViewModels.shouldShowMagicBandCTA) {
            // Every CTA built here shares the one ResortAnalyticsUtils given to the constructor.
            ctas.add(new ChooseMagicBandsCTA(resortAnalyticsUtils));
        }
        return ctas;
    }
}
