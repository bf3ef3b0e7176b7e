/*
 * Holds one ticket line of an order, built through a mutable builder. `build` copies the builder's
 * fields into final fields of a new item. No field is validated, so any of them may be null. The
 * guest id, its type, the entitlement id and the avatar URL are set only for tickets tied to an
 * existing guest entitlement.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models;

import com.evtetec.wdpro.ticket_sales_base_lib.business.Pricing;

import java.io.Serializable;

/**
 * One ticket of an order form. Two tickets of the same product stay two tickets, so tickets are
 * told apart by identity.
 */
public final class TicketItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String productInstanceId;
    public final String sku;
    public final Pricing pricing;
    public final String categoryId;
    public final String dtiStoreId;
    /**
     * The guest the ticket is bought for, when it renews or upgrades one of the guest's
     * entitlements; null otherwise, like the entitlement id and avatar.
     */
    public final String guestId;
    /**
     * Stored as a plain string rather than as `UserDataContainer.IdType`, and nothing checks that
     * it matches `guestId`.
     */
    public final String guestIdType;
    public final String entitlementId;
    public final String avatarImageUrl;

    /**
     * Copies each builder field once; reassigning a builder field afterwards leaves this item
     * unchanged, so one builder can build several items.
     */
    private TicketItem(final TicketItemBuilder builder) {
        productInstanceId = builder.productInstanceId;
        sku = builder.sku;
        pricing = builder.pricing;
        categoryId = builder.categoryId;
        dtiStoreId = builder.dtiStoreId;
        guestId = builder.guestId;
        guestIdType = builder.guestIdType;
        entitlementId = builder.entitlementId;
        avatarImageUrl = builder.avatarImageUrl;
    }

    @Override
    public final String toString() {
        // Prints only the product instance id and sku, e.g. `TicketItem[pi-1, sku-9]`; pricing and
        // guest fields are left out, and a null field prints as null.
        return String.format("TicketItem[%s, %s]", productInstanceId, sku);
    }

    /**
     * Fields may be set directly or through the chainable setters.
     */
    public static final class TicketItemBuilder {
        /**
         * Public and mutable, so a caller can assign fields directly instead of chaining the
         * setters; nothing here is checked before `build`.
         */
        public String productInstanceId;
        public String sku;
        public Pricing pricing;
        public String categoryId;
        public String dtiStoreId;
        public String guestId;
        public String guestIdType;
        public String entitlementId;
        public String avatarImageUrl;

        public final TicketItemBuilder productInstanceId(final String productInstanceId) {
            this.productInstanceId = productInstanceId;
            return this;
        }

        public final TicketItemBuilder sku(final String sku) {
            this.sku = sku;
            return this;
        }

        public final TicketItemBuilder pricing(final Pricing pricing) {
            this.pricing = pricing;
            return this;
        }

        public final TicketItemBuilder categoryId(final String categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public final TicketItemBuilder dtiStoreId(final String dtiStoreId) {
            this.dtiStoreId = dtiStoreId;
            return this;
        }

        public final TicketItemBuilder guestId(final String guestId) {
            this.guestId = guestId;
            return this;
        }

        public final TicketItemBuilder guestIdType(final String guestIdType) {
            this.guestIdType = guestIdType;
            return this;
        }

        public final TicketItemBuilder entitlementId(final String entitlementId) {
            this.entitlementId = entitlementId;
            return this;
        }

        public final TicketItemBuilder avatarImageUrl(final String avatarImageUrl) {
            this.avatarImageUrl = avatarImageUrl;
            return this;
        }

        /**
         * Each call returns a new item from the current field values; fields never set stay null.
         */
        public final TicketItem build() {
            return new TicketItem(this);
        }
    }
}
