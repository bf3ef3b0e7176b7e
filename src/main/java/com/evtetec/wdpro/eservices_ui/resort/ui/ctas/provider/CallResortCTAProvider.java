/*
 * Always yields exactly one call action for the given reservation, built from its phoneNumber
 * field plus the injected context and analytics helper, with no access or emptiness check.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.CallResortCTA;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public final class CallResortCTAProvider implements ResortCTAProvider {
    private final Context context;
    private final ResortAnalyticsUtils resortAnalyticsUtils;

    @Inject
    public CallResortCTAProvider(final Context context, final ResortAnalyticsUtils resortAnalyticsUtils) {
        this.context = context;
        this.resortAnalyticsUtils = resortAnalyticsUtils;
    }

    @Override
    public List<CallToAction> getCTAs(ResortReservationViewModel resortReservationViewModel) {
        // The view model is dereferenced directly, so a null argument throws NullPointerException
        // here, where the dining and folio providers return an empty list; a null or empty number
        // still produces an action.
        return Lists.<CallToAction>newArrayList(new CallResortCTA(context, resortAnalyticsUtils, resortReservationViewModel.phoneNumber));
    }
}
