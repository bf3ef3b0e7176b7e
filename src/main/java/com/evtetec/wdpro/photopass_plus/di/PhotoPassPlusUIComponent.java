package com.evtetec.wdpro.photopass_plus.di;

import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.photopass_plus.host_app.PhotoPassPlusHostContext;
import com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment;

/**
 * The sales bindings the PhotoPass+ purchase screens share with ticket sales, plus the PhotoPass+
 * environment and host context.
 */
public interface PhotoPassPlusUIComponent extends TicketSalesUIComponent {

    PhotoPassPlusEnvironment getPhotoPassPlusEnvironment();

    PhotoPassPlusHostContext getPhotoPassPlusHostContext();
}
