package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model object representing a category of a facility menu, holding a list of
 * menu products.
 *
 */
public final class MenuCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String name;
    public final List<MenuProduct> productList;

    private MenuCategory(String name, List<MenuProduct> productList) {
        this.name = name;
        this.productList = productList;
    }

    //region Nested Builder subclass

    public static final class Builder {

        public String name;
        public List<MenuProduct> productList;

        public Builder() {
            // Defaults to an empty list; build passes this same instance, so builder and category
            // share it.
            this.productList = new ArrayList<>();
        }

        public MenuCategory build() {
            return new MenuCategory(this.name, this.productList);
        }
    }

    //endregion
}
