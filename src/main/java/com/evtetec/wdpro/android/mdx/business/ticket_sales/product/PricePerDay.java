package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * What one day of a ticket costs for each age group; absent where the product is not offered.
 */
public class PricePerDay implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Price adultPricePerDay;
    private final Price childPricePerDay;

    public PricePerDay(final Price adultPricePerDay, final Price childPricePerDay) {
        this.adultPricePerDay = adultPricePerDay;
        this.childPricePerDay = childPricePerDay;
    }

    public Optional<Price> getAdultPricePerDay() {
        return Optional.fromNullable(adultPricePerDay);
    }

    public Optional<Price> getChildPricePerDay() {
        return Optional.fromNullable(childPricePerDay);
    }
}
