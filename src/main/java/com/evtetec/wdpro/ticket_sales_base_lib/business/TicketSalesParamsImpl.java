/*
 * Stores the launch settings of a sales flow and hands them back through the TicketSalesParams
 * getters. The constructor is the only place values are set: it rejects null for the five
 * identifying fields, accepts a null sellable-on date and takes its own copy of the payment type
 * map. The getters return the stored values, wrapping the date in an Optional on each call.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Immutable TicketSalesParams; the sellable-on date may be null.
 */
public final class TicketSalesParamsImpl implements TicketSalesParams {

    private static final long serialVersionUID = 1L;

    private final ProductCategoryDetails productCategoryDetails;
    private final WebStoreId webStoreId;
    private final AffiliationType affiliationType;
    private final String destinationId;
    private final DiscountGroupType discountGroupType;
    private final Calendar sellableOnDate;
    /**
     * Declared as HashMap rather than Map because HashMap is Serializable, which this Serializable
     * class needs for saved state.
     */
    private final HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypes;

    public TicketSalesParamsImpl(final ProductCategoryDetails productCategoryDetails, final WebStoreId webStoreId,
                                 final AffiliationType affiliationType, final String destinationId,
                                 final DiscountGroupType discountGroupType, final Calendar sellableOnDate,
                                 final Map<SupportedPaymentType, Class<?>> supportedPaymentTypes) {
        this.productCategoryDetails = Preconditions.checkNotNull(productCategoryDetails, "productCategoryDetails == null");
        this.webStoreId = Preconditions.checkNotNull(webStoreId, "webStoreId == null");
        this.affiliationType = Preconditions.checkNotNull(affiliationType, "affiliationType == null");
        // Unlike the request parameters, the destination id is required here; an empty string
        // still passes.
        this.destinationId = Preconditions.checkNotNull(destinationId, "destinationId == null");
        this.discountGroupType = Preconditions.checkNotNull(discountGroupType, "discountGroupType == null");
        this.sellableOnDate = sellableOnDate;
        // A null map becomes an empty one and a given map is copied, so later changes by the
        // caller do not reach these params; null activity classes are kept, as HashMap allows null
        // values.
        this.supportedPaymentTypes = supportedPaymentTypes == null ? Maps.<SupportedPaymentType, Class<?>>newHashMap()
                : Maps.newHashMap(supportedPaymentTypes);
    }

    @Override
    public final ProductCategoryDetails getProductCategoryDetails() {
        return productCategoryDetails;
    }

    @Override
    public final WebStoreId getWebStoreId() {
        return webStoreId;
    }

    @Override
    public final AffiliationType getAffiliationType() {
        return affiliationType;
    }

    @Override
    public final String getDestinationId() {
        return destinationId;
    }

    @Override
    public final DiscountGroupType getDiscountGroupType() {
        return discountGroupType;
    }

    @Override
    public final Optional<Calendar> getSellableOnDate() {
        // Optional.fromNullable gives absent when no date was passed, so callers never see null.
        return Optional.fromNullable(sellableOnDate);
    }

    @Override
    public final Map<SupportedPaymentType, Class<?>> getSupportedPaymentTypes() {
        return supportedPaymentTypes;
    }
}
