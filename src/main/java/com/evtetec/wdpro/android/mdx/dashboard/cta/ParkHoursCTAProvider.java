/*
 * Builds the ordered list of call-to-actions for the dashboard's park-hours scroll area. The
 * buy-tickets CTA is added only while ticket sales are reported available, and the annual pass CTA
 * always comes last.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.wdpro.park.dashboard.ctas.TodayCTA;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.support.views.CTAProvider;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link com.evtetec.wdpro.support.views.CTAProvider} that provides the CTAs to fill the Disney Parks
 * scrollview on the Dashboard.
 *
 */
@Singleton
public final class ParkHoursCTAProvider implements CTAProvider {

    private final TodayCTA todayShowTimesCTA;
    private final ParkHoursCTA parkHoursCTA;
    private final BuyTicketsCTA buyTicketsCTA;
    /**
     * Typed as the WDWMyTicketsCTA subclass declared alongside, rather than the base MyTicketsCTA,
     * so the tickets entry uses that subclass's icon and navigation.
     */
    private final WDWMyTicketsCTA myTicketsCTA;
    private final AnnualPassBlockoutCTA annualPassCTA;
    private final TicketSalesAvailability ticketSalesAvailability;

    @Inject
    public ParkHoursCTAProvider(final TodayCTA todayShowTimesCTA,
                                final ParkHoursCTA parkHoursCTA,
                                final BuyTicketsCTA buyTicketsCTA,
                                final WDWMyTicketsCTA myTicketsCTA,
                                final AnnualPassBlockoutCTA annualPassCTA,
                                final TicketSalesAvailability ticketSalesAvailability) {
        this.todayShowTimesCTA = todayShowTimesCTA;
        this.parkHoursCTA = parkHoursCTA;
        this.buyTicketsCTA = buyTicketsCTA;
        this.myTicketsCTA = myTicketsCTA;
        this.annualPassCTA = annualPassCTA;
        this.ticketSalesAvailability = ticketSalesAvailability;
    }

    @Override
    public List<CallToAction> getCTAs() {
        // Starts with three fixed entries in display order. A new list is returned on each call,
        // so changes made by callers don't leak into later calls.
        final List<CallToAction> callToActionList =
                Lists.newArrayList(todayShowTimesCTA, parkHoursCTA, myTicketsCTA);

        // Checked on each call. When sales are available the list is today, park hours, my
        // tickets, buy tickets, annual pass (five entries). When they are not, buy tickets is
        // dropped, leaving four, with annualPassCTA at index 3.
        if (ticketSalesAvailability.isTicketSalesAvailable()) {
            callToActionList.add(buyTicketsCTA);
        }

        callToActionList.add(annualPassCTA);

        return callToActionList;
    }
}
