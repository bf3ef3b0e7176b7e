/*
 * An immutable name and value pair; both fields are set once in the constructor.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * A name and its value.
 */
public final class DescriptorType {

    public final String name;
    public final String value;

    public DescriptorType(final String name, final String value) {
        this.name = name;
        this.value = value;
    }
}
