package com.evtetec.wdpro.opp.dine.services.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model object representing a required modifier for a menu product.
 *
 */
public final class MenuRequiredModifier extends MenuProductModifier {

    /**
     * Private with no getter, so the type is not readable outside this class.
     */
    private final int type;

    /**
     * A product modifier with an extra int type, with everything else passed to
     * MenuProductModifier. Unlike the optional variant, this constructor is public and the Builder
     * calls it directly.
     */
    public MenuRequiredModifier(String id,
                                String name,
                                List<MenuProduct> productList,
                                int maxCount,
                                int minCount,
                                String defaultSelectedProductId,
                                int type) {
        super(id, name, productList, maxCount, minCount, defaultSelectedProductId);
        this.type = type;
    }

    //region Nested Builder subclass

    public static final class Builder {

        public String id;
        public String name;
        public String defaultSelectedProductId;
        public List<MenuProduct> productList;
        public int type;
        public int maxCount;
        public int minCount;

        /**
         * Only productList is preset, to an empty list; type and counts default to 0 and strings
         * to null.
         */
        public Builder() {
            this.productList = new ArrayList<>();
        }

        public MenuRequiredModifier build() {
            // The built modifier shares the builder's product list.
            return new MenuRequiredModifier(this.id,
                    this.name,
                    this.productList,
                    this.maxCount,
                    this.minCount,
                    this.defaultSelectedProductId,
                    this.type);
        }
    }

    //endregion
}
