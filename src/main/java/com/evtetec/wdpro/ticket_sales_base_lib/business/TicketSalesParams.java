package com.evtetec.wdpro.ticket_sales_base_lib.business;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryDetails;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

/**
 * The settings a sales flow was launched with. It is kept in saved state, so it is serializable.
 */
public interface TicketSalesParams extends Serializable {

    ProductCategoryDetails getProductCategoryDetails();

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
