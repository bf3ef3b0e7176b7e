/*
 * Offers a single call-to-book action for any facility finder item whose facility has a phone
 * number, with no condition on facility type. getCTAs returns an empty list for other finder item
 * types and for a null or empty number.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Facilitates adding a call to action object to the list of possible call to actions for
 * the current facility type.
 */
public final class CallToBookCTAProviderImpl implements CTAProvider {

    private final FacilityUIAnalyticsTracker analyticsTracker;
    private final Context context;

    @Inject
    public CallToBookCTAProviderImpl(Context context,
            FacilityUIAnalyticsTracker analyticsTracker) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailModel) {
        List<CallToAction> callToActions = new ArrayList<>();

        String phoneNumber = null;
        // Only facility finder items carry a facility with a phone; for any other item type the
        // number stays null and no action is added.
        if (finderDetailModel.finderDetailModel.finderItem instanceof FacilityFinderItem) {
            phoneNumber = ((FacilityFinderItem) finderDetailModel.finderDetailModel.finderItem).facility.getPhone();
        }

        if (!Strings.isNullOrEmpty(phoneNumber)) {
            // The make-call disclaimer is always passed, so the dialog shows the number as title
            // and the disclaimer as message.
            callToActions.add(new CallToBookCTA(context, analyticsTracker, finderDetailModel,
                    phoneNumber, R.string.make_call_disclaimer));
        }

        return callToActions;
    }
}
