package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.io.Serializable;
import java.util.Calendar;

/**
 * What the guest asks for: a product, the number of days, the party mix, the add-ons and the
 * discount group, and for dated tickets the tier or the day of the visit.
 */
public final class TicketProductParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    public final TicketProductType ticketProductType;
    public final int numberOfDays;
    public final int numAdultTickets;
    public final int numChildTickets;
    public final int numSeniorTickets;
    public final DiscountGroupType discountGroupType;
    public final ImmutableSet<AddOnOption> addOnOptionsSet;
    /**
     * Null unless a tier was asked for.
     */
    public final TicketTierName tier;
    /**
     * Null unless the visit day was chosen.
     */
    public final Calendar selectedDate;

    private TicketProductParameters(final Builder builder) {
        this.ticketProductType = builder.ticketProductType;
        this.numberOfDays = builder.numberOfDays;
        this.numAdultTickets = builder.numAdultTickets;
        this.numChildTickets = builder.numChildTickets;
        this.numSeniorTickets = builder.numSeniorTickets;
        this.discountGroupType = builder.discountGroupType;
        this.addOnOptionsSet = builder.addOnOptionsBuilder.build();
        this.tier = builder.tier;
        this.selectedDate = builder.selectedDate;
    }

    /**
     * The party size.
     */
    public final int getTotalNumberOfTickets() {
        return numAdultTickets + numChildTickets + numSeniorTickets;
    }

    public static final class Builder {
        public TicketProductType ticketProductType;
        public int numberOfDays;
        public int numAdultTickets;
        public int numChildTickets;
        public int numSeniorTickets;
        public DiscountGroupType discountGroupType;
        public TicketTierName tier;
        public Calendar selectedDate;
        public final ImmutableSet.Builder<AddOnOption> addOnOptionsBuilder = ImmutableSet.builder();

        /**
         * A product and a discount group are required, and no count may be negative.
         */
        public final TicketProductParameters build() {
            Preconditions.checkNotNull(ticketProductType, "ticketProductType == null");
            Preconditions.checkNotNull(discountGroupType, "discountGroupType == null");
            Preconditions.checkArgument(numberOfDays >= 0 && numAdultTickets >= 0 && numChildTickets >= 0
                    && numSeniorTickets >= 0, "counts must not be negative");
            return new TicketProductParameters(this);
        }
    }
}
