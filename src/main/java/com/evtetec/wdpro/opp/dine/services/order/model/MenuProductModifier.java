/*
 * Common base for required and optional modifiers: id, name, the products it offers, a default
 * selected product id, and minimum and maximum counts. The counts are private with no accessor, so
 * only code in this class can read them. Subclasses reach it through the public constructor.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Model object representing a menu product's modifier.
 *
 */
public class MenuProductModifier implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String name;
    public final String defaultSelectedProductId;
    public final List<MenuProduct> productList;

    private final int maxCount;
    private final int minCount;

    public MenuProductModifier(String id,
                               String name,
                               List<MenuProduct> productList,
                               int maxCount,
                               int minCount,
                               String defaultSelectedProductId) {
        this.id = id;
        this.name = name;
        this.productList = productList;
        this.maxCount = maxCount;
        this.minCount = minCount;
        this.defaultSelectedProductId = defaultSelectedProductId;
    }
}
