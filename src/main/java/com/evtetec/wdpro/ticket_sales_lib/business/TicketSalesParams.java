package com.evtetec.wdpro.ticket_sales_lib.business;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.google.common.base.Optional;

import java.util.Calendar;
import java.util.Map;

/**
 * The settings a sales flow was launched with.
 */
public interface TicketSalesParams {

    ProductCategoryType getProductCategoryType();

    WebStoreId getWebStoreId();

    AffiliationType getAffiliationType();

    String getDestinationId();

    DiscountGroupType getDiscountGroupType();

    Optional<Calendar> getSellableOnDate();

    /**
     * The payment types offered, each with the activity that takes the payment, or null.
     */
    Map<SupportedPaymentType, Class<?>> getSupportedPaymentTypes();
}
