package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Pricing;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.model.TicketAssemblerResponse.ProductInstance;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The products and prices chosen for a ticket selection: the product instance of each age group
 * with tickets, and the combined prices of all tickets. An age group without tickets, or whose
 * product was not found, has no product instance id, code or price.
 */
public class SelectedTicketProducts implements Serializable {

    private static final long serialVersionUID = 1L;

    private final TicketProductType ticketProductType;
    private final int numberOfSelectedDays;
    private final int numberOfAdultTickets;
    private final int numberOfChildTickets;
    private final WebStoreId webStoreId;
    private final String dtiStoreId;
    private final ProductInstance adultProduct;
    private final ProductInstance childProduct;
    /**
     * Policies of both products by policy id, in the order they were met (adult first).
     */
    private final LinkedHashMap<String, Policy> policies = Maps.newLinkedHashMap();

    /**
     * @param adultProduct the adult product; ignored when the parameters ask for no adult ticket
     * @param childProduct the child product; ignored when the parameters ask for no child ticket
     */
    public SelectedTicketProducts(final TicketProductParameters parameters, final WebStoreId webStoreId,
                                  final String dtiStoreId, final ProductInstance adultProduct,
                                  final ProductInstance childProduct) {
        this.ticketProductType = parameters.getTicketProductType();
        this.numberOfSelectedDays = parameters.getNumberOfDays();
        this.numberOfAdultTickets = parameters.getNumAdultTickets();
        this.numberOfChildTickets = parameters.getNumChildTickets();
        this.webStoreId = webStoreId;
        this.dtiStoreId = dtiStoreId;
        this.adultProduct = numberOfAdultTickets > 0 ? adultProduct : null;
        this.childProduct = numberOfChildTickets > 0 ? childProduct : null;
        for (ProductInstance product : new ProductInstance[]{this.adultProduct, this.childProduct}) {
            if (product != null) {
                for (Policy policy : product.getPolicies()) {
                    if (!policies.containsKey(policy.getId())) {
                        policies.put(policy.getId(), policy);
                    }
                }
            }
        }
    }

    public TicketProductType getTicketProductType() {
        return ticketProductType;
    }

    public int getNumberOfSelectedDays() {
        return numberOfSelectedDays;
    }

    public int getNumberOfAdultTickets() {
        return numberOfAdultTickets;
    }

    public int getNumberOfChildTickets() {
        return numberOfChildTickets;
    }

    public WebStoreId getWebStoreId() {
        return webStoreId;
    }

    public String getDtiStoreId() {
        return dtiStoreId;
    }

    public Optional<Integer> getIconResId() {
        return ticketProductType.getIconResId() > 0 ? Optional.of(ticketProductType.getIconResId())
                : Optional.<Integer>absent();
    }

    public Optional<String> getAdultProductInstanceId() {
        return adultProduct == null ? Optional.<String>absent() : Optional.fromNullable(adultProduct.getProductInstanceId());
    }

    public Optional<String> getChildProductInstanceId() {
        return childProduct == null ? Optional.<String>absent() : Optional.fromNullable(childProduct.getProductInstanceId());
    }

    /**
     * The ticket code of the adult product (its sku).
     */
    public Optional<String> getAdultATSCode() {
        return adultProduct == null ? Optional.<String>absent() : Optional.fromNullable(adultProduct.getSku());
    }

    public Optional<String> getChildATSCode() {
        return childProduct == null ? Optional.<String>absent() : Optional.fromNullable(childProduct.getSku());
    }

    /**
     * The names of the adult product, or of the child product when there is no adult one.
     */
    public Optional<DisplayNameMap> getTicketDisplayNameMap() {
        final ProductInstance product = adultProduct != null ? adultProduct : childProduct;
        return product == null ? Optional.<DisplayNameMap>absent() : Optional.fromNullable(product.getNames());
    }

    /**
     * The total of one ticket of each selected age group.
     */
    public PricePerTicket getPricePerTicket() {
        return new PricePerTicket(adultProduct == null ? null : adultProduct.getPricing().getTotal(),
                childProduct == null ? null : childProduct.getPricing().getTotal());
    }

    public Optional<Price> getAdultCombinedSubtotal() {
        return adultProduct == null ? Optional.<Price>absent()
                : Optional.of(adultProduct.getPricing().getSubtotal().multiply(numberOfAdultTickets));
    }

    public Optional<Price> getChildCombinedSubtotal() {
        return childProduct == null ? Optional.<Price>absent()
                : Optional.of(childProduct.getPricing().getSubtotal().multiply(numberOfChildTickets));
    }

    public Optional<Price> getCombinedSubtotal() {
        return sum(getAdultCombinedSubtotal(), getChildCombinedSubtotal());
    }

    public Optional<Price> getCombinedTax() {
        return sum(tax(adultProduct, numberOfAdultTickets), tax(childProduct, numberOfChildTickets));
    }

    public Optional<Price> getCombinedTotal() {
        return sum(adultProduct == null ? Optional.<Price>absent()
                        : Optional.of(adultProduct.getPricing().getTotal().multiply(numberOfAdultTickets)),
                childProduct == null ? Optional.<Price>absent()
                        : Optional.of(childProduct.getPricing().getTotal().multiply(numberOfChildTickets)));
    }

    /**
     * The policies of a group in groups and a sub group in subGroups, in their order. MATCH_ALL
     * in either set matches every group, or every sub group.
     */
    public ImmutableList<Policy> getMatchingPolicies(final Set<PolicyGroup> groups,
                                                     final Set<PolicyGroup.PolicySubGroup> subGroups) {
        final ImmutableList.Builder<Policy> matching = ImmutableList.builder();
        for (Policy policy : policies.values()) {
            final boolean groupMatches = groups.contains(PolicyGroup.MATCH_ALL) || groups.contains(policy.getGroup());
            final boolean subGroupMatches = subGroups.contains(PolicyGroup.PolicySubGroup.MATCH_ALL)
                    || subGroups.contains(policy.getSubGroup());
            if (groupMatches && subGroupMatches) {
                matching.add(policy);
            }
        }
        return matching.build();
    }

    private static Optional<Price> tax(final ProductInstance product, final int quantity) {
        if (product == null) {
            return Optional.absent();
        }
        final Pricing pricing = product.getPricing();
        return pricing.getTax().isPresent() ? Optional.of(pricing.getTax().get().multiply(quantity)) : Optional.<Price>absent();
    }

    private static Optional<Price> sum(final Optional<Price> first, final Optional<Price> second) {
        if (first.isPresent() && second.isPresent()) {
            return Optional.of(first.get().add(second.get()));
        }
        return first.isPresent() ? first : second;
    }
}
