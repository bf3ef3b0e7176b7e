package com.evtetec.wdpro.ticket_sales_base_lib.business.product;

/**
 * Categories of products sold in the ticket sales flow.
 */
public enum ProductCategoryType {

    THEME_PARK_GENERAL_ADMISSIONS("ThemeParkGeneralAdmissions", "TktSales"),
    THEME_PARK_DATED_TICKETS("ThemeParkDatedTickets", "TktSales"),
    MEMORY_MAKER("MemoryMaker", "PhotoPass"),
    PHOTO_PASS("PhotoPass", "PhotoPass"),
    ANNUAL_PASS_RENEWALS("AnnualPassRenewal", "APRenewal"),
    MAX_PASS("MaxPass", "MaxPass");

    public final String id;
    /**
     * The link category the analytics of the category's sales screens report.
     */
    public final String analyticsLinkCategory;

    ProductCategoryType(final String id, final String analyticsLinkCategory) {
        this.id = id;
        this.analyticsLinkCategory = analyticsLinkCategory;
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
