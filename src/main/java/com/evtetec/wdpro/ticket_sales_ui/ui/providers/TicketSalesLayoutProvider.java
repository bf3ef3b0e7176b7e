package com.evtetec.wdpro.ticket_sales_ui.ui.providers;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

/**
 * The class holds the {@link WebStoreId} map and its corresponding layout id and max tickets supported
 */
public class TicketSalesLayoutProvider {

    /**
     * Ticket limits returned by getMaxNumberOfTicketsSupported for each store.
     */
    private static final int DLR_MAX_NUMBER_OF_TICKETS_SUPPORTED = 15;
    private static final int WDW_MAX_NUMBER_OF_TICKETS_SUPPORTED = 20;
    private static final int SHDR_MAX_NUMBER_OF_TICKETS_SUPPORTED = 5;
    public final WebStoreId webStoreId;
    /**
     * Ensure all webStoreIds are mapped for brick back clickable condition.
     */
    public static Map<WebStoreId, Boolean> brickBackClickMap;
    /**
     * Ensure all web stores are mapped for brick layout id.
     */
    private static Map<WebStoreId, Integer> brickLayoutIdMap;
    /**
     * Ensure all webstores are mapped for the max tickets supported.
     */
    private static Map<WebStoreId, Integer> maxTicketSupportedContainerMap;

    static {
        // Each static block throws if a WebStoreId has no entry. A new constant must be added to
        // all three maps, or the first use of this class fails during class initialization.
        EnumMap<WebStoreId, Boolean> backClickMap = Maps.newEnumMap(WebStoreId.class);

        backClickMap.put(WebStoreId.DLR_MOBILE, true);
        backClickMap.put(WebStoreId.WDW_MOBILE, true);
        backClickMap.put(WebStoreId.SHDR_MOBILE, false);

        // EnumMap size counts distinct keys, so a missing store makes it smaller than
        // values().length.
        if (WebStoreId.values().length != backClickMap.size()) {
            throw new IllegalStateException("Not all webstores are mapped for back brick clickable");
        }
        brickBackClickMap = backClickMap;
    }

    static {
        EnumMap<WebStoreId, Integer> brickLayoutIdMap = Maps.newEnumMap(WebStoreId.class);

        brickLayoutIdMap.put(WebStoreId.DLR_MOBILE, R.layout.ticket_sales_option_list_item);
        brickLayoutIdMap.put(WebStoreId.WDW_MOBILE, R.layout.ticket_sales_option_list_item);
        brickLayoutIdMap.put(WebStoreId.SHDR_MOBILE, R.layout.ticket_sales_option_list_item);
        if (WebStoreId.values().length != brickLayoutIdMap.size()) {
            throw new IllegalStateException("Not all web stores are mapped for brick layout id");
        }
        TicketSalesLayoutProvider.brickLayoutIdMap = brickLayoutIdMap;
    }

    static {
        EnumMap<WebStoreId, Integer> maxTicketSupportedContainerMap = Maps.newEnumMap(WebStoreId.class);

        maxTicketSupportedContainerMap.put(WebStoreId.DLR_MOBILE, DLR_MAX_NUMBER_OF_TICKETS_SUPPORTED);
        maxTicketSupportedContainerMap.put(WebStoreId.WDW_MOBILE, WDW_MAX_NUMBER_OF_TICKETS_SUPPORTED);
        maxTicketSupportedContainerMap.put(WebStoreId.SHDR_MOBILE, SHDR_MAX_NUMBER_OF_TICKETS_SUPPORTED);
        if (WebStoreId.values().length != maxTicketSupportedContainerMap.size()) {
            throw new IllegalStateException("Not all webstores are mapped for max ticket supported.");
        }
        TicketSalesLayoutProvider.maxTicketSupportedContainerMap = maxTicketSupportedContainerMap;
    }

    /**
     * Rejects null with a NullPointerException, so the lookups below always use a mapped key.
     */
    public TicketSalesLayoutProvider(WebStoreId webStoreId) {
        this.webStoreId = Preconditions.checkNotNull(webStoreId, "webStoreId == null");
    }

    /**
     * Never null for a constructed provider, since every store is mapped.
     */
    public Integer getBrickListItemLayoutID() {
        return brickLayoutIdMap.get(webStoreId);
    }

    public final int getMaxNumberOfTicketsSupported() {
        // The unboxing cannot throw for the same reason. For example, SHDR_MOBILE returns 5.
        return maxTicketSupportedContainerMap.get(webStoreId).intValue();
    }
}
