/*
 * Call-to-action for a resort detail screen. It supplies an icon and a label resource. When its
 * navigation entry is requested, it records an analytics action and returns an entry that opens a
 * fixed web page.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.cta;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CallToAction;

import java.util.Map;

public final class ChooseMagicBandsCTA implements CallToAction {
    private static final String CTA_BANDS_CARDS_URL = "https://disneyworld.disney.go.com/plan/bands-cards/";

    private final ResortAnalyticsUtils resortAnalyticsUtils;

    public ChooseMagicBandsCTA(final ResortAnalyticsUtils resortAnalyticsUtils) {
        this.resortAnalyticsUtils = resortAnalyticsUtils;
    }

    @Override
    public NavigationEntry navigationEntry() {
        // Each call logs a ChooseMagicBands action tagged with link.category ResortDetail, so
        // requesting the entry twice records the action twice.
        final Map<String, Object> defaultContext = resortAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "ResortDetail");
        resortAnalyticsUtils.analyticsHelper.trackAction("ChooseMagicBands", defaultContext);
        // ACTION_VIEW with an https URI lets Android pick a browser or another app that handles
        // the link.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(CTA_BANDS_CARDS_URL));
        return new IntentNavigationEntry.Builder(intent).build();
    }

    @DrawableRes
    @Override
    public int iconResource() {
        return R.drawable.ic_magic_band;
    }

    @StringRes
    @Override
    public int textResource() {
        return R.string.choose_magic_bands_cta_name;
    }
}
