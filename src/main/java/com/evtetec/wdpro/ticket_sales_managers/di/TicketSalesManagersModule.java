/*
 * Turns each concrete manager or client into a proxy built by ProxyFactory and returns that proxy
 * typed as its interface. Callers therefore get the proxy, never the implementation itself. Each
 * method takes the implementation as an argument, so building the implementation is left to the
 * caller.
 */
package com.evtetec.wdpro.ticket_sales_managers.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClientImpl;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManagerImpl;

/**
 * Provides the ticket sales managers and clients through proxies, so the calls marked as UI events
 * run off the UI thread and post their results on the bus.
 */
public class TicketSalesManagersModule {

    TicketSalesFragmentDataManager provideTicketSalesFragmentManager(ProxyFactory proxyFactory,
                                                                     TicketSalesFragmentDataManagerImpl managerImpl) {
        // The cast throws ClassCastException if the proxy does not implement
        // TicketSalesFragmentDataManager, so the implementation and the proxy must share that
        // interface.
        return (TicketSalesFragmentDataManager) proxyFactory.createProxy(managerImpl);
    }

    /**
     * Same pattern for the booking client; the proxy, not BookingApiClientImpl, is what gets
     * injected as BookingApiClient.
     */
    BookingApiClient provideBookingApiClient(ProxyFactory proxyFactory, BookingApiClientImpl clientImpl) {
        return (BookingApiClient) proxyFactory.createProxy(clientImpl);
    }

    ListServiceApiClient provideListServiceApiClient(ProxyFactory proxyFactory, ListServiceApiClientImpl clientImpl) {
        return (ListServiceApiClient) proxyFactory.createProxy(clientImpl);
    }

    /**
     * Callers must go through the returned interface to get the proxy's behaviour; calling the
     * implementation directly bypasses it.
     */
    GeneralTicketSalesCheckoutManager provideGeneralTicketSalesCheckoutManager(ProxyFactory proxyFactory,
                                                                               GeneralTicketSalesCheckoutManagerImpl managerImpl) {
        return (GeneralTicketSalesCheckoutManager) proxyFactory.createProxy(managerImpl);
    }
}
