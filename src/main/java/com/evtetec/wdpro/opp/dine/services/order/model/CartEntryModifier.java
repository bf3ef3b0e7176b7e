/*
 * Describes one modifier chosen for a cart entry: its id, name, the product it adds (whose price
 * CartEntry adds to the unit price) and whether it is required. Equality needs a non-null id equal
 * on both sides, the same required flag and products with equal ids; name is not compared.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Model object representing a modifier to a product that is currently in the
 * cart.
 *
 */
public final class CartEntryModifier implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String name;
    public final MenuProduct product;
    public final boolean isRequired;

    public CartEntryModifier(String id, String name, MenuProduct product, boolean isRequired) {
        this.id = id;
        this.name = name;
        this.product = product;
        this.isRequired = isRequired;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        CartEntryModifier that = (CartEntryModifier) object;
        // A null id makes this modifier unequal to everything except itself, since the identity
        // check above runs first.
        return id != null
                && id.equals(that.id)
                && this.isRequired == that.isRequired
                && Objects.equal(this.product, that.product);
    }
}
