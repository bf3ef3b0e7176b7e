package com.cynetor.vnfmdata.facade;

import com.cynetor.vnfmdata.data.Order;

/**
 * Listener for the data and event notifications of FMDataManager. Every callback does nothing by
 * default; subclasses override only those they need.
 */
public class FMDataListener {

    /**
     * Called after the Orders list contains changes.
     */
    public void onOrdersChanged() {
    }

    /**
     * Called after the Orders list has added an Order.
     *
     * @param addedOrder	Reference to the Order that was added.
     */
    public void onOrderAdded(Order addedOrder) {
    }

    /**
     * Called after the Orders list has updated an Order.
     *
     * @param updatedOrder	Reference to the Order that was updated.
     */
    public void onOrderUpdated(Order updatedOrder) {
    }

    /**
     * Called after the Orders list has changed status.
     *
     * @param status	The new status of the Orders List.
     */
    public void onOrdersListStatusChanged(Integer status) {
    }

    /**
     * Called after the payment method has changed.
     */
    public void onPaymentMethodChanged() {
    }
}
