/*
 * Describes a placed order: who placed it and when, the stand and its location, the menu time
 * window as strings and as dates, the ordered products, total price and tax, payment card details,
 * status strings, a submission result, and flags for visibility, cancelling and changes. Callers
 * fill the nested Builder's public fields and call build, which goes through the public
 * byte-taking constructor to the private one that copies each field. getTotalItemCount sums
 * product quantities over the list.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Model object representing an order, which contains a list of order products along with
 * order-related information such as total price.
 *
 */
public final class OppOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String userId;
    /**
     * Date fields hold the same Date instances the builder held, not copies.
     */
    public final Date dateCreated;
    public final Date dateUpdated;
    public final String standName;
    public final String standAncestorLocationParkResort;
    public final String standAncestorLocationLandArea;
    public final String menuStartTime;
    public final String menuEndTime;
    public final Date menuEndTimeDateObj;
    public final ArrayList<OrderProduct> orderProductList;
    public final int totalPrice;
    public final int taxAmount;
    public final String lastFourDigitsOfPayCard;
    public final String cardType;
    public final String cardBrandName;
    public final int orderState;
    public final String primaryStatus;
    public final String secondaryStatus;
    public final SubmissionResult submissionResult;
    public final Date orderVisibleUntil;
    public final boolean isOrderCancellable;

    /**
     * Private with no getters, so these are readable only inside OppOrder.
     */
    private final Date menuStartTimeDateObj;
    private final boolean isOrderModifiable;
    private final boolean submittable;
    private final String serviceTypeName;
    private final String serviceTypeDisplayName;

    /**
     * Publicly reachable variant of the private constructor; the trailing byte is ignored.
     *
     * @param builder the builder
     * @param unused ignored
     */
    public OppOrder(Builder builder, byte unused) {
        this(builder);
    }

    /**
     * Constructor.
     *
     * @param builder the builder
     */
    private OppOrder(Builder builder) {
        // Copies references, not contents: the product list and Dates are the builder's own
        // instances, so changes made through the builder after build show in the order.
        this.id = builder.id;
        this.userId = builder.userId;
        this.dateCreated = builder.dateCreated;
        this.dateUpdated = builder.dateUpdated;
        this.standName = builder.standName;
        this.standAncestorLocationParkResort = builder.standAncestorLocationParkResort;
        this.standAncestorLocationLandArea = builder.standAncestorLocationLandArea;
        this.menuStartTime = builder.menuStartTime;
        this.menuEndTime = builder.menuEndTime;
        this.menuStartTimeDateObj = builder.menuStartTimeDateObj;
        this.menuEndTimeDateObj = builder.menuEndTimeDateObj;
        this.totalPrice = builder.totalPrice;
        this.taxAmount = builder.taxAmount;
        this.lastFourDigitsOfPayCard = builder.lastFourDigitsOfPayCard;
        this.cardType = builder.cardType;
        this.orderState = builder.orderState;
        this.primaryStatus = builder.primaryStatus;
        this.secondaryStatus = builder.secondaryStatus;
        this.submissionResult = builder.submissionResult;
        this.orderProductList = builder.orderProductList;
        this.orderVisibleUntil = builder.orderVisibleUntil;
        this.isOrderCancellable = builder.isOrderCancellable;
        this.isOrderModifiable = builder.isOrderModifiable;
        this.submittable = builder.submittable;
        this.serviceTypeName = builder.serviceTypeName;
        this.serviceTypeDisplayName = builder.serviceTypeDisplayName;
        this.cardBrandName = builder.cardBrandName;
    }

    /**
     * Counts units, not products: quantities 2 and 3 give 5, and an empty list gives 0. A null
     * list set on the builder makes this throw NullPointerException.
     */
    public final int getTotalItemCount() {
        int totalItemCount = 0;

        for (OrderProduct orderProduct : this.orderProductList) {
            totalItemCount += orderProduct.quantity;
        }

        return totalItemCount;
    }

    //region Nested Builder subclass

    /**
     * Order builder.
     */
    public static final class Builder {

        public String id;
        public String userId;
        public Date dateCreated;
        public Date dateUpdated;
        public String standName;
        public String standAncestorLocationParkResort;
        public String standAncestorLocationLandArea;
        public ArrayList<OrderProduct> orderProductList;
        public String menuStartTime;
        public String menuEndTime;
        public Date menuStartTimeDateObj;
        public Date menuEndTimeDateObj;
        public int totalPrice;
        public int taxAmount;
        public String lastFourDigitsOfPayCard;
        public String cardType;
        public int orderState;
        public String primaryStatus;
        public String secondaryStatus;
        public SubmissionResult submissionResult;
        public Date orderVisibleUntil;
        public boolean isOrderCancellable;
        public boolean isOrderModifiable;
        public boolean submittable;
        public String serviceTypeName;
        public String serviceTypeDisplayName;
        public String cardBrandName;

        public Builder() {
            // Starts empty, so an order built without products still has a list for
            // getTotalItemCount.
            this.orderProductList = new ArrayList<>();
        }

        public final OppOrder build() {
            return new OppOrder(this, (byte) 0);
        }
    }

    //endregion

    //region SubmissionResult internal static class

    public static final class SubmissionResult implements Serializable {

        private static final long serialVersionUID = 1L;

        public final String orderNumber;

        /**
         * Only orderNumber is public; success and confirmNumber are set but have no getters here.
         */
        private final String confirmNumber;
        private final boolean success;

        /**
         * Argument order is success first, then order number, then confirm number; the two strings
         * are easy to swap by mistake.
         */
        public SubmissionResult(boolean success, String orderNumber, String confirmNumber) {
            this.success = success;
            this.orderNumber = orderNumber;
            this.confirmNumber = confirmNumber;
        }
    }

    //endregion
}
