/*
 * Offers a buy-merchandise call to action only for shopping facilities, and only while the remote
 * merch integration flag is on. getCTAs reads the flag from Vendomatic's remote config values on
 * every call, so a config change applies to the next list built. The action itself opens a merch
 * app deep-link intent for the shopping detail flow.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.android.mdx.activities.deeplink.MerchAppDeepLinkActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.support.views.CallToAction;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Facilitates adding a call to action object to the list of possible call to actions for
 * the current facility type.
 */
public final class BuyMerchandiseCTAProvider implements CTAProvider {

    private final FacilityUIAnalyticsTracker analyticsTracker;
    private final Context context;
    private final Vendomatic vendomatic;

    @Inject
    public BuyMerchandiseCTAProvider(Context context,
            FacilityUIAnalyticsTracker analyticsTracker,
            Vendomatic vendomatic) {
        this.analyticsTracker = analyticsTracker;
        this.context = context;
        this.vendomatic = vendomatic;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        List<CallToAction> callToActions = new ArrayList<>();
        RemoteConfig.Values values = vendomatic.getValues();
        // The flag is a nullable Boolean, and a missing value counts as false, so an absent config
        // entry hides the action instead of unboxing null.
        boolean purchaseEnabled = values.enableMerchIntegrationAndroid != null
                ? values.enableMerchIntegrationAndroid
                : false;

        // Both conditions must hold: a shopping facility with the flag off, or any other facility
        // type with it on, gets an empty list.
        if (finderDetailViewModel.finderDetailModel.finderItem.getFacilityType()
                == MDXFacilityType.SHOPPING && purchaseEnabled) {
            callToActions.add(new BuyMerchandiseCTA(context, analyticsTracker, finderDetailViewModel));
        }
        return callToActions;
    }

    public static final class BuyMerchandiseCTA extends MdxIntentCallToAction {

        public BuyMerchandiseCTA(
                Context context,
                FacilityUIAnalyticsTracker facilityUIAnalyticsTracker,
                FinderDetailViewModel finderDetailViewModel) {
            super(context, FacilityTypeActionItems.SHOP_APP, facilityUIAnalyticsTracker, finderDetailViewModel);
        }

        @Override
        public Intent getIntentAction() {
            // The intent is built from the inherited context and the flow type alone.
            return MerchAppDeepLinkActivity.createIntent(context, MerchAppDeepLinkActivity.MerchAppDeepLinkFlowType.SHOPPING_DETAIL);
        }
    }
}
