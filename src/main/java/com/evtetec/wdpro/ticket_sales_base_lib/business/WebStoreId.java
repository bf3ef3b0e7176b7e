package com.evtetec.wdpro.ticket_sales_base_lib.business;

/**
 * Enumeration of web store consts.
 */
public enum WebStoreId {

    /**
     * Each constant pairs a store code with a region; only SHDR_MOBILE is outside "us".
     */
    WDW_MOBILE("wdw_mobile", "us"),
    DLR_MOBILE("dlr_mobile", "us"),
    SHDR_MOBILE("shdr_mobile", "cn");

    private static final String REQUEST_KEY = "storeId";
    public final String webStoreId;
    public final String region;

    WebStoreId(final String webStoreId, final String region) {
        this.webStoreId = webStoreId;
        this.region = region;
    }

    /**
     * The store with this web store id, e.g. "wdw_mobile", or null when none has it.
     */
    public static WebStoreId findById(final String webStoreId) {
        for (WebStoreId store : values()) {
            if (store.webStoreId.equals(webStoreId)) {
                return store;
            }
        }
        return null;
    }
}
