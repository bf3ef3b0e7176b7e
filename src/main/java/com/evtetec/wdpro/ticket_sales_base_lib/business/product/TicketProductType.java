/*
 * Wraps a non-empty product id so it can be compared, hashed and serialized as a value; ProductId
 * lists known ids and maps an id string back to its constant.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business.product;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.Serializable;

/**
 * A ticket product, identified by the product id the product services use.
 */
public class TicketProductType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The products the app sells, with their product ids.
     */
    public enum ProductId {
        WDW_MAGIC_KINGDOM_SINGLE_DAY("myw-mk"),
        WDW_NON_MAGIC_KINGDOM_SINGLE_DAY("myw-non-mk"),
        WDW_THEME_PARK("myw"),
        DLR_THEME_PARK("dlr"),
        SHDR_THEME_PARK("shdr");

        public final String id;

        ProductId(final String id) {
            this.id = id;
        }

        /**
         * The product with this id, or null when none has it.
         */
        public static ProductId findById(final String id) {
            // Exact, case-sensitive match; a null id matches nothing and gives null.
            for (ProductId productId : values()) {
                if (productId.id.equals(id)) {
                    return productId;
                }
            }
            return null;
        }
    }

    public final String productId;

    public TicketProductType(final String productId) {
        // Null or empty ids throw IllegalArgumentException, so productId is never empty
        // afterwards.
        Preconditions.checkArgument(!Strings.isNullOrEmpty(productId), "productId is empty");
        this.productId = productId;
    }

    @Override
    public final boolean equals(final Object object) {
        // Equality and hashCode use only productId, so two instances built from the same id are
        // interchangeable as map keys.
        return object instanceof TicketProductType && productId.equals(((TicketProductType) object).productId);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(productId);
    }

    @Override
    public final String toString() {
        // Returns the raw id, e.g. dlr for DLR_THEME_PARK.
        return productId;
    }
}
