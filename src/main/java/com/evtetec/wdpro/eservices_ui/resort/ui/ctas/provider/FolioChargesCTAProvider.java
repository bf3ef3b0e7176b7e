/*
 * Yields at most one folio charges action for a reservation. getCTAs returns an empty list unless
 * three things hold: the view model is present, the access manager grants folio access for its
 * resort item and ownership flag, and the item's reservation number is non-empty. Only then is a
 * FolioChargesCTA built with that number.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider;

import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager;
import com.evtetec.wdpro.eservices_ui.resort.domain.ResortReservationViewModel;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.FolioChargesCTA;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class FolioChargesCTAProvider implements ResortCTAProvider {

    private final ResortAnalyticsUtils resortAnalyticsUtils;

    private final AccessManager accessManager;

    @Inject
    public FolioChargesCTAProvider(final ResortAnalyticsUtils resortAnalyticsUtils,
                                   final AccessManager accessManager) {
        this.resortAnalyticsUtils = resortAnalyticsUtils;
        this.accessManager = accessManager;
    }

    @Override
    public List<CallToAction> getCTAs(ResortReservationViewModel resortReservationViewModel) {
        List<CallToAction> callToActions = new ArrayList<>();
        String reservationNumber;
        // Short-circuit order matters: access is checked only for a non-null model, and the number
        // is assigned inside the condition only after access is granted. Examples: a null model
        // gives an empty list; denied access gives an empty list without reading the number; an
        // empty number gives an empty list.
        if (resortReservationViewModel != null && accessManager.currentUserHasFolioAccess(
                resortReservationViewModel.resortItem, resortReservationViewModel.resortIsDisneyOwned)
                && !TextUtils.isEmpty(reservationNumber = resortReservationViewModel.resortItem.getReservationNumber())) {
            callToActions.add(new FolioChargesCTA(reservationNumber, resortAnalyticsUtils));
        }
        return callToActions;
    }
}
