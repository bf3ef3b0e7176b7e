/*
 * Describes a menu item: name, two descriptions, an int price, two image URLs, a category type,
 * lists of required and optional modifiers and two flags. Identity is the id alone: equals and
 * hashCode both use only id, so two instances with the same id but different names or prices are
 * equal and hash alike. CartEntry and CartEntryModifier equality build on this. Instances come
 * only from the nested Builder.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model object representing a menu product within a menu category.
 *
 */
public final class MenuProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String name;
    public final String longDescription;
    public final String shortDescription;
    /**
     * Set from Builder.priceInCents; CartEntry adds it into entry prices.
     */
    public final int price;
    public final String detailImageUrl;
    public final String featuredImageUrl;
    public final int categoryType;
    public final List<MenuRequiredModifier> requiredModifierList;
    public final List<MenuOptionalModifier> optionalModifierList;
    public final boolean hasMickeyCheck;
    public final boolean isUpsell;

    private MenuProduct(String id,
                        String name,
                        String longDescription,
                        String shortDescription,
                        int price,
                        String detailImageUrl,
                        String featuredImageUrl,
                        int categoryType,
                        List<MenuRequiredModifier> requiredModifierList,
                        List<MenuOptionalModifier> optionalModifierList,
                        boolean hasMickeyCheck,
                        boolean isUpsell) {
        this.id = id;
        this.name = name;
        this.longDescription = longDescription;
        this.shortDescription = shortDescription;
        this.price = price;
        this.detailImageUrl = detailImageUrl;
        this.featuredImageUrl = featuredImageUrl;
        this.categoryType = categoryType;
        this.requiredModifierList = requiredModifierList;
        this.optionalModifierList = optionalModifierList;
        this.hasMickeyCheck = hasMickeyCheck;
        this.isUpsell = isUpsell;
    }

    //region Overridden methods

    @Override
    public final boolean equals(Object object) {
        // There is no identity shortcut, but x.equals(x) still holds because Objects.equal returns
        // true for equal ids and for two nulls, so two products with null ids are equal.
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MenuProduct that = (MenuProduct) object;
        return Objects.equal(this.id, that.id);
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array holding id, so equal ids give equal hashes as equals
        // requires; a null id hashes to 31 × 1 + 0 = 31.
        return Arrays.hashCode(new Object[]{id});
    }

    //endregion

    //region Nested Builder subclass

    public static final class Builder {

        public String id;
        public String name;
        public String longDescription;
        public String shortDescription;
        /**
         * Copied into the product's price field by build.
         */
        public int priceInCents;
        public String detailImageUrl;
        public String featuredImageUrl;
        public int categoryType;
        public List<MenuRequiredModifier> requiredModifierList;
        public List<MenuOptionalModifier> optionalModifierList;
        public boolean hasMickeyCheck;
        public boolean isUpsell;

        public Builder() {
            // Both modifier lists start empty, not null, and are passed to the product as the same
            // instances.
            this.requiredModifierList = new ArrayList<>();
            this.optionalModifierList = new ArrayList<>();
        }

        public MenuProduct build() {
            return new MenuProduct(this.id,
                    this.name,
                    this.longDescription,
                    this.shortDescription,
                    this.priceInCents,
                    this.detailImageUrl,
                    this.featuredImageUrl,
                    this.categoryType,
                    this.requiredModifierList,
                    this.optionalModifierList,
                    this.hasMickeyCheck,
                    this.isUpsell);
        }
    }

    //endregion
}
