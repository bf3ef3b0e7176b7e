/*
 * Supplies the resort reservation screen with a get-directions action. The wayfinding config is
 * read once from the injected facility config at construction. Each getCTAs call returns a new
 * list holding one GetDirectionsCTA aimed at the reservation's finder item, or an empty list when
 * wayfinding entry points are switched off.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.wayfindingui.ui.ctas.GetDirectionsCTA;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class GetDirectionsToResortCTAProvider implements ResortCTAProvider {
    private final Context context;
    private final WayfindingFacilityConfig wayfindingConfig;

    @Inject
    public GetDirectionsToResortCTAProvider(Context context, FacilityConfig facilityConfig) {
        this.context = context;
        // Only the wayfinding part of the config is kept, so a later change to which wayfinding
        // config the FacilityConfig returns is not seen here.
        this.wayfindingConfig = facilityConfig.getWayfindingFacilityConfig();
    }

    @Override
    public List<CallToAction> getCTAs(ResortReservationViewModel resortReservationViewModel) {
        List<CallToAction> ctas = new ArrayList<CallToAction>();
        // The flag is checked on every call, and the off case yields an empty list, not null.
        if (wayfindingConfig.showWayfindingEntryPoints) {
            ctas.add(new GetDirectionsCTA(context, wayfindingConfig, resortReservationViewModel.finderItem.getId()));
        }
        return ctas;
    }
}
