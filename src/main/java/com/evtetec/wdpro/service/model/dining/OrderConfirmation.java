/*
 * Carries only the confirmation number of a submitted dining order. It is set by the constructor,
 * can't change afterwards and may be null.
 */
package com.evtetec.wdpro.service.model.dining;

import java.io.Serializable;

/**
 * The confirmation of a submitted dining order.
 */
public class OrderConfirmation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String confirmationNumber;

    public OrderConfirmation(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }
}
