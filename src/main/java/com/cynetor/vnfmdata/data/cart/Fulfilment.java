/*
 * Holds the type, date and time slot chosen for fulfilling a cart; all three are set once, and
 * only the slot can later be cleared.
 */
package com.cynetor.vnfmdata.data.cart;

import com.cynetor.vnfmdata.utils.Utils;

import java.io.Serializable;
import java.util.Date;

public class Fulfilment implements Serializable {

    private String type;
    private Date date;
    private Utils.TimeSlots.TimeSlot slot;

    public Fulfilment(String type, Date date, Utils.TimeSlots.TimeSlot slot) {
        this.type = type;
        this.date = date;
        this.slot = slot;
    }

    public String getType() {
        return type;
    }

    public Date getDate() {
        return date;
    }

    public Utils.TimeSlots.TimeSlot getSlot() {
        return slot;
    }

    public void clearSlot() {
        // After Cart2.clearTimeSlot, toJSON omits fulfillment_slot.
        this.slot = null;
    }
}
