package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models;

import java.io.Serializable;
import java.util.List;

/**
 * The delivery options an order may use: {"supportedDeliveryOptions": [option, ...]}.
 */
public class SupportedDeliveryOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<SupportedDeliveryOption> supportedDeliveryOptions;

    /**
     * @return the option with the id, or null when the order may not use it
     */
    public SupportedDeliveryOption getSupportedDeliveryOption(final String id) {
        if (supportedDeliveryOptions != null) {
            for (SupportedDeliveryOption option : supportedDeliveryOptions) {
                if (option != null && id != null && id.equals(option.getId())) {
                    return option;
                }
            }
        }
        return null;
    }
}
