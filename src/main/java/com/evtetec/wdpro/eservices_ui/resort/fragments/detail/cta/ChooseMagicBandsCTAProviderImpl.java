/*
 * Decides which custom calls-to-action a detail screen shows. It yields one ChooseMagicBandsCTA
 * only for a resort detail model whose resort item starts after the current time, and an empty
 * list otherwise. A fresh list is built on every call.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta;

import com.evtetec.wdpro.eservices_ui.resort.fragments.detail.ResortDetailModel;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CallToAction;
import com.evtetec.wdpro.service.model.resort.ResortItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class ChooseMagicBandsCTAProviderImpl implements CustomCTAProvider {

    private final ResortAnalyticsUtils resortAnalyticsUtils;

    public ChooseMagicBandsCTAProviderImpl(final ResortAnalyticsUtils resortAnalyticsUtils) {
        this.resortAnalyticsUtils = resortAnalyticsUtils;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailModel) {
        List<CallToAction> ctas = new ArrayList();
        // Any other detail model type, or a null inner model, fails instanceof and falls through
        // to the empty list.
        if (finderDetailModel.finderDetailModel instanceof ResortDetailModel) {
            ResortDetailModel resortDetailModel = (ResortDetailModel) finderDetailModel.finderDetailModel;
            ResortItem resortItem = resortDetailModel.resortItem;
            Date currentDate = Calendar.getInstance().getTime();
            Date arrivalDate = resortItem != null ? resortItem.getStartDateTime() : null;
            // The comparison is strict, so a stay starting exactly now or earlier gets no
            // call-to-action; currentDate comes from the system clock.
            if (resortItem != null
                    && currentDate.before(arrivalDate)) {
                ctas.add(new ChooseMagicBandsCTA(resortAnalyticsUtils));
            }
        }
        return ctas;
    }
}
