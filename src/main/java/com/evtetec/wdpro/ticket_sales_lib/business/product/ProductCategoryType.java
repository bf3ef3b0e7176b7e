package com.evtetec.wdpro.ticket_sales_lib.business.product;

/**
 * Categories of products sold in the ticket sales flow.
 */
public enum ProductCategoryType {

    THEME_PARK_GENERAL_ADMISSIONS("ThemeParkGeneralAdmissions"),
    THEME_PARK_DATED_TICKETS("ThemeParkDatedTickets"),
    MEMORY_MAKER("MemoryMaker"),
    PHOTO_PASS("PhotoPass");

    public final String id;

    ProductCategoryType(final String id) {
        this.id = id;
    }

    /**
     * The category with this id, ignoring case, or null when none has it.
     */
    public static ProductCategoryType findById(final String id) {
        for (ProductCategoryType type : values()) {
            if (type.id.equalsIgnoreCase(id)) {
                return type;
            }
        }
        return null;
    }
}
