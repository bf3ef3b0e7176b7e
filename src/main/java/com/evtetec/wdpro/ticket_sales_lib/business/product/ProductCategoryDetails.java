/*
 * Pairs a required product category with an immutable set of its product ids.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Set;

/**
 * A product category together with the products of it that are to be offered.
 */
public final class ProductCategoryDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    public final ProductCategoryType productCategoryType;
    public final ImmutableSet<TicketProductType.ProductId> productIds;

    public ProductCategoryDetails(final ProductCategoryType productCategoryType,
                                  final Set<TicketProductType.ProductId> productIds) {
        // A null category throws NullPointerException with the given message, so this field is
        // never null.
        this.productCategoryType = Preconditions.checkNotNull(productCategoryType, "productCategoryType == null");
        // A null set gives an empty set. Otherwise a copy is kept, so later changes to the
        // caller's set don't show here, and duplicates collapse.
        this.productIds = productIds == null ? ImmutableSet.<TicketProductType.ProductId>of()
                : ImmutableSet.copyOf(productIds);
    }
}
