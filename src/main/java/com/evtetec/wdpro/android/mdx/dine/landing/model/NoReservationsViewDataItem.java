/*
 * Empty-state row for the landing list, holding a message and whether the loader shows, with view
 * type 2.
 */
package com.evtetec.wdpro.android.mdx.dine.landing.model;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;

import java.io.Serializable;

// no reservations view model
public final class NoReservationsViewDataItem implements ViewType, Serializable {

    public String mMessage;
    public boolean mLoaderVisible;

    @Override
    public int getViewType() {
        return 2;
    }
}
