/*
 * Builds error copy and retryable banners from one activity's string resources, filling in a
 * stored assistance phone number where a resource expects it.
 */
package com.evtetec.wdpro.apcommerce.util;

import android.support.v4.app.FragmentActivity;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.support.dialog.Banner;

/**
 * Common class to handle error banners for DLR and WDW.
 */
public final class EntitlementErrorHelper {

    private String assistancePhoneNumber;
    public String tag;
    public FragmentActivity fragmentActivity;

    public EntitlementErrorHelper(String assistancePhoneNumber, String tag, FragmentActivity fragmentActivity) {
        this.assistancePhoneNumber = assistancePhoneNumber;
        this.tag = tag;
        this.fragmentActivity = fragmentActivity;
    }

    public final Banner.Builder getGenericErrorFromThrowable() {
        Banner.Builder builder = Banner.from(getCopy(R.string.ap_renew_landing_generic_fetch_error), tag,
                fragmentActivity)
                .withRetry();
        // Set after building so the returned banner can be dismissed as well as retried; callers
        // can still change the builder before showing it.
        builder.isCancelable = true;
        return builder;
    }

    public final String getCopyWithAssistanceNumber(int resIdWithAssistanceNumber) {
        // The resource is the format pattern; its placeholder receives the stored number, printed
        // as null if none was given.
        return String.format(fragmentActivity.getString(resIdWithAssistanceNumber), assistancePhoneNumber);
    }

    public final String getCopy(int resId) {
        return fragmentActivity.getString(resId);
    }

}
