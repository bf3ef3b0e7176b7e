package com.evtetec.wdpro.ticket_sales_ui.ui.providers;

import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Preconditions;

/**
 * The class holds the {@link WebStoreId} map and its corresponding layout id and max tickets supported.
 * The base sales library's provider holds the maps; this one takes the store as this library names it.
 */
public class TicketSalesLayoutProvider
        extends com.evtetec.wdpro.base_sales_ui_lib.ui.providers.TicketSalesLayoutProvider {

    /**
     * Rejects null with a NullPointerException, so the lookups always use a mapped key.
     */
    public TicketSalesLayoutProvider(WebStoreId webStoreId) {
        super(com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId.valueOf(
                Preconditions.checkNotNull(webStoreId, "webStoreId == null").name()));
    }
}
