/*
 * Wraps a dated ticket assembler response and offers static helpers for price-grid keys, policy
 * lookup, start-date parsing and summing optional prices. The one instance method picks a
 * discount-group calendar map out of the wrapped response. The helpers do not touch the wrapped
 * response, and each reports problems its own way: a null key, a false return, a thrown
 * JsonParseException or a null sum.
 */
package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGrid;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGridKey;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

public final class DatedTicketProductServiceResponseImpl implements TicketProductServiceResponse {
    final DatedTicketAssemblerResponse rawResponse;
    public DatedTicketProductServiceResponseImpl(DatedTicketAssemblerResponse res) {
        // Null is rejected at construction, so later methods can read rawResponse without checking
        // it.
        this.rawResponse = Preconditions.checkNotNull(res, "The payload cannot be null on a success event.");
    }
    public Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> getDiscountGroupCalendarMap() {
        DiscountGroupForCalendarsMap temp = rawResponse.discountGroups;
        //Dirty, any non-empty entry will be considered; the last one found wins.
        DiscountGroupForCalendarsMap.DiscountGroupCalendarMap tempMap = null;
        // The loop walks every discount group and keeps the last non-empty calendar map it meets,
        // so the result depends on entrySet iteration order. It returns absent when every map is
        // empty or there are no groups.
        for(Map.Entry<DiscountGroupType, DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> entry : temp.entrySet()){
            if(!entry.getValue().isEmpty()){
                tempMap=entry.getValue();
            }
        }
        return Optional.fromNullable(tempMap);
    }

    static PriceGridKey getKey(TicketProductParameters ticketParams, int date, AgeGroup age, int numTickets) {
        // Zero tickets yields a null key, so callers must handle null. Any other count, even a
        // negative one, builds a key from the product type, age, date, add-on options and discount
        // group.
        if (numTickets == 0) {
            return null;
        }
        return new PriceGridKey(ticketParams.ticketProductType, age, date, ticketParams.addOnOptionsSet,
                ticketParams.discountGroupType);
    }


    static boolean addPolicies(PriceGrid priceGrid,
                                       SelectedTicketProducts.Builder ticketBuilder,
                                       TicketAssemblerResponse.PolicyMap policies) {
        /*
         * Find the policies for this product and make corresponding Policy objects.
         */
        if (priceGrid != null) {
            // A null grid adds nothing and counts as success. Otherwise each policy ID is looked
            // up in order, and the first missing one returns false, leaving the policies already
            // found added to the builder.
            for (String policyId : priceGrid.policyIds) {
                Policy policy = policies.get(policyId);
                if (policy == null) {
                    DLog.e("Policy " + policyId + " is missing from list, exit from building ticket list");
                    return false;
                }
                ticketBuilder.addPolicy(policy);
            }
        }
        return true;
    }


    static Date parseStartDateTimeDate(String startDateTime) {
        try {
            
            return new Time().createFormatter("yyyy-MM-dd").parse(startDateTime);
        } catch (ParseException e) {
            // The failure is rethrown as JsonParseException, which carries neither the original
            // ParseException nor the input text.
            throw new JsonParseException("Could not parse the date");
        }
    }

    
    /**
     * Returns null rather than zero when no price is present. Otherwise it starts from the first
     * present, non-null price and adds each later one, so absent, A, B gives A.add(B).
     */
    static Price sumOptionalPrices(Optional<Price>... prices) {
        Price sum = null;
        for (Optional<Price> optPrice : prices) {
            if (optPrice.isPresent()) {
                Price price = optPrice.get();
                if (price != null) {
                    sum = sum == null ? price : sum.add(price);
                }
            }
        }
        return sum;
    }
}
