/*
 * Maps each delivery option to a fixed code string and back, using a static index built when the
 * enum loads to answer reverse lookups.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

public enum DeliveryOption {
    WILL_CALL("MC004"), STANDARD_MAIL_ORDER("M0107"), OVERNIGHT_INTERNATIONAL_MAIL_ORDER("M0007"),
    OVERNIGHT_FEDEX("M0008");

    private static final Map<String, DeliveryOption> lookup = Maps.newHashMap();

    static {
        for (final DeliveryOption deliveryOption : EnumSet.allOf(DeliveryOption.class)) {
            // Map.put returns the value it replaced, so a repeated code makes class initialization
            // fail with an IllegalStateException.
            Preconditions.checkState(lookup.put(deliveryOption.getId(), deliveryOption) == null,
                    "id needs to be unique");
        }
    }

    private final String id;

    private DeliveryOption(final String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns null when the code is unknown or null.
     */
    public static DeliveryOption findById(final String deliveryOptionId) {
        return lookup.get(deliveryOptionId);
    }
}
