package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

/**
 * Product categories the ticket product service is asked for.
 */
public enum ProductCategoryType {
    THEME_PARK("ThemePark");

    private final String id;

    ProductCategoryType(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static String getRequestKey() {
        return "category";
    }
}
