package com.evtetec.wdpro.ticket_sales_lib.business.checkout.models;

import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * One ticket of an order form. The local id is the ticket's position among all tickets added to
 * the form, so it tells two tickets of the same product apart.
 */
public final class TicketItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int localId;
    public final String productInstanceId;
    public final String sku;
    public final Pricing pricing;
    public final String dtiStoreId;
    public final String categoryId;
    /**
     * Null unless the ticket is for a media item, e.g. a photo.
     */
    public final String mediaId;

    public TicketItem(final int localId, final String productInstanceId, final String sku, final Pricing pricing,
                      final String dtiStoreId, final String categoryId, final String mediaId) {
        this.localId = localId;
        this.productInstanceId = productInstanceId;
        this.sku = sku;
        this.pricing = pricing;
        this.dtiStoreId = dtiStoreId;
        this.categoryId = categoryId;
        this.mediaId = mediaId;
    }

    public final int getLocalId() {
        return localId;
    }

    public final String getProductInstanceId() {
        return productInstanceId;
    }

    public final String getSku() {
        return sku;
    }

    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof TicketItem)) {
            return false;
        }
        final TicketItem that = (TicketItem) object;
        return localId == that.localId && Objects.equal(productInstanceId, that.productInstanceId)
                && Objects.equal(sku, that.sku) && Objects.equal(mediaId, that.mediaId);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(localId, productInstanceId, sku, mediaId);
    }

    @Override
    public final String toString() {
        return String.format("TicketItem[%d, %s, %s]", localId, productInstanceId, sku);
    }
}
