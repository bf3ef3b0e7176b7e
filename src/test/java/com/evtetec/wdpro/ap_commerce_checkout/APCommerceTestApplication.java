/*
 * Holds the four dependency components that the renewal screens ask the application for, and each
 * getter hands back whatever is stored in its public field. The fields start null, and
 * APCommerceTestSupport's constructor fills all four when it finds this class is the running
 * application. So the support must be built before any screen asks for a component.
 */
package com.evtetec.wdpro.ap_commerce_checkout;

import android.app.Application;

import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutComponent;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutProvider;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIComponentProvider;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;

/**
 * The application of the renewal checkout tests: it hands the renewal screens the components the
 * test builds, as the app's application hands its own.
 */
public class APCommerceTestApplication extends Application implements CommonsComponentProvider,
        TicketSalesUIComponentProvider, APCommerceUIComponentProvider, APCommerceCheckoutProvider {

    /**
     * The fields are public so the test support can assign them, and every getter answers null
     * until it does.
     */
    public CommonsComponent commonsComponent;
    public TicketSalesUIComponent ticketSalesUIComponent;
    public APCommerceComponent apCommerceComponent;
    public APCommerceCheckoutComponent apCommerceCheckoutComponent;

    @Override
    public CommonsComponent getCommonsComponent() {
        return commonsComponent;
    }

    @Override
    public TicketSalesUIComponent getTicketSalesUIComponent() {
        return ticketSalesUIComponent;
    }

    @Override
    public APCommerceComponent getAPCommerceComponent() {
        return apCommerceComponent;
    }

    @Override
    public APCommerceCheckoutComponent getAPCommerceCheckoutComponent() {
        return apCommerceCheckoutComponent;
    }
}
