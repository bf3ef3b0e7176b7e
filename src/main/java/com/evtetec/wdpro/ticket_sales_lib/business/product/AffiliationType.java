package com.evtetec.wdpro.ticket_sales_lib.business.product;

/**
 * Affiliation of the guest buying the tickets; it selects the products offered.
 */
public enum AffiliationType {

    STD_GST("STD_GST");

    public final String id;

    AffiliationType(final String id) {
        this.id = id;
    }
}
