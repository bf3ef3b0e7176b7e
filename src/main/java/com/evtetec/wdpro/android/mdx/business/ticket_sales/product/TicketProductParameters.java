/*
 * Holds one ticket request as an immutable, serializable value that can only be made through the
 * nested Builder. The builder gathers the product type, day count, adult and child ticket counts,
 * add-on options, discount group and affiliation. build() checks them and hands the builder itself
 * to the private constructor, which copies each field and freezes the add-on set. The product
 * response reads the type, days, discount group and add-ons back to look up matching product
 * instances, and SelectedTicketProducts reads the counts to multiply prices.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;

/**
 * What the guest asks for: a ticket product type for a number of days, with add-ons, and how many
 * adult and child tickets. Counts default to 0.
 */
public class TicketProductParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TicketProductType ticketProductType;
    private final int numberOfDays;
    private final int numAdultTickets;
    private final int numChildTickets;
    private final ImmutableSet<AddOnOption> addOnOptions;
    private final DiscountGroupType discountGroupType;
    private final AffiliationType affiliationType;

    /**
     * Private, so build() is the only way in and every instance has passed its checks; it reads
     * the builder's fields directly instead of taking them one by one.
     */
    private TicketProductParameters(final Builder builder) {
        ticketProductType = builder.ticketProductType;
        numberOfDays = builder.numberOfDays;
        numAdultTickets = builder.numAdultTickets;
        numChildTickets = builder.numChildTickets;
        // Freezes the add-ons collected so far into an ImmutableSet, so an option added twice
        // appears once and later additions to the builder do not reach this instance.
        addOnOptions = builder.addOnOptions.build();
        discountGroupType = builder.discountGroupType;
        affiliationType = builder.affiliationType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public TicketProductType getTicketProductType() {
        return ticketProductType;
    }

    public int getNumberOfDays() {
        return numberOfDays;
    }

    public int getNumAdultTickets() {
        return numAdultTickets;
    }

    public int getNumChildTickets() {
        return numChildTickets;
    }

    public ImmutableSet<AddOnOption> getAddOnOptions() {
        return addOnOptions;
    }

    public DiscountGroupType getDiscountGroupType() {
        return discountGroupType;
    }

    public AffiliationType getAffiliationType() {
        return affiliationType;
    }

    public static class Builder {
        private TicketProductType ticketProductType;
        /**
         * Primitive counts start at 0, so a builder that never sets the day count fails build(),
         * while unset ticket counts stay 0 and pass.
         */
        private int numberOfDays;
        private int numAdultTickets;
        private int numChildTickets;
        /**
         * Only grows: nothing removes an option, so a builder reused for a second build() still
         * carries every add-on given to it before.
         */
        private final ImmutableSet.Builder<AddOnOption> addOnOptions = ImmutableSet.builder();
        private DiscountGroupType discountGroupType;
        private AffiliationType affiliationType;

        public Builder setTicketProductType(final TicketProductType ticketProductType) {
            this.ticketProductType = ticketProductType;
            return this;
        }

        public Builder setNumberOfDays(final int numberOfDays) {
            this.numberOfDays = numberOfDays;
            return this;
        }

        public Builder setNumAdultTickets(final int numAdultTickets) {
            this.numAdultTickets = numAdultTickets;
            return this;
        }

        public Builder setNumChildTickets(final int numChildTickets) {
            this.numChildTickets = numChildTickets;
            return this;
        }

        public Builder addAddOnOption(final AddOnOption addOnOption) {
            addOnOptions.add(addOnOption);
            return this;
        }

        public Builder setDiscountGroupType(final DiscountGroupType discountGroupType) {
            this.discountGroupType = discountGroupType;
            return this;
        }

        public Builder setAffiliationType(final AffiliationType affiliationType) {
            this.affiliationType = affiliationType;
            return this;
        }

        /**
         * @throws NullPointerException without a product type or discount group
         * @throws IllegalArgumentException for fewer than one day or a negative ticket count
         */
        public TicketProductParameters build() {
            Preconditions.checkNotNull(ticketProductType, "ticketProductType == null");
            Preconditions.checkNotNull(discountGroupType, "discountGroupType == null");
            // Example: setNumberOfDays(0) throws here, while 2 adults and 0 child tickets over 3
            // days pass the next check. The affiliation type is not checked and may still be null.
            Preconditions.checkArgument(numberOfDays > 0, "numberOfDays must be > 0");
            Preconditions.checkArgument(numAdultTickets >= 0 && numChildTickets >= 0, "ticket counts must be >= 0");
            return new TicketProductParameters(this);
        }
    }
}
