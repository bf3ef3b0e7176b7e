package com.evtetec.wdpro.ticket_sales_base_lib.business.product;

/**
 * Age groups a ticket is priced for. The category is the name the product services use.
 */
public enum AgeGroup {

    ADULT("adult"),
    CHILD("child"),
    SENIOR("senior");

    public final String category;

    AgeGroup(final String category) {
        this.category = category;
    }

    /**
     * The group whose category matches, ignoring case, or null when none does.
     */
    public static AgeGroup findByCategory(final String category) {
        for (AgeGroup ageGroup : values()) {
            if (ageGroup.category.equalsIgnoreCase(category)) {
                return ageGroup;
            }
        }
        return null;
    }
}
