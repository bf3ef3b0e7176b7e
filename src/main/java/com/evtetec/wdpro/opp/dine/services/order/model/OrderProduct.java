package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model object representing a product that is part of an order's list of products
 * including required and optional modifiers.
 *
 */
public final class OrderProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String menuProductId;
    public final String name;
    public final int quantity;
    /**
     * Base price and modifier total are kept apart; nothing here multiplies either by quantity.
     */
    public final int productBasePrice;
    public final int modifiersTotalPrice;
    public final List<OrderProductModifier> orderProductModifierList;

    // Publicly reachable variant of the private constructor; the trailing byte is ignored.
    public OrderProduct(String id,
                        String menuProductId,
                        String name,
                        int quantity, int productBasePrice, int modifiersTotalPrice,
                        List<OrderProductModifier> orderProductModifierList,
                        byte unused) {
        // Delegates with the same argument order; the list is passed through by reference.
        this(id, menuProductId, name, quantity, productBasePrice, modifiersTotalPrice, orderProductModifierList);
    }

    /**
     * Constructor.
     *
     * @param id the order product's identifier
     * @param menuProductId the product's menu item id
     * @param name the product's name
     * @param quantity the quantity of the product in the order
     * @param productBasePrice the basic price for the product
     * @param modifiersTotalPrice the total price for the modifiers of the product
     * @param orderProductModifierList the list of modifiers as part of the product
     */
    private OrderProduct(String id,
                         String menuProductId,
                         String name,
                         int quantity, int productBasePrice, int modifiersTotalPrice,
                         List<OrderProductModifier> orderProductModifierList) {
        // Stores all values as given, with no range check on quantity or prices.
        this.id = id;
        this.menuProductId = menuProductId;
        this.name = name;
        this.quantity = quantity;
        this.productBasePrice = productBasePrice;
        this.modifiersTotalPrice = modifiersTotalPrice;
        this.orderProductModifierList = orderProductModifierList;
    }

    //region Nested Builder subclass

    public static final class Builder {

        public String id;
        public String menuProductId;
        public String name;
        public int productBasePrice;
        public int modifiersTotalPrice;
        /**
         * Declared as ArrayList here, though the constructor accepts any List.
         */
        public ArrayList<OrderProductModifier> orderProductModifierList;
        public int quantity;

        public Builder() {
            // Starts empty; the other fields keep Java defaults until set.
            this.orderProductModifierList = new ArrayList<>();
        }

        public final OrderProduct build() {
            return new OrderProduct(id, menuProductId, name, quantity, productBasePrice, modifiersTotalPrice, orderProductModifierList, (byte) 0);
        }
    }

    //endregion
}
