/*
 * Supplies the default checkout manager: a factory for TicketOrderFormImpl builders, an order-id
 * lookup that this class itself always refuses, and a wrapper that turns that failure into null.
 * populateOrderBuilder turns the selected products into one TicketItem per ticket, adults first,
 * then children, then seniors. It hands these, with the session and store data, to the form
 * builder, whose build() then creates the form. Ticket indices in the resulting form follow this
 * order, so with 2 adults and 1 child, indices 0 and 1 are adults and 2 is the child.
 */
package com.evtetec.wdpro.base_sales_ui_lib.checkout.manager;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.List;

/**
 * This base class implements {@code TicketSalesCheckoutManager}.
 */
public class TicketSalesCheckoutManagerImpl implements TicketSalesCheckoutManager {

    @Override
    public final TicketOrderFormBuilder newTicketOrderFormBuilder() {
        // Each call gives a fresh builder with no old form, so the form it builds gets a new id.
        return new TicketOrderFormImpl.Builder();
    }

    @Override
    public final String getSafeOrderId(Long ticketOrderFormId) {
        String orderId = null;
        // Any exception, including the IllegalStateException that this class's getOrderId throws,
        // leaves orderId null; an overriding getOrderId in a subclass is called instead when
        // present.
        try {
            orderId = getOrderId(ticketOrderFormId);
        } catch (Exception e) {
            // ignore, we have nothing to do
        }
        return orderId;
    }

    @Override
    public String getOrderId(Long ticketOrderFormId) throws IllegalArgumentException {
        // Always throws here; the method is not final, so a subclass can supply the real lookup.
        throw new IllegalStateException("Use General or Dated checkout manager.");
    }

    @Override
    public final void populateOrderBuilder(TicketOrderFormBuilder ticketOrderFormBuilder,
            SelectedTicketProducts products, String swid) {
        // For every age group with a positive count, ageGroupToSelectedTicketsMap must hold at
        // least one entry for that group, because the pricing lookup reads the first entry without
        // checking the key.
        List<TicketItem> ticketItems = new ArrayList<>();
        int i;
        for (i = 0; i < products.getNumberOfAdultTickets(); i++) {
            TicketItem.TicketItemBuilder ticketOrderBuilder = new TicketItem.TicketItemBuilder();
            ticketOrderBuilder.productInstanceId = products.getAdultProductInstanceId().orNull();
            ticketOrderBuilder.sku = products.getAdultATSCode().orNull();
            // Every adult ticket takes its pricing and category from the first selected adult
            // entry, so all tickets in one age group share the same product data.
            ticketOrderBuilder.pricing = products.ageGroupToSelectedTicketsMap.get(AgeGroup.ADULT).iterator().next().ticketPricing;
            // The containsKey check covers only the category lookup; a missing category id becomes
            // null.
            ticketOrderBuilder.categoryId = (products.ageGroupToSelectedTicketsMap.containsKey(AgeGroup.ADULT) ? Optional
                            .fromNullable(products.ageGroupToSelectedTicketsMap.get(AgeGroup.ADULT).iterator().next().categoryId) : Optional
                            .<String> absent())
                    .orNull();
            ticketOrderBuilder.dtiStoreId = products.dtiStoreId;
            ticketItems.add(ticketOrderBuilder.build());
        }
        for (i = 0; i < products.getNumberOfChildTickets(); i++) {
            TicketItem.TicketItemBuilder ticketOrderBuilder = new TicketItem.TicketItemBuilder();
            ticketOrderBuilder.productInstanceId = products.getChildProductInstanceId().orNull();
            ticketOrderBuilder.sku = products.getChildATSCode().orNull();
            ticketOrderBuilder.pricing = products.ageGroupToSelectedTicketsMap.get(AgeGroup.CHILD).iterator().next().ticketPricing;
            ticketOrderBuilder.categoryId = (products.ageGroupToSelectedTicketsMap.containsKey(AgeGroup.CHILD) ? Optional
                            .fromNullable(products.ageGroupToSelectedTicketsMap.get(AgeGroup.CHILD).iterator().next().categoryId) : Optional
                            .<String> absent())
                    .orNull();
            ticketOrderBuilder.dtiStoreId = products.dtiStoreId;
            ticketItems.add(ticketOrderBuilder.build());
        }
        for (i = 0; i < products.getNumberOfSeniorTickets(); i++) {
            TicketItem.TicketItemBuilder ticketOrderBuilder = new TicketItem.TicketItemBuilder();
            // Senior product instance ids come from the map entry, whereas adult and child ids
            // come from getters on products.
            ticketOrderBuilder.productInstanceId = (products.ageGroupToSelectedTicketsMap.containsKey(AgeGroup.SENIOR) ? Optional
                            .fromNullable(products.ageGroupToSelectedTicketsMap.get(AgeGroup.SENIOR).iterator().next().productInstanceId) : Optional
                            .<String> absent())
                    .orNull();
            ticketOrderBuilder.sku = products.getSeniorATSCode().orNull();
            ticketOrderBuilder.pricing = products.ageGroupToSelectedTicketsMap.get(AgeGroup.SENIOR).iterator().next().ticketPricing;
            ticketOrderBuilder.categoryId = (products.ageGroupToSelectedTicketsMap.containsKey(AgeGroup.SENIOR) ? Optional
                            .fromNullable(products.ageGroupToSelectedTicketsMap.get(AgeGroup.SENIOR).iterator().next().categoryId) : Optional
                            .<String> absent())
                    .orNull();
            ticketOrderBuilder.dtiStoreId = products.dtiStoreId;
            ticketItems.add(ticketOrderBuilder.build());
        }
        // Tickets are appended to whatever the builder already holds, while the setters below
        // overwrite the order data.
        ticketOrderFormBuilder.addTickets(ticketItems);
        ticketOrderFormBuilder.setWebStoreId(products.webStoreId);
        ticketOrderFormBuilder.setSessionId(products.sessionId);
        ticketOrderFormBuilder.setPurchaserSwid(swid);
        ticketOrderFormBuilder.setDestinationId(products.destinationId);
        // A null date passes through as null, which leaves the form's sellable date absent.
        ticketOrderFormBuilder.setSellableOnDate(Optional.fromNullable(products.sellableOnDate).orNull());
        ticketOrderFormBuilder.setProductCategoryType(products.productCategoryType);
        // Absent names become null, which the builder stores as Optional.absent().
        ticketOrderFormBuilder.setTicketDisplayName(products.getTicketDisplayNames().orNull());
    }

}
