/*
 * Holds one priced ticket offer, built from a Builder whose public fields callers set directly.
 * build checks that a web store id is set and that each age group with tickets has pricing. The
 * private constructor then copies the fields and derives the money values: each group's subtotal
 * is its one-ticket subtotal times its count, and the combined subtotal, tax and total add up
 * whichever groups are present. Policies collected with addPolicy are copied into an
 * insertion-ordered set, and getMatchingPolicies filters them by group and sub group.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One priced ticket offer for the guest's party: a product for a number of days, with one line per
 * age group that has tickets. Per age group it holds the product instance, the sku (ATS code), the
 * price of one ticket and the subtotal of all tickets of that group; the combined prices add up
 * the groups.
 */
public final class SelectedTicketProducts implements Serializable {

    private static final long serialVersionUID = 1L;

    public final ProductCategoryType productCategoryType;
    public final WebStoreId webStoreId;
    public final DestinationId destinationId;
    public final String sessionId;
    public final String dtiStoreId;
    public final Calendar sellableOnDate;
    public final boolean isGovIdRequired;

    public final TicketProductType ticketProductType;
    public final int numberOfSelectedDays;
    public final String startDateTime;

    /**
     * Ticket counts per age group. A count of 0 or less adds no subtotal, tax, total or per-ticket
     * price for that group.
     */
    public final int numberOfAdultTickets;
    public final int numberOfChildTickets;
    public final int numberOfSeniorTickets;

    public final String adultProductInstanceId;
    public final String childProductInstanceId;
    public final String seniorProductInstanceId;

    public final String adultATSCode;
    public final String childATSCode;
    public final String seniorATSCode;

    public final Pricing adultPricing;
    public final Pricing childPricing;
    public final Pricing seniorPricing;

    /**
     * Absent when the builder's category id was null.
     */
    public final Optional<String> adultCategoryId;
    public final Optional<String> childCategoryId;
    public final Optional<String> seniorCategoryId;

    /**
     * Absent when the group has no tickets or no pricing.
     */
    public final Optional<Price> adultCombinedSubtotal;
    public final Optional<Price> childCombinedSubtotal;
    public final Optional<Price> seniorCombinedSubtotal;

    /**
     * Absent only when all three group subtotals are absent.
     */
    public final Optional<Price> combinedSubtotal;
    /**
     * A group whose pricing has no tax is skipped here, so combinedTax can be absent or smaller
     * while combinedTotal is present.
     */
    public final Optional<Price> combinedTax;
    public final Optional<Price> combinedTotal;

    /**
     * One-ticket totals, not subtotals, for the groups that have tickets.
     */
    public final PricePerTicket pricePerTicket;
    public final Optional<DisplayNames> ticketDisplayNames;
    public final Optional<String> oneDayDisplayDate;
    public final Optional<String> twoDayDisplayDate;
    /**
     * Policies of the offer in the order they were added, each once.
     */
    public final LinkedHashSet<Policy> policies;

    /**
     * Only build calls this, after its checks have passed.
     */
    private SelectedTicketProducts(final Builder builder) {
        productCategoryType = builder.productCategoryType;
        webStoreId = builder.webStoreId;
        destinationId = builder.destinationId;
        sessionId = builder.sessionId;
        dtiStoreId = builder.dtiStoreId;
        sellableOnDate = builder.sellableOnDate;
        isGovIdRequired = builder.isGovIdRequired;
        ticketProductType = builder.ticketProductType;
        numberOfSelectedDays = builder.numberOfSelectedDays;
        startDateTime = builder.startDateTime;
        numberOfAdultTickets = builder.numberOfAdultTickets;
        numberOfChildTickets = builder.numberOfChildTickets;
        numberOfSeniorTickets = builder.numberOfSeniorTickets;
        adultProductInstanceId = builder.adultProductInstanceId;
        childProductInstanceId = builder.childProductInstanceId;
        seniorProductInstanceId = builder.seniorProductInstanceId;
        adultATSCode = builder.adultATSCode;
        childATSCode = builder.childATSCode;
        seniorATSCode = builder.seniorATSCode;
        adultPricing = builder.adultPricing;
        childPricing = builder.childPricing;
        seniorPricing = builder.seniorPricing;
        adultCategoryId = Optional.fromNullable(builder.adultCategoryId);
        childCategoryId = Optional.fromNullable(builder.childCategoryId);
        seniorCategoryId = Optional.fromNullable(builder.seniorCategoryId);
        // For example, 2 adults whose pricing subtotal is 100 and 1 child at 80 give an adult
        // subtotal of 200, a child subtotal of 80, no senior subtotal and a combined subtotal of
        // 280.
        adultCombinedSubtotal = subtotal(adultPricing, numberOfAdultTickets);
        childCombinedSubtotal = subtotal(childPricing, numberOfChildTickets);
        seniorCombinedSubtotal = subtotal(seniorPricing, numberOfSeniorTickets);
        combinedSubtotal = Optional.fromNullable(sum(adultCombinedSubtotal, childCombinedSubtotal, seniorCombinedSubtotal));
        combinedTax = Optional.fromNullable(sum(tax(adultPricing, numberOfAdultTickets),
                tax(childPricing, numberOfChildTickets), tax(seniorPricing, numberOfSeniorTickets)));
        combinedTotal = Optional.fromNullable(sum(total(adultPricing, numberOfAdultTickets),
                total(childPricing, numberOfChildTickets), total(seniorPricing, numberOfSeniorTickets)));
        // Uses the pricing total of one ticket. A group that has pricing but a count of 0 still
        // gets an absent price.
        pricePerTicket = new PricePerTicket(
                numberOfAdultTickets > 0 && adultPricing != null ? adultPricing.total : null,
                numberOfChildTickets > 0 && childPricing != null ? childPricing.total : null,
                numberOfSeniorTickets > 0 && seniorPricing != null ? seniorPricing.total : null);
        ticketDisplayNames = Optional.fromNullable(builder.ticketDisplayNames);
        oneDayDisplayDate = Optional.fromNullable(builder.oneDayDisplayDate);
        twoDayDisplayDate = Optional.fromNullable(builder.twoDayDisplayDate);
        // Copied so that policies added to the same Builder after build don't change this
        // instance.
        policies = new LinkedHashSet<>(builder.policies);
    }

    /**
     * The pricing's subtotal times the count; the pricing is read only when the count is above 0.
     */
    private static Optional<Price> subtotal(final Pricing pricing, final int quantity) {
        return quantity > 0 && pricing != null ? Optional.of(pricing.subtotal.multiply(quantity))
                : Optional.<Price>absent();
    }

    /**
     * Like subtotal, but also absent when the pricing carries no tax.
     */
    private static Optional<Price> tax(final Pricing pricing, final int quantity) {
        return quantity > 0 && pricing != null && pricing.tax != null ? Optional.of(pricing.tax.multiply(quantity))
                : Optional.<Price>absent();
    }

    private static Optional<Price> total(final Pricing pricing, final int quantity) {
        return quantity > 0 && pricing != null ? Optional.of(pricing.total.multiply(quantity))
                : Optional.<Price>absent();
    }

    /**
     * Sum of the present prices, or null when none is present.
     */
    @SafeVarargs
    private static Price sum(final Optional<Price>... prices) {
        // Starts at null instead of a zero price, so the first present price is taken as it is.
        // For example, absent, 80, absent gives 80, and all absent gives null, which the callers
        // wrap as absent.
        Price sum = null;
        for (Optional<Price> price : prices) {
            if (price.isPresent()) {
                sum = sum == null ? price.get() : sum.add(price.get());
            }
        }
        return sum;
    }

    public final int getNumberOfSelectedDays() {
        return numberOfSelectedDays;
    }

    /**
     * Plain sum of the three counts, taken as they are.
     */
    public final int getTotalNumberOfTickets() {
        return numberOfAdultTickets + numberOfChildTickets + numberOfSeniorTickets;
    }

    /**
     * The policies of a group in groups and a sub group in subGroups, in their added order.
     * MATCH_ALL in either set matches every group, or every sub group.
     */
    public final ImmutableList<Policy> getMatchingPolicies(final Set<PolicyGroup> groups,
                                                           final Set<PolicyGroup.PolicySubGroup> subGroups) {
        // Built in the order of policies, so matches keep the order in which they were added.
        final ImmutableList.Builder<Policy> matching = ImmutableList.builder();
        for (Policy policy : policies) {
            // A policy matches only when both its group and its sub group match. An empty set
            // matches nothing, and neither set may be null because contains is called on it.
            final boolean groupMatches = groups.contains(PolicyGroup.MATCH_ALL) || groups.contains(policy.getGroup());
            final boolean subGroupMatches = subGroups.contains(PolicyGroup.PolicySubGroup.MATCH_ALL)
                    || subGroups.contains(policy.getSubGroup());
            if (groupMatches && subGroupMatches) {
                matching.add(policy);
            }
        }
        return matching.build();
    }

    /**
     * Fields are set directly. An age group with tickets needs its pricing.
     */
    public static final class Builder {
        /**
         * Defaults are null, 0 and false; build checks only the web store id and the pricing of
         * groups that have tickets.
         */
        public ProductCategoryType productCategoryType;
        public WebStoreId webStoreId;
        public DestinationId destinationId;
        public String sessionId;
        public String dtiStoreId;
        public Calendar sellableOnDate;
        public boolean isGovIdRequired;
        public TicketProductType ticketProductType;
        public int numberOfSelectedDays;
        public String startDateTime;
        public int numberOfAdultTickets;
        public int numberOfChildTickets;
        public int numberOfSeniorTickets;
        public String adultProductInstanceId;
        public String childProductInstanceId;
        public String seniorProductInstanceId;
        public String adultATSCode;
        public String childATSCode;
        public String seniorATSCode;
        public Pricing adultPricing;
        public Pricing childPricing;
        public Pricing seniorPricing;
        public String adultCategoryId;
        public String childCategoryId;
        public String seniorCategoryId;
        public DisplayNames ticketDisplayNames;
        public String oneDayDisplayDate;
        public String twoDayDisplayDate;
        /**
         * Private, so policies can only come in through addPolicy.
         */
        private final LinkedHashSet<Policy> policies = new LinkedHashSet<>();

        public final Builder addPolicy(final Policy policy) {
            // Null throws NullPointerException. A policy already in the set is not added again and
            // keeps its first position. Returns the builder for chaining.
            policies.add(Preconditions.checkNotNull(policy, "policy == null"));
            return this;
        }

        public final SelectedTicketProducts build() {
            Preconditions.checkNotNull(webStoreId, "webStoreId == null");
            // A count of 0 lets pricing stay null. For example, numberOfChildTickets 1 with
            // childPricing null throws IllegalStateException "child pricing missing".
            Preconditions.checkState(numberOfAdultTickets == 0 || adultPricing != null, "adult pricing missing");
            Preconditions.checkState(numberOfChildTickets == 0 || childPricing != null, "child pricing missing");
            Preconditions.checkState(numberOfSeniorTickets == 0 || seniorPricing != null, "senior pricing missing");
            // Each call builds a new instance, so one Builder can build several offers.
            return new SelectedTicketProducts(this);
        }
    }
}
