/*
 * Builds the annual pass checkout manager by handing each injected dependency straight to the
 * general ticket sales checkout; the class declares nothing else, so every checkout step is the
 * base class's.
 */
package com.evtetec.wdpro.ap_commerce_checkout;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;

import javax.inject.Inject;

/**
 * Implementation of {@link APCommerceCheckoutManager} on the general ticket sales checkout, with
 * the same clients and the same stored sessions.
 */
public class APCommerceCheckoutManagerImpl extends GeneralTicketSalesCheckoutManagerImpl implements APCommerceCheckoutManager {

    /**
     * Dagger calls this constructor; Creator here is the nested type inherited from the base
     * class.
     */
    @Inject
    public APCommerceCheckoutManagerImpl(Context appContext, Creator creator, BookingApiSessionStore sessionStore,
                                         CrashHelper crashHelper, ProductAssemblerApiClient productAssemblerApiClient,
                                         RemoteConfigApiClient remoteConfigApiClient,
                                         ListServiceApiClient listServiceApiClient) {
        // The arguments go on in the same order as this constructor's parameters, which must match
        // the base constructor's.
        super(appContext, creator, sessionStore, crashHelper, productAssemblerApiClient, remoteConfigApiClient,
                listServiceApiClient);
    }
}
