/*
 * Supplies a resort-detail call-to-action whose icon and label come from resource ids and whose
 * navigation entry picks how to handle a call at tap time. getNavigationEntry first records a
 * "Call" analytics action. It then asks the package manager whether the device has telephony. If
 * it does, it returns a dialog entry for a call dialog carrying the stored number. If not, it
 * returns a dialog entry for a cancelable not-supported error banner.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.ctas;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evtetec.wdpro.aligator.DialogFragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.CallDialogFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.Map;

public final class CallResortCTA extends CallToAction {
    /**
     * Used both as the banner's second argument and as the tag of the banner's navigation entry,
     * so both carry the same key.
     */
    private static final String NO_TELEPHONY = "NO_TELEPHONY";

    private final String callToBookPhoneNumber;
    private final ResortAnalyticsUtils resortAnalyticsUtils;
    private final Context context;

    public CallResortCTA(final Context context, final ResortAnalyticsUtils resortAnalyticsUtils,
            final String callToBookPhoneNumber) {
        this.context = context;
        this.resortAnalyticsUtils = resortAnalyticsUtils;
        this.callToBookPhoneNumber = callToBookPhoneNumber;
    }

    @Override
    public int iconResource() {
        return R.drawable.ic_call_to_book;
    }

    @Override
    public int textResource() {
        return R.string.call_to_drc_cta_name;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Analytics are recorded before the telephony check, so a tap counts as "Call" even on a
        // device that then only shows the error banner.
        Map<String, Object> defaultContext = resortAnalyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "ResortDetail");
        resortAnalyticsUtils.analyticsHelper.trackAction("Call", defaultContext);
        final String phoneNumber = callToBookPhoneNumber;
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            CallDialogFragment.Builder callDialogBuilder = new CallDialogFragment.Builder();
            // The same number is both the dialog's shown message and the number it dials, so the
            // user sees exactly what will be called.
            callDialogBuilder.message = phoneNumber;
            callDialogBuilder.phoneNumber = phoneNumber;
            return new DialogFragmentNavigationEntry.Builder(callDialogBuilder.build())
                    .build();
        } else {
            // Device cannot place calls: show a cancelable error banner instead
            Banner.Builder bannerBuilder = Banner.from(context.getString(R.string.common_not_supported), NO_TELEPHONY);
            bannerBuilder.isCancelable = true;
            DialogFragmentNavigationEntry.Builder entryBuilder =
                    new DialogFragmentNavigationEntry.Builder(ErrorBannerFragment.getInstance(bannerBuilder));
            entryBuilder.tag = NO_TELEPHONY;
            return entryBuilder.build();
        }
    }

}
