package com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.PricePerDay;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductParameters;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductServiceResponse;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.model.TicketAssemblerResponse.ProductInstance;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

/**
 * The loaded ticket products, answering for a ticket selection with its product instances and
 * prices.
 */
class TicketProductServiceResponseImpl implements TicketProductServiceResponse {

    private static final long serialVersionUID = 1L;

    private final TicketAssemblerResponse response;

    TicketProductServiceResponseImpl(final TicketAssemblerResponse response) {
        this.response = Preconditions.checkNotNull(response, "response == null");
    }

    /**
     * The products of each age group the parameters ask tickets for; a product that is not sold
     * stays absent in the result.
     */
    SelectedTicketProducts getSelectedTicketProducts(final TicketProductParameters parameters) {
        return new SelectedTicketProducts(parameters, response.getWebStoreId(), response.getDtiStoreId(),
                findProduct(parameters, AgeGroup.ADULT).orNull(), findProduct(parameters, AgeGroup.CHILD).orNull());
    }

    ImmutableSet<Integer> getNumberOfSupportedDays() {
        return ImmutableSet.copyOf(response.getAvailableNumDays());
    }

    /**
     * The subtotal of one ticket of each age group divided by its number of days, whatever the
     * ticket counts of the parameters.
     */
    PricePerDay getPricePerDay(final TicketProductParameters parameters) {
        return new PricePerDay(pricePerDay(parameters, AgeGroup.ADULT), pricePerDay(parameters, AgeGroup.CHILD));
    }

    private Price pricePerDay(final TicketProductParameters parameters, final AgeGroup ageGroup) {
        final Optional<ProductInstance> product = findProduct(parameters, ageGroup);
        return product.isPresent()
                ? product.get().getPricing().getSubtotal().divide(parameters.getNumberOfDays()) : null;
    }

    private Optional<ProductInstance> findProduct(final TicketProductParameters parameters, final AgeGroup ageGroup) {
        return response.findProductInstance(parameters.getTicketProductType().getProductId(),
                parameters.getDiscountGroupType(), ageGroup, parameters.getNumberOfDays(), parameters.getAddOnOptions());
    }
}
