/*
 * Supplies the directions call-to-action for a finder item's detail screen, gated by the
 * wayfinding config's showWayfindingEntryPoints flag. The config object is taken from
 * FacilityConfig once, at construction, while the flag is read again on every getCTAs call.
 */
package com.evtetec.wdpro.wayfindingui.ui.ctas;

import android.content.Context;

import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAProvider;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class GetDirectionsCTAProviderImpl implements CTAProvider {

    private final Context context;
    private final WayfindingFacilityConfig wayfindingConfig;
	
	@Inject
	public GetDirectionsCTAProviderImpl(Context context, FacilityConfig facilityConfig) {

        this.context = context;
		this.wayfindingConfig = facilityConfig.getWayfindingFacilityConfig();
	}

	@Override
	public final List<CallToAction> getCTAs(FinderDetailViewModel finderDetailModel) {
		// The item's ID becomes the facility the directions lead to.
		FinderItem finderItem = finderDetailModel.finderDetailModel.finderItem;
		List<CallToAction> actions;
        if (wayfindingConfig.showWayfindingEntryPoints) {
			actions = Lists.newArrayList(new CallToAction[]{new GetDirectionsCTA(this.context, wayfindingConfig, finderItem.getId())});
		} else {
			// With entry points turned off the result is an empty list rather than null, so
			// callers can iterate it either way.
			actions = new ArrayList();
		}

        return actions;
    }
}
