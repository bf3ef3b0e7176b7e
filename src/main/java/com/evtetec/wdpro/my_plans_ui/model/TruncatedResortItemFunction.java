/*
 * Builds a UITruncatedResortItem from a booked resort stay, copying its dates, type, name, area
 * and guest count, and keeping the source item.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;

/**
 * Function that transforms a {@link ResortItem} to a {@link UITruncatedResortItem}
 */
public final class TruncatedResortItemFunction implements Function<ResortItem, UITruncatedResortItem> {
    @Override
    public UITruncatedResortItem apply(ResortItem input) {
        // The date field that DateKeyFunction reads for this subclass is not set here.
        UITruncatedResortItem truncatedResortItem = new UITruncatedResortItem();
        truncatedResortItem.startDate = input.getStartDateTime();
        truncatedResortItem.endDate= input.getEndDateTime();
        truncatedResortItem.type= input.getType();
        truncatedResortItem.name= input.getName();
        truncatedResortItem.resortArea = input.getResortArea();
        // A null guest list gives a count of 0 rather than an exception.
        truncatedResortItem.guestNumber = input.getGuests() != null ? input.getGuests().size() : 0;
        truncatedResortItem.itineraryItem = input;
        return truncatedResortItem;
    }
}
