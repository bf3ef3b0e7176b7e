package com.evtetec.wdpro.ticket_sales_base_lib.business.product;

/**
 * Discount groups prices are grouped by.
 */
public enum DiscountGroupType {

    STD_GST("STD_GST");

    public final String id;

    DiscountGroupType(final String id) {
        this.id = id;
    }

    /**
     * The group with this id, or null when none has it.
     */
    public static DiscountGroupType findById(final String id) {
        for (DiscountGroupType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }
}
