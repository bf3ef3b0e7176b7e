/*
 * Base row model for an order-detail screen, holding an order id, an integer order state, a title
 * and a flag for hiding the loader. All four fields are final and are set once by the constructor.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public class OrderDetailRecyclerModel implements RecyclerViewType {

    public final String orderId;
    public final int orderState;
    public final String orderTitle;
    public final boolean hideLoader;

    public OrderDetailRecyclerModel(String orderId, int orderState, String orderTitle, boolean hideLoader) {
        this.orderId = orderId;
        this.orderState = orderState;
        this.orderTitle = orderTitle;
        this.hideLoader = hideLoader;
    }

    @Override
    public int getViewType() {
        // Subclasses such as OrderDetailStatusRecyclerModel override this id.
        return 2403;
    }
}
