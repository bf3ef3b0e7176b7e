/*
 * Product with a public name and private alternate identifiers, whose galaxy list holds untyped
 * entries.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import java.util.List;

public class Product {

    public String name;
    private AlternateIdentifiers alternateIdentifiers;

    public static final class AlternateIdentifiers {
        private List<Object> galaxy;
    }
}
