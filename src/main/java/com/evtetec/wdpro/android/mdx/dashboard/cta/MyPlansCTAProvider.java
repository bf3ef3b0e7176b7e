/*
 * Assembles the ordered list of call-to-actions for the dashboard's plans tile from injected CTA
 * instances. The mobile order CTA is added only when the Vendomatic flag allows it. The CTA
 * objects are fixed at construction; only the feature check is repeated on each getCTAs() call.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.support.views.CTAProvider;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link CTAProvider} that provides the CTAs to fill the Plans tile on the Dashboard.
 *
 */
@Singleton
public final class MyPlansCTAProvider implements CTAProvider {

    private final ReserveDiningCTA reserveDiningCTA;
    private final GetFastPassPlusCTA fastPassPlusCTA;
    private final LinkDiningCTA linkDiningCTA;
    private final LinkHotelCTA linkHotelCTA;
    private final CallToBookHotelCTA callToBookHotelCTA;
    private final MobileDiningListCTA mobileOrderCTA;
    private final Vendomatic vendomatic;

    @Inject
    public MyPlansCTAProvider(final ReserveDiningCTA reserveDiningCTA,
                              final GetFastPassPlusCTA fastPassPlusCTA,
                              final LinkDiningCTA linkDiningCTA,
                              final LinkHotelCTA linkHotelCTA,
                              final CallToBookHotelCTA callToBookHotelCTA,
                              final MobileDiningListCTA mobileOrderCTA,
                              final Vendomatic vendomatic) {
        this.reserveDiningCTA = reserveDiningCTA;
        this.fastPassPlusCTA = fastPassPlusCTA;
        this.linkDiningCTA = linkDiningCTA;
        this.linkHotelCTA = linkHotelCTA;
        this.callToBookHotelCTA = callToBookHotelCTA;
        this.mobileOrderCTA = mobileOrderCTA;
        this.vendomatic = vendomatic;
    }

    @Override
    public List<CallToAction> getCTAs() {
        // A new mutable list is built on each call, so callers may add or remove items without
        // affecting later calls. Display order comes from this list, not from the constructor's
        // parameter order, so fastPassPlusCTA comes first.
        List<CallToAction> callToActionList = Lists.newArrayList(fastPassPlusCTA, reserveDiningCTA);

        // The flag is read on every call. When it is enabled there are six entries, with
        // mobileOrderCTA at index 2 right after the two fixed ones. When it is disabled there are
        // five, and linkDiningCTA moves up to index 2.
        if (vendomatic.isMobileOrderFeatureEnabled()) {
            callToActionList.add(mobileOrderCTA);
        }

        callToActionList.add(linkDiningCTA);
        callToActionList.add(linkHotelCTA);
        callToActionList.add(callToBookHotelCTA);

        return callToActionList;
    }
}
