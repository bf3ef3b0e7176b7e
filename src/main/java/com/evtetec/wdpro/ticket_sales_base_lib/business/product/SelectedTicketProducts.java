/*
 * Holds one priced offer built through Builder: callers set the offer's context, put tickets into
 * ticketProductsBuilder and add policies, then build() checks the web store and the constructor
 * derives everything else once. The constructor walks every ticket a single time. It sums total,
 * subtotal and tax, groups tickets by age group into a second multimap, and keeps per-group
 * subtotals and the first ticket's total per group. The count, sku and product instance id getters
 * read the two multimaps, so tickets without an age group show up only through the all-ages
 * getters.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business.product;

import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * One priced offer for the guest's party: the tickets chosen, one {@link SelectedTicketProduct}
 * per ticket keyed by product instance id, each with its age group (none for products sold for
 * all ages), pricing, sku and names. The combined prices add up the tickets; the policies and
 * the policy texts by screen location come with the offer.
 */
public final class SelectedTicketProducts implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Where on the order summary a policy text is shown.
     */
    public enum PolicyUILocation {
        ORDER_SUMMARY_IMPORTANT_DETAILS,
        ORDER_SUMMARY_TERMS_AND_CONDITIONS
    }

    /**
     * One ticket of the offer.
     */
    public static final class SelectedTicketProduct implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Key of the ticket in ticketProducts; build() refuses null because the multimap builder
         * rejects null keys.
         */
        public final String productInstanceId;
        /**
         * Returned as the ATS code by the offer's ATS code getters.
         */
        public final String sku;
        public final String categoryId;
        /**
         * Null for a product sold for all ages.
         */
        public final AgeGroup ageGroup;
        public final DisplayNames ticketDisplayNames;
        /**
         * Its total, subtotal and tax feed the offer's sums; a null one is skipped by those sums.
         */
        public final Pricing ticketPricing;
        /**
         * Set only for products that can be paid monthly.
         */
        public final Price monthlyPrice;
        public final Price downPayment;

        /**
         * Copies the builder's values, so changing the builder after build() does not alter this
         * ticket.
         */
        private SelectedTicketProduct(final Builder builder) {
            productInstanceId = builder.productInstanceId;
            sku = builder.sku;
            categoryId = builder.categoryId;
            ageGroup = builder.ageGroup;
            ticketDisplayNames = builder.ticketDisplayNames;
            ticketPricing = builder.ticketPricing;
            monthlyPrice = builder.monthlyPrice;
            downPayment = builder.downPayment;
        }

        /**
         * Setters only store values; build() checks the required ones, and each call creates a new
         * ticket from the current values.
         */
        public static final class Builder {
            private String productInstanceId;
            private String sku;
            private String categoryId;
            private AgeGroup ageGroup;
            private DisplayNames ticketDisplayNames;
            private Pricing ticketPricing;
            private Price monthlyPrice;
            private Price downPayment;

            public Builder productInstanceId(final String productInstanceId) {
                this.productInstanceId = productInstanceId;
                return this;
            }

            public Builder sku(final String sku) {
                this.sku = sku;
                return this;
            }

            public Builder categoryId(final String categoryId) {
                this.categoryId = categoryId;
                return this;
            }

            public Builder ageGroup(final AgeGroup ageGroup) {
                this.ageGroup = ageGroup;
                return this;
            }

            public Builder ticketDisplayNames(final DisplayNames ticketDisplayNames) {
                this.ticketDisplayNames = ticketDisplayNames;
                return this;
            }

            public Builder ticketPricing(final Pricing ticketPricing) {
                this.ticketPricing = ticketPricing;
                return this;
            }

            public Builder withMonthlyPrice(final Price monthlyPrice) {
                this.monthlyPrice = monthlyPrice;
                return this;
            }

            public Builder withDownPayment(final Price downPayment) {
                this.downPayment = downPayment;
                return this;
            }

            /**
             * A product instance id and a pricing are required.
             */
            public SelectedTicketProduct build() {
                // The offer's constructor reads ticketPricing of every ticket without a null
                // check, so a missing pricing is caught here instead of there.
                Preconditions.checkNotNull(productInstanceId, "productInstanceId == null");
                Preconditions.checkNotNull(ticketPricing, "ticketPricing == null");
                return new SelectedTicketProduct(this);
            }
        }
    }

    public final ProductCategoryType productCategoryType;
    public final WebStoreId webStoreId;
    public final DestinationId destinationId;
    public final String sessionId;
    public final String dtiStoreId;
    public final Calendar sellableOnDate;
    public final int numberOfSelectedDays;
    /**
     * The tickets by product instance id, in the order they were added.
     */
    public final ImmutableListMultimap<String, SelectedTicketProduct> ticketProducts;
    /**
     * The tickets of each age group; tickets for all ages are under no key.
     */
    public final ImmutableListMultimap<AgeGroup, SelectedTicketProduct> ageGroupToSelectedTicketsMap;
    public final Optional<Price> combinedTotal;
    public final Optional<Price> combinedSubtotal;
    public final Optional<Price> combinedTax;
    /**
     * Only set from the builder, never derived from the tickets' monthly prices.
     */
    public final Optional<Price> totalMonthlyPrice;
    public final Optional<Price> totalDownForMonthlyOption;
    public final Optional<Price> adultCombinedSubtotal;
    public final Optional<Price> childCombinedSubtotal;
    public final Optional<Price> seniorCombinedSubtotal;
    public final PricePerTicket pricePerTicket;
    public final LinkedHashSet<Policy> policies;
    public final ImmutableMap<PolicyUILocation, String> policyLocationMap;

    /**
     * Runs once per build(); everything derived from the tickets is computed here, not on each
     * getter call.
     */
    private SelectedTicketProducts(final Builder builder) {
        productCategoryType = builder.productCategoryType;
        webStoreId = builder.webStoreId;
        destinationId = builder.destinationId;
        sessionId = builder.sessionId;
        dtiStoreId = builder.dtiStoreId;
        sellableOnDate = builder.sellableOnDate;
        numberOfSelectedDays = builder.numberOfSelectedDays;
        // Builds the ticket multimap from the builder's public field; a product instance id shared
        // by several tickets keeps all of them.
        ticketProducts = builder.ticketProductsBuilder.build();
        // Only tickets with an age group go in here, since the multimap builder rejects null keys;
        // this lets getNumberOfAllAgesTickets derive the all-ages count by subtraction.
        final ImmutableListMultimap.Builder<AgeGroup, SelectedTicketProduct> byAgeGroup = ImmutableListMultimap.builder();
        // Running sums stay null until a ticket has that price, so an offer without any priced
        // ticket ends with absent combined prices.
        Price allTotal = null;
        Price allSubtotal = null;
        Price allTax = null;
        final EnumMap<AgeGroup, Price> subtotals = new EnumMap<>(AgeGroup.class);
        // Holds the total of the first ticket seen in each age group; later tickets of that group
        // do not replace it.
        final EnumMap<AgeGroup, Price> perTicket = new EnumMap<>(AgeGroup.class);
        // Each ticket is visited once; its total, subtotal and tax go into the offer sums whether
        // or not it has an age group.
        for (SelectedTicketProduct product : ticketProducts.values()) {
            final Pricing pricing = product.ticketPricing;
            allTotal = add(allTotal, pricing.total);
            allSubtotal = add(allSubtotal, pricing.subtotal);
            allTax = add(allTax, pricing.tax);
            if (product.ageGroup != null) {
                byAgeGroup.put(product.ageGroup, product);
                // Per-group subtotal, through add so the first subtotal of a group starts its sum.
                subtotals.put(product.ageGroup, add(subtotals.get(product.ageGroup), pricing.subtotal));
                // Example: two adult tickets totalling 100 and 110 leave 100 as the adult price
                // per ticket, while adultCombinedSubtotal sums both subtotals.
                if (!perTicket.containsKey(product.ageGroup)) {
                    perTicket.put(product.ageGroup, pricing.total);
                }
            }
        }
        ageGroupToSelectedTicketsMap = byAgeGroup.build();
        // A combined price set on the builder wins over the sum of the tickets; the result is
        // absent only when neither exists.
        combinedTotal = Optional.fromNullable(builder.combinedTotal != null ? builder.combinedTotal : allTotal);
        combinedSubtotal = Optional.fromNullable(builder.combinedSubtotal != null ? builder.combinedSubtotal : allSubtotal);
        combinedTax = Optional.fromNullable(builder.combinedTax != null ? builder.combinedTax : allTax);
        totalMonthlyPrice = Optional.fromNullable(builder.totalMonthlyPrice);
        totalDownForMonthlyOption = Optional.fromNullable(builder.totalDownForMonthlyOption);
        // Absent for an age group with no ticket or with no ticket subtotal.
        adultCombinedSubtotal = Optional.fromNullable(subtotals.get(AgeGroup.ADULT));
        childCombinedSubtotal = Optional.fromNullable(subtotals.get(AgeGroup.CHILD));
        seniorCombinedSubtotal = Optional.fromNullable(subtotals.get(AgeGroup.SENIOR));
        // Each argument is null when no ticket of that age group was added.
        pricePerTicket = new PricePerTicket(perTicket.get(AgeGroup.ADULT), perTicket.get(AgeGroup.CHILD),
                perTicket.get(AgeGroup.SENIOR));
        // Copies of the builder's policies and location texts, so later builder calls do not
        // change this offer; the set keeps the order policies were added in.
        policies = new LinkedHashSet<>(builder.policies);
        policyLocationMap = ImmutableMap.copyOf(builder.policyLocationMap);
    }

    /**
     * Null-tolerant sum: a null price leaves the sum as it is and the first non-null price becomes
     * the sum, e.g. add(null, 5) is 5, add(5, null) is 5 and add(5, 3) is 5.add(3).
     */
    private static Price add(final Price sum, final Price price) {
        if (price == null) {
            return sum;
        }
        return sum == null ? price : sum.add(price);
    }

    public final int getNumberOfAdultTickets() {
        // The multimap returns an empty list for a group with no tickets, so each count is 0 then
        // rather than failing.
        return ageGroupToSelectedTicketsMap.get(AgeGroup.ADULT).size();
    }

    public final int getNumberOfChildTickets() {
        return ageGroupToSelectedTicketsMap.get(AgeGroup.CHILD).size();
    }

    public final int getNumberOfSeniorTickets() {
        return ageGroupToSelectedTicketsMap.get(AgeGroup.SENIOR).size();
    }

    /**
     * Tickets of products sold for all ages.
     */
    public final int getNumberOfAllAgesTickets() {
        // Both sizes count tickets, not keys; example: two adult tickets and one all-ages ticket
        // give 3 - 2 = 1.
        return ticketProducts.size() - ageGroupToSelectedTicketsMap.size();
    }

    public final Optional<String> getAdultATSCode() {
        return firstOf(ageGroupToSelectedTicketsMap.get(AgeGroup.ADULT), true);
    }

    public final Optional<String> getChildATSCode() {
        return firstOf(ageGroupToSelectedTicketsMap.get(AgeGroup.CHILD), true);
    }

    public final Optional<String> getSeniorATSCode() {
        return firstOf(ageGroupToSelectedTicketsMap.get(AgeGroup.SENIOR), true);
    }

    public final Optional<String> getAllAgesATSCode() {
        // Walks the tickets in ticketProducts order and returns the sku of the first one without
        // an age group; a null sku there also gives absent.
        for (SelectedTicketProduct product : ticketProducts.values()) {
            if (product.ageGroup == null) {
                return Optional.fromNullable(product.sku);
            }
        }
        return Optional.absent();
    }

    public final Optional<String> getAdultProductInstanceId() {
        return firstOf(ageGroupToSelectedTicketsMap.get(AgeGroup.ADULT), false);
    }

    public final Optional<String> getChildProductInstanceId() {
        return firstOf(ageGroupToSelectedTicketsMap.get(AgeGroup.CHILD), false);
    }

    public final Optional<String> getSeniorProductInstanceId() {
        return firstOf(ageGroupToSelectedTicketsMap.get(AgeGroup.SENIOR), false);
    }

    /**
     * The sku flag picks the field of the group's first ticket: true for the ATS code getters,
     * false for the product instance id getters; an empty group or a null field gives absent.
     */
    private static Optional<String> firstOf(final List<SelectedTicketProduct> products, final boolean sku) {
        if (products.isEmpty()) {
            return Optional.absent();
        }
        return Optional.fromNullable(sku ? products.get(0).sku : products.get(0).productInstanceId);
    }

    /**
     * The names of the first ticket that has names.
     */
    public final Optional<DisplayNames> getTicketDisplayNames() {
        for (SelectedTicketProduct product : ticketProducts.values()) {
            if (product.ticketDisplayNames != null) {
                return Optional.of(product.ticketDisplayNames);
            }
        }
        return Optional.absent();
    }

    /**
     * The policy text shown at a location, or absent.
     */
    public final Optional<String> getPolicyText(final PolicyUILocation location) {
        return Optional.fromNullable(policyLocationMap.get(location));
    }

    /**
     * Builds an offer. The combined prices default to the sums of the tickets' prices.
     */
    public static final class Builder {
        private ProductCategoryType productCategoryType;
        private WebStoreId webStoreId;
        private DestinationId destinationId;
        private String sessionId;
        private String dtiStoreId;
        private Calendar sellableOnDate;
        private int numberOfSelectedDays;
        private Price combinedTotal;
        private Price combinedSubtotal;
        private Price combinedTax;
        private Price totalMonthlyPrice;
        private Price totalDownForMonthlyOption;
        /**
         * Keeps insertion order and drops a policy equal to one already added.
         */
        private final LinkedHashSet<Policy> policies = new LinkedHashSet<>();
        /**
         * One text per location; EnumMap keeps the locations in declaration order.
         */
        private final Map<PolicyUILocation, String> policyLocationMap = new EnumMap<>(PolicyUILocation.class);
        /**
         * The tickets, by product instance id.
         */
        public final ImmutableListMultimap.Builder<String, SelectedTicketProduct> ticketProductsBuilder =
                ImmutableListMultimap.builder();

        public Builder productCategoryType(final ProductCategoryType productCategoryType) {
            this.productCategoryType = productCategoryType;
            return this;
        }

        public Builder webStoreId(final WebStoreId webStoreId) {
            this.webStoreId = webStoreId;
            return this;
        }

        public Builder destinationId(final DestinationId destinationId) {
            this.destinationId = destinationId;
            return this;
        }

        public Builder sessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder dtiStoreId(final String dtiStoreId) {
            this.dtiStoreId = dtiStoreId;
            return this;
        }

        public Builder withSellableOnDate(final Calendar sellableOnDate) {
            this.sellableOnDate = sellableOnDate;
            return this;
        }

        public Builder numberOfSelectedDays(final int numberOfSelectedDays) {
            this.numberOfSelectedDays = numberOfSelectedDays;
            return this;
        }

        public Builder combinedTotal(final Price combinedTotal) {
            this.combinedTotal = combinedTotal;
            return this;
        }

        public Builder combinedSubtotal(final Price combinedSubtotal) {
            this.combinedSubtotal = combinedSubtotal;
            return this;
        }

        public Builder combinedTax(final Price combinedTax) {
            this.combinedTax = combinedTax;
            return this;
        }

        public Builder withTotalMonthlyPrice(final Price totalMonthlyPrice) {
            this.totalMonthlyPrice = totalMonthlyPrice;
            return this;
        }

        public Builder withTotalDownForMonthlyOption(final Price totalDownForMonthlyOption) {
            this.totalDownForMonthlyOption = totalDownForMonthlyOption;
            return this;
        }

        public Builder addPolicy(final Policy policy) {
            // Null policies are refused here, so neither this set nor the offer's copy holds one.
            policies.add(Preconditions.checkNotNull(policy, "policy == null"));
            return this;
        }

        /**
         * Adds one at a time through addPolicy, so a null element throws partway and the policies
         * before it stay added.
         */
        public Builder addPolicies(final Collection<? extends Policy> policies) {
            for (Policy policy : policies) {
                addPolicy(policy);
            }
            return this;
        }

        public Builder addPolicyWithLocation(final PolicyUILocation location, final String policyText) {
            final PolicyUILocation key = Preconditions.checkNotNull(location, "location == null");
            // A null text removes the location's earlier text; a second text for a location
            // replaces the first.
            if (policyText == null) {
                policyLocationMap.remove(key);
            } else {
                policyLocationMap.put(key, policyText);
            }
            return this;
        }

        /**
         * A web store is required.
         */
        public SelectedTicketProducts build() {
            // Only the web store is checked; the other context fields may stay null or zero.
            Preconditions.checkNotNull(webStoreId, "webStoreId == null");
            return new SelectedTicketProducts(this);
        }
    }
}
