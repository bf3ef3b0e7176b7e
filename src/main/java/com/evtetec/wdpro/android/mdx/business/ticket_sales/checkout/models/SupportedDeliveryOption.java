package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.DeliveryOption;
import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * A way the tickets of an order are delivered: {"id", "name", "displayDeliveryMethodDescription":
 * {"header", "body"}}.
 */
public class SupportedDeliveryOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private DisplayDeliveryMethodDescription displayDeliveryMethodDescription;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the option of the id, or null for one the app does not know
     */
    public DeliveryOption getDeliveryOption() {
        return DeliveryOption.findById(id);
    }

    /**
     * @return the texts shown for the option; empty ones when the service sent none
     */
    public DisplayDeliveryMethodDescription getDisplayDeliveryMethodDescription() {
        return displayDeliveryMethodDescription != null ? displayDeliveryMethodDescription
                : new DisplayDeliveryMethodDescription();
    }

    /**
     * The header and body shown to the guest for the delivery method.
     */
    public static class DisplayDeliveryMethodDescription implements Serializable {

        private static final long serialVersionUID = 1L;

        private String header;
        private String body;

        public Optional<String> getHeader() {
            return Optional.fromNullable(header);
        }

        public Optional<String> getBody() {
            return Optional.fromNullable(body);
        }
    }
}
