package com.cynetor.vnfmdata.facade;

import com.cynetor.vnfmdata.data.Order;

import java.io.Serializable;

/**
 * Base listener whose callbacks do nothing by default; subclasses override only those they need.
 */
public class FMLogicDataListener implements Serializable {

    private String uuid;

    /**
     * Default constructor.
     */
    public FMLogicDataListener() {

    }

    // --------------------------------------------------- Constructors ---------------------------------------------------

    /**
     * A second constructor to allow setting of a UUID to differentiate listeners.
     * @param uuid	The UUID to differentiate listeners.
     */
    public FMLogicDataListener(String uuid) {
        this.uuid = uuid;
    }

    // --------------------------------------------------- Methods ---------------------------------------------------

    /**
     * Called after the Orders list contains changes.
     */
    public void onOrdersChanged() {
        // Clients should implement this
    }

    /**
     * Called after the Orders list has added an Order.
     *
     * @param addedOrder	Reference to the Order that was added.
     */
    public void onOrderAdded(Order addedOrder) {
        // Clients should implement this
    }

    /**
     * Called after the Orders list has updated an Order.
     *
     * @param updatedOrder	Reference to the Order that was updated.
     */
    public void onOrderUpdated(Order updatedOrder) {
        // Clients should implement this
    }

    /**
     * Called after the Orders list has changed status.
     *
     * @param status	The new status of the Orders List.
     */

    public void onOrdersListStatusChanged(Integer status) {
        // Clients should implement this
    }

    /**
     * Called after the payment method has changed.
     */
    public void onPaymentMethodChanged() {
        // Clients should implement this;
    }

    public void onCart2EntryQuantityChanged() {

    }

    public void onCart2TotalChanged() {

    }

    // --------------------------------------------------- Overrides ---------------------------------------------------

    /**
     * Determines if this listener instance is equal to another. Listeners with a UUID are equal
     * when their UUIDs match; without a UUID, identity is used.
     * 
     * @return True if the instances are equal, false otherwise.
     */
    @Override
    public boolean equals(Object object) {
        // With a UUID, distinct instances carrying the same UUID are equal, so a fresh instance
        // can be used to find or remove a registered one. Without a UUID only the same instance is
        // equal.
        if (this == object) return true;
        if (!(object instanceof FMLogicDataListener)) return false;

        FMLogicDataListener that = (FMLogicDataListener) object;

        if (uuid != null) {
            return uuid.equals(that.uuid);
        } else {
            return super.equals(object);
        }
    }

    /**
     * Hash code based on the UUID, consistent with equals().
     *
     * @return A hash code value for this object.
     */
    @Override
    public int hashCode() {
        // Every listener without a UUID hashes to 0; this still agrees with equals, since equal
        // listeners always share a hash.
        return uuid != null ? uuid.hashCode() : 0;
    }

}
