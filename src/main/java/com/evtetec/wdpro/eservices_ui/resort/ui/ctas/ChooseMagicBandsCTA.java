/*
 * Supplies a resort-detail call-to-action that records a "ChooseMagicBands" analytics action on
 * tap and returns an intent entry that opens a fixed web address. It also overrides
 * contentDescriptionResource, which gives it an accessibility description separate from its
 * visible label.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas;

import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.Map;

public final class ChooseMagicBandsCTA extends CallToAction {

    private static final String CTA_BANDS_CARDS_URL = "https://disneyworld.disney.go.com/plan/bands-cards/";

    private final ResortAnalyticsUtils resortAnalyticsUtils;

    public ChooseMagicBandsCTA(final ResortAnalyticsUtils resortAnalyticsUtils) {
        this.resortAnalyticsUtils = resortAnalyticsUtils;
    }

    @Override
    public int iconResource() {
        return R.drawable.ic_magic_band;
    }

    @Override
    public int textResource() {
        return R.string.choose_magic_bands_cta_name;
    }

    @Override
    public int contentDescriptionResource() {
        return R.string.choose_magic_bands_cta_accessibility;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        Map<String, Object> defaultContext = resortAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "ResortDetail");
        resortAnalyticsUtils.analyticsHelper.trackAction("ChooseMagicBands", defaultContext);
        // ACTION_VIEW with a parsed web Uri lets the platform resolve an activity able to view
        // that address; the address is a compile-time constant, so every instance opens the same
        // page.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(CTA_BANDS_CARDS_URL));
        return new IntentNavigationEntry.Builder(intent).build();
    }

}
