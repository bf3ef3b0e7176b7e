/*
 * A call to action that records an analytics action and returns a dialog when its navigation entry
 * is requested. On devices with telephony the dialog is a call dialog holding the phone number; on
 * devices without it, the dialog is a cancelable not-supported error banner. The constructor
 * stores the phone number and an optional disclaimer string resource, and the button label and
 * icon are fixed.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.aligator.DialogFragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.analytics.FinderItemTrackable;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.CallDialogFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.views.CallToAction;

/**
 * {@link com.evtetec.wdpro.support.views.CallToAction} that launches dialog fragment with phone number call and
 * cancel buttons.
 */
public final class CallToBookCTA extends CallToAction {

    private final Context context;
    private final FacilityUIAnalyticsTracker facilityUIAnalyticsTracker;
    private final FinderDetailViewModel finderDetailViewModel;
    /**
     * The constructor always sets this to the call-to-book label, whatever facility is shown.
     */
    private final int textResourceId;
    private final String callToBookPhoneNumber;
    /**
     * A string resource id, or zero or less for no disclaimer; only positive values are looked up.
     */
    private final int callToBookDisclaimerMessageResourceId;

    public CallToBookCTA(Context context, FacilityUIAnalyticsTracker facilityUIAnalyticsTracker,
            FinderDetailViewModel finderDetailViewModel,
            String callToBookPhoneNumber,
            int callToBookDisclaimerMessageResourceId) {
        this.context = context;
        this.facilityUIAnalyticsTracker = facilityUIAnalyticsTracker;
        this.callToBookPhoneNumber = callToBookPhoneNumber;
        this.callToBookDisclaimerMessageResourceId = callToBookDisclaimerMessageResourceId;
        this.finderDetailViewModel = finderDetailViewModel;
        textResourceId = R.string.finder_detail_call_to_book;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        String action = "CallToBook";

        // The analytics name depends on the data type from getType: dining items are tracked as
        // BookATable and all others as CallToBook.
        if (finderDetailViewModel.finderDetailModel.finderItem.getType() == Facility.FacilityDataType.DINING) {
            action = "BookATable";
        }

        FinderItem finderItem = finderDetailViewModel.finderDetailModel.finderItem;
        facilityUIAnalyticsTracker.trackAction(action, new FinderItemTrackable(finderItem));

        DialogFragmentNavigationEntry entry;
        // The feature check runs on every request, so the choice follows the device at that moment
        // and not at construction.
        if (context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
            // With a disclaimer, the disclaimer becomes the message and the phone number the title
            String title = null;
            String message;
            // Example: with id 0 and number N, the dialog has a null title and shows N as its
            // message. In both branches, N is the dialog's phone number.
            if (callToBookDisclaimerMessageResourceId > 0) {
                message = context.getString(callToBookDisclaimerMessageResourceId);
                title = callToBookPhoneNumber;
            } else {
                message = callToBookPhoneNumber;
            }
            CallDialogFragment.Builder builder = new CallDialogFragment.Builder();
            builder.message = message;
            builder.phoneNumber = callToBookPhoneNumber;
            builder.title = title;
            CallDialogFragment fragment = builder.build();
            entry = new DialogFragmentNavigationEntry.Builder(fragment).build();
        } else {
            // The banner and its navigation entry share the NO_TELEPHONY tag.
            Banner.Builder bannerBuilder = Banner.from(context.getString(R.string.common_not_supported), "NO_TELEPHONY");
            bannerBuilder.isCancelable = true;
            ErrorBannerFragment errorBannerFragment = ErrorBannerFragment.getInstance(bannerBuilder);
            DialogFragmentNavigationEntry.Builder entryBuilder =
                    new DialogFragmentNavigationEntry.Builder(errorBannerFragment);
            entryBuilder.tag = "NO_TELEPHONY";
            entry = entryBuilder.build();
        }
        return entry;
    }

    @Override
    public int iconResource() {
        return R.drawable.ic_det_call_blue;
    }

    @Override
    public int textResource() {
        return textResourceId;
    }
}
