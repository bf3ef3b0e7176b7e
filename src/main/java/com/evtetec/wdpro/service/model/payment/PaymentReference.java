package com.evtetec.wdpro.service.model.payment;

import java.io.Serializable;

/**
 * The reference under which the payment service keeps a card: its id and the key that unlocks it.
 */
public class PaymentReference implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String key;

    public PaymentReference(String id, String key) {
        this.id = id;
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }
}
