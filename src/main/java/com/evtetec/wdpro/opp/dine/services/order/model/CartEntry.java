/*
 * Represents one cart line: a product, its chosen modifiers keyed by string, and a quantity that
 * starts at 1. Two entries are equal when they hold products with the same id and modifier maps
 * with the same keys and equal modifiers, whatever their generated ids or quantities; Cart's
 * duplicate search relies on this. getEntryFullPrice prices one unit as the product price plus
 * each modifier product's price, then multiplies by quantity.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

/**
 * Model object representing a cart entry, which contains details about a
 * product item and its modifiers and other attributes such as quantity.
 *
 */
public final class CartEntry implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This class does not apply these limits itself; quantity starts at 1 and
     * incrementQuantityByOne adds one unchecked.
     */
    public static final int CART_ENTRY_MIN_QUANTITY = 1;
    public static final int CART_ENTRY_MAX_QUANTITY = 999;

    public final String id;
    public final MenuProduct product;
    /**
     * May be null; getModifiersCollection and getEntryFullPrice treat null as no modifiers, while
     * equals treats a null map as different from an empty one.
     */
    public HashMap<String, CartEntryModifier> modifierHashMap;
    public int quantity;

    /**
     * Constructor.
     *
     * @param product the product of the item
     * @param modifierHashMap the hash map for modifiers
     */
    public CartEntry(MenuProduct product, HashMap<String, CartEntryModifier> modifierHashMap) {
        // A fresh UUID per entry gives every entry its own key in Cart, even when two entries are
        // otherwise equal.
        this.id = UUID.randomUUID().toString();
        this.product = product;
        this.modifierHashMap = modifierHashMap;
        this.quantity = 1;
    }

    public final Collection<CartEntryModifier> getModifiersCollection() {
        // Returns a view of the map's values when the map exists, otherwise a new empty list, so
        // callers never get null.
        return modifierHashMap != null ? modifierHashMap.values() : new ArrayList<CartEntryModifier>(0);
    }

    public final void incrementQuantityByOne() {
        this.quantity++;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        CartEntry that = (CartEntry) object;

        // MenuProduct equality compares ids only, so differing names or prices do not matter here.
        if (!Objects.equals(product, that.product)) {
            return false;
        }

        HashMap<String, CartEntryModifier> thisModifierMap = this.modifierHashMap;
        HashMap<String, CartEntryModifier> thatModifierMap = that.modifierHashMap;

        // With both maps present, equal size plus every key of this map holding an equal modifier
        // in that map means the key sets match exactly. Example: {a:x} against {a:x, b:y} fails on
        // size.
        if (thisModifierMap != null && thatModifierMap != null) {
            if (thisModifierMap.size() != thatModifierMap.size()) {
                return false;
            }

            for (String key : thisModifierMap.keySet()) {
                CartEntryModifier thatModifier = thatModifierMap.get(key);
                if (thatModifier == null || !thatModifier.equals(thisModifierMap.get(key))) {
                    return false;
                }
            }
        } else if (thisModifierMap != thatModifierMap) {
            // Reached when at least one map is null: both null count as equal, exactly one null as
            // different.
            return false;
        }

        return true;
    }

    /**
     * Calculates the full price of this cart entry including product and modifiers
     * and quantity.
     *
     * @return the price
     */
    public final int getEntryFullPrice() {
        // Example: product 800 with modifiers 100 and 50 at quantity 3 gives (800 + 100 + 50) × 3
        // = 2850.
        int pricePerUnitItem = this.product.price;

        if (this.modifierHashMap != null) {
            for (CartEntryModifier cartEntryModifier : this.modifierHashMap.values()) {
                pricePerUnitItem += cartEntryModifier.product.price;
            }
        }

        return pricePerUnitItem * this.quantity;
    }
}
