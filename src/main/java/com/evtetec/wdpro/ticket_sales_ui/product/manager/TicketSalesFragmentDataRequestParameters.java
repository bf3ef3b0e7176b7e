/*
 * Holds what a product selection screen asks to load, gathered in a mutable Builder and frozen
 * into the final fields of this class. Builder.build checks the category, store, destination and
 * affiliation for null, then hands itself to the private constructor, which copies every field as
 * it stands. Being Serializable, an instance can be written and read with Java serialization.
 */
package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryDetails;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the selection screen loads its products for. The request id comes back on the completion
 * event, so a screen can tell the answer to its latest request.
 */
public final class TicketSalesFragmentDataRequestParameters implements Serializable {

    /**
     * The id is fixed, so serialization does not work one out from the class's fields.
     */
    private static final long serialVersionUID = 1L;

    public final ProductCategoryDetails productCategoryDetails;
    public final WebStoreId webStoreId;
    public final DestinationId destinationId;
    public final AffiliationType affiliationType;
    public final String sessionId;
    /**
     * Null when the products are sold as of today.
     */
    public final Calendar sellableOnDate;
    public final String appVersionName;
    /**
     * Zero when the builder never set it, since a long field starts at 0.
     */
    public final long requestId;

    /**
     * Private, so an instance comes only from Builder.build after its checks; sellableOnDate keeps
     * the builder's Calendar object itself rather than a copy.
     */
    private TicketSalesFragmentDataRequestParameters(final Builder builder) {
        productCategoryDetails = builder.productCategoryDetails;
        webStoreId = builder.webStoreId;
        destinationId = builder.destinationId;
        affiliationType = builder.affiliationType;
        sessionId = builder.sessionId;
        sellableOnDate = builder.sellableOnDate;
        appVersionName = builder.appVersionName;
        requestId = builder.requestId;
    }

    /**
     * Its fields are public and start null, or 0 for requestId; each build call makes a new
     * instance from their values at that moment.
     */
    public static final class Builder {
        public ProductCategoryDetails productCategoryDetails;
        public WebStoreId webStoreId;
        public DestinationId destinationId;
        public AffiliationType affiliationType;
        public String sessionId;
        public Calendar sellableOnDate;
        public String appVersionName;
        public long requestId;

        /**
         * The category, store, destination and affiliation are required.
         */
        public final TicketSalesFragmentDataRequestParameters build() {
            // The first null field throws a NullPointerException whose message names it, and no
            // instance is made; the session id, date and app version may stay null.
            Preconditions.checkNotNull(productCategoryDetails, "productCategoryDetails == null");
            Preconditions.checkNotNull(webStoreId, "webStoreId == null");
            Preconditions.checkNotNull(destinationId, "destinationId == null");
            Preconditions.checkNotNull(affiliationType, "affiliationType == null");
            return new TicketSalesFragmentDataRequestParameters(this);
        }
    }
}
