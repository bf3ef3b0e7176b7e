/*
 * Carries the inputs of one product load for a selection screen, filled through a Builder and
 * fixed on build. The Builder's setters only record values and return the builder for chaining;
 * build checks the required ones and the private constructor copies every field. Only the
 * category, store and affiliation are enforced, so the other fields can arrive null, and requestId
 * is 0 unless set.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What a selection screen loads its products for. The request id comes back on the completion
 * event, so a screen can tell the answer to its latest request.
 */
public final class TicketSalesFragmentDataRequestParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    public final ProductCategoryDetails productCategoryDetails;
    public final WebStoreId webStoreId;
    /**
     * May be null.
     */
    public final DestinationId destinationId;
    public final AffiliationType affiliationType;
    public final String sessionId;
    /**
     * Null when the products are sold as of today.
     */
    public final Calendar sellableOnDate;
    public final String appVersionName;
    public final long requestId;

    /**
     * Reached only through Builder.build, so the three checks there hold for every instance.
     */
    private TicketSalesFragmentDataRequestParameters(final Builder builder) {
        productCategoryDetails = builder.productCategoryDetails;
        webStoreId = builder.webStoreId;
        // Not checked in build, which matches the may-be-null field.
        destinationId = builder.destinationId;
        affiliationType = builder.affiliationType;
        sessionId = builder.sessionId;
        sellableOnDate = builder.sellableOnDate;
        appVersionName = builder.appVersionName;
        requestId = builder.requestId;
    }

    public static final class Builder {
        private ProductCategoryDetails productCategoryDetails;
        private WebStoreId webStoreId;
        private DestinationId destinationId;
        private AffiliationType affiliationType;
        private String sessionId;
        private Calendar sellableOnDate;
        private String appVersionName;
        /**
         * A primitive, so it starts at 0 rather than null.
         */
        private long requestId;

        public Builder withProductCategoryDetails(final ProductCategoryDetails productCategoryDetails) {
            this.productCategoryDetails = productCategoryDetails;
            return this;
        }

        public Builder withWebStoreId(final WebStoreId webStoreId) {
            this.webStoreId = webStoreId;
            return this;
        }

        public Builder withDestinationId(final DestinationId destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        public Builder withAffiliationType(final AffiliationType affiliationType) {
            this.affiliationType = affiliationType;
            return this;
        }

        public Builder withSessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * The Calendar is kept by reference here and in the built parameters.
         */
        public Builder withSellableDate(final Calendar sellableOnDate) {
            this.sellableOnDate = sellableOnDate;
            return this;
        }

        public Builder withAppVersionName(final String appVersionName) {
            this.appVersionName = appVersionName;
            return this;
        }

        public Builder withRequestId(final long requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * The category, store and affiliation are required.
         */
        public TicketSalesFragmentDataRequestParameters build() {
            // Checks run in this order, so with several fields missing the NullPointerException
            // names the category first; the builder stays usable and each build call makes a new
            // instance from its current fields.
            Preconditions.checkNotNull(productCategoryDetails, "productCategoryDetails == null");
            Preconditions.checkNotNull(webStoreId, "webStoreId == null");
            Preconditions.checkNotNull(affiliationType, "affiliationType == null");
            return new TicketSalesFragmentDataRequestParameters(this);
        }
    }
}
