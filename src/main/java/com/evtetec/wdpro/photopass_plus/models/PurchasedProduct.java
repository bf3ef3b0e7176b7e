package com.evtetec.wdpro.photopass_plus.models;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;

import java.io.Serializable;

/**
 * The outcome of a PhotoPass+ purchase, handed back to the caller of the purchase flow.
 */
public final class PurchasedProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    public final PhotoPassProduct photoPassProduct;
    public final BookingStatus orderStatus;
    /**
     * The guest media the purchase was made from, if any; a Memory Maker is activated with it.
     */
    public final String guestMediaId;

    public PurchasedProduct(PhotoPassProduct photoPassProduct, BookingStatus orderStatus, String guestMediaId) {
        this.photoPassProduct = photoPassProduct;
        this.orderStatus = orderStatus;
        this.guestMediaId = guestMediaId;
    }
}
