/*
 * Combines several ResortCTAProvider instances into one provider, so a caller asks once and gets
 * the actions of all of them for a reservation.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.ResortCTAProvider;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class ResortCTAComposite implements ResortCTAProvider {
    private final ResortCTAProvider[] ctaProviders;

    public ResortCTAComposite(final ResortCTAProvider... ctaProviders) {
        // Guava's checkNotNull rejects a null array with a NullPointerException at construction;
        // null elements inside the array are not checked here.
        this.ctaProviders = Preconditions.checkNotNull(ctaProviders);
    }

    @Override
    public List<CallToAction> getCTAs(ResortReservationViewModel resortReservationViewModel) {
        List<CallToAction> callToActions = new ArrayList<>();
        // Providers are asked in constructor argument order and their lists appended in turn, so
        // result order follows that order; a provider returning an empty list adds nothing.
        for (ResortCTAProvider ctaProvider : ctaProviders) {
            callToActions.addAll(ctaProvider.getCTAs(resortReservationViewModel));
        }
        return callToActions;
    }

}
