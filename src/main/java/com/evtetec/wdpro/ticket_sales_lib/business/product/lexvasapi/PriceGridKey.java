/*
 * Value key under which PriceGridItem stores each PriceGrid, comparing product id, age group, day
 * count, add-on set and discount group. equals and hashCode read the same five values, which keeps
 * them consistent for HashMap lookups, and toString gives a compact label.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Key for the price grid details, made of the ticket product type, age group, number of days, add-on options and
 * discount group.
 */
public final class PriceGridKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TicketProductType ticketProductType;
    private final AgeGroup ageGroup;
    private final int numDays;
    private final ImmutableSet<AddOnOption> addOnOptions;
    private final DiscountGroupType discountGroupType;

    public PriceGridKey(final TicketProductType ticketProductType, final AgeGroup ageGroup, final int numDays,
                        final ImmutableSet<AddOnOption> addOnOptions,
                        final DiscountGroupType discountGroupType) {
        this.ticketProductType = ticketProductType;
        this.ageGroup = ageGroup;
        this.numDays = numDays;
        this.addOnOptions = addOnOptions;
        this.discountGroupType = discountGroupType;
    }

    @Override
    public final int hashCode() {
        // Only ticketProductType.productId takes part, not the whole TicketProductType, so two
        // product types sharing a productId give equal keys; numDays is boxed into the array.
        return Arrays.hashCode(new Object[]{ticketProductType.productId, ageGroup, numDays, addOnOptions, discountGroupType});
    }

    @Override
    public final boolean equals(final Object object) {
        if (object instanceof PriceGridKey) {
            final PriceGridKey that = (PriceGridKey) object;
            return Objects.equal(this.ticketProductType.productId, that.ticketProductType.productId) &&
                    Objects.equal(this.ageGroup, that.ageGroup) &&
                    Objects.equal(this.numDays, that.numDays) &&
                    Objects.equal(this.addOnOptions, that.addOnOptions) &&
                    Objects.equal(this.discountGroupType, that.discountGroupType);
        }
        return false;
    }

    @Override
    public final String toString() {
        // For example numDays 3 prints as 3D, while the product type and the other parts appear
        // through their own toString.
        return String.format("PT[%s],AG[%s],%dD,AO[%s],DG[%s]", ticketProductType, ageGroup, numDays, addOnOptions,
                discountGroupType);
    }
}
