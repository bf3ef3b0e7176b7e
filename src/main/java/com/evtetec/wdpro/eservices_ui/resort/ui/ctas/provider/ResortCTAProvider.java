package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.List;

/**
 * One source of calls to action for resort reservation screens. The implementations here return an
 * empty list rather than null when nothing applies.
 */
public interface ResortCTAProvider {

    /**
     * Gets the call to actions to be displayed for a given Resort Reservation viewModel
     *
     * @param resortReservationViewModel model containing info about which CTAs to show
     *
     * @return CallToAction list
     */
    List<CallToAction> getCTAs(ResortReservationViewModel resortReservationViewModel);

}
