/*
 * Gives each delivery option a string code and indexes every code in a static map when the class
 * loads, so two constants sharing a code stop initialization.
 */
package com.evtetec.wdpro.ticket_sales_lib.business;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

public enum DeliveryOptionType {

    WILL_CALL("MC004"),
    STANDARD_MAIL_ORDER("M0107"),
    OVERNIGHT_INTERNATIONAL_MAIL_ORDER("M0007"),
    OVERNIGHT_FEDEX("M0008");

    private final String id;
   
    private static final Map<String,DeliveryOptionType> LOOKUP = Maps.newHashMap();
    static {
        for (final DeliveryOptionType type : EnumSet.allOf(DeliveryOptionType.class)) {
            // Map.put returns the previous value, so non-null means a repeated code; checkState
            // then throws, and class initialization fails.
            Preconditions.checkState(LOOKUP.put(type.id, type) == null, "id needs to be unique");
        }
    }
    
    DeliveryOptionType(String id) {
        this.id = id;
    }

}
