/*
 * Mutable state for the placeholder row: whether the loader shows and which message appears. It
 * reports view type 2 for the no-reservations delegate.
 */
package com.evtetec.wdpro.dine.ui.landing.model;

import com.evtetec.wdpro.dine.ui.commons.adapter.DineRecyclerViewType;

import java.io.Serializable;

@SuppressWarnings("serial")
public final class NoReservationsViewDataItem implements DineRecyclerViewType, Serializable {
    public boolean mLoaderVisible;
    public String mMessage;

    @Override
    public final int getViewType() {
        return 2;
    }

}
