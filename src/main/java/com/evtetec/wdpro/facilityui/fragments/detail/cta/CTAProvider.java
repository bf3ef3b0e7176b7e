package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.List;

/**
 * Supplies the calls to action of the detail screen that apply to the shown item.
 */
public interface CTAProvider {

    /**
     * @return the calls to action in display order; empty when none applies
     */
    List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel);
}
