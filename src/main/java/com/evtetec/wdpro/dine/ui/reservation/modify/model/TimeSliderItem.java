/*
 * Pairs a DineTime with a flag that marks whether this entry is the selected one in a time slider
 * list.
 */
package com.evtetec.wdpro.dine.ui.reservation.modify.model;

import com.evtetec.wdpro.dine.ui.commons.model.DineTime;

import java.io.Serializable;

public final class TimeSliderItem implements Serializable {
    public DineTime mDineTime;
    public boolean mSelected;

    public TimeSliderItem() {
    }

    public TimeSliderItem(final DineTime dineTime) {
        this.mDineTime = dineTime;
    }
}
