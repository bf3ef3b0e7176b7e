package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model object for a modifier of an Order Product.
 *
 */
public final class OrderProductModifier implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String menuItemId;
    public final String name;
    /**
     * Price and quantity are separate; no total is computed in this class.
     */
    public final int price;
    public final int quantity;
    public final boolean isRequired;
    /**
     * Nesting is recursive: each sub-modifier can hold its own sub-modifiers. May be null when
     * built directly.
     */
    public final List<OrderProductModifier> subOrderProductModifierList;

    /**
     * Constructor.
     *
     * @param id the modifier's identifier
     * @param menuItemId the modifier's menu item id
     * @param name the modifier's name
     * @param price the modifier product's price
     * @param quantity the modifier product's quantity
     * @param isRequired indicates if an order product modifier is required
     * @param subOrderProductModifierList the list of sub-modifiers for this modifier (could be nested)
     */
    public OrderProductModifier(String id,
                                String menuItemId,
                                String name,
                                int price, int quantity,
                                boolean isRequired,
                                List<OrderProductModifier> subOrderProductModifierList) {
        // Stores the sub-modifier list by reference, so changes to the caller's list show here.
        this.id = id;
        this.menuItemId = menuItemId;
        this.name = name;
        this.price = price;
        this.quantity = quantity;
        this.isRequired = isRequired;
        this.subOrderProductModifierList = subOrderProductModifierList;
    }

    //region Nested Builder subclass

    public static final class Builder {

        public String id;
        public String menuItemId;
        public String name;
        public int price;
        public int quantity;
        public boolean isRequired;
        public List<OrderProductModifier> subOrderProductModifierList;

        public Builder() {
            // Starts empty, so modifiers built from builder values have an empty, not null,
            // sub-list.
            this.subOrderProductModifierList = new ArrayList<>();
        }

        public final OrderProductModifier build() {
            return new OrderProductModifier(id, menuItemId, name, price, quantity, isRequired, subOrderProductModifierList);
        }
    }

    //endregion
}
