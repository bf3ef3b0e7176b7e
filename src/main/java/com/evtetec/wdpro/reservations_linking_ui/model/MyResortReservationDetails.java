/*
 * Resort reservation made up of accommodations; its guests and facility details are derived from
 * those accommodations rather than stored.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MyResortReservationDetails extends MyReservation {
    private static final long serialVersionUID = 1L;

    public String arrivalDateTime;
    public String departureDateTime;
    public String assignedGuestName;
    public String externalReferenceNumber;
    public List<MyResortReservationAccommodation> accommodations = Collections.EMPTY_LIST;

    public MyResortReservationDetails() {
    }

    /**
     * Concatenates the guests of every accommodation, in order, into a new list, skipping
     * accommodations whose guest list is null; a guest listed in several rooms appears once per
     * room.
     */
    public List<Guest> getGuests() {
        List<Guest> guests = new ArrayList<>();
        for (MyResortReservationAccommodation accommodation : accommodations) {
            if (accommodation.guests != null) {
                guests.addAll(accommodation.guests);
            }
        }
        return guests;
    }

    /**
     * Facility data comes from the first accommodation only. With a null or empty accommodation
     * list, both getters return an empty string instead of the inherited fields.
     */
    @Override
    public String getFacilityId() {
        return !CollectionsUtils.isNullOrEmpty(accommodations) ? accommodations.get(0).getFacilityId() : "";
    }

    @Override
    public String getFacilityName() {
        return CollectionsUtils.isNullOrEmpty(accommodations) ? "" : accommodations.get(0).getFacilityName();
    }
}
