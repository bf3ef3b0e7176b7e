/*
 * Extends the shared ticket checkout manager so that a purchase also sends a tracker event for
 * certain product categories. purchaseTicketOrder runs the base purchase first, then sends the
 * event and returns the base result unchanged.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import android.content.Context;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.PurchaseTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TosApiSessionStore;
import com.kochava.android.tracker.Feature;

import java.util.HashMap;

public final class MdxTicketSalesCheckoutManagerImpl extends TicketSalesCheckoutManagerImpl implements TicketSalesCheckoutManager {

    /**
     * Receives the purchase events; it is supplied through the constructor.
     */
    private final Feature kTracker;
    /**
     * Event name for general park admission purchases.
     */
    private static final String KOCHAVA_TICKET_PURCHASED = "TktPurchase";
    /**
     * Event name for memory maker purchases.
     */
    private static final String KOCHAVA_MEMORY_MAKER_PURCHASED = "MM";


    public MdxTicketSalesCheckoutManagerImpl(Context appContext, TicketSalesCheckoutManagerImpl.Creator creatorFactory,
                                             BookingApiSessionStore bookingApiSessionStore, TosApiSessionStore tosApiSessionStore,
                                             CrashHelper crashHelper, Feature kTracker) {
        super(appContext, creatorFactory, bookingApiSessionStore, tosApiSessionStore, crashHelper);
        this.kTracker = kTracker;
    }

    /**
     * Synchronized, so on one instance this method never overlaps its other synchronized methods.
     * If the base purchase throws, no event is sent.
     */
    @Override
    public synchronized PurchaseTicketOrderEvent purchaseTicketOrder(TicketOrderForm ticketOrderForm,
                                                                     HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        PurchaseTicketOrderEvent purchaseTicketOrderEvent = super.purchaseTicketOrder(ticketOrderForm, supportedPaymentTypeMap);

        // Kochava
        if (ticketOrderForm.getProductCategoryType()== ProductCategoryType.THEME_PARK_GENERAL_ADMISSIONS)
            kTracker.event(KOCHAVA_TICKET_PURCHASED, "Y");
        else if (ticketOrderForm.getProductCategoryType()== ProductCategoryType.MEMORY_MAKER)
            kTracker.event(KOCHAVA_MEMORY_MAKER_PURCHASED, "Y");

        return  purchaseTicketOrderEvent;
    }


}
