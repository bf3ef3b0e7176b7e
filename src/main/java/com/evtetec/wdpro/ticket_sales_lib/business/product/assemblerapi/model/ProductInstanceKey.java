/*
 * Value key that identifies a product instance by what a request asks for. equals and hashCode
 * cover the same six fields, so keys can index hash maps and sets. Add-ons are held as a set, so
 * their order does not affect equality.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

/**
 * What identifies a product instance: product id, discount group, age group, number of days,
 * add-ons (as a set) and tier, which is null for tickets without tiers.
 */
public final class ProductInstanceKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String productId;
    private final DiscountGroupType discountGroupType;
    private final AgeGroup ageGroup;
    private final int numDays;
    private final ImmutableSet<AddOnOption> addOns;
    private final TicketTierName tier;

    public ProductInstanceKey(final String productId, final DiscountGroupType discountGroupType, final AgeGroup ageGroup,
                              final int numDays, final ImmutableSet<AddOnOption> addOns, final TicketTierName tier) {
        this.productId = productId;
        this.discountGroupType = discountGroupType;
        this.ageGroup = ageGroup;
        this.numDays = numDays;
        // A null add-on set becomes an empty one. A key built with null therefore equals one built
        // with an empty set, and equals and hashCode never meet null.
        this.addOns = addOns == null ? ImmutableSet.<AddOnOption>of() : addOns;
        this.tier = tier;
    }

    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof ProductInstanceKey)) {
            return false;
        }
        final ProductInstanceKey that = (ProductInstanceKey) object;
        // productId is compared with Objects.equal, so null ids match each other. The discount
        // group, age group and tier are compared by identity.
        return Objects.equal(productId, that.productId) && discountGroupType == that.discountGroupType
                && ageGroup == that.ageGroup && numDays == that.numDays && addOns.equals(that.addOns)
                && tier == that.tier;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, so equal keys hash alike.
        return Objects.hashCode(productId, discountGroupType, ageGroup, numDays, addOns, tier);
    }

    @Override
    public final String toString() {
        // For productId "p1", two days, no add-ons and no tier, the text contains "PI[p1]", "2D",
        // "AO[]" and "T[null]".
        return String.format("PI[%s],DG[%s],AG[%s],%dD,AO%s,T[%s]", productId, discountGroupType, ageGroup, numDays,
                addOns, tier);
    }
}
