/*
 * Extends the shared product modifier with two fields: an upsell flag and an image URL. Both
 * constructors end in the private one, which passes the common fields to MenuProductModifier and
 * sets the two extra ones. The nested Builder reaches it through the public byte-taking
 * constructor, passing 0.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Model object representing an optional modifier for a menu product, possibly an upsell item.
 *
 */
public final class MenuOptionalModifier extends MenuProductModifier {

    public final boolean isUpsell;
    public final String imageUrl;

    // Publicly reachable variant of the private constructor; the trailing byte is ignored.
    public MenuOptionalModifier(String id,
                                String name,
                                List<MenuProduct> productList,
                                int maxCount,
                                int minCount,
                                String defaultSelectedProductId,
                                boolean isUpsell,
                                String imageUrl,
                                byte unused) {
        this(id, name, productList, maxCount, minCount, defaultSelectedProductId, isUpsell, imageUrl);
    }

    private MenuOptionalModifier(String id,
                                 String name,
                                 List<MenuProduct> productList,
                                 int maxCount,
                                 int minCount,
                                 String defaultSelectedProductId,
                                 boolean isUpsell,
                                 String imageUrl) {
        // The super call takes productList before the counts and defaultSelectedProductId last, an
        // order unlike the Builder's field order, so arguments must be kept in this order.
        super(id, name, productList, maxCount, minCount, defaultSelectedProductId);
        this.isUpsell = isUpsell;
        this.imageUrl = imageUrl;
    }

    //region Nested Builder subclass

    public static final class Builder {

        public String id;
        public String name;
        public String defaultSelectedProductId;
        public List<MenuProduct> productList;
        public int maxCount;
        public int minCount;
        public boolean isUpsell;
        public String imageUrl;

        /**
         * Only productList is preset, to an empty list; counts default to 0, flags to false and
         * strings to null.
         */
        public Builder() {
            this.productList = new ArrayList<>();
        }

        public final MenuOptionalModifier build() {
            // Passes the builder's own list, so the built modifier and the builder share it.
            return new MenuOptionalModifier(id, name, productList, maxCount, minCount, defaultSelectedProductId, isUpsell, imageUrl, (byte) 0);
        }
    }

    //endregion
}
