/*
 * Carries one park's name, image resource id, opening hours, and its extra, early-morning and
 * ticketed-event hour lines as a recycler list row.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ParkHourItem implements RecyclerViewType {
    public final String parkName;
    public final int image;
    public final String openHours;
    public final List<String> extraHours;
    public final List<String> extraMorningHours;
    public final List<String> specialTicketedEvent;

    public ParkHourItem(String parkName,
                        int image,
                        String openHours,
                        List<String> extraHours,
                        List<String> extraMorningHours,
                        List<String> specialTicketedEvent) {
        // Name and open hours are required. A null for either throws NullPointerException with the
        // given message.
        this.parkName = Preconditions.checkNotNull(parkName, "Park Name not available.");
        this.image = image;
        this.openHours = Preconditions.checkNotNull(openHours, "Open hours for the park is not available.");
        this.extraHours = extraHours;
        this.extraMorningHours = extraMorningHours;
        // Only the ticketed-event list is copied into an ImmutableList, which also rejects a null
        // list or null elements. The other two lists keep the caller's reference.
        this.specialTicketedEvent = ImmutableList.copyOf(specialTicketedEvent);
    }

    @Override
    public int getViewType() {
        // Every park-hours row reports this same fixed view type.
        return 15502;
    }
}
