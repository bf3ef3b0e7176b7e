package com.evtetec.wdpro.ticket_sales_base_lib.business.host_app;

import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;

/**
 * The resorts tickets are sold for, with the web store and destination each one sells through.
 */
public enum GuestGroup {

    WDW(WebStoreId.WDW_MOBILE, "80007798"),
    DLR(WebStoreId.DLR_MOBILE, "80008297"),
    SHDR(WebStoreId.SHDR_MOBILE, "shdr");

    public final WebStoreId webStoreId;
    public final String destinationId;

    GuestGroup(final WebStoreId webStoreId, final String destinationId) {
        this.webStoreId = webStoreId;
        this.destinationId = destinationId;
    }
}
