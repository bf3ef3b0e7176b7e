/*
 * A dashboard call-to-action for booking a hotel by phone. Asking for its navigation entry records
 * an analytics action and then checks whether the device reports telephony. If it does, the entry
 * wraps a call dialog built from the booking phone number string. If not, the entry wraps a
 * cancelable error banner with a not-supported message. Both outcomes are dialog-fragment entries,
 * so the caller handles them alike.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evtetec.wdpro.aligator.DialogFragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.CallDialogFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class CallToBookHotelCTA extends CallToAction {

    /**
     * Shared by the banner and its navigation entry so both use the same tag.
     */
    private static final String DIALOG_TAG = "NO_TELEPHONY";
    private final Context context;
    private final AnalyticsHelper analyticsHelper;

    @Override
    public final int iconResource() {
        return R.drawable.cta_call_to_book_hotel;
    }

    @Override
    public final int textResource() {
        return R.string.cta_call_to_book;
    }

    @Inject
    public CallToBookHotelCTA(Context context, AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;

    }

    @Override
    public final NavigationEntry getNavigationEntry() {

        // Logged before the telephony check, so the tap is counted whether or not a call is
        // possible.
        analyticsHelper.trackAction("BookAHotel",
                AnalyticsConstants.DASHBOARD_LINK_CATEGORY_CONTEXT_ENTRY);
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            CallDialogFragment.Builder callDialog = new CallDialogFragment.Builder();
            // One string resource serves as both the shown message and the number to dial.
            callDialog.message = context.getResources().getString(R.string.book_hotel_phone_number);
            callDialog.phoneNumber = context.getResources().getString(R.string.book_hotel_phone_number);
            callDialog.title = null;
            CallDialogFragment callDialogFragment = callDialog.build();
            return new DialogFragmentNavigationEntry.Builder(callDialogFragment).build();
        } else {
            Banner.Builder alertDialog = Banner.from(context.getString(R.string.common_not_supported), DIALOG_TAG);
            alertDialog.isCancelable = true;
            ErrorBannerFragment errorBanner = ErrorBannerFragment.getInstance(alertDialog);
            DialogFragmentNavigationEntry.Builder dialogBuilder = new DialogFragmentNavigationEntry.Builder(errorBanner);
            dialogBuilder.tag = DIALOG_TAG;
            return dialogBuilder.build();
        }
    }

}
