/*
 * Holds one order's service choice, its product type and a payload whose class depends on the
 * service. The constructor creates the payload: serviceType 1 gets an empty pickup object, 2 a
 * delivery object with a seat, and 3 a friend-delivery object with a seat, name and phone.
 * Completeness is checked in two stages: isInitialDataFilled checks that both types are set, and
 * isDataFilled checks that the payload's required fields are set. Code reading data must cast it
 * to the nested class that matches serviceType, as isDataFilled and getSeat do.
 */
package com.cynetor.vnfmdata.data.cart;

import com.cynetor.vnfmdata.data.FMBaseType;
import com.cynetor.vnlocationservice.stadium.Seat;

import java.io.Serializable;

import org.json.JSONObject;

public class PTSTOrderData extends FMBaseType implements Serializable {

    // --------------------------------------------------- Member Variables ---------------------------------------------------

    public int serviceType;

    public int productType;

    /**
     * The runtime class of data is fixed by serviceType in the constructor, and any serviceType
     * other than 1, 2 or 3 leaves it null.
     */
    public Object data;

    // --------------------------------------------------- Constructors ---------------------------------------------------
    public PTSTOrderData(int serviceType, int productType) {
        this.serviceType = serviceType;
        this.productType = productType;

        // 1 = pickup, 2 = delivery, 3 = delivery to a friend
        if (serviceType == 1) {
            data = new PickupOrderData();
        } else if (serviceType == 2) {
            // The delivery payload starts with a null seat, so isDataFilled returns false for
            // service 2 until a seat is assigned.
            data = new DeliveryOrderData(null);
        } else if (serviceType == 3) {
            // All three friend fields start null, so isDataFilled stays false for service 3 until
            // every one of them is set.
            data = new FriendDeliveryOrderData(null, null, null);
        }
    }

    // --------------------------------------------------- Getters ---------------------------------------------------

    public boolean isInitialDataFilled() {
        // Zero means "not chosen" for both values; for example (2, 0) gives false and (1, 5) gives
        // true.
        return serviceType != 0 && productType != 0;
    }

    /**
     * Pickup and any unrecognised serviceType count as filled because they need no extra details.
     * For 2 and 3, the cast assumes data was created by the constructor for that same serviceType.
     */
    public boolean isDataFilled() {
        if (serviceType == 2) {
            return data != null && ((DeliveryOrderData) data).isFilled();
        } else if (serviceType == 3) {
            return data != null && ((FriendDeliveryOrderData) data).isFilled();
        } else {
            return true;
        }
    }

    /**
     * Returns null for pickup, for unknown service types, when data is null, or when the payload's
     * seat has not been set yet.
     */
    public Seat getSeat() {

        Seat seat = null;
        if (data != null) {
            if (serviceType == 2) {
                // For plain delivery the seat comes from the delivery payload.
                seat = ((DeliveryOrderData) data).seat;
            } else if (serviceType == 3) {
                // For friend delivery the seat comes from the friend payload's friendSeat.
                seat = ((FriendDeliveryOrderData) data).friendSeat;
            }
        }

        return seat;
    }

    public int getServiceType() {
        return serviceType;
    }

    public static class PickupOrderData implements Serializable {

        public PickupOrderData() {

        }

    }

    public static class DeliveryOrderData implements Serializable {

        // --------------------------------------------------- Member Variables ---------------------------------------------------
        public Seat seat;

        // --------------------------------------------------- Methods ---------------------------------------------------
        public DeliveryOrderData(Seat seat) {
            this.seat = seat;
        }

        public boolean isFilled() {
            return seat != null;
        }

    }

    public static class FriendDeliveryOrderData implements Serializable {

        // --------------------------------------------------- Member Variables ---------------------------------------------------
        public Seat friendSeat;
        public String friendName;
        public String friendPhone;

        // --------------------------------------------------- Methods ---------------------------------------------------
        public FriendDeliveryOrderData(Seat friendSeat, String friendName, String friendPhone) {
            this.friendSeat = friendSeat;
            this.friendName = friendName;
            this.friendPhone = friendPhone;
        }

        public boolean isFilled() {
            // All three must be non-null; an empty name or phone string still counts as filled.
            return friendSeat != null && friendName != null && friendPhone != null;
        }

    }

    public static class FindDeliveryOrderData implements Serializable {

        // --------------------------------------------------- Member Variables ---------------------------------------------------
        JSONObject location;

        // --------------------------------------------------- Methods ---------------------------------------------------
        public FindDeliveryOrderData(JSONObject location) {
            this.location = location;
        }

        public boolean isFilled() {
            return location != null;
        }

    }

}
